/*
 * Stand-in server (see StubServer): the tourism tab's server data: backpacker routes, seasonal
 * flowers (by season, detail with its tours and events), live cameras, 360° videos of the scenic
 * areas, theme pages, and nearby places for the Places search (device token checked).
 */
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
final class TouristRoutes {
    private TouristRoutes() {
    }

    static void routes(StubServer s) {
        Data d = s.data;
        s.get("/api/{lang}/backpacker/", q -> {
            List<Map<String, Object>> list = d.list("backpacker", q.lang());
            for (Map<String, Object> b : list) {
                b.put("coverImage", Data.image(b.get("coverImage")));
                b.put("images", Data.urls(b.get("images")));
            }
            return Data.ok(list);
        });
        s.get("/api/{lang}/seasonalflower", q -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> f : d.list("flowers", q.lang())) {
                out.add(Data.map("id", f.get("id"), "name", f.get("name"), "subtitle", f.get("subtitle"), "months", f.get("months"),
                        "image", Data.image(f.get("image")), "season", season(f.get("months")), "isHidden", Boolean.TRUE.equals(f.get("isHidden"))));
            }
            return Data.ok(out);
        });
        s.get("/api/{lang}/seasonalflower/detail", q -> {
            for (Map<String, Object> f : d.list("flowers", q.lang())) {
                if (Data.num(f.get("id")) != q.qi("id", 0)) continue;
                f.put("images", Data.urls(java.util.Collections.singletonList(f.remove("image"))));
                f.put("tours", FindRoutes.byIds(FindRoutes.tours(d, q.lang()), "id", join(f.remove("tourIds"))));
                f.put("articles", FindRoutes.byIds(FindRoutes.events(d, q.lang()), "article_id", join(f.remove("eventIds"))));
                return Data.one(f);
            }
            return Data.error("no such flower");
        });
        s.get("/api/{lang}/livestream/list", q -> {
            List<Map<String, Object>> list = d.list("livestream", q.lang());
            for (Map<String, Object> l : list) {
                l.put("cover_image", Data.image(l.get("cover_image")));
                l.put("cover_url", l.get("cover_image"));
                l.put("map_url", "https://maps.google.com/?q=" + l.get("nlat") + "," + l.get("elong"));
            }
            return Data.ok(list);
        });
        s.get("/api/{lang}/util/navarealink", q -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> v : d.list("videos", q.lang())) {
                if (!q.q("type", "").isEmpty() && !q.q("type").equalsIgnoreCase(Data.str(v.get("type")))) continue;
                if (q.qi("id", 0) > 0 && Data.num(v.get("area_id")) != q.qi("id", 0)) continue;
                String video = Data.str(v.get("url")).replace("https://www.youtube.com/embed/", "");
                out.add(Data.map("type", v.get("type"), "name", v.get("name"), "url", v.get("url"),
                        "image", Data.image("video-" + video)));
            }
            return Data.ok(out);
        });
        s.get("/api/content/page/theme_{lang}.json", q -> {
            Map<String, Object> themes = (Map<String, Object>) Data.localize(d.obj("themes"), q.lang());
            for (Object list : themes.values()) {
                for (Map<String, Object> t : (List<Map<String, Object>>) list) t.put("image", Data.image(t.get("image")));
            }
            return Data.one(themes);
        });
        s.post("/api/{lang}/PlaceSearch", q -> {
            if (!HomeRoutes.deviceToken(d, q)) return Reply.status(401, Data.error("token not valid for this device"));
            int type = q.qi("type", 1);
            List<Map<String, Object>> places = type == 2 ? d.list("accommodation", q.lang()) : new ArrayList<>();
            if (type != 2) {
                for (Map<String, Object> shop : d.list("shop", q.lang())) {
                    boolean food = FindRoutes.ids(shop.get("categories")).stream().anyMatch(FOOD::contains);
                    if (food == (type == 1)) places.add(shop);
                }
            }
            double lat = q.qd("latitude", 0), lon = q.qd("longitude", 0);
            Data.byDistance(places, "latitude", "longitude", lat, lon);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : places) {
                if (Data.km(lat, lon, Data.num(p.get("latitude")), Data.num(p.get("longitude"))) > 20) continue;
                out.add(Data.map("name", p.get("name"), "latitude", Data.str(p.get("latitude")), "longitude", Data.str(p.get("longitude")),
                        "rating", Data.str(p.get("google_rating")), "open_now", true, "place_id", "place-" + p.get("data_id"), "type", type));
            }
            return Data.ok(out);
        });
    }

    /** The food categories (those the app's food list asks for). */
    static final List<Object> FOOD = Arrays.asList(801d, 101d, 102d, 103d, 104d, 106d, 108d, 113d, 756d, 759d, 764d);

    static String join(Object ids) {
        StringBuilder b = new StringBuilder();
        if (ids instanceof List) for (Object id : (List<Object>) ids) b.append(Data.str(id)).append(',');
        return b.toString();
    }

    /** The season a flower's first month falls in (the app's Season names). */
    static String season(Object months) {
        int m = months instanceof List && !((List<Object>) months).isEmpty() ? (int) Data.num(((List<Object>) months).get(0)) : 2;
        return m >= 2 && m <= 4 ? "Spring" : m >= 5 && m <= 8 ? "Summer" : m >= 9 && m <= 10 ? "Fall" : "Winter";
    }
}
