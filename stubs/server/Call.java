// Stand-in for the app's own servers: one request as the handlers see it (part of the in-memory
// stand-in HTTP server used by the Robolectric runs and tests).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Method, path segments below the base prefix (empty ones dropped), query, body and token. */
final class Call {

    /** What a handler throws to answer with an error status and body. */
    static class Fail extends RuntimeException {
        final int status;
        final JsonElement body;

        Fail(int status, JsonElement body) {
            super(body.toString());
            this.status = status;
            this.body = body;
        }
    }

    final String method;
    final List<String> seg = new ArrayList<>();
    final Map<String, String> query;
    final String body;
    /** The body's bytes (binary parts such as pictures do not survive the UTF-8 text). */
    final byte[] raw;
    final String bearer;
    /** A file to answer with instead of JSON (its bytes and content type), when the handler sets it. */
    byte[] file;
    String fileType;

    Call(HttpExchange ex, String prefix) throws IOException {
        method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
        String path = ex.getRequestURI().getRawPath();
        for (String s : path.substring(Math.min(prefix.length(), path.length())).split("/")) {
            if (!s.isEmpty()) seg.add(decode(s));
        }
        query = form(ex.getRequestURI().getRawQuery());
        raw = read(ex.getRequestBody());
        body = new String(raw, StandardCharsets.UTF_8);
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        bearer = auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : null;
    }

    /** True when the method and the segments match; "*" matches any one segment, case is ignored. */
    boolean is(String m, String... parts) {
        if (!method.equals(m) || seg.size() != parts.length) return false;
        for (int i = 0; i < parts.length; i++) {
            if (!parts[i].equals("*") && !parts[i].equalsIgnoreCase(seg.get(i))) return false;
        }
        return true;
    }

    String arg(int i) {
        return seg.get(i);
    }

    String q(String key) {
        for (Map.Entry<String, String> e : query.entrySet()) {
            if (e.getKey().equalsIgnoreCase(key)) return e.getValue();
        }
        return null;
    }

    /** The body as a JSON object; an empty body gives an empty object. */
    JsonObject json() {
        if (body.trim().isEmpty()) return new JsonObject();
        try {
            JsonElement e = JsonParser.parseString(body);
            if (e.isJsonObject()) return e.getAsJsonObject();
        } catch (RuntimeException ignored) {
        }
        throw badRequest("The request body is not a JSON object.");
    }

    /** The body as application/x-www-form-urlencoded fields. */
    Map<String, String> formBody() {
        return form(body);
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static Fail idenedi(int status, String type, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("IdenediExceptionType", type);
        o.addProperty("Message", message);
        return new Fail(status, o);
    }

    static Fail badRequest(String message) {
        return idenedi(400, "BAD_REQUEST", message);
    }

    static Fail message(int status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("Message", message);
        return new Fail(status, o);
    }

    /** OAuth error body; the Idenedi keys come first in the app's parser when present. */
    static Fail oauth(String error, String description, String idenediType) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_description", description);
        if (idenediType != null) {
            o.addProperty("IdenediExceptionType", idenediType);
            o.addProperty("Message", description);
        }
        return new Fail(400, o);
    }

    /** What a part's routes throw for a call that is not theirs: the next part's routes are tried. */
    static final class NoRoute extends Fail {
        NoRoute(JsonElement body) {
            super(404, body);
        }
    }

    NoRoute notFound() {
        return new NoRoute(message(404, "No HTTP resource was found that matches the request " + method + " " + String.join("/", seg) + ".").body);
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            out.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        return out;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
