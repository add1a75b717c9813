/*
 * Stand-in for the app's REST API: the profile and device endpoints (UserService's overseas relatives) and stand-ins of Fitbit's and Jawbone's OAuth 2 and user APIs (reached under
 * /ext/<host>/...). See Routes for the extension point.
 */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SettingsRoutes implements Routes {

    /** A device service's sign-in: codes it has handed out, and the tokens traded for them. */
    static final class OAuthService {
        final String name;
        final Map<String, String> codes = new ConcurrentHashMap<>();   // code -> client id
        final Map<String, String> tokens = new ConcurrentHashMap<>();  // access token -> account id

        OAuthService(String name) {
            this.name = name;
        }

        /** The authorize page: the user accepts at once, and is sent back to redirect_uri with a new code. */
        Response authorize(Request req) {
            String clientId = req.query("client_id");
            String redirect = req.query("redirect_uri");
            if (Store.blank(clientId) || Store.blank(redirect)) {
                return Response.oauthError(400, "invalid_request", "client_id and redirect_uri are required");
            }
            String code = Store.newSecret().substring(0, 24);
            codes.put(code, clientId);
            return Response.redirect(redirect + "&code=" + code);
        }

        /** Trades a code for a token, once; an unknown or used code is refused. */
        Response token(String clientId, String code) {
            String owner = code == null ? null : codes.remove(code);
            if (owner == null || !owner.equals(clientId)) {
                return Response.oauthError(400, "invalid_grant", "Authorization code invalid: " + code);
            }
            String access = Store.newSecret();
            String account = Store.newId();
            tokens.put(access, account);
            JsonObject o = new JsonObject();
            o.addProperty("access_token", access);
            o.addProperty("refresh_token", Store.newSecret());
            o.addProperty("token_type", "Bearer");
            o.addProperty("expires_in", 28800);
            o.addProperty("user_id", account);
            return Response.ok(o);
        }

        String account(Request req) {
            String auth = req.header("Authorization");
            if (auth == null || !auth.startsWith("Bearer ")) {
                return null;
            }
            return tokens.get(auth.substring("Bearer ".length()).trim());
        }
    }

    final OAuthService fitbit = new OAuthService("Fitbit");
    final OAuthService jawbone = new OAuthService("Jawbone");

    @Override
    public void register(Router router, Store store) {
        // ---- overseas relatives (UserService) ----
        router.get("/user/{user_id}/relative", req -> {
            ownUser(req);
            JsonArray data = new JsonArray();
            for (JsonObject r : store.collection("relatives")) {
                if (req.path("user_id").equals(Store.str(r, "user_id"))) {
                    data.add(r);
                }
            }
            JsonObject o = new JsonObject();
            o.add("data", data);
            o.addProperty("total", data.size());
            return Response.ok(o);
        });
        router.post("/user/{user_id}/relative", req -> {
            ownUser(req);
            JsonObject r = req.jsonObject();
            r.addProperty("id", Store.newId());
            r.addProperty("user_id", req.path("user_id"));
            store.collection("relatives").add(r);
            return Response.ok(r);
        });
        router.put("/user/{user_id}/relative/{id}", req -> {
            ownUser(req);
            JsonObject r = relative(store, req);
            if (r == null) {
                return Response.notFound("relative " + req.path("id"));
            }
            for (Map.Entry<String, com.google.gson.JsonElement> e : req.jsonObject().entrySet()) {
                if (!e.getKey().equals("id") && !e.getKey().equals("user_id")) {
                    r.add(e.getKey(), e.getValue());
                }
            }
            return Response.ok(r);
        });
        router.delete("/user/{user_id}/relative/{id}", req -> {
            ownUser(req);
            JsonObject r = relative(store, req);
            if (r == null) {
                return Response.notFound("relative " + req.path("id"));
            }
            store.collection("relatives").remove(r);
            return Response.success("Relative removed.");
        });

        // ---- Fitbit (FitbitService, FitbitAuthScreen) ----
        router.get("/ext/www.fitbit.com/oauth2/authorize", fitbit::authorize);
        // Fitbit checks the client id and secret in the Basic header, and it checks the grant_type
        // and the redirect_uri. Here only the header's "Basic " prefix is checked and grant_type
        // is never read. So a refresh_token grant, which Fitbit answers with new tokens, carries
        // no code here and is refused as invalid_grant.
        router.post("/ext/api.fitbit.com/oauth2/token", req -> {
            String basic = req.header("Authorization");
            if (basic == null || !basic.startsWith("Basic ")) {
                return Response.oauthError(401, "invalid_client", "Client authentication is required.");
            }
            return fitbit.token(req.form("client_id"), req.form("code"));
        });
        router.get("/ext/api.fitbit.com/1/user/-/profile.json", req -> {
            String account = fitbit.account(req);
            if (account == null) {
                return Response.oauthError(401, "invalid_token", "Access token invalid.");
            }
            JsonObject user = new JsonObject();
            user.addProperty("encodedId", account);
            user.addProperty("fullName", "Fitbit " + account.substring(0, 8));
            user.addProperty("displayName", "Fitbit");
            JsonObject o = new JsonObject();
            o.add("user", user);
            return Response.ok(o);
        });

        // ---- Jawbone (JawboneService, JawboneAuthScreen) ----
        router.get("/ext/jawbone.com/auth/oauth2/auth", jawbone::authorize);
        router.post("/ext/jawbone.com/auth/oauth2/token", req -> {
            // Jawbone checks that the client secret belongs to the client, while here any
            // non-blank client_secret is accepted.
            if (Store.blank(req.form("client_secret"))) {
                return Response.oauthError(401, "invalid_client", "Client authentication is required.");
            }
            return jawbone.token(req.form("client_id"), req.form("code"));
        });
        router.get("/ext/jawbone.com/nudge/api/v.1.1/users/@me", req -> {
            String account = jawbone.account(req);
            if (account == null) {
                return Response.oauthError(401, "invalid_token", "Access token invalid.");
            }
            JsonObject data = new JsonObject();
            data.addProperty("xid", account);
            data.addProperty("first", "Jawbone");
            data.addProperty("last", account.substring(0, 8));
            JsonObject o = new JsonObject();
            o.add("data", data);
            return Response.ok(o);
        });
        router.delete("/ext/jawbone.com/nudge/api/users/@me/PartnerAppMembership", req -> {
            String auth = req.header("Authorization");
            String token = auth == null ? null : auth.replaceFirst("^Bearer ", "").trim();
            if (token == null || jawbone.tokens.remove(token) == null) {
                return Response.oauthError(401, "invalid_token", "Access token invalid.");
            }
            JsonObject o = new JsonObject();
            o.add("data", new JsonObject());
            return Response.ok(o);
        });
    }

    /** The signed-in user, who may only touch their own records. */
    private static JsonObject ownUser(Request req) {
        JsonObject user = req.requireUser();
        if (!req.path("user_id").equals(Store.str(user, "id"))) {
            throw new HttpFailure(Response.error(403, "forbidden", "Not your profile.", "AccessDeniedException"));
        }
        return user;
    }

    private static JsonObject relative(Store store, Request req) {
        for (JsonObject r : store.collection("relatives")) {
            if (req.path("id").equals(Store.str(r, "id")) && req.path("user_id").equals(Store.str(r, "user_id"))) {
                return r;
            }
        }
        return null;
    }

    static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
