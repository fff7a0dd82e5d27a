/*
 * Stand-in server (see StubServer): the discover tab's server lists: tours (by area, category,
 * keyword, ids; their days joined with the scenic/shop/stay data), tour categories, events by
 * quarter (as many quarters as asked, from January) and coming events, news (keyword, paging),
 * top-10 lists and coupons.
 */
package standin;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
final class FindRoutes {
    private FindRoutes() {
    }

    static void routes(StubServer s) {
        Data d = s.data;
        s.get("/api/{lang}/tours", q -> {
            int area = q.qi("areaId", 0), category = q.qi("categoryId", 0);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> t : tours(d, q.lang())) {
                if (area > 0 && !ids(t.get("areaIds")).contains((double) area)) continue;
                if (category > 0 && !ids(t.get("categories")).contains((double) category)) continue;
                if (!Data.has(t, q.q("query"), "title", "intro")) continue;
                out.add(t);
            }
            return Data.ok(Data.page(out, 0, q.qi("limit", 100)));
        });
        s.get("/api/{lang}/top10/tour", q -> Data.ok(Data.page(byHits(tours(d, q.lang())), 0, 10)));
        s.get("/api/{lang}/tours/GetByIds", q -> Data.ok(byIds(tours(d, q.lang()), "id", q.q("id", ""))));
        s.get("/api/{lang}/tours/details", q -> Data.ok(byIds(tours(d, q.lang()), "id", q.q("id", ""))));
        s.get("/api/{lang}/Tours/CategoryWithDays", q -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : d.list("tour_categories", q.lang())) {
                out.add(Data.map("id", c.get("id"), "title", c.get("name"), "image", Data.image(c.get("image")), "days", c.get("days")));
            }
            return Data.ok(out);
        });
        s.get("/api/{lang}/event", q -> {
            // section: how many quarters, from the first of this year (8 reaches into next year)
            Map<String, Object> sections = Data.map();
            for (int k = 1; k <= q.qi("section", 4); k++) {
                LocalDate from = LocalDate.now().withDayOfYear(1).plusMonths(3L * (k - 1));
                LocalDate to = from.plusMonths(3).minusDays(1);
                List<Map<String, Object>> in = new ArrayList<>();
                for (Map<String, Object> e : events(d, q.lang())) {
                    if (Data.str(e.get("date_begin")).compareTo(to.toString()) <= 0
                            && Data.str(e.get("date_end")).compareTo(from.toString()) >= 0) in.add(e);
                }
                sections.put("section" + k, in);
            }
            return Data.map("success", true, "msg", "", "data", sections);
        });
        s.get("/api/{lang}/event/recent", q -> {
            List<String> zipcodes = Arrays.asList(q.q("zipcode", "").split(","));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> e : events(d, q.lang())) {
                if (Data.str(e.get("date_end")).compareTo(LocalDate.now().toString()) < 0) continue;
                if (!q.q("zipcode", "").isEmpty() && !zipcodes.contains(Data.str(e.get("address_zipcode")))) continue;
                out.add(e);
            }
            out.sort((a, b) -> Data.str(a.get("date_begin")).compareTo(Data.str(b.get("date_begin"))));
            return Data.ok(Data.page(out, 0, q.qi("limit", 100)));
        });
        s.get("/api/{lang}/news", q -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> n : news(d, q.lang())) {
                if (Data.has(n, q.q("query"), "title", "description")) out.add(n);
            }
            return Data.ok(Data.page(out, q.qi("start", 0), q.qi("limit", 100)));
        });
        s.get("/api/{lang}/top10/news", q -> Data.ok(Data.page(byHits(news(d, q.lang())), 0, 10)));
        s.get("/api/{lang}/promotion", q -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> c : coupons(d, q.lang())) {
                if (Data.has(c, q.q("query"), "title", "subtitle", "summary", "shop_name")) out.add(c);
            }
            return Data.ok(Data.page(out, 0, q.qi("limit", 100)));
        });
    }

    static List<Object> ids(Object list) {
        List<Object> out = new ArrayList<>();
        if (list instanceof List) for (Object o : (List<Object>) list) out.add(Data.num(o));
        return out;
    }

    /** The items whose id field is one of the comma-separated ids, in the order asked. */
    static List<Map<String, Object>> byIds(List<Map<String, Object>> items, String key, String ids) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : ids.split(",")) {
            for (Map<String, Object> i : items) {
                if (!id.trim().isEmpty() && Data.num(i.get(key)) == Data.num(id.trim())) out.add(i);
            }
        }
        return out;
    }

    /** The items whose text id is one of the comma-separated ids. */
    static List<Map<String, Object>> byIdsText(List<Map<String, Object>> items, String ids) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String id : ids.split(",")) {
            for (Map<String, Object> i : items) if (Data.str(i.get("id")).equals(id.trim())) out.add(i);
        }
        return out;
    }

    static List<Map<String, Object>> byHits(List<Map<String, Object>> items) {
        items.sort((a, b) -> Double.compare(Data.num(b.get("hits")), Data.num(a.get("hits"))));
        return items;
    }

    /** A scenic spot, shop or stay of a language by its table name and id, or null. */
    static Map<String, Object> place(Data d, String lang, String type, Object id) {
        String file = type.equalsIgnoreCase("Scenic") ? "scenic" : type.equalsIgnoreCase("Shop") ? "shop" : "accommodation";
        for (Map<String, Object> p : d.list(file, lang)) {
            if (Data.num(p.get("data_id")) == Data.num(id)) return p;
        }
        return null;
    }

    /** Tours with their days written out from the places they visit (daylist_format; the kinds
     *  named Attractions, Shops, Accommodations). */
    static List<Map<String, Object>> tours(Data d, String lang) {
        List<Map<String, Object>> out = d.list("tours", lang);
        for (Map<String, Object> t : out) {
            List<Object> days = new ArrayList<>();
            int day = 0;
            for (List<Map<String, Object>> stops : (List<List<Map<String, Object>>>) t.remove("days")) {
                day++;
                List<Object> items = new ArrayList<>();
                int priority = 0;
                for (Map<String, Object> stop : stops) {
                    Map<String, Object> p = place(d, lang, Data.str(stop.get("data_type")), stop.get("data_id"));
                    if (p == null) continue;
                    items.add(Data.map("day", day, "priority", ++priority, "data_id", p.get("data_id"), "data_type", Data.str(stop.get("data_type")).replace("Scenic", "Attraction") + "s",
                            "name", p.get("name"), "tel", Data.str(p.get("tel")), "address_zipcode", Data.str(p.get("zipcode")),
                            "address_county", Data.str(p.get("county")), "address_township", Data.str(p.get("town")),
                            "address", Data.str(p.get("address")), "coordinate_nlat", Data.num(p.get("latitude")),
                            "coordinate_elong", Data.num(p.get("longitude"))));
                }
                days.add(items);
            }
            t.put("daylist_format", days);
            t.put("lang", lang);
            t.put("images", Data.urls(t.get("images")));
            t.put("images_cover", ((List<Object>) t.get("images")).isEmpty() ? "" : ((List<Object>) t.get("images")).get(0));
        }
        return out;
    }

    static List<Map<String, Object>> events(Data d, String lang) {
        List<Map<String, Object>> out = d.list("events", lang);
        for (Map<String, Object> e : out) {
            e.put("lang", lang);
            e.put("images", Data.urls(e.get("images")));
            e.put("images_cover", ((List<Object>) e.get("images")).isEmpty() ? "" : ((List<Object>) e.get("images")).get(0));
            e.put("poster", e.get("images_cover"));
        }
        return out;
    }

    static List<Map<String, Object>> news(Data d, String lang) {
        List<Map<String, Object>> out = d.list("news", lang);
        for (Map<String, Object> n : out) {
            n.put("lang", lang);
            n.put("images", Data.urls(n.get("images")));
            n.put("images_cover", ((List<Object>) n.get("images")).isEmpty() ? "" : ((List<Object>) n.get("images")).get(0));
        }
        out.sort((a, b) -> Data.str(b.get("date_posted")).compareTo(Data.str(a.get("date_posted"))));
        return out;
    }

    /** Coupons of a language with their shop's name, place and contact. */
    static List<Map<String, Object>> coupons(Data d, String lang) {
        List<Map<String, Object>> out = d.list("coupons", lang);
        for (Map<String, Object> c : out) {
            c.put("lang", lang);
            c.put("images", Data.urls(c.get("images")));
            c.put("images_cover", ((List<Object>) c.get("images")).isEmpty() ? "" : ((List<Object>) c.get("images")).get(0));
            Map<String, Object> shop = place(d, lang, "Shop", c.get("shop_id"));
            if (shop == null) continue;
            c.put("shop_name", shop.get("name"));
            c.put("latitude", Data.num(shop.get("latitude")));
            c.put("longitude", Data.num(shop.get("longitude")));
            c.put("tel", Data.str(shop.get("tel")));
            c.put("open_time", Data.str(shop.get("open_time")));
            c.put("addr_zipcode", Data.str(shop.get("zipcode")));
            c.put("addr_district", Data.str(shop.get("town")));
            c.put("addr", Data.str(shop.get("address")));
        }
        return out;
    }
}
