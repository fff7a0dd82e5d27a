/*
 * Stand-in server (see StubServer): the transport tab's server data: high-speed rail stations, the
 * day's trains between two stations and alerts; road sections with speeds and congestion by the
 * hour, and their cameras; bike stations with the bikes there now; toilets near a place; metro
 * stations, trains and alerts; bus lines (search, stops with arrival times, buses on the road,
 * stops near a place, lines through a stop) run on a timetable over bus_routes.json.
 */
package standin;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
final class GuideRoutes {
    private GuideRoutes() {
    }

    static void routes(StubServer s) {
        Data d = s.data;
        s.get("/api/{lang}/Lantern/GetTHSRStationId", q -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> st : stations(d, "thsr", q.lang())) out.add(Data.map("Id", st.get("Id"), "Name", st.get("Name")));
            return Data.ok(out);
        });
        s.get("/api/{lang}/Lantern/GetTHSRStoSTimetable", q -> Data.ok(timetable(stations(d, "thsr", q.lang()), q.q("startStationId", ""), q.q("endStationId", ""), 300, 30, 2)));
        s.get("/api/{lang}/Lantern/GetTHSRAlertInfo", q ->
                Data.ok((List<Object>) Data.localize(d.obj("thsr").get("alerts"), q.lang())));
        s.get("/api/{lang}/opendata/gethighwaylive", q -> {
            List<Map<String, Object>> out = new ArrayList<>();
            int hour = LocalTime.now().getHour();
            // rush hours slow the traffic down
            double factor = hour >= 7 && hour <= 9 || hour >= 17 && hour <= 19 ? 0.45 : hour >= 22 || hour < 6 ? 1.1 : 0.85;
            for (Map<String, Object> sec : (List<Map<String, Object>>) Data.localize(d.obj("highway").get("sections"), q.lang())) {
                int speed = (int) Math.round(Data.num(sec.remove("base_speed")) * factor);
                sec.put("travel_speed", speed);
                sec.put("congestion_level", speed >= 50 ? "1" : speed >= 35 ? "2" : speed >= 20 ? "3" : "4");
                out.add(sec);
            }
            return Data.ok(out);
        });
        s.get("/api/{lang}/opendata/gethighwaycctv", q ->
                Data.ok((List<Object>) Data.localize(d.obj("highway").get("cctv"), q.lang())));
        s.get("/api/{lang}/opendata/getBike", q -> {
            List<Map<String, Object>> out = d.list("bikes", q.lang());
            int minute = LocalDateTime.now().getHour() * 60 + LocalDateTime.now().getMinute();
            for (Map<String, Object> b : out) {
                int capacity = (int) Data.num(b.remove("capacity"));
                int bikes = Math.floorMod(minute / 10 * 7 + Data.str(b.get("StationUID")).hashCode(), capacity + 1);
                b.put("AvailableRentBikes", String.valueOf(bikes));
                b.put("AvailableReturnBikes", String.valueOf(capacity - bikes));
            }
            return Data.ok(out);
        });
        s.get("/api/{lang}/util/nearbylocation", q -> {
            double lat = q.qd("lat", 0), lon = q.qd("long", 0);
            int type = q.qi("type", 11);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> p : d.list("nearby", q.lang())) {
                if (Data.num(p.get("type")) != type) continue;
                if (Data.km(lat, lon, Data.num(p.get("latitude")), Data.num(p.get("longitude"))) > q.qi("range", 1)) continue;
                out.add(p);
            }
            Data.byDistance(out, "latitude", "longitude", lat, lon);
            return Data.ok(Data.page(out, 0, q.qi("limit", 100)));
        });
        s.get("/api/{lang}/Lantern/GetMetroStation", q -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> st : stations(d, "metro", q.lang())) out.add(Data.map("Id", st.get("Id"), "Name", st.get("Name")));
            return Data.ok(out);
        });
        s.get("/api/{lang}/Lantern/GetMetroStoSTimetable", q -> Data.ok(timetable(stations(d, "metro", q.lang()), q.q("startStationId", ""), q.q("endStationId", ""), 60, 15, 1)));
        s.get("/api/{lang}/Lantern/GetMetroAlertInfo", q ->
                Data.ok((List<Object>) Data.localize(d.obj("metro").get("alerts"), q.lang())));
        s.get("/api/v1/Bus/MobileBus/GetSearchRoute", q -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> r : d.list("bus_routes", "zh-tw")) {
                String no = Data.str(r.get("nameShort")), line = Data.str(r.get("name")).replaceFirst("^" + no + "\\s*", "");
                if (Data.num(r.get("type")) != q.qi("item", 1) || !Data.has(Data.map("n", no, "l", line), q.q("keyword"), "n", "l")) continue;
                List<Map<String, Object>> st = busStops(r, 0);
                out.add(Data.map("RouteName", no, "RouteGoBack", line, "Departure", st.get(0).get("name"), "Destination", st.get(st.size() - 1).get("name")));
            }
            return Data.map("data", out);
        });
        s.get("/api/v1/Bus/MobileBus/GetBusRouteTime", q -> {
            List<Map<String, Object>> out = new ArrayList<>();
            Map<String, Object> r = busRoute(d, q.q("RouteName", ""));
            if (r == null) return Data.map("data", out);
            int dir = q.qi("Direction", 0), now = LocalTime.now().toSecondOfDay(), every = (int) Data.num(r.get("every")) * 60;
            List<Map<String, Object>> st = busStops(r, dir);
            int[] at = busOffsets(st);
            for (int i = 0; i < st.size(); i++) {
                // the first bus of the day whose arrival here is still to come
                int k = Math.max(0, (now - at[i] - BUS_FIRST + every - 1) / every), arrive = BUS_FIRST + k * every + at[i];
                boolean over = BUS_FIRST + k * every > BUS_LAST, running = !over && BUS_FIRST + k * every <= now;
                List<Map<String, Object>> all = busStops(r, 0);
                out.add(Data.map("StopSeq", i + 1, "StopName", st.get(i).get("name"), "StopLat", Data.str(st.get(i).get("lat")), "StopLong", Data.str(st.get(i).get("lng")),
                        "StopStatus", over ? 3 : running ? 0 : 1, "EstimateTime", over ? 0 : arrive - now, "nextBusTime", over ? "" : LocalTime.ofSecondOfDay(arrive % 86400).toString().substring(0, 5),
                        "BusNumber", running ? plate(r, k) : "", "RouteName", r.get("nameShort"), "Direction", dir,
                        "Departure", all.get(0).get("name"), "Destination", all.get(all.size() - 1).get("name")));
            }
            return Data.map("data", out);
        });
        s.get("/api/v1/Bus/MobileBus/GetBusPosition", q -> {
            List<Map<String, Object>> out = new ArrayList<>();
            Map<String, Object> r = busRoute(d, q.q("RouteName", ""));
            if (r == null) return Data.map("data", out);
            List<Map<String, Object>> st = busStops(r, q.qi("Direction", 0));
            int[] at = busOffsets(st);
            int now = LocalTime.now().toSecondOfDay(), every = (int) Data.num(r.get("every")) * 60;
            for (int k = 0, dep = BUS_FIRST; dep <= Math.min(now, BUS_LAST); k++, dep += every) {
                int t = now - dep, i = 1;
                if (t >= at[at.length - 1]) continue;
                while (at[i] <= t) i++;
                double f = (t - at[i - 1]) / (double) (at[i] - at[i - 1]);
                Map<String, Object> a = st.get(i - 1), b = st.get(i);
                out.add(Data.map("BusNum", plate(r, k), "PositionLat", Data.num(a.get("lat")) + f * (Data.num(b.get("lat")) - Data.num(a.get("lat"))),
                        "PositionLong", Data.num(a.get("lng")) + f * (Data.num(b.get("lng")) - Data.num(a.get("lng")))));
            }
            return Data.map("data", out);
        });
        s.get("/api/v1/Bus/MobileBus/GetAroundStops", q -> {
            double lat = q.qd("lat", 0), lon = q.qd("long", 0);
            List<Map<String, Object>> out = new ArrayList<>();
            List<Object> seen = new ArrayList<>();
            for (Map<String, Object> r : d.list("bus_routes", "zh-tw")) {
                for (Map<String, Object> st : busStops(r, 0)) {
                    if (seen.contains(st.get("name"))) continue;
                    seen.add(st.get("name"));
                    if (Data.km(lat, lon, Data.num(st.get("lat")), Data.num(st.get("lng"))) > q.qd("radius", 2)) continue;
                    out.add(Data.map("StopID", "ST" + (1000 + seen.size()), "StopName", st.get("name"),
                            "PositionLat", Data.str(st.get("lat")), "PositionLong", Data.str(st.get("lng"))));
                }
            }
            Data.byDistance(out, "PositionLat", "PositionLong", lat, lon);
            return Data.map("data", out);
        });
        s.get("/api/v1/Bus/MobileBus/GetRouteOfStop", q -> {
            List<Map<String, Object>> out = new ArrayList<>();
            int now = LocalTime.now().toSecondOfDay();
            for (Map<String, Object> r : d.list("bus_routes", "zh-tw")) {
                for (int dir = 0; dir < 2; dir++) {
                    List<Map<String, Object>> st = busStops(r, dir), all = busStops(r, 0);
                    // a bus does not leave from the end of its run
                    if (st.subList(0, st.size() - 1).stream().noneMatch(x -> x.get("name").equals(q.q("StopName")))) continue;
                    out.add(Data.map("RouteDirectNum", dir, "RouteName", r.get("nameShort"), "RouteDirection", dir == 0 ? "去程" : "返程",
                            "RouteOperation", now >= BUS_FIRST && now <= BUS_LAST + busOffsets(st)[st.size() - 1] ? "營運中" : "未營運",
                            "RouteForward", "往 " + st.get(st.size() - 1).get("name"),
                            "Departure", all.get(0).get("name"), "Destination", all.get(all.size() - 1).get("name")));
                }
            }
            return Data.map("data", out);
        });
    }

    static final int BUS_FIRST = 6 * 3600, BUS_LAST = 22 * 3600;

    static Map<String, Object> busRoute(Data d, String name) {
        for (Map<String, Object> r : d.list("bus_routes", "zh-tw")) if (Data.str(r.get("nameShort")).equalsIgnoreCase(name)) return r;
        return null;
    }

    /** A bus line's stops in the direction asked for (0: as listed, 1: back). */
    static List<Map<String, Object>> busStops(Map<String, Object> route, int direction) {
        List<Map<String, Object>> st = new ArrayList<>((List<Map<String, Object>>) route.get("stops"));
        if (direction == 1) java.util.Collections.reverse(st);
        return st;
    }

    /** Seconds from the start of the run to each stop, at the planner's bus speed plus 30 s a stop. */
    static int[] busOffsets(List<Map<String, Object>> st) {
        int[] at = new int[st.size()];
        for (int i = 1; i < at.length; i++) {
            Map<String, Object> a = st.get(i - 1), b = st.get(i);
            double km = Data.km(Data.num(a.get("lat")), Data.num(a.get("lng")), Data.num(b.get("lat")), Data.num(b.get("lng"))) * OutsideRoutes.DETOUR;
            at[i] = at[i - 1] + (int) Math.round(km / OutsideRoutes.BUS_KMH * 3600) + 30;
        }
        return at;
    }

    /** The plate of the k-th bus of the day on a line. */
    static String plate(Map<String, Object> route, int k) {
        return String.format("KKA-%04d", Math.floorMod(Data.str(route.get("nameShort")).hashCode() * 31 + k * 7919, 10000));
    }

    static List<Map<String, Object>> stations(Data d, String file, String lang) {
        return (List<Map<String, Object>>) Data.localize(d.obj(file).get("stations"), lang);
    }

    /** Today's trains from one station to another along a line: every `every` minutes from 06:00
     *  to 23:00, at `kmh` with a `dwell`-minute stop at each station between. */
    static List<Map<String, Object>> timetable(List<Map<String, Object>> st, String from, String to, int kmh, int every, int dwell) {
        int a = -1, b = -1;
        for (int k = 0; k < st.size(); k++) {
            if (st.get(k).get("Id").equals(from)) a = k;
            if (st.get(k).get("Id").equals(to)) b = k;
        }
        List<Map<String, Object>> out = new ArrayList<>();
        if (a < 0 || b < 0 || a == b) return out;
        boolean south = b > a;
        Map<String, Object> origin = st.get(south ? 0 : st.size() - 1);
        Map<String, Object> end = st.get(south ? st.size() - 1 : 0);
        double kmFromOrigin = Math.abs(Data.num(st.get(a).get("km")) - Data.num(origin.get("km")));
        double km = Math.abs(Data.num(st.get(b).get("km")) - Data.num(st.get(a).get("km")));
        int run = (int) Math.round(km / kmh * 60) + dwell * (Math.abs(b - a) - 1);
        int offset = (int) Math.round(kmFromOrigin / kmh * 60) + dwell * Math.abs(a - (south ? 0 : st.size() - 1));
        int n = 0;
        for (LocalTime t = LocalTime.of(6, 0); t.isBefore(LocalTime.of(23, 1)) && !t.equals(LocalTime.MIDNIGHT); t = t.plusMinutes(every)) {
            n++;
            LocalTime dep = t.plusMinutes(offset);
            out.add(Data.map("TrainDate", LocalDate.now().toString(), "TrainNo", String.format("%d%02d", south ? 1 : 2, n * 2 - (south ? 1 : 0)),
                    "TrainPattern", origin.get("Name") + "-" + end.get("Name"), "DepartureStation", st.get(a).get("Name"),
                    "DepartureTime", dep.toString(), "DestinationStation", st.get(b).get("Name"),
                    "ArrivalTime", dep.plusMinutes(run).toString(), "RunTime", String.format("%02d:%02d", run / 60, run % 60)));
        }
        return out;
    }
}
