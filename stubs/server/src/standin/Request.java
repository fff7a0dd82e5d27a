/*
 * Stand-in server (see StubServer): one request as a handler sees it: path parameters, query (and
 * form body) parameters, headers, and the body parsed as JSON when it is JSON.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Request {
    public final String method;
    public final String path;
    private final Map<String, String> params;
    private final Map<String, String> query = new LinkedHashMap<>();
    private final HttpExchange ex;
    public final String bodyText;

    Request(HttpExchange ex, Map<String, String> params, byte[] body) throws UnsupportedEncodingException {
        this.ex = ex;
        this.method = ex.getRequestMethod();
        this.path = ex.getRequestURI().getPath();
        this.params = params;
        this.bodyText = new String(body, StandardCharsets.UTF_8);
        parse(ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) parse(bodyText);
    }

    private void parse(String raw) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            query.put(k.toLowerCase(), v);
        }
    }

    /** A path parameter named in the route pattern. */
    public String p(String name) {
        return params.get(name);
    }

    /** A query or form parameter (name matched case-insensitively), or null. */
    public String q(String name) {
        return query.get(name.toLowerCase());
    }

    public String q(String name, String otherwise) {
        String v = q(name);
        return v == null || v.isEmpty() ? otherwise : v;
    }

    public int qi(String name, int otherwise) {
        String v = q(name);
        try {
            return v == null || v.isEmpty() ? otherwise : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    public double qd(String name, double otherwise) {
        String v = q(name);
        try {
            return v == null || v.isEmpty() ? otherwise : Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    public String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    /** The language asked for: the {lang} path parameter or the lang query parameter, lower case. */
    public String lang() {
        String l = p("lang") != null ? p("lang") : q("lang", "zh-tw");
        return l.toLowerCase();
    }

    /** The body parsed as JSON (null when empty). */
    public Object json() {
        return bodyText.isEmpty() ? null : Json.parse(bodyText);
    }
}
