/*
 * Stand-in server (see StubServer): the outside web APIs the app calls by absolute URL, under
 * their own paths: the week's weather, the distance matrix, transit routes (Routes API
 * computeRoutes and the older Directions API) planned over the bus lines in bus_routes.json, and
 * parking lots near a place or in a box (with the access token they need).
 */
package standin;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@SuppressWarnings("unchecked")
final class OutsideRoutes {
    private OutsideRoutes() {
    }

    static final double WALK_KMH = 4.5, BUS_KMH = 22, DETOUR = 1.3;

    static void routes(StubServer s) {
        Data d = s.data;
        s.get("/api/v1/Weather/GetWeekWeather", q -> weekWeather(d, q.qd("lat", 0), q.qd("long", 0)));
        // Unlike the Google Distance Matrix API, which follows the road network and geocodes
        // addresses, each distance here is the straight line times DETOUR, and each origin and
        // destination must be "lat,lng" text for latLng to parse; an address makes the parse
        // throw, and no API key is checked.
        s.get("/maps/api/distancematrix/json", q -> distanceMatrix(q));
        s.post("/directions/v2:computeRoutes", q -> computeRoutes(d, (Map<String, Object>) q.json()));
        s.get("/maps/api/directions/json", q -> directions(d, q));
        s.get("/api/GetParkingMagiAccessToken", q -> {
            String token = UUID.randomUUID().toString();
            d.state("parking-tokens").put(token, true);
            return Data.one(Data.map("access_token", token, "token_type", "Bearer", "expires_in", 3600));
        });
        s.get("/v1/pois", q -> {
            String auth = q.header("Authorization");
            if (auth == null || !d.state("parking-tokens").containsKey(auth.replace("Bearer ", ""))) {
                return Reply.status(401, Data.error("invalid access token"));
            }
            return Data.ok(parking(d, q));
        });
    }

    /** Seven days from today at the nearest station, around its present temperatures. */
    static List<Map<String, Object>> weekWeather(Data d, double lat, double lon) {
        Map<String, Object> w = HomeRoutes.weather(d, "zh-tw", lat, lon);
        List<Map<String, Object>> out = new ArrayList<>();
        for (int k = 0; k < 7; k++) {
            LocalDate day = LocalDate.now().plusDays(k);
            int swing = (int) Math.round(2 * Math.sin(k * 1.3));
            int minT = (int) Data.num(w.get("min_t")) + swing, maxT = (int) Data.num(w.get("max_t")) + swing;
            int wx = (int) Data.num(w.get("icon_num")) + (k % 3 == 2 ? 1 : 0);
            int uvi = (int) Data.num(w.get("uvi")) - k % 3;
            out.add(Data.map("lat", w.get("lat"), "lon", w.get("lon"), "locationName", w.get("locationName"), "geocode", w.get("geocode"),
                    "startTime", day + " 06:00:00", "endTime", day + " 18:00:00", "min_t", minT, "max_t", maxT,
                    "min_at", minT - 1, "max_at", maxT + 1, "t", (minT + maxT) / 2, "td", minT - 3, "pop", Math.min(90, (int) Data.num(w.get("pop")) + 10 * (k % 3)),
                    "rh", w.get("rh"), "wx", w.get("wx"), "wx_num", String.valueOf(wx), "weatherdescription", w.get("description"),
                    "wind", w.get("wind"), "wind_direction", "NE", "wind_level", w.get("wind"), "min_ci", "", "max_ci", "",
                    "uvi_index", String.valueOf(uvi), "uvi_level", uvi >= 8 ? "very high" : uvi >= 6 ? "high" : "moderate",
                    "date_created", LocalDateTime.now().format(HomeRoutes.TIME), "date_modified", LocalDateTime.now().format(HomeRoutes.TIME)));
        }
        return out;
    }

    static double[] latLng(String text) {
        String[] p = text.split(",");
        return new double[]{Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim())};
    }

    /** Road distance (straight line with a detour factor) and time by the mode asked for. */
    static Map<String, Object> distanceMatrix(Request q) {
        String mode = q.q("mode", "driving");
        // Speeds are fixed per mode (walking 4.5, bicycling 15, transit 22, anything else 40
        // km/h), so duration is distance over speed, with no traffic or timetable as the real
        // service uses; for example 2 km walking gives 2 / 4.5 × 3600 = 1600 seconds.
        double kmh = mode.equals("walking") ? WALK_KMH : mode.equals("bicycling") ? 15 : mode.equals("transit") ? BUS_KMH : 40;
        List<Object> rows = new ArrayList<>();
        for (String o : q.q("origins", "").split("\\|")) {
            List<Object> elements = new ArrayList<>();
            for (String t : q.q("destinations", "").split("\\|")) {
                double[] a = latLng(o), b = latLng(t);
                double km = Data.km(a[0], a[1], b[0], b[1]) * DETOUR;
                int seconds = (int) Math.round(km / kmh * 3600);
                elements.add(Data.map("status", "OK", "distance", Data.map("text", kmText(km), "value", (int) Math.round(km * 1000)),
                        "duration", Data.map("text", seconds / 60 + " mins", "value", seconds)));
            }
            rows.add(Data.map("elements", elements));
        }
        return Data.map("status", "OK", "origin_addresses", java.util.Arrays.asList(q.q("origins", "").split("\\|")),
                "destination_addresses", java.util.Arrays.asList(q.q("destinations", "").split("\\|")), "rows", rows);
    }

    static String kmText(double km) {
        return km >= 1 ? String.format("%.1f km", km) : Math.round(km * 1000) + " m";
    }

    /** One leg of a plan: walking or riding a bus line between two stops. */
    static final class Step {
        String mode, line, lineName, from, to;
        double[] start, end;
        int stops, seconds, meters;
    }

    /** The quickest ways between two places: over the bus lines (walking to, between and from
     *  their stops; 5 minutes' wait at each boarding), found by Dijkstra, and on foot. */
    static List<List<Step>> plan(Data d, String lang, double[] o, double[] t) {
        List<double[]> at = new ArrayList<>();
        List<String> names = new ArrayList<>(), lines = new ArrayList<>(), lineNames = new ArrayList<>();
        List<Integer> index = new ArrayList<>();
        at.add(o);
        at.add(t);
        for (int k = 0; k < 2; k++) {
            names.add("");
            lines.add("");
            lineNames.add("");
            index.add(0);
        }
        for (Map<String, Object> r : d.list("bus_routes", lang)) {
            int i = 0;
            for (Map<String, Object> st : (List<Map<String, Object>>) r.get("stops")) {
                at.add(new double[]{Data.num(st.get("lat")), Data.num(st.get("lng"))});
                names.add(Data.str(st.get("name")));
                lines.add(Data.str(r.get("nameShort")));
                lineNames.add(Data.str(r.get("name")));
                index.add(i++);
            }
        }
        int n = at.size();
        int[] cost = new int[n], prev = new int[n];
        boolean[] rode = new boolean[n], done = new boolean[n];
        java.util.Arrays.fill(cost, Integer.MAX_VALUE);
        java.util.Arrays.fill(prev, -1);
        cost[0] = 0;
        for (int round = 0; round < n; round++) {
            int u = -1;
            for (int k = 0; k < n; k++) if (!done[k] && cost[k] != Integer.MAX_VALUE && (u < 0 || cost[k] < cost[u])) u = k;
            if (u < 0 || u == 1) break;
            done[u] = true;
            for (int v = 1; v < n; v++) {
                if (v == u || done[v]) continue;
                boolean ride = u > 1 && v > 1 && lines.get(u).equals(lines.get(v));
                boolean walk = u < 2 || v < 2 || Data.km(at.get(u)[0], at.get(u)[1], at.get(v)[0], at.get(v)[1]) <= 0.5;
                if (!ride && !walk) continue;
                int c = cost[u] + (ride ? 300 + (int) Math.round(Data.km(at.get(u)[0], at.get(u)[1], at.get(v)[0], at.get(v)[1]) * DETOUR / BUS_KMH * 3600)
                        : walk(at.get(u), at.get(v), "", "").seconds);
                if (c < cost[v]) {
                    cost[v] = c;
                    prev[v] = u;
                    rode[v] = ride;
                }
            }
        }
        List<List<Step>> plans = new ArrayList<>();
        List<Step> path = new ArrayList<>();
        for (int v = 1; prev[v] >= 0; v = prev[v]) {
            int u = prev[v];
            Step s;
            if (rode[v]) {
                s = new Step();
                s.mode = "TRANSIT";
                s.line = lines.get(v);
                s.lineName = lineNames.get(v);
                s.start = at.get(u);
                s.end = at.get(v);
                s.stops = Math.abs(index.get(v) - index.get(u));
                double km = Data.km(s.start[0], s.start[1], s.end[0], s.end[1]) * DETOUR;
                s.meters = (int) Math.round(km * 1000);
                s.seconds = (int) Math.round(km / BUS_KMH * 3600);
            } else {
                s = walk(at.get(u), at.get(v), "", "");
            }
            s.from = names.get(u);
            s.to = names.get(v);
            path.add(0, s);
        }
        path.removeIf(s -> s.mode.equals("WALK") && s.meters < 10);
        if (path.stream().anyMatch(s -> s.mode.equals("TRANSIT"))) plans.add(path);
        List<Step> walkOnly = new ArrayList<>();
        walkOnly.add(walk(o, t, "", ""));
        plans.add(walkOnly);
        return plans;
    }

    static Step walk(double[] a, double[] b, String from, String to) {
        Step s = new Step();
        s.mode = "WALK";
        s.start = a;
        s.end = b;
        s.from = from;
        s.to = to;
        double km = Data.km(a[0], a[1], b[0], b[1]) * DETOUR;
        s.meters = (int) Math.round(km * 1000);
        s.seconds = (int) Math.round(km / WALK_KMH * 3600);
        return s;
    }

    static double[] place(Data d, Map<String, Object> end, String lang) {
        Map<String, Object> latLng = end == null ? null : (Map<String, Object>) ((Map<String, Object>) end.getOrDefault("location", Data.map())).get("latLng");
        if (latLng != null) return new double[]{Data.num(latLng.get("latitude")), Data.num(latLng.get("longitude"))};
        return named(d, end == null ? "" : Data.str(end.get("address")), lang);
    }

    /** A place given by name (a scenic spot, shop, stay or bus stop in any language) or as "lat,lng". */
    static double[] named(Data d, String name, String lang) {
        if (name.matches("\\s*-?[\\d.]+\\s*,\\s*-?[\\d.]+\\s*")) return latLng(name);
        for (String lg : Data.LANGS) {
            for (String file : new String[]{"scenic", "shop", "accommodation"}) {
                for (Map<String, Object> p : d.list(file, lg)) {
                    if (name.contains(Data.str(p.get("name")))) return new double[]{Data.num(p.get("latitude")), Data.num(p.get("longitude"))};
                }
            }
            for (Map<String, Object> r : d.list("bus_routes", lg)) {
                for (Map<String, Object> st : (List<Map<String, Object>>) r.get("stops")) {
                    if (name.contains(Data.str(st.get("name")))) return new double[]{Data.num(st.get("lat")), Data.num(st.get("lng"))};
                }
            }
        }
        return null;
    }

    static Map<String, Object> routesLatLng(double[] p) {
        return Data.map("latLng", Data.map("latitude", p[0], "longitude", p[1]));
    }

    static String minutes(int seconds, boolean zh) {
        return Math.max(1, Math.round(seconds / 60f)) + (zh ? " 分鐘" : " min");
    }

    /** Routes API (v2) computeRoutes answer for a transit trip. */
    static Object computeRoutes(Data d, Map<String, Object> body) {
        String lang = Data.str(body.getOrDefault("languageCode", "zh-tw")).toLowerCase();
        boolean zh = lang.startsWith("zh");
        double[] o = place(d, (Map<String, Object>) body.get("origin"), lang), t = place(d, (Map<String, Object>) body.get("destination"), lang);
        if (o == null || t == null) return Reply.status(400, Data.map("error", Data.map("code", 400, "message", "origin or destination not found")));
        List<Object> routes = new ArrayList<>();
        for (List<Step> plan : plan(d, lang, o, t)) {
            Instant clock = Instant.now();
            List<Object> steps = new ArrayList<>(), segments = new ArrayList<>();
            int total = 0;
            for (int k = 0; k < plan.size(); k++) {
                Step s = plan.get(k);
                Map<String, Object> step = Data.map("distanceMeters", s.meters, "staticDuration", s.seconds + "s",
                        "startLocation", routesLatLng(s.start), "endLocation", routesLatLng(s.end), "travelMode", s.mode,
                        "localizedValues", Data.map("distance", Data.map("text", kmText(s.meters / 1000.0)), "staticDuration", Data.map("text", minutes(s.seconds, zh))));
                if (s.mode.equals("TRANSIT")) {
                    // Departure and arrival times come from no timetable: each bus leg departs 5
                    // minutes after the clock reaches its stop and takes its straight-line time at
                    // BUS_KMH.
                    Instant dep = clock.plusSeconds(300), arr = dep.plusSeconds(s.seconds);
                    step.put("navigationInstruction", Data.map("instructions", (zh ? "搭乘公車往 " : "Bus towards ") + s.to));
                    step.put("transitDetails", Data.map("stopCount", s.stops,
                            "transitLine", Data.map("name", s.lineName, "nameShort", s.line,
                                    "vehicle", Data.map("name", Data.map("text", zh ? "公車" : "Bus"), "type", "BUS", "iconUri", "{base}/img/bus.png", "localIconUri", "")),
                            "stopDetails", Data.map("departureStop", Data.map("name", s.from), "departureTime", dep.toString(), "arrivalTime", arr.toString()),
                            "localizedValues", Data.map("departureTime", Data.map("text", dep.atZone(ZoneId.of("Asia/Taipei")).toLocalTime().toString(), "timeZone", "Asia/Taipei"),
                                    "arrivalTime", Data.map("text", arr.atZone(ZoneId.of("Asia/Taipei")).toLocalTime().toString(), "timeZone", "Asia/Taipei"))));
                    clock = arr;
                    total += 300;
                } else {
                    step.put("navigationInstruction", Data.map("instructions", (zh ? "步行到 " : "Walk to ") + (s.to.isEmpty() ? (zh ? "目的地" : "the destination") : s.to)));
                    clock = clock.plusSeconds(s.seconds);
                }
                total += s.seconds;
                steps.add(step);
                segments.add(Data.map("stepStartIndex", k, "stepEndIndex", k, "travelMode", s.mode));
            }
            routes.add(Data.map("duration", total + "s", "legs", java.util.Collections.singletonList(
                    Data.map("steps", steps, "stepsOverview", Data.map("multiModalSegments", segments)))));
        }
        return Data.map("routes", routes);
    }

    /** Directions API (transit by bus) answer. */
    static Object directions(Data d, Request q) {
        String lang = q.q("language", "zh-tw").toLowerCase();
        boolean zh = lang.startsWith("zh");
        double[] o = named(d, q.q("origin", ""), lang), t = named(d, q.q("destination", ""), lang);
        if (o == null || t == null) return Data.map("status", "NOT_FOUND", "routes", new ArrayList<>());
        List<Object> routes = new ArrayList<>();
        for (List<Step> plan : plan(d, lang, o, t)) {
            List<Object> steps = new ArrayList<>();
            int seconds = 0, meters = 0;
            boolean bus = false;
            for (Step s : plan) {
                Map<String, Object> step = Data.map("distance", Data.map("text", kmText(s.meters / 1000.0), "value", s.meters),
                        "duration", Data.map("text", minutes(s.seconds, zh), "value", s.seconds), "travel_mode", s.mode.equals("WALK") ? "WALKING" : "TRANSIT",
                        "start_location", Data.map("lat", s.start[0], "lng", s.start[1]), "end_location", Data.map("lat", s.end[0], "lng", s.end[1]));
                if (s.mode.equals("TRANSIT")) {
                    bus = true;
                    step.put("html_instructions", (zh ? "公車 " : "Bus ") + s.line + (zh ? " 往 " : " towards ") + s.to);
                    step.put("transit_details", Data.map("num_stops", s.stops, "line", Data.map("short_name", s.line, "name", s.lineName)));
                } else {
                    step.put("html_instructions", (zh ? "步行到 " : "Walk to ") + (s.to.isEmpty() ? (zh ? "目的地" : "the destination") : s.to));
                }
                seconds += s.seconds;
                meters += s.meters;
                steps.add(step);
            }
            Map<String, Object> route = Data.map("legs", java.util.Collections.singletonList(Data.map(
                    "distance", Data.map("text", kmText(meters / 1000.0), "value", meters), "duration", Data.map("text", minutes(seconds, zh), "value", seconds),
                    "start_location", Data.map("lat", o[0], "lng", o[1]), "end_location", Data.map("lat", t[0], "lng", t[1]), "steps", steps)));
            // The fare is a fixed NT$15 for any route with at least one bus leg, however many
            // lines or stops it uses, unlike a fare the real service takes from the transit data.
            if (bus) route.put("fare", Data.map("text", "NT$15", "value", 15, "currency", "TWD"));
            routes.add(route);
        }
        return Data.map("status", "OK", "routes", routes);
    }

    /** Parking lots in a circle or box, nearest first, with their lots and whether open now. */
    static List<Map<String, Object>> parking(Data d, Request q) {
        double lat = q.qd("circle[lat]", q.qd("lat", 0)), lon = q.qd("circle[lng]", q.qd("lng", 0));
        String box = q.q("bounding_box");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : d.list("parking", "zh-tw")) {
            double plat = Data.num(p.get("lat")), plon = Data.num(p.get("lng"));
            if (box != null) {
                String[] b = box.split(",");
                if (plon < Double.parseDouble(b[0]) || plat < Double.parseDouble(b[1]) || plon > Double.parseDouble(b[2]) || plat > Double.parseDouble(b[3])) continue;
            } else if (Data.km(lat, lon, plat, plon) * 1000 > q.qi("circle[radius]", 1000)) {
                continue;
            }
            String[] hours = Data.str(p.get("hours")).split("-");
            String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("HH:mm"));
            boolean open = now.compareTo(hours[0]) >= 0 && now.compareTo(hours[1]) < 0;
            out.add(Data.map("store_id", p.get("store_id"), "name", p.get("name"), "address", p.get("address"), "telephone", p.get("telephone"),
                    "lat", plat, "lng", plon, "current_business_hours", p.get("hours"), "opening_time_status", open ? "opening" : "closed",
                    "share_link", "{base}/site/parking/" + p.get("store_id"),
                    "extra_info", Data.map("current_parking_price", p.get("full_description"),
                            "current_first_hour_price", Data.map("price", p.get("price"), "total_lots", p.get("total_lots"), "available_lots", p.get("available_lots")))));
        }
        Data.byDistance(out, "lat", "lng", lat, lon);
        return Data.page(out, 0, q.qi("limit", 20));
    }
}
