/*
 * Stand-in for the app's REST API: the account endpoints (AuthService; UserService's account calls; the user's
 * journals; the brand, doctor and prescription calls of the landing screen; invitations to a care team; post types;
 * the app's latest version; push registration). See Routes for the extension point.
 */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

public final class AccountRoutes implements Routes {
    /** The client credentials the app is built with (strings api_client_id / api_client_secret). */
    static final String CLIENT_ID = System.getProperty("apistub.client_id", "YOUR_CLIENT_ID");
    static final String CLIENT_SECRET = System.getProperty("apistub.client_secret", "YOUR_CLIENT_SECRET");

    /** Fields of a user record the owner may change with PUT /user/{id}. */
    private static final java.util.Set<String> READ_ONLY = new java.util.HashSet<>(java.util.Arrays.asList(
            "id", "user_email", "user_login", "user_registered", "journal_id", "fb_id"));

    @Override
    public void register(Router router, final Store store) {
        router.post("/oauth/access_token", req -> token(req, store));
        router.post("/password/request/{usernameOrEmail}", req -> passwordRequest(req, store));
        router.post("/user/logout", req -> {
            req.requireUser();
            store.revoke(req.bearerToken());
            return Response.success("Logged out.");
        });
        router.post("/user/register", req -> registerUser(req, store));
        router.get("/me", req -> Response.ok(req.requireUser()));
        router.get("/user/{user_id}", req -> {
            req.requireUser();
            JsonObject u = store.user(req.path("user_id"));
            return u == null ? Response.notFound("User") : Response.ok(publicProfile(u));
        });
        router.put("/user/{user_id}", req -> updateUser(req, store));
        router.post("/user/changepass", req -> {
            JsonObject me = req.requireUser();
            String id = Store.str(me, "id");
            JsonObject body = req.jsonObject();
            if (!store.checkPassword(id, Store.str(body, "old_pass"))) {
                return Response.error(400, "InvalidPassword", "The old password is incorrect.", "InvalidPassword");
            }
            if (Store.blank(Store.str(body, "new_pass"))) {
                return Response.error(400, "ValidationError", "The new password is required.", "ValidationError");
            }
            store.setPassword(id, Store.str(body, "new_pass"));
            return Response.success("Password changed.");
        });
        router.post("/user/changeavatar", req -> {
            JsonObject me = req.requireUser();
            String avatar = Store.str(req.jsonObject(), "avatar");
            if (Store.blank(avatar)) {
                return Response.error(400, "ValidationError", "The avatar is required.", "ValidationError");
            }
            me.addProperty("avatar", avatar);
            me.addProperty("updated_at", Store.now());
            JsonObject o = new JsonObject();
            o.addProperty("avatar", avatar);
            // The app counts an avatar change as done only when success is "ok".
            o.addProperty("success", "ok");
            return Response.ok(o);
        });
        router.get("/user/{id}/journals", req -> {
            JsonObject me = req.requireUser();
            if (!req.path("id").equals(Store.str(me, "id"))) {
                return Response.error(403, "Forbidden", "Not your journals.", "Forbidden");
            }
            JsonArray journals = new JsonArray();
            for (JsonObject j : store.journalsOf(req.path("id"))) {
                journals.add(j);
            }
            JsonObject o = new JsonObject();
            o.add("journals", journals);
            return Response.ok(o);
        });
        router.put("/journal/{journal_id}", req -> {
            JsonObject me = req.requireUser();
            JsonObject j = store.journals.get(req.path("journal_id"));
            if (j == null) {
                return Response.notFound("Journal");
            }
            if (!Store.str(me, "id").equals(Store.str(j, "owner_id"))) {
                return Response.error(403, "Forbidden", "Not your journal.", "Forbidden");
            }
            for (Map.Entry<String, JsonElement> e : req.jsonObject().entrySet()) {
                if (!e.getKey().equals("id") && !e.getKey().equals("owner_id") && !e.getValue().isJsonNull()) {
                    j.add(e.getKey(), e.getValue());
                }
            }
            j.addProperty("updated_at", Store.now());
            return Response.ok(j);
        });

        // Invitations to a care team addressed to the user (kept in the "invites" collection).
        router.get("/user/journal/invites", req -> {
            JsonObject me = req.requireUser();
            JsonArray list = new JsonArray();
            for (JsonObject inv : snapshot(store.collection("invites"))) {
                if (Store.str(me, "id").equals(Store.str(inv, "user_id"))) {
                    list.add(CarePlanRoutes.withJournalAndInviter(store, inv));
                }
            }
            JsonObject o = new JsonObject();
            o.add("invitations", list);
            o.addProperty("page", req.queryInt("page", 1));
            o.addProperty("total", list.size());
            return Response.ok(o);
        });

        // Doctors, brands and prescriptions (seed content; what the user accepts is kept).
        router.get("/default/doctor", req -> {
            for (JsonElement d : store.seed("doctors").getAsJsonArray()) {
                if (d.getAsJsonObject().has("is_default") && d.getAsJsonObject().get("is_default").getAsBoolean()) {
                    return Response.ok(d);
                }
            }
            return Response.notFound("Default doctor");
        });
        router.get("/pdoctor/{id}", req -> {
            JsonObject d = seedById(store, "doctors", req.path("id"));
            return d == null ? Response.notFound("Doctor") : Response.ok(d);
        });
        router.get("/prescription/{id}", req -> {
            req.requireUser();
            JsonObject p = seedById(store, "prescriptions", req.path("id"));
            return p == null ? Response.notFound("Prescription") : Response.ok(p);
        });
        router.put("/prescription/{id}", req -> {
            JsonObject me = req.requireUser();
            if (seedById(store, "prescriptions", req.path("id")) == null) {
                return Response.notFound("Prescription");
            }
            JsonObject accepted = req.jsonObject();
            accepted.addProperty("prescription_id", req.path("id"));
            accepted.addProperty("user_id", Store.str(me, "id"));
            store.collection("accepted_prescriptions").add(accepted);
            return Response.success("Prescription accepted.");
        });
        router.post("/prescription/savebranding/{id}", req -> {
            JsonObject me = req.requireUser();
            if (seedById(store, "doctors", req.path("id")) == null) {
                return Response.notFound("Doctor");
            }
            me.addProperty("branding_id", req.path("id"));
            String code = Store.str(req.jsonObject(), "code");
            if (!Store.blank(code)) {
                me.addProperty("prescription_id", code);
            }
            me.addProperty("updated_at", Store.now());
            return Response.ok(me);
        });

        // The PAMI insurance check (UserService.validatePassport): success for a passport the seed lists as insured.
        // The app reads the answer's body (PamiData's success and error), so "not insured" comes as a 200 too.
        router.get("/pami/check/insurance", req -> {
            req.requireUser();
            String passport = req.query("passport_number");
            for (JsonElement insured : store.seed("pami_insured").getAsJsonArray()) {
                if (passport != null && insured.getAsString().equalsIgnoreCase(passport.trim())) {
                    return Response.success("The passport is insured.");
                }
            }
            return Response.raw(200, Response.error(404, "NotInsured", "No insurance for this passport.", null).body);
        });

        router.get("/post/types", req -> {
            JsonArray types = store.seed("post_types").getAsJsonArray();
            JsonObject o = new JsonObject();
            o.add("post_types", types);
            o.addProperty("page", 1);
            o.addProperty("per_page", types.size());
            o.addProperty("total", types.size());
            return Response.ok(o);
        });
        router.get("/app/latest/version", req -> {
            JsonElement v = store.seed("app_version");
            return Response.ok(v.isJsonPrimitive() ? v.getAsString() : "0");
        });

        // Push registration of the user's devices (kept in the "devices" collection).
        router.post("/pushio", req -> pushio(req, store, false));
        router.put("/pushio", req -> pushio(req, store, true));
        router.delete("/pushio", req -> {
            JsonObject me = req.requireUser();
            String regId = req.form("registration_id");
            store.collection("devices").removeIf(d -> Store.str(d, "registration_id") != null
                    && Store.str(d, "registration_id").equals(regId));
            JsonObject o = new JsonObject();
            o.addProperty("registration_id", regId);
            o.addProperty("user_id", Store.str(me, "id"));
            o.addProperty("success", true);
            return Response.ok(o);
        });
    }

    // ---- /oauth/access_token ----

    private static Response token(Request req, Store store) {
        if (!CLIENT_ID.equals(req.form("client_id")) || !CLIENT_SECRET.equals(req.form("client_secret"))) {
            return Response.oauthError(401, "INVALID_CLIENT", "The client credentials are invalid.");
        }
        String grant = req.form("grant_type");
        if ("password".equals(grant)) {
            if (Store.blank(req.form("username")) || Store.blank(req.form("password"))) {
                return Response.oauthError(400, "invalid_request", "The username and password are required.");
            }
            JsonObject user = store.userByLogin(req.form("username").trim());
            if (user == null || !store.checkPassword(Store.str(user, "id"), req.form("password"))) {
                return Response.oauthError(401, "invalid_credentials", "The user credentials were incorrect.");
            }
            return Response.ok(tokenJson(store.issueToken(Store.str(user, "id"))));
        }
        if ("refresh_token".equals(grant)) {
            Store.Token t = store.refresh(req.form("refresh_token"));
            if (t == null) {
                return Response.oauthError(400, "invalid_grant", "The refresh token is invalid.");
            }
            return Response.ok(tokenJson(t));
        }
        if ("external".equals(grant)) {
            if (!"facebook".equals(req.form("provider"))) {
                return Response.oauthError(400, "invalid_request", "Unknown provider.");
            }
            JsonObject profile = store.facebookProfile(req.form("access_token"));
            if (profile == null) {
                return Response.oauthError(401, "invalid_grant", "The Facebook access_token is not valid.");
            }
            String fbId = Store.str(profile, "id");
            JsonObject user = store.userByFacebookId(fbId);
            if (user == null) {
                user = store.userByLogin(Store.str(profile, "email"));
            }
            if (user == null) {
                String name = Store.str(profile, "name");
                String first = name == null ? "" : name.split(" ")[0];
                String last = name == null || !name.contains(" ") ? "" : name.substring(name.indexOf(' ') + 1);
                user = store.createUser(Store.str(profile, "email"), null, first, last);
                CarePlanRoutes.journalPlan(store, user);
            }
            user.addProperty("fb_id", fbId);
            return Response.ok(tokenJson(store.issueToken(Store.str(user, "id"))));
        }
        return Response.oauthError(400, "unsupported_grant_type", "The grant type is not supported.");
    }

    static JsonObject tokenJson(Store.Token t) {
        JsonObject o = new JsonObject();
        o.addProperty("access_token", t.accessToken);
        o.addProperty("token_type", "Bearer");
        o.addProperty("expires_in", Store.TOKEN_LIFETIME_SECONDS);
        o.addProperty("refresh_token", t.refreshToken);
        o.addProperty("user_id", t.userId);
        return o;
    }

    // ---- accounts ----

    private static Response registerUser(Request req, Store store) {
        JsonObject body = req.jsonObject();
        String email = Store.str(body, "email");
        String password = Store.str(body, "password");
        if (Store.blank(email) || Store.blank(password)) {
            return Response.error(400, "ValidationError", "The e-mail and password are required.", "ValidationError");
        }
        if (store.userByLogin(email.trim()) != null
                || (!Store.blank(Store.str(body, "username")) && store.userByLogin(Store.str(body, "username").trim()) != null)) {
            return Response.error(400, "ValidationError", "A user with this email already exists.", "EmailAlreadyExists");
        }
        JsonObject user = store.createUser(email.trim(), password, Store.str(body, "first_name"),
                Store.str(body, "last_name"));
        CarePlanRoutes.journalPlan(store, user);
        if (!Store.blank(Store.str(body, "branding_id"))) {
            user.addProperty("branding_id", Store.str(body, "branding_id"));
        }
        return Response.ok(user);
    }

    private static Response updateUser(Request req, Store store) {
        JsonObject me = req.requireUser();
        if (!req.path("user_id").equals(Store.str(me, "id"))) {
            return Response.error(403, "Forbidden", "You can only update your own profile.", "Forbidden");
        }
        for (Map.Entry<String, JsonElement> e : req.jsonObject().entrySet()) {
            if (!READ_ONLY.contains(e.getKey()) && !e.getValue().isJsonNull()) {
                me.add(e.getKey(), e.getValue());
            }
        }
        String first = Store.str(me, "first_name");
        String last = Store.str(me, "last_name");
        String journalId = Store.str(me, "journal_id");
        JsonObject journal = journalId == null ? null : store.journals.get(journalId);
        if (journal != null) {
            journal.addProperty("first_name", first);
            journal.addProperty("last_name", last);
        }
        me.addProperty("updated_at", Store.now());
        return Response.ok(me);
    }

    private static JsonObject publicProfile(JsonObject user) {
        JsonObject o = user.deepCopy();
        o.remove("user_email");
        o.remove("phone");
        o.remove("passport_id");
        return o;
    }

    private static Response passwordRequest(Request req, Store store) {
        String login = req.path("usernameOrEmail");
        JsonObject user = store.userByLogin(login == null ? null : login.trim());
        if (user == null) {
            return Response.error(404, "UserNotFound", "No account with that e-mail or user name.", "UserNotFound");
        }
        JsonObject request = new JsonObject();
        request.addProperty("user_id", Store.str(user, "id"));
        request.addProperty("login", login);
        request.addProperty("requested_at", Store.now());
        store.collection("password_requests").add(request);
        JsonObject o = new JsonObject();
        o.addProperty("type", "email");
        o.addProperty("result", "success");
        o.addProperty("success", true);
        o.addProperty("message", "A password reset link was sent to " + Store.str(user, "user_email") + ".");
        return Response.ok(o);
    }

    private static Response pushio(Request req, Store store, boolean update) {
        JsonObject me = req.requireUser();
        JsonObject body = req.jsonObject();
        String regId = Store.str(body, "registration_id");
        if (Store.blank(regId)) {
            return Response.error(400, "ValidationError", "The registration_id is required.", "ValidationError");
        }
        List<JsonObject> devices = store.collection("devices");
        String old = update ? Store.str(body, "old_registration_id") : regId;
        devices.removeIf(d -> old != null && old.equals(Store.str(d, "registration_id")));
        JsonObject device = new JsonObject();
        device.addProperty("registration_id", regId);
        device.addProperty("device_id", Store.str(body, "device_id"));
        device.addProperty("user_id", Store.str(me, "id"));
        device.addProperty("platform", 1);
        device.addProperty("id", devices.size() + 1);
        devices.add(device);
        return Response.ok(device);
    }

    // ---- helpers ----

    static JsonObject seedById(Store store, String key, String id) {
        JsonElement list = store.seed(key);
        if (list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                if (e.isJsonObject() && id != null && id.equals(Store.str(e.getAsJsonObject(), "id"))) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    static List<JsonObject> snapshot(List<JsonObject> list) {
        synchronized (list) {
            return new java.util.ArrayList<>(list);
        }
    }
}
