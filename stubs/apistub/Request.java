/* Stand-in for the app's REST API: one incoming request as a handler sees it (see Routes). */
package apistub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Request {
    public final String method;
    public final String rawPath;
    final Map<String, String> pathParams;
    final Map<String, String> query;
    final Map<String, List<String>> headers;
    final byte[] bodyBytes;
    final Store store;
    private Map<String, String> form;

    Request(String method, String rawPath, Map<String, String> pathParams, String rawQuery,
            Map<String, List<String>> headers, byte[] body, Store store) {
        this.method = method;
        this.rawPath = rawPath;
        this.pathParams = pathParams;
        this.query = parseUrlEncoded(rawQuery);
        this.headers = headers;
        this.bodyBytes = body;
        this.store = store;
    }

    /** A {name} part of the route's path, URL-decoded. */
    public String path(String name) {
        return pathParams.get(name);
    }

    /** A query parameter, or null. */
    public String query(String name) {
        return query.get(name);
    }

    public int queryInt(String name, int defaultValue) {
        String v = query.get(name);
        try {
            return v == null ? defaultValue : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** A field of a form-urlencoded body (@FormUrlEncoded/@Field calls), or null. */
    public String form(String name) {
        if (form == null) {
            form = parseUrlEncoded(body());
        }
        return form.get(name);
    }

    public String header(String name) {
        for (Map.Entry<String, List<String>> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
                return e.getValue().get(0);
            }
        }
        return null;
    }

    public byte[] bodyBytes() {
        return bodyBytes;
    }

    public String body() {
        return new String(bodyBytes, StandardCharsets.UTF_8);
    }

    /** The JSON body (@Body calls); JsonNull when empty. */
    public JsonElement json() {
        String b = body().trim();
        return b.isEmpty() ? com.google.gson.JsonNull.INSTANCE : new JsonParser().parse(b);
    }

    /** The JSON body as an object; an empty object when the body is no object. */
    public JsonObject jsonObject() {
        JsonElement e = json();
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** The token of an "Authorization: Bearer ..." header, or null (e.g. the Basic client header). */
    public String bearerToken() {
        String auth = header("Authorization");
        if (auth == null) {
            return null;
        }
        int space = auth.indexOf(' ');
        if (space < 0 || !auth.substring(0, space).equalsIgnoreCase("Bearer")) {
            return null;
        }
        return auth.substring(space + 1).trim();
    }

    /** The signed-in user's record, or null when the request carries no valid token. */
    public JsonObject userOrNull() {
        String token = bearerToken();
        return token == null ? null : store.userForToken(token);
    }

    /**
     * The signed-in user's record; a request without a token, with an unknown one or with an expired one is
     * answered with 401 and an "access_token ... invalid/expired" description (what ApiErrorHandler looks for).
     */
    public JsonObject requireUser() {
        String token = bearerToken();
        if (token == null) {
            throw new HttpFailure(Response.oauthError(401, "invalid_request",
                    "The request has no access_token; the access_token is not valid."));
        }
        Store.Token t = store.token(token);
        if (t == null) {
            throw new HttpFailure(Response.oauthError(401, "invalid_token", "The access_token provided is invalid."));
        }
        if (t.isExpired()) {
            throw new HttpFailure(Response.oauthError(401, "invalid_token", "The access_token provided has expired."));
        }
        JsonObject user = store.user(t.userId);
        if (user == null) {
            throw new HttpFailure(Response.oauthError(401, "invalid_token", "The access_token provided is invalid."));
        }
        return user;
    }

    static Map<String, String> parseUrlEncoded(String s) {
        Map<String, String> out = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) {
            return out;
        }
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(decode(k), decode(v));
        }
        return out;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }
}
