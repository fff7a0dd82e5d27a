/*
 * Stand-in server (see StubServer): the data update, /api/update/* (module/guide/update): the
 * database version, categories, scenic spots, shops, stays, scenic areas, GPS points and trails,
 * by language and modified since the date asked for, in the shapes of the *UpdateModel classes.
 * Also the files the data points at: /img/{name}.png (a drawn picture) and /files/{name}.
 */
package standin;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

@SuppressWarnings("unchecked")
final class UpdateRoutes {
    private UpdateRoutes() {
    }

    static void routes(StubServer s) {
        Data d = s.data;
        s.get("/api/update/db-version", q -> Data.map("db_ver", d.obj("update").get("db_ver")));
        s.get("/api/update/categories", q -> Data.ok(categories(d)));
        s.get("/api/update/scenic", q -> Data.ok(places(d, "scenic", "Scenic", q)));
        s.get("/api/update/shop", q -> Data.ok(places(d, "shop", "Shop", q)));
        s.get("/api/update/accommodation", q -> Data.ok(places(d, "accommodation", "Accommodation", q)));
        s.get("/api/update/NavAreas", q -> Data.ok(areas(d, q.lang())));
        s.get("/api/update/gpslocations", q -> Data.ok(since(d.list("gpslocations", q.lang()), q)));
        s.get("/api/update/Trails", q -> Data.ok(trails(d, q)));
        s.get("/img/{name}", q -> Reply.bytes("image/png", png(q.p("name"))));
        s.get("/files/{name}", q -> Reply.bytes("application/octet-stream",
                Files.readAllBytes(d.dir().resolve("files").resolve(q.p("name").replace("/", "")))));
    }

    /** Each category with its name in every language, as name, name_en, name_ja … */
    static List<Map<String, Object>> categories(Data d) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : d.list("categories")) {
            Map<String, Object> row = Data.map("category_id", c.get("category_id"), "status", c.getOrDefault("status", 1),
                    "table_name", c.get("table_name"), "group_name", c.get("group_name"), "priority", c.get("priority"),
                    "icon_url", Data.image("category-" + c.get("category_id")));
            for (String lang : Data.LANGS) {
                row.put(lang.equals("zh-tw") ? "name" : "name_" + lang, Data.localize(c.get("name"), lang));
            }
            out.add(row);
        }
        return out;
    }

    /** Items modified after the date asked for (all when none is asked). */
    static List<Map<String, Object>> since(List<Map<String, Object>> items, Request q) {
        String date = q.q("date", "");
        items.removeIf(i -> Data.str(i.get("date_modified")).compareTo(date) <= 0);
        return items;
    }

    /** Scenic spots, shops or stays of a language with their category links and image rows. */
    static List<Map<String, Object>> places(Data d, String file, String table, Request q) {
        List<Map<String, Object>> items = since(d.list(file, q.lang()), q);
        for (Map<String, Object> i : items) {
            int id = (int) Data.num(i.get("data_id"));
            i.put("language", q.lang());
            List<Map<String, Object>> links = new ArrayList<>();
            for (Object c : (List<Object>) i.getOrDefault("categories", new ArrayList<>())) {
                links.add(Data.map("data_id", id, "category_id", c));
            }
            i.put("categories", links);
            i.put("images", Data.images(table, id, i.get("images")));
        }
        return items;
    }

    static List<Map<String, Object>> areas(Data d, String lang) {
        List<Map<String, Object>> items = d.list("NavAreas", lang);
        for (Map<String, Object> a : items) {
            int id = (int) Data.num(a.get("area_id"));
            a.put("lang", lang);
            a.put("images", Data.images("NavAreas", id, a.get("images")));
            List<Object> diagram = new ArrayList<>();
            if (a.get("schematic_diagram") != null) diagram.add(a.get("schematic_diagram"));
            a.put("schematic_diagram", Data.images("NavAreas", id, diagram));
            for (Map<String, Object> intro : (List<Map<String, Object>>) a.getOrDefault("introduction", new ArrayList<>())) {
                intro.put("area_id", id);
                intro.put("lang", lang);
            }
        }
        return items;
    }

    static List<Map<String, Object>> trails(Data d, Request q) {
        List<Map<String, Object>> items = d.list("Trails", q.lang());
        for (Map<String, Object> t : items) {
            t.put("language", q.lang());
            t.put("images", Data.images("Trails", (int) Data.num(t.get("id")), t.get("images")));
        }
        return items;
    }

    /** A small picture in a colour of its own for each name, with a lighter band. */
    static byte[] png(String name) throws java.io.IOException {
        BufferedImage img = new BufferedImage(160, 100, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                img.setRGB(x, y, (y > 60 && y < 80 ? c.brighter() : c).getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
