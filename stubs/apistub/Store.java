/*
 * Stand-in for the app's REST API: what the server keeps (accounts, tokens, journals, and named collections
 * for the other areas), plus the seed content it serves (seed.json beside this file). See Routes.
 */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

public final class Store {
    /** Seconds an access token lives (sent as expires_in). */
    public static final long TOKEN_LIFETIME_SECONDS = 3600;

    /** An issued access token. */
    public static final class Token {
        public final String accessToken;
        public final String refreshToken;
        public final String userId;
        volatile long expiresAtMillis;

        Token(String accessToken, String refreshToken, String userId, long expiresAtMillis) {
            this.accessToken = accessToken;
            this.refreshToken = refreshToken;
            this.userId = userId;
            this.expiresAtMillis = expiresAtMillis;
        }

        public boolean isExpired() {
            return System.currentTimeMillis() >= expiresAtMillis;
        }
    }

    /** User records by id, in the JSON shape of the app's User model ("id", "user_email", ...). */
    public final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    /** Journal records by id, in the JSON shape of the app's Journal model. */
    public final Map<String, JsonObject> journals = new ConcurrentHashMap<>();
    private final Map<String, String> passwords = new ConcurrentHashMap<>();
    private final Map<String, Token> tokens = new ConcurrentHashMap<>();
    private final Map<String, Token> refreshTokens = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> collections = new ConcurrentHashMap<>();
    /** Facebook's side of a Facebook sign-in: the profile each Facebook access token stands for. */
    private final Map<String, JsonObject> facebookTokens = new ConcurrentHashMap<>();
    /** "METHOD path" of every request, in order (tests read it to see what reached the server). */
    public final List<String> requestLog = Collections.synchronizedList(new ArrayList<String>());
    private final JsonObject seed;
    /** The server's own address, http://127.0.0.1:PORT/ (set when it starts). */
    volatile String baseUrl = "http://127.0.0.1/";

    /**
     * How a push reaches a device: given its registration id and the data payload. None (no push is sent) unless the
     * server runs beside the app (ApiStubServer.startForApp), where the Firebase messaging stand-in delivers it.
     */
    volatile BiConsumer<String, Map<String, String>> pushDelivery;

    public Store(JsonObject seed) {
        this.seed = seed == null ? new JsonObject() : seed;
    }

    /** Seed content by top-level key of seed.json ("careplans", "items", "directory", "recipes", "faq", ...). */
    public JsonElement seed(String key) {
        JsonElement e = seed.get(key);
        return e == null ? new JsonArray() : e.deepCopy();
    }

    /** Replaces a piece of seed content (e.g. "app_version", the latest app version the server reports). */
    public void setSeed(String key, JsonElement value) {
        seed.add(key, value);
    }

    /** A named list that keeps what the app sends (posts, comments, bookmarks, check-ins...). */
    public List<JsonObject> collection(String name) {
        return collections.computeIfAbsent(name, k -> Collections.synchronizedList(new ArrayList<JsonObject>()));
    }

    // ---- accounts ----

    public JsonObject user(String id) {
        return id == null ? null : users.get(id);
    }

    /** The user whose e-mail or login is the given name (case-insensitive), or null. */
    public JsonObject userByLogin(String login) {
        if (login == null) {
            return null;
        }
        for (JsonObject u : users.values()) {
            if (login.equalsIgnoreCase(str(u, "user_email")) || login.equalsIgnoreCase(str(u, "user_login"))) {
                return u;
            }
        }
        return null;
    }

    public JsonObject userByFacebookId(String fbId) {
        for (JsonObject u : users.values()) {
            if (fbId != null && fbId.equals(str(u, "fb_id"))) {
                return u;
            }
        }
        return null;
    }

    /** Makes an account with its own primary journal; returns the user record. */
    public synchronized JsonObject createUser(String email, String password, String firstName, String lastName) {
        String id = newId();
        JsonObject u = new JsonObject();
        u.addProperty("id", id);
        u.addProperty("user_email", email);
        u.addProperty("user_login", email);
        u.addProperty("first_name", firstName);
        u.addProperty("last_name", lastName);
        u.addProperty("display_name", (blank(firstName) ? "" : firstName) + (blank(lastName) ? "" : " " + lastName));
        u.addProperty("user_registered", now());
        u.addProperty("updated_at", now());
        u.addProperty("type", "user");
        // No status picked yet (the questionnaire asks it): sent as empty, as the app reads an
        // unset status (it compares it with "" and never checks it for null).
        u.addProperty("status", "");
        // The default picture until the user picks one (the app checks for "mystery-man.jpg").
        u.addProperty("avatar", baseUrl + "avatars/mystery-man.jpg");
        // The saved places (home, work): none yet, but the object is always sent.
        u.add("places", new JsonObject());
        String journalId = newId();
        u.addProperty("journal_id", journalId);
        users.put(id, u);
        if (password != null) {
            passwords.put(id, password);
        }
        JsonObject j = new JsonObject();
        j.addProperty("id", journalId);
        j.addProperty("owner_id", id);
        j.addProperty("creator_id", id);
        j.addProperty("first_name", firstName);
        j.addProperty("last_name", lastName);
        j.addProperty("name", u.get("display_name").getAsString().trim());
        j.addProperty("is_primary", 1);
        j.addProperty("created_at", now());
        j.addProperty("updated_at", now());
        journals.put(journalId, j);
        return u;
    }

    public boolean checkPassword(String userId, String password) {
        String p = passwords.get(userId);
        return p != null && p.equals(password);
    }

    public void setPassword(String userId, String password) {
        passwords.put(userId, password);
    }

    /** What the Facebook stand-in knows: a Facebook access token and the profile it was granted for. */
    public void addFacebookAccount(String facebookToken, String fbId, String name, String email) {
        JsonObject p = new JsonObject();
        p.addProperty("id", fbId);
        p.addProperty("name", name);
        p.addProperty("email", email);
        facebookTokens.put(facebookToken, p);
    }

    /** The Facebook profile of a Facebook access token, or null for a token Facebook never granted. */
    public JsonObject facebookProfile(String facebookToken) {
        return facebookToken == null ? null : facebookTokens.get(facebookToken);
    }

    // ---- tokens ----

    public synchronized Token issueToken(String userId) {
        Token t = new Token(newSecret(), newSecret(), userId, System.currentTimeMillis() + TOKEN_LIFETIME_SECONDS * 1000);
        tokens.put(t.accessToken, t);
        refreshTokens.put(t.refreshToken, t);
        return t;
    }

    public Token token(String accessToken) {
        return accessToken == null ? null : tokens.get(accessToken);
    }

    /** Trades a refresh token for a new token; the old pair stops working. Null for an unknown one. */
    public synchronized Token refresh(String refreshToken) {
        Token old = refreshToken == null ? null : refreshTokens.remove(refreshToken);
        if (old == null) {
            return null;
        }
        tokens.remove(old.accessToken);
        return issueToken(old.userId);
    }

    public synchronized void revoke(String accessToken) {
        Token t = tokens.remove(accessToken);
        if (t != null) {
            refreshTokens.remove(t.refreshToken);
        }
    }

    /** Makes every access token of the user expire now (refresh tokens keep working). */
    public void expireTokensOf(String userId) {
        for (Token t : tokens.values()) {
            if (t.userId.equals(userId)) {
                t.expiresAtMillis = 0;
            }
        }
    }

    /** Drops every token of the user, refresh tokens included. */
    public synchronized void revokeAllOf(String userId) {
        for (Token t : new ArrayList<>(tokens.values())) {
            if (t.userId.equals(userId)) {
                revoke(t.accessToken);
            }
        }
    }

    public JsonObject userForToken(String accessToken) {
        Token t = token(accessToken);
        return t == null || t.isExpired() ? null : user(t.userId);
    }

    // ---- journals ----

    public List<JsonObject> journalsOf(String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject j : journals.values()) {
            if (userId.equals(str(j, "owner_id"))) {
                out.add(j);
            }
        }
        return out;
    }

    // ---- helpers ----

    public static String newId() {
        return UUID.randomUUID().toString().toUpperCase(Locale.US);
    }

    static String newSecret() {
        return UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
    }

    /** The ISO date-time the app's Dates.parseIsoDate reads, as the stand-in writes it. */
    static final String ISO_DATE_TIME = "yyyy-MM-dd'T'HH:mm:ssZ";

    /** Now as the ISO date-time the app's Dates.parseIsoDate reads. */
    public static String now() {
        SimpleDateFormat f = new SimpleDateFormat(ISO_DATE_TIME, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date());
    }

    /** Sends a push of the given type and data object to each device the user registered (POST /pushio). */
    void push(String userId, String type, JsonObject data) {
        BiConsumer<String, Map<String, String>> delivery = pushDelivery;
        if (delivery == null) {
            return;
        }
        Map<String, String> payload = new HashMap<>();
        payload.put("type", type);
        payload.put("data", data.toString());
        for (JsonObject device : collection("devices").toArray(new JsonObject[0])) {
            if (userId.equals(str(device, "user_id"))) {
                delivery.accept(str(device, "registration_id"), payload);
            }
        }
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Reads seed.json: -Dapistub.seed=<file>, else the class path resource apistub/seed.json, else stubs/apistub/seed.json. */
    static JsonObject loadSeed() {
        try {
            String path = System.getProperty("apistub.seed");
            if (path != null && new File(path).isFile()) {
                return parse(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
            }
            InputStream in = Store.class.getResourceAsStream("/apistub/seed.json");
            if (in != null) {
                try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    return new JsonParser().parse(r).getAsJsonObject();
                }
            }
            for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
                File f = new File(dir, "stubs/apistub/seed.json");
                if (f.isFile()) {
                    return parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("apistub: cannot read seed.json", e);
        }
        return new JsonObject();
    }

    private static JsonObject parse(String text) {
        return new JsonParser().parse(text).getAsJsonObject();
    }
}
