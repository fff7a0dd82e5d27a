/*
 * Stand-in server (see StubServer): what the start, home and profile pages ask for: banners, the
 * greetings near a place, the top-10 scenic spots, a point's content page, crowd levels, districts,
 * the weather and air quality at the nearest station, and the device token.
 */
package standin;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@SuppressWarnings("unchecked")
final class HomeRoutes {
    private HomeRoutes() {
    }

    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void routes(StubServer s) {
        Data d = s.data;
        s.get("/api/{lang}/ad", q -> {
            List<Map<String, Object>> ads = d.list("ads", q.lang());
            for (Map<String, Object> a : ads) a.put("image", Data.image(a.get("image")));
            return Data.ok(Data.page(ads, 0, q.qi("limit", 10)));
        });
        s.get("/api/{lang}/Greeting/nearby", q -> Data.ok(greetings(d, q.lang(), q.qd("lat", 0), q.qd("long", 0))));
        s.get("/api/{lang}/top10/attractions", q -> Data.ok(top10(d, q.lang())));
        s.get("/api/{lang}/content", q -> {
            Map<String, Object> c = content(d, q.lang(), q.qi("id", 0));
            return c == null ? Data.error("no such content") : Data.one(c);
        });
        s.get("/api/alert/tedros", q -> {
            List<Map<String, Object>> list = d.list("crowd", "zh-tw");
            for (Map<String, Object> c : list) {
                double percent = Math.round(Data.num(c.get("people")) * 1000 / Math.max(1, Data.num(c.get("denominator")))) / 10.0;
                c.put("percent", percent);
                c.put("percent_text", percent + "%");
                c.put("date_created", LocalDateTime.now().format(TIME));
            }
            return Data.ok(list);
        });
        s.get("/api/{lang}/district/", q -> {
            String zipcode = q.q("zipcode", "");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> i : d.list("district", q.lang())) {
                if (!zipcode.isEmpty() && !((List<Object>) i.get("zipcode")).contains(zipcode)) continue;
                i.put("lang", q.lang());
                i.put("images", Data.urls(i.get("images")));
                out.add(i);
            }
            return Data.ok(out);
        });
        s.get("/api/weather", q -> Data.one(weather(d, "zh-tw", q.qd("lat", 0), q.qd("long", 0))));
        s.get("/api/{lang}/opendata/getaqi", q -> {
            List<Map<String, Object>> sites = d.list("aqi", q.lang());
            Data.byDistance(sites, "lat", "lon", q.qd("latitude", 0), q.qd("longitude", 0));
            return Data.one(sites.get(0));
        });
        s.get("/{lang}/siteinformation/{page}", q -> page(d, q));
        s.get("/{lang}/static-app-page/{page}/{site}", q -> page(d, q));
        s.get("/site/{kind}/{id}", q -> page(d, q));
        s.get("/api/token", q -> {
            String uuid = q.header("uuid");
            if (uuid == null || uuid.isEmpty()) return Data.map("success", false, "msg", "uuid missing");
            Map<String, Object> tokens = d.state("device-tokens");
            synchronized (tokens) {
                tokens.putIfAbsent(uuid, UUID.randomUUID().toString());
                return Data.map("success", true, "token", tokens.get(uuid));
            }
        });
    }

    /** A web page the app opens: its text from pages.json, or its name as a heading. */
    static Reply page(Data d, Request q) {
        String name = q.p("page") != null ? q.p("page") : q.p("kind") + " " + q.p("id");
        Object text = d.obj("pages").get(name);
        String lang = q.p("lang") != null ? q.lang() : "zh-tw";
        return Reply.text("text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h1>"
                + name.replace('-', ' ') + "</h1><p>" + (text == null ? "" : Data.localize(text, lang)) + "</p></body></html>");
    }

    /** Whether the device token goes with the device's uuid (as /api/token gave it). */
    static boolean deviceToken(Data d, Request q) {
        Object token = d.state("device-tokens").get(String.valueOf(q.header("uuid")));
        return token != null && token.equals(q.header("token"));
    }

    /** The greetings whose range holds the place, by priority. */
    static List<Map<String, Object>> greetings(Data d, String lang, double lat, double lon) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> g : d.list("greetings", lang)) {
            if (Data.km(lat, lon, Data.num(g.get("latitude")), Data.num(g.get("longitude"))) * 1000 > Data.num(g.get("range"))) continue;
            g.put("lang", lang);
            g.put("image", Data.image(g.get("image")));
            out.add(g);
        }
        out.sort((a, b) -> Double.compare(Data.num(a.get("priority")), Data.num(b.get("priority"))));
        return out;
    }

    /** The ten most visited scenic spots of a language. */
    static List<Map<String, Object>> top10(Data d, String lang) {
        List<Map<String, Object>> spots = d.list("scenic", lang);
        spots.sort((a, b) -> Double.compare(Data.num(b.get("hits")), Data.num(a.get("hits"))));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> i : Data.page(spots, 0, 10)) {
            List<Object> images = (List<Object>) i.get("images");
            out.add(Data.map("id", i.get("data_id"), "name", i.get("name"),
                    "image", images == null || images.isEmpty() ? "" : Data.image(images.get(0)), "isFavorite", false));
        }
        return out;
    }

    /** A point's content page (the TriggerPage templates), its coupons written out. */
    static Map<String, Object> content(Data d, String lang, int id) {
        for (Map<String, Object> c : d.list("content")) {
            if (Data.num(c.get("id")) != id) continue;
            Map<String, Object> out = (Map<String, Object>) Data.localize(c, lang);
            List<Object> images = new ArrayList<>();
            for (Object name : (List<Object>) out.getOrDefault("images", new ArrayList<>())) {
                images.add(Data.map("key", "original", "value", Data.image(name)));
            }
            out.put("images", images);
            List<Object> coupons = new ArrayList<>();
            for (Object couponId : (List<Object>) out.getOrDefault("promotion", new ArrayList<>())) {
                for (Map<String, Object> coupon : FindRoutes.coupons(d, lang)) {
                    if (Data.num(coupon.get("news_id")) == Data.num(couponId)) coupons.add(coupon);
                }
            }
            out.put("promotion", coupons);
            List<Object> links = new ArrayList<>();
            for (Map<String, Object> l : (List<Map<String, Object>>) out.getOrDefault("links", new ArrayList<>())) {
                links.add(Data.map("data_id", id, "table_name", "Content", "title", l.get("title"), "url", l.get("url")));
            }
            out.put("links", links);
            out.putIfAbsent("ar", false);
            out.putIfAbsent("is_3d_map", false);
            return out;
        }
        return null;
    }

    /** The nearest station's weather for the present three hours. */
    static Map<String, Object> weather(Data d, String lang, double lat, double lon) {
        List<Map<String, Object>> stations = d.list("weather", lang);
        Data.byDistance(stations, "lat", "lon", lat, lon);
        Map<String, Object> w = stations.get(0);
        LocalDateTime start = LocalDateTime.now().withMinute(0).withSecond(0).withNano(0);
        start = start.withHour(start.getHour() / 3 * 3);
        w.put("startTime", start.format(TIME));
        w.put("endTime", start.plusHours(3).format(TIME));
        return w;
    }
}
