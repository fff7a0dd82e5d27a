/*
 * Stand-in server (see StubServer): the data sets, one JSON file each in the data directory, read
 * on first use and kept (and changed, e.g. members and points) for the life of one server. A text
 * that differs by language is written as an object keyed by language code ({"zh-tw": …, "en": …});
 * list(name, lang) gives the items present in that language with such texts resolved. Helpers for
 * the app's reply shapes, paging and distances.
 */
package standin;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("unchecked")
public class Data {
    public static final List<String> LANGS = Arrays.asList("zh-tw", "en", "ja", "ko", "id", "th", "vi", "es");

    private final Path dir;
    private final Map<String, Object> files = new HashMap<>();

    Data(Path dir) {
        this.dir = dir;
    }

    public Path dir() {
        return dir;
    }

    /** The parsed file dir/name.json, the same object on every call. */
    public synchronized Object file(String name) {
        return files.computeIfAbsent(name, n -> {
            try {
                return dates(Json.parse(new String(Files.readAllBytes(dir.resolve(n + ".json")), StandardCharsets.UTF_8)));
            } catch (IOException e) {
                throw new IllegalStateException("stand-in data file missing: " + n + ".json", e);
            }
        });
    }

    /** A map kept for the life of this server under a name (tokens, sessions, ...). */
    public synchronized Map<String, Object> state(String name) {
        return (Map<String, Object>) files.computeIfAbsent("state:" + name, n -> new LinkedHashMap<>());
    }

    /** Data files write dates relative to the day the server runs as {today}, {today+10}, {today-3}. */
    private static Object dates(Object v) {
        if (v instanceof String) {
            Matcher m = Pattern.compile("\\{today([+-]\\d+)?}").matcher((String) v);
            StringBuffer b = new StringBuffer();
            while (m.find()) {
                long days = m.group(1) == null ? 0 : Long.parseLong(m.group(1).replace("+", ""));
                m.appendReplacement(b, LocalDate.now().plusDays(days).toString());
            }
            return m.appendTail(b).toString();
        }
        if (v instanceof Map) ((Map<String, Object>) v).replaceAll((k, o) -> dates(o));
        if (v instanceof List) ((List<Object>) v).replaceAll(Data::dates);
        return v;
    }

    public List<Map<String, Object>> list(String name) {
        return (List<Map<String, Object>>) file(name);
    }

    public Map<String, Object> obj(String name) {
        return (Map<String, Object>) file(name);
    }

    /** Copies of the items of a list file present in lang, their language texts resolved. */
    public List<Map<String, Object>> list(String name, String lang) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> item : list(name)) {
            if (hasLang(item, lang)) out.add((Map<String, Object>) localize(item, lang));
        }
        return out;
    }

    /** An item is present in a language when its name (or its "langs" list) has that language. */
    public static boolean hasLang(Map<String, Object> item, String lang) {
        Object name = item.get("name");
        if (isLangMap(name)) return ((Map<String, Object>) name).containsKey(lang);
        Object langs = item.get("langs");
        return !(langs instanceof List) || ((List<Object>) langs).contains(lang);
    }

    private static boolean isLangMap(Object v) {
        return v instanceof Map && !((Map<?, ?>) v).isEmpty() && LANGS.containsAll(((Map<?, ?>) v).keySet());
    }

    /** A deep copy with every language-keyed object replaced by its text in lang (else en, zh-tw). */
    public static Object localize(Object v, String lang) {
        if (isLangMap(v)) {
            Map<String, Object> m = (Map<String, Object>) v;
            Object t = m.containsKey(lang) ? m.get(lang) : m.containsKey("en") ? m.get("en")
                    : m.containsKey("zh-tw") ? m.get("zh-tw") : m.values().iterator().next();
            return localize(t, lang);
        }
        if (v instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
                if (!e.getKey().equals("langs")) out.put(e.getKey(), localize(e.getValue(), lang));
            }
            return out;
        }
        if (v instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<Object>) v) out.add(localize(o, lang));
            return out;
        }
        return v;
    }

    /** The app's list reply (BaseListResponse). */
    public static Map<String, Object> ok(List<?> data) {
        return map("success", true, "msg", "", "dataCount", data.size(), "data", data);
    }

    /** The app's one-item reply (BaseResponse). */
    public static Map<String, Object> one(Object data) {
        return map("success", true, "msg", "", "dataCount", data == null ? 0 : 1, "data", data);
    }

    public static Map<String, Object> error(String msg) {
        return map("success", false, "msg", msg, "dataCount", 0, "data", null);
    }

    public static <T> List<T> page(List<T> list, int start, int limit) {
        int from = Math.min(Math.max(start, 0), list.size());
        int to = limit <= 0 ? list.size() : Math.min(list.size(), from + limit);
        return new ArrayList<>(list.subList(from, to));
    }

    /** Great-circle distance in kilometres. */
    public static double km(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** Sorts items nearest first by the two coordinate fields named. */
    public static void byDistance(List<Map<String, Object>> items, String latKey, String lonKey, double lat, double lon) {
        items.sort((a, b) -> Double.compare(km(lat, lon, num(a.get(latKey)), num(a.get(lonKey))),
                km(lat, lon, num(b.get(latKey)), num(b.get(lonKey)))));
    }

    public static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int k = 0; k < kv.length; k += 2) m.put((String) kv[k], kv[k + 1]);
        return m;
    }

    public static double num(Object o) {
        if (o instanceof Number) return ((Number) o).doubleValue();
        try {
            return o == null ? 0 : Double.parseDouble(o.toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String str(Object o) {
        return o == null ? "" : o instanceof Double && (Double) o == Math.rint((Double) o) ? String.valueOf(((Double) o).longValue()) : o.toString();
    }

    /** Whether a text field of the item holds the keyword (case-insensitive). */
    public static boolean has(Map<String, Object> item, String keyword, String... keys) {
        if (keyword == null || keyword.isEmpty()) return true;
        for (String k : keys) {
            if (str(item.get(k)).toLowerCase().contains(keyword.toLowerCase())) return true;
        }
        return false;
    }

    /** The image rows of the update data (one row a size, as the Images table keeps them) for
     *  the image names of an item; the first image is the cover. */
    public static List<Map<String, Object>> images(String table, int dataId, Object names) {
        List<Map<String, Object>> rows = new ArrayList<>();
        if (!(names instanceof List)) return rows;
        int n = 0;
        for (Object name : (List<Object>) names) {
            n++;
            for (String key : new String[]{"original", "thumbnail", "thumbnailProp"}) {
                rows.add(map("img_id", dataId * 100 + n, "data_id", dataId, "table_name", table, "key", key,
                        "value", image(name), "is_cover", n == 1 ? 1 : 0));
            }
        }
        return rows;
    }

    /** The URLs of named images. */
    public static List<Object> urls(Object names) {
        List<Object> out = new ArrayList<>();
        if (names instanceof List) for (Object n : (List<Object>) names) out.add(image(n));
        return out;
    }

    /** The URL of a named image (the server draws it). */
    public static String image(Object name) {
        return "{base}/img/" + name + ".png";
    }
}
