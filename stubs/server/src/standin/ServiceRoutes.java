/*
 * Stand-in server (see StubServer): what the app's background jobs ask for: the location-notification
 * points nearest a position with the alerts still in force (LocationBaseServiceApi), and the
 * trigger logs LogSender reports. The points are the GPS locations of the update data; the point
 * content itself is HomeRoutes' /api/{lang}/content.
 */
package standin;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ServiceRoutes {
    private ServiceRoutes() {
    }

    static void routes(StubServer s) {
        Data d = s.data;
        s.get("/api/{lang}/GpsLocation/nearby", q -> {
            Map<String, Object> reply = Data.ok(nearby(d, q.lang(), q.qd("lat", 0), q.qd("long", 0), q.qi("limit", 40)));
            reply.put("alert", alerts(d, q.lang()));
            return reply;
        });
        s.post("/api/log", q -> {
            Map<String, Object> logs = d.state("logs");
            synchronized (logs) {
                logs.put(String.valueOf(logs.size() + 1), Data.map("type", q.q("type", ""), "data_id", q.qi("data_id", 0),
                        "content_id", q.qi("content_id", 0), "lat", q.qd("lat", 0), "long", q.qd("long", 0),
                        "time", LocalDateTime.now().format(HomeRoutes.TIME)));
            }
            return Data.map("success", true, "msg", "");
        });
    }

    /** The active points present in lang, nearest first, at most limit, each with its content's template. */
    static List<Map<String, Object>> nearby(Data d, String lang, double lat, double lon, int limit) {
        List<Map<String, Object>> points = new ArrayList<>();
        for (Map<String, Object> p : d.list("gpslocations", lang)) {
            if (Data.num(p.getOrDefault("status", 1)) != 1) continue;
            for (Map<String, Object> c : d.list("content")) {
                if (Data.num(c.get("id")) == Data.num(p.get("content_id"))) p.put("template_id", c.get("template_id"));
            }
            points.add(p);
        }
        Data.byDistance(points, "coordinate_nlat", "coordinate_elong", lat, lon);
        return Data.page(points, 0, limit);
    }

    /** The alerts that have not yet expired, their texts in lang. */
    static List<Map<String, Object>> alerts(Data d, String lang) {
        String now = LocalDateTime.now().format(HomeRoutes.TIME);
        List<Map<String, Object>> out = d.list("alerts", lang);
        out.removeIf(a -> Data.str(a.get("expires")).compareTo(now) <= 0);
        return out;
    }
}
