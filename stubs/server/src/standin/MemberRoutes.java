/*
 * Stand-in server (see StubServer): members (register with an SMS code, sign in, tokens, info,
 * update, removal, forgotten password), missions and their sub-missions (QR code or check-in,
 * points), and gifts exchanged for points. A request's player is the member of its sign-in token,
 * or the device of its device token (/api/token).
 */
package standin;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

@SuppressWarnings("unchecked")
final class MemberRoutes {
    private MemberRoutes() {
    }

    private static final Random RANDOM = new Random();

    static void routes(StubServer s) {
        Data d = s.data;
        s.post("/api/{lang}/AppPlayer/SignIn", q -> {
            synchronized (d) {
                Map<String, Object> m = member(d, q.q("Phone"));
                if (m == null || !Data.str(m.get("secret")).equals(q.q("Secret"))) {
                    return fail(q, "手機號碼或密碼錯誤", "Wrong phone number or password");
                }
                String token = UUID.randomUUID().toString();
                d.state("sessions").put(token, m.get("phone"));
                return Data.map("success", true, "msg", "", "token", token);
            }
        });
        s.post("/api/{lang}/AppPlayer/Register", q -> {
            synchronized (d) {
                String phone = q.q("Phone", "");
                if (!phone.matches("09\\d{8}")) return fail(q, "手機號碼格式錯誤", "The phone number is not valid");
                if (member(d, phone) != null) return fail(q, "行動電話已被註冊。", "This phone number is already registered");
                if (q.q("Secret", "").length() < 6) return fail(q, "密碼至少6碼", "The password needs at least 6 characters");
                if (!q.q("Secret", "").equals(q.q("SecretConfirm"))) return fail(q, "兩次密碼不同", "The passwords differ");
                d.state("pending").put(phone, Data.map("phone", phone, "name", q.q("Name", ""), "secret", q.q("Secret"),
                        "email", q.q("Email", "")));
                return Data.map("success", true, "msg", "", "checkCode", sms(d, phone));
            }
        });
        s.post("/api/{lang}/AppPlayer/ResendRegisterSMS", q -> {
            synchronized (d) {
                Map<String, Object> p = (Map<String, Object>) d.state("pending").get(q.q("Phone", ""));
                if (p == null) return fail(q, "查無註冊資料", "No registration for this number");
                return Data.map("success", true, "msg", "", "checkCode", sms(d, q.q("Phone")));
            }
        });
        s.post("/api/{lang}/AppPlayer/CheckValidCode", q -> {
            synchronized (d) {
                Map<String, Object> p = (Map<String, Object>) d.state("pending").get(q.q("Phone", ""));
                if (p == null || !Data.str(d.state("sms").get(p.get("phone"))).equals(q.q("code"))) return fail(q, "驗證碼錯誤", "Wrong verification code");
                d.state("pending").remove(p.get("phone"));
                d.state("sms").remove(p.get("phone"));
                p.put("points", 0);
                p.put("exchanged", 0);
                p.put("numbers", new ArrayList<>());
                d.list("members").add(p);
                return Data.map("success", true, "msg", "");
            }
        });
        s.post("/api/{lang}/AppPlayer/ForgotStep1", q -> {
            synchronized (d) {
                if (member(d, q.q("Phone")) == null) return fail(q, "此手機號碼未註冊", "This phone number is not registered");
                return Data.map("success", true, "msg", "", "checkCode", sms(d, q.q("Phone")));
            }
        });
        s.post("/api/{lang}/AppPlayer/ForgotStep2", q -> {
            synchronized (d) {
                Map<String, Object> m = member(d, q.q("Phone"));
                Object code = d.state("sms").get(q.q("Phone", ""));
                if (m == null || code == null || !code.equals(q.q("Code"))) return fail(q, "驗證碼錯誤", "Wrong verification code");
                if (q.q("Secret", "").length() < 6) return fail(q, "密碼至少6碼", "The password needs at least 6 characters");
                if (!q.q("Secret", "").equals(q.q("SecretConfirm"))) return fail(q, "兩次密碼不同", "The passwords differ");
                m.put("secret", q.q("Secret"));
                d.state("sms").remove(q.q("Phone"));
                return Data.map("success", true, "msg", "");
            }
        });
        s.post("/api/{lang}/AppPlayer/Info", q -> {
            synchronized (d) {
                Map<String, Object> m = signedIn(d, q);
                if (m == null) return fail(q, "授權資料錯誤！", "Please sign in again");
                return Data.map("success", true, "msg", "", "data", info(m), "numbers", m.get("numbers"));
            }
        });
        s.post("/api/{lang}/AppPlayer/UpdateInfo", q -> {
            synchronized (d) {
                Map<String, Object> m = signedIn(d, q);
                if (m == null) return fail(q, "授權資料錯誤！", "Please sign in again");
                if (!q.q("Secret", "").isEmpty()) {
                    if (!Data.str(m.get("secret")).equals(q.q("oldSecret"))) return fail(q, "舊密碼錯誤", "The old password is wrong");
                    if (q.q("Secret").length() < 6) return fail(q, "密碼至少6碼", "The password needs at least 6 characters");
                    if (!q.q("Secret").equals(q.q("SecretConfirm"))) return fail(q, "兩次密碼不同", "The passwords differ");
                    m.put("secret", q.q("Secret"));
                }
                if (!q.q("Name", "").isEmpty()) m.put("name", q.q("Name"));
                return Data.one(info(m));
            }
        });
        s.post("/api/{lang}/AppPlayer/Remove", q -> {
            synchronized (d) {
                Map<String, Object> m = signedIn(d, q);
                if (m == null) return fail(q, "授權資料錯誤！", "Please sign in again");
                if (!Data.str(m.get("secret")).equals(q.q("Secret"))) return fail(q, "密碼錯誤", "Wrong password");
                d.list("members").remove(m);
                d.state("sessions").values().removeIf(phone -> phone.equals(m.get("phone")));
                return Data.map("success", true, "msg", "", "data", info(m));
            }
        });
        s.post("/api/{lang}/mission/primary", q -> {
            synchronized (d) {
                Map<String, Object> p = player(d, q);
                if (p == null) return fail(q, "授權資料錯誤！", "Please sign in first");
                int status = q.qi("category", 0);
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> m : missions(d, q.lang(), p)) {
                    int done = (int) Data.num(m.get("numberOfCompleted")), total = (int) Data.num(m.get("totalMission"));
                    int mStatus = done == 0 ? 1 : done < total ? 2 : 3;
                    if (status == 0 || status == mStatus) out.add(m);
                }
                return Data.ok(out);
            }
        });
        s.post("/api/{lang}/mission/PrimaryById", q -> {
            synchronized (d) {
                Map<String, Object> p = player(d, q);
                if (p == null) return fail(q, "授權資料錯誤！", "Please sign in first");
                return Data.ok(FindRoutes.byIdsText(missions(d, q.lang(), p), q.q("id", "")));
            }
        });
        s.post("/api/{lang}/mission/all", q -> {
            synchronized (d) {
                Map<String, Object> p = player(d, q);
                if (p == null) return fail(q, "授權資料錯誤！", "Please sign in first");
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> sub : subMissions(d, q.lang(), p)) {
                    if (q.q("mainId", "").isEmpty() || q.q("mainId").equals(sub.get("mainID"))) out.add(sub);
                }
                return Data.ok(Data.page(out, 0, q.qi("limit", 500)));
            }
        });
        s.post("/api/{lang}/appuser/pointinfo", q -> {
            synchronized (d) {
                Map<String, Object> p = player(d, q);
                return p == null ? fail(q, "授權資料錯誤！", "Please sign in first") : Data.map("success", true, "msg", "", "data", info(p));
            }
        });
        s.post("/api/{lang}/mission/complete", q -> {
            synchronized (d) {
                Map<String, Object> p = player(d, q);
                if (p == null) return fail(q, "授權資料錯誤！", "Please sign in first");
                Map<String, Object> main = null, sub = null;
                for (Map<String, Object> m : d.list("missions")) {
                    for (Map<String, Object> x : (List<Map<String, Object>>) m.get("subs")) {
                        if (x.get("id").equals(q.q("id"))) { main = m; sub = x; }
                    }
                }
                if (sub == null) return fail(q, "查無此任務", "No such mission");
                List<Object> completed = completed(p);
                if (completed.contains(sub.get("id"))) return fail(q, "此任務已完成", "This mission is already done");
                if (sub.get("qr") != null && !sub.get("qr").equals(q.q("hash"))) return fail(q, "QR碼不正確", "This QR code doesn't match");
                completed.add(sub.get("id"));
                p.put("points", Data.num(p.get("points")) + Data.num(sub.get("point")));
                boolean all = true;
                for (Map<String, Object> x : (List<Map<String, Object>>) main.get("subs")) all &= completed.contains(x.get("id"));
                if (all) {
                    p.put("points", Data.num(p.get("points")) + Data.num(main.get("point")));
                    if (Boolean.TRUE.equals(main.get("lottery")) && p.get("numbers") instanceof List) {
                        ((List<Object>) p.get("numbers")).add(Data.map("number", String.format("A-%06d", RANDOM.nextInt(1000000)), "type", 0));
                    }
                }
                return Data.one(info(p));
            }
        });
        s.post("/api/{lang}/gift/list", q -> {
            synchronized (d) {
                Map<String, Object> p = player(d, q);
                if (p == null) return fail(q, "授權資料錯誤！", "Please sign in first");
                int type = q.qi("type", 0);
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map<String, Object> g : gifts(d, q.lang(), p)) {
                    boolean exchanged = Boolean.TRUE.equals(g.get("exchanged"));
                    if (type == 3 ? exchanged : type == 0 || Data.num(g.get("type")) == type) out.add(g);
                }
                return Data.ok(out);
            }
        });
        s.post("/api/{lang}/gift/remaining", q -> {
            synchronized (d) {
                Map<String, Object> p = player(d, q);
                if (p == null) return fail(q, "授權資料錯誤！", "Please sign in first");
                String why = cannotExchange(d, q, p);
                return why == null ? Data.map("success", true, "msg", "") : Data.map("success", false, "msg", why);
            }
        });
        s.post("/api/{lang}/gift/exchange", q -> {
            synchronized (d) {
                Map<String, Object> p = player(d, q);
                if (p == null) return fail(q, "授權資料錯誤！", "Please sign in first");
                String why = cannotExchange(d, q, p);
                if (why != null) return Data.map("success", false, "msg", why);
                Map<String, Object> g = gift(d, q.q("id"));
                g.put("remaining", Data.num(g.get("remaining")) - 1);
                Map<String, Object> at = location(g, q.q("locationId"));
                if (at != null) at.put("remaining", Data.num(at.get("remaining")) - 1);
                p.put("exchanged", Data.num(p.get("exchanged")) + Data.num(g.get("point")));
                String barcode = String.format("EX%08d", RANDOM.nextInt(100000000));
                exchanges(p).add(Data.map("id", g.get("id"), "barcode", barcode));
                return Data.map("success", true, "msg", "", "data", Data.map("barcode", barcode, "barcodeUrl", Data.image("barcode-" + barcode)));
            }
        });
    }

    private static Map<String, Object> fail(Request q, String zh, String en) {
        return Data.map("success", false, "msg", q.lang().equals("zh-tw") ? zh : en, "dataCount", 0, "data", null);
    }

    /** Sends a new SMS code to the phone: kept in the state "sms" (phone → code) and written to the log, where a
     *  test or a person reads it. Answers the request's identifier (the app shows it beside the code field). */
    private static String sms(Data d, String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        String id = "" + (char) ('A' + RANDOM.nextInt(26)) + (char) ('A' + RANDOM.nextInt(26)) + String.format("%02d", RANDOM.nextInt(100));
        d.state("sms").put(phone, code);
        System.out.println("stand-in SMS to " + phone + ": code " + code + " (identifier " + id + ")");
        return id;
    }

    static Map<String, Object> member(Data d, String phone) {
        for (Map<String, Object> m : d.list("members")) if (Data.str(m.get("phone")).equals(phone)) return m;
        return null;
    }

    /** The member of the request's sign-in token (header Token), or null. */
    static Map<String, Object> signedIn(Data d, Request q) {
        Object phone = d.state("sessions").get(String.valueOf(q.header("token")));
        return phone == null ? null : member(d, phone.toString());
    }

    /** The member of a sign-in token, else the device of a device token, else null. */
    static Map<String, Object> player(Data d, Request q) {
        Map<String, Object> m = signedIn(d, q);
        if (m != null || !HomeRoutes.deviceToken(d, q)) return m;
        return (Map<String, Object>) d.state("devices").computeIfAbsent(q.header("uuid"),
                u -> Data.map("phone", "", "name", "", "email", "", "points", 0, "exchanged", 0));
    }

    static List<Object> completed(Map<String, Object> p) {
        return (List<Object>) p.computeIfAbsent("completed", k -> new ArrayList<>());
    }

    static List<Map<String, Object>> exchanges(Map<String, Object> p) {
        return (List<Map<String, Object>>) p.computeIfAbsent("exchanges", k -> new ArrayList<>());
    }

    static Map<String, Object> info(Map<String, Object> p) {
        double total = Data.num(p.get("points")), exchanged = Data.num(p.get("exchanged"));
        Object numbers = p.get("numbers");
        return Data.map("name", p.get("name"), "phone", p.get("phone"), "email", p.get("email"), "total", total,
                "exchange", exchanged, "remaining", total - exchanged,
                "lotteryTotal", numbers instanceof List ? ((List<?>) numbers).size() : 0,
                "updateAt", LocalDateTime.now().format(HomeRoutes.TIME));
    }

    static List<Map<String, Object>> missions(Data d, String lang, Map<String, Object> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Object> completed = completed(p);
        for (Map<String, Object> m : d.list("missions", lang)) {
            List<Map<String, Object>> subs = (List<Map<String, Object>>) m.remove("subs");
            int done = 0;
            for (Map<String, Object> sub : subs) if (completed.contains(sub.get("id"))) done++;
            m.put("cover", Data.image(m.get("cover")));
            m.put("badge", Data.image(m.get("badge")));
            m.put("totalMission", subs.size());
            m.put("numberOfCompleted", done);
            m.put("progress", done);
            m.put("gained", done == subs.size());
            m.put("limit", false);
            out.add(m);
        }
        return out;
    }

    static List<Map<String, Object>> subMissions(Data d, String lang, Map<String, Object> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : d.list("missions", lang)) {
            for (Map<String, Object> sub : (List<Map<String, Object>>) m.get("subs")) {
                sub.remove("qr");
                sub.put("mainID", m.get("id"));
                sub.put("mainTitle", m.get("title"));
                sub.put("lang", lang);
                sub.put("cover", Data.image(sub.get("cover")));
                sub.put("gained", completed(p).contains(sub.get("id")));
                out.add(sub);
            }
        }
        return out;
    }

    static Map<String, Object> gift(Data d, String id) {
        for (Map<String, Object> g : d.list("gifts")) if (Data.str(g.get("id")).equals(id)) return g;
        return null;
    }

    static Map<String, Object> location(Map<String, Object> gift, String id) {
        for (Map<String, Object> l : (List<Map<String, Object>>) gift.getOrDefault("locations", new ArrayList<>())) {
            if (Data.str(l.get("id")).equals(id)) return l;
        }
        return null;
    }

    static List<Map<String, Object>> gifts(Data d, String lang, Map<String, Object> p) {
        List<Map<String, Object>> out = new ArrayList<>();
        Map<String, String> missionNames = new java.util.HashMap<>();
        for (Map<String, Object> m : d.list("missions", lang)) missionNames.put(Data.str(m.get("id")), Data.str(m.get("title")));
        for (Map<String, Object> g : d.list("gifts", lang)) {
            g.put("cover", Data.image(g.get("cover")));
            for (Iterator<Map<String, Object>> it = exchanges(p).iterator(); it.hasNext(); ) {
                Map<String, Object> e = it.next();
                if (e.get("id").equals(g.get("id"))) {
                    g.put("exchanged", true);
                    g.put("barcode", e.get("barcode"));
                    g.put("barcodeUrl", Data.image("barcode-" + e.get("barcode")));
                }
            }
            g.putIfAbsent("exchanged", false);
            Object mission = g.get("primaryMissionId");
            if (mission != null) {
                g.put("primaryMissionName", missionNames.getOrDefault(Data.str(mission), ""));
                g.put("primaryMissionComplete", completedMission(d, p, Data.str(mission)));
            }
            out.add(g);
        }
        return out;
    }

    static boolean completedMission(Data d, Map<String, Object> p, String id) {
        for (Map<String, Object> m : d.list("missions")) {
            if (!m.get("id").equals(id)) continue;
            for (Map<String, Object> sub : (List<Map<String, Object>>) m.get("subs")) {
                if (!completed(p).contains(sub.get("id"))) return false;
            }
            return true;
        }
        return false;
    }

    /** Why the player can't have this gift (at this place), or null when they can. */
    static String cannotExchange(Data d, Request q, Map<String, Object> p) {
        boolean zh = q.lang().equals("zh-tw");
        Map<String, Object> g = gift(d, q.q("id"));
        if (g == null) return zh ? "查無此獎項" : "No such reward";
        for (Map<String, Object> e : exchanges(p)) if (e.get("id").equals(g.get("id"))) return zh ? "已兌換過" : "Already exchanged";
        if (Data.num(g.get("remaining")) <= 0) return zh ? "已兌換完畢" : "None left";
        Map<String, Object> at = location(g, q.q("locationId"));
        if (g.get("locations") != null && q.q("locationId") != null && (at == null || Data.num(at.get("remaining")) <= 0)) {
            return zh ? "此地點已兌換完畢" : "None left at this place";
        }
        if (Data.num(info(p).get("remaining")) < Data.num(g.get("point"))) return zh ? "點數不足" : "Not enough points";
        return null;
    }
}
