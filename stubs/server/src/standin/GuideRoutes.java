/*
 * Stand-in server (see StubServer): the transport tab's server data: high-speed rail stations, the
 * day's trains between two stations and alerts; road sections with speeds and congestion by the
 * hour, and their cameras; bike stations with the bikes there now; toilets near a place.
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
            for (Map<String, Object> st : stations(d, q.lang())) out.add(Data.map("Id", st.get("Id"), "Name", st.get("Name")));
            return Data.ok(out);
        });
        s.get("/api/{lang}/Lantern/GetTHSRStoSTimetable", q -> Data.ok(timetable(d, q.lang(), q.q("startStationId", ""), q.q("endStationId", ""))));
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
    }

    static List<Map<String, Object>> stations(Data d, String lang) {
        return (List<Map<String, Object>>) Data.localize(d.obj("thsr").get("stations"), lang);
    }

    /** Today's trains from one station to another: every half hour from 06:00 to 23:00, at
     *  300 km/h with a 2-minute stop at each station between. */
    static List<Map<String, Object>> timetable(Data d, String lang, String from, String to) {
        List<Map<String, Object>> st = stations(d, lang);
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
        int run = (int) Math.round(km / 300 * 60) + 2 * (Math.abs(b - a) - 1);
        int offset = (int) Math.round(kmFromOrigin / 300 * 60) + 2 * Math.abs(a - (south ? 0 : st.size() - 1));
        int n = 0;
        for (LocalTime t = LocalTime.of(6, 0); t.isBefore(LocalTime.of(23, 1)) && !t.equals(LocalTime.MIDNIGHT); t = t.plusMinutes(30)) {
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
