/*
 * Stand-in for the app's REST API: the care plan endpoints (CarePlanService: plans, items, prescriptions,
 * answers, group members) and the journal's care team and invites (JournalService). The plans and their
 * items come from careplan_seed.json beside this file; what the app sends (prescriptions, answers, posts,
 * invites) is kept in the Store's collections. See Routes for the extension point.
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
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class CarePlanRoutes implements Routes {

    /** Collections of the Store this area keeps. */
    static final String CAREPLANS = "careplans";
    static final String ITEMS = "careplan_items";
    static final String JOURNAL_CAREPLANS = "journal_careplans";
    static final String ANSWERS = "item_answers";
    static final String CARE_TEAM = "care_team";
    static final String INVITES = "invites";

    @Override
    public void register(Router router, Store store) {
        seed(store);

        // ---- plans ----
        Handler search = req -> {
            req.requireUser();
            String text = req.query("search");
            String section = req.query("section");
            String type = req.query("type");
            String mode = req.query("mode");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject cp : FeedRoutes.snapshot(store.collection(CAREPLANS))) {
                // A journal plan is its owner's own, reached through the owner's journal: never in the plan list.
                if ("journal".equalsIgnoreCase(Store.str(cp, "type"))) {
                    continue;
                }
                if (!Store.blank(text) && !contains(cp, "title", text) && !contains(cp, "description", text)) {
                    continue;
                }
                if (!Store.blank(section) && !section.equalsIgnoreCase(Store.str(cp, "section"))) {
                    continue;
                }
                // The public list holds the public group plans too (the app shows both in its sections).
                if (!Store.blank(type) && !type.equalsIgnoreCase(Store.str(cp, "type"))
                        && !("public".equalsIgnoreCase(type) && "group".equalsIgnoreCase(Store.str(cp, "type"))
                        && "public".equalsIgnoreCase(Store.str(cp, "access")))) {
                    continue;
                }
                if (!Store.blank(mode) && !mode.equalsIgnoreCase(Store.str(cp, "mode"))) {
                    continue;
                }
                found.add(cp);
            }
            // Newest first: the app's download of new plans stops at the first one it already has.
            found.sort((a, b) -> Long.compare(updatedMillis(b), updatedMillis(a)));
            return Response.ok(page(req, found, "careplans"));
        };
        router.get("/brand/careplans", search);
        router.get("/careplan", search);

        router.get("/careplan/{id}", req -> {
            req.requireUser();
            JsonObject cp = carePlan(store, req.path("id"));
            if (cp == null) {
                return Response.notFound("care plan");
            }
            // The plan with its items (SyncService saves and schedules them on a care plan push).
            JsonObject out = cp.deepCopy();
            JsonArray items = new JsonArray();
            for (JsonObject item : FeedRoutes.snapshot(store.collection(ITEMS))) {
                if (req.path("id").equals(Store.str(item, "careplan_id"))) {
                    items.add(item.deepCopy());
                }
            }
            out.add("items", items);
            return Response.ok(out);
        });

        // The plan's members: CarePlanService.getSubscribers reads the total, CheckinService.getCareplanUsers
        // the data list (each member's latest check-in, or the member alone under the user's id), narrowed by "field:value".
        router.get("/careplan/{careplan_id}/subscribers", req -> {
            req.requireUser();
            String planId = req.path("careplan_id");
            java.util.Set<String> userIds = new java.util.LinkedHashSet<>();
            for (JsonObject jcp : FeedRoutes.snapshot(store.collection(JOURNAL_CAREPLANS))) {
                if (planId.equals(Store.str(jcp, "careplan_id"))) {
                    JsonObject journal = store.journals.get(String.valueOf(Store.str(jcp, "journal_id")));
                    String userId = journal != null ? Store.str(journal, "owner_id") : Store.str(jcp, "accepted_by");
                    if (userId != null) {
                        userIds.add(userId);
                    }
                }
            }
            java.util.Map<String, JsonObject> checkins = new java.util.HashMap<>();
            for (JsonObject c : PlacesRoutes.latestPerUser(store)) {
                checkins.put(Store.str(c, "user_id"), c);
                if (planId.equals(Store.str(c, "rep_group_id"))) {
                    userIds.add(Store.str(c, "user_id"));
                }
            }
            String filter = req.query("filter");
            List<JsonObject> members = new ArrayList<>();
            for (String userId : userIds) {
                JsonObject user = store.user(userId);
                if (user == null) {
                    continue;
                }
                if (!Store.blank(filter) && filter.contains(":")) {
                    String value = Store.str(user, filter.substring(0, filter.indexOf(':')));
                    if (value == null || !value.equalsIgnoreCase(filter.substring(filter.indexOf(':') + 1).trim())) {
                        continue;
                    }
                }
                JsonObject checkin = checkins.get(userId);
                if (checkin == null) {
                    checkin = new JsonObject();
                    checkin.addProperty("id", userId);
                    checkin.addProperty("user_id", userId);
                }
                members.add(PlacesRoutes.view(store, checkin, null));
            }
            JsonObject out = page(req, members, "data");
            out.addProperty("total_users", members.size());
            return Response.ok(out);
        });

        // ---- items ----
        router.get("/careplan/{id}/item", req -> {
            req.requireUser();
            String planId = req.path("id");
            String day = req.query("day");
            String type = req.query("type");
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject item : FeedRoutes.snapshot(store.collection(ITEMS))) {
                if (!planId.equals(Store.str(item, "careplan_id"))) {
                    continue;
                }
                // day: the items from that plan day on (the app sends 0: all the scheduled days).
                if (!Store.blank(day) && dayOf(item) < Integer.parseInt(day.trim())) {
                    continue;
                }
                if (!Store.blank(type) && !type.equals(Store.str(item, "type"))) {
                    continue;
                }
                found.add(item);
            }
            return Response.ok(page(req, found, "items"));
        });

        router.get("/careplan/{careplan_id}/item/{item_id}", req -> {
            req.requireUser();
            JsonObject item = FeedRoutes.find(store.collection(ITEMS), "id", req.path("item_id"));
            return item == null ? Response.notFound("item") : Response.ok(item);
        });

        // A post to a plan's page: kept as one of its items under the id the app gave it (the app marks its own row
        // synced by the id of the copy answered; a post sent again replaces its copy). The device's own flag
        // (is_synced) is not kept. The owner of a journal plan hears of its new item on their devices: the app's
        // SyncService answers careplan_item_store by fetching and scheduling the item, and for the user's own plan
        // reloads My Logs.
        router.post("/careplan/{careplan_id}/item", req -> {
            JsonObject user = req.requireUser();
            JsonObject item = req.jsonObject();
            if (Store.blank(Store.str(item, "id"))) {
                item.addProperty("id", Store.newId());
            }
            item.remove("is_synced");
            item.addProperty("careplan_id", req.path("careplan_id"));
            item.addProperty("posted_by", Store.str(user, "id"));
            item.addProperty("created_at", Store.now());
            item.addProperty("updated_at", Store.now());
            List<JsonObject> items = store.collection(ITEMS);
            synchronized (items) {
                items.removeIf(kept -> Store.str(item, "id").equals(Store.str(kept, "id")));
                items.add(item);
            }
            for (JsonObject owner : store.users.values()) {
                if (req.path("careplan_id").equals(Store.str(owner, "careplan_id"))) {
                    JsonObject pushed = new JsonObject();
                    pushed.addProperty("careplan_id", Store.str(item, "careplan_id"));
                    pushed.addProperty("item_id", Store.str(item, "id"));
                    pushed.addProperty("date_pushed", Store.now());
                    store.push(Store.str(owner, "id"), "careplan_item_store", pushed);
                }
            }
            return Response.ok(item);
        });

        // Deleting one's own post (the app names the poster's own plan, or the post's plan).
        router.delete("/careplan/{careplan_id}/item/{item_id}", req -> {
            JsonObject user = req.requireUser();
            JsonObject item = FeedRoutes.find(store.collection(ITEMS), "id", req.path("item_id"));
            String planId = req.path("careplan_id");
            if (item == null || !(planId.equals(Store.str(item, "careplan_id")) || planId.equals(Store.str(user, "careplan_id")))) {
                return Response.notFound("item");
            }
            if (!Store.str(user, "id").equals(Store.str(item, "posted_by"))) {
                return Response.error(403, "Forbidden", "not your post", null);
            }
            store.collection(ITEMS).remove(item);
            return Response.success("Post deleted");
        });

        router.get("/careplan/{careplan_id}/dates", req -> {
            req.requireUser();
            JsonArray dates = new JsonArray();
            JsonObject o = new JsonObject();
            o.add("data", dates);
            return Response.ok(o);
        });

        // ---- prescribe, accept, start, remove, restart ----
        router.post("/careplan/prescribe", req -> {
            JsonObject user = req.requireUser();
            JsonObject body = req.jsonObject();
            JsonObject cp = carePlan(store, Store.str(body, "careplan_id"));
            if (cp == null) {
                return Response.notFound("care plan");
            }
            JsonObject jcp = new JsonObject();
            jcp.addProperty("id", Store.newId());
            jcp.addProperty("careplan_id", Store.str(cp, "id"));
            jcp.addProperty("journal_id", Store.str(body, "journal_id"));
            jcp.addProperty("prescribed_by", Store.str(user, "id"));
            jcp.addProperty("is_accepted", body.has("is_accepted") ? body.get("is_accepted").getAsInt() : 0);
            if (jcp.get("is_accepted").getAsInt() == 1) {
                jcp.addProperty("date_accepted", Store.now());
                jcp.addProperty("accepted_by", Store.str(user, "id"));
            }
            jcp.addProperty("updated_at", Store.now());
            store.collection(JOURNAL_CAREPLANS).add(jcp);
            return Response.ok(withPlan(store, jcp));
        });

        router.get("/prescribe/careplan/{id}", req -> {
            req.requireUser();
            JsonObject jcp = FeedRoutes.find(store.collection(JOURNAL_CAREPLANS), "id", req.path("id"));
            return jcp == null ? Response.notFound("prescription") : Response.ok(withPlan(store, jcp));
        });

        router.post("/careplan/{journalCarePlanId}/accept", req -> {
            JsonObject user = req.requireUser();
            JsonObject jcp = FeedRoutes.find(store.collection(JOURNAL_CAREPLANS), "id", req.path("journalCarePlanId"));
            if (jcp == null) {
                return Response.notFound("prescription");
            }
            JsonObject body = req.jsonObject();
            jcp.addProperty("is_accepted", 1);
            jcp.addProperty("accepted_by", Store.str(user, "id"));
            jcp.addProperty("date_accepted", body.has("date_accepted") ? Store.str(body, "date_accepted") : Store.now());
            jcp.addProperty("updated_at", Store.now());
            return Response.ok(withPlan(store, jcp));
        });

        router.post("/careplan/{journalCarePlanId}/start", req -> {
            req.requireUser();
            JsonObject jcp = FeedRoutes.find(store.collection(JOURNAL_CAREPLANS), "id", req.path("journalCarePlanId"));
            if (jcp == null) {
                return Response.notFound("prescription");
            }
            JsonObject body = req.jsonObject();
            jcp.addProperty("date_started", body.has("date_started") ? Store.str(body, "date_started") : Store.now());
            jcp.addProperty("updated_at", Store.now());
            return Response.ok(withPlan(store, jcp));
        });

        router.delete("/careplan/{journalCarePlanId}/remove", req -> {
            req.requireUser();
            JsonObject jcp = FeedRoutes.find(store.collection(JOURNAL_CAREPLANS), "id", req.path("journalCarePlanId"));
            if (jcp == null) {
                return Response.notFound("prescription");
            }
            store.collection(JOURNAL_CAREPLANS).remove(jcp);
            JsonObject removed = jcp.deepCopy();
            removed.addProperty("is_deleted", 1);
            removed.addProperty("date_deleted", Store.now());
            removed.addProperty("remove_reason", req.query("reason"));
            return Response.ok(removed);
        });

        router.post("/restart/careplan", req -> {
            req.requireUser();
            JsonObject jcp = FeedRoutes.find(store.collection(JOURNAL_CAREPLANS), "id", req.query("id"));
            if (jcp == null) {
                jcp = FeedRoutes.find(store.collection(JOURNAL_CAREPLANS), "careplan_id", req.query("id"));
            }
            if (jcp == null) {
                return Response.notFound("prescription");
            }
            jcp.addProperty("date_started", Store.blank(req.query("date")) ? Store.now() : req.query("date"));
            jcp.addProperty("updated_at", Store.now());
            return Response.ok(jcp);
        });

        // ---- a journal's plans ----
        router.get("/journal/{journalId}/careplans", req -> {
            req.requireUser();
            return Response.ok(journalCarePlans(store, req, false));
        });
        router.get("/journal/{journalId}/careplans/pending", req -> {
            req.requireUser();
            return Response.ok(journalCarePlans(store, req, true));
        });

        router.get("/permitted/careplan", req -> {
            req.requireUser();
            JsonArray data = new JsonArray();
            for (JsonObject cp : FeedRoutes.snapshot(store.collection(CAREPLANS))) {
                JsonObject p = new JsonObject();
                for (String key : new String[]{"id", "title", "developed_by", "type", "mode"}) {
                    if (cp.has(key)) {
                        p.add(key, cp.get(key));
                    }
                }
                p.add("url", cp.get("url"));
                data.add(p);
            }
            JsonObject o = new JsonObject();
            o.add("data", data);
            return Response.ok(o);
        });

        router.get("/group/{group_id}/members", req -> {
            req.requireUser();
            JsonArray members = new JsonArray();
            for (JsonObject jcp : FeedRoutes.snapshot(store.collection(JOURNAL_CAREPLANS))) {
                if (req.path("group_id").equals(Store.str(jcp, "careplan_id"))) {
                    JsonObject u = store.user(Store.str(jcp, "accepted_by"));
                    if (u != null) {
                        members.add(u);
                    }
                }
            }
            JsonObject o = new JsonObject();
            o.add("members", members);
            return Response.ok(o);
        });

        // ---- answers ----
        router.post("/item/{item_id}/answer", req -> {
            JsonObject user = req.requireUser();
            JsonObject body = req.jsonObject();
            JsonObject answer = new JsonObject();
            answer.addProperty("id", Store.newId());
            answer.addProperty("user_id", Store.str(user, "id"));
            answer.addProperty("item_id", req.path("item_id"));
            answer.addProperty("answer_id", Store.str(body, "answer_id"));
            answer.addProperty("answer", Store.str(body, "answer"));
            answer.addProperty("created_at", Store.now());
            answer.addProperty("updated_at", Store.now());
            store.collection(ANSWERS).add(answer);
            countPollAnswer(store, req.path("item_id"), Store.str(body, "answer_id"), 1);
            return Response.ok(answer);
        });

        router.put("/item/{item_id}/answer/{answer_id}", req -> {
            req.requireUser();
            JsonObject answer = FeedRoutes.find(store.collection(ANSWERS), "id", req.path("answer_id"));
            if (answer == null) {
                return Response.notFound("answer");
            }
            JsonObject body = req.jsonObject();
            countPollAnswer(store, req.path("item_id"), Store.str(answer, "answer_id"), -1);
            answer.addProperty("answer_id", Store.str(body, "answer_id"));
            answer.addProperty("answer", Store.str(body, "answer"));
            answer.addProperty("updated_at", Store.now());
            countPollAnswer(store, req.path("item_id"), Store.str(body, "answer_id"), 1);
            return Response.ok(answer);
        });

        router.get("/item/{id}/answer", req -> {
            JsonObject user = req.requireUser();
            JsonArray list = new JsonArray();
            for (JsonObject a : FeedRoutes.snapshot(store.collection(ANSWERS))) {
                if (req.path("id").equals(Store.str(a, "item_id")) && Store.str(user, "id").equals(Store.str(a, "user_id"))) {
                    list.add(a);
                }
            }
            return Response.ok(list);
        });

        // ---- care team (JournalService) ----
        router.get("/journal/{journal_id}/members", req -> {
            req.requireUser();
            JsonArray members = new JsonArray();
            for (JsonObject m : FeedRoutes.snapshot(store.collection(CARE_TEAM))) {
                if (req.path("journal_id").equals(Store.str(m, "journal_id"))) {
                    members.add(m);
                }
            }
            JsonObject o = new JsonObject();
            o.add("members", members);
            o.addProperty("page", req.queryInt("page", 1));
            o.addProperty("total", members.size());
            return Response.ok(o);
        });

        router.post("/journal/{journal_id}/invite", req -> {
            JsonObject me = req.requireUser();
            JsonObject body = req.jsonObject();
            String email = Store.str(body, "email");
            String mobile = Store.str(body, "mobile");
            if (Store.blank(email) && Store.blank(mobile) && Store.blank(Store.str(body, "user_id"))) {
                return Response.error(422, "ValidationException", "An e-mail address or mobile number is required.", null);
            }
            JsonObject invite = new JsonObject();
            invite.addProperty("id", Store.newId());
            invite.addProperty("journal_id", req.path("journal_id"));
            invite.addProperty("inviter_id", Store.str(me, "id"));
            invite.addProperty("name", Store.str(body, "name"));
            invite.addProperty("email", email);
            invite.addProperty("mobile", mobile);
            invite.addProperty("user_title", Store.str(body, "user_title"));
            JsonObject invited = email == null ? null : store.userByLogin(email);
            if (invited != null) {
                invite.addProperty("user_id", Store.str(invited, "id"));
            }
            invite.addProperty("updated_at", Store.now());
            store.collection(INVITES).add(invite);

            JsonObject invitee = new JsonObject();
            invitee.addProperty("name", Store.str(body, "name"));
            invitee.addProperty("email", Store.blank(email) ? mobile : email);
            invitee.addProperty("user_title", Store.str(body, "user_title"));
            JsonArray one = new JsonArray();
            one.add(invitee);
            JsonObject o = new JsonObject();
            o.add(Store.blank(email) ? "mobile_invited" : "emails_invited", one);
            return Response.ok(o);
        });

        router.get("/journal/{journal_id}/invites", req -> {
            req.requireUser();
            JsonArray emails = new JsonArray();
            for (JsonObject inv : FeedRoutes.snapshot(store.collection(INVITES))) {
                if (req.path("journal_id").equals(Store.str(inv, "journal_id"))) {
                    JsonObject e = new JsonObject();
                    e.addProperty("name", Store.str(inv, "name"));
                    e.addProperty("email", Store.blank(Store.str(inv, "email")) ? Store.str(inv, "mobile") : Store.str(inv, "email"));
                    e.addProperty("user_title", Store.str(inv, "user_title"));
                    emails.add(e);
                }
            }
            JsonObject o = new JsonObject();
            o.add("members", new JsonArray());
            o.add("emails", emails);
            return Response.ok(o);
        });
        // ---- invitations addressed to the user (InvitationService; the list is AccountRoutes') ----
        router.get("/public/invite/{invite_id}", req -> {
            JsonObject invite = FeedRoutes.find(store.collection(INVITES), "id", req.path("invite_id"));
            return invite == null ? Response.notFound("invite") : Response.ok(withJournalAndInviter(store, invite));
        });

        // Joins the inviting journal's care team.
        router.post("/journal/invite/accept", req -> {
            JsonObject me = req.requireUser();
            JsonObject invite = FeedRoutes.find(store.collection(INVITES), "id", req.query("invite_id"));
            if (invite == null || !Store.str(me, "id").equals(Store.str(invite, "user_id"))) {
                return Response.notFound("invite");
            }
            store.collection(INVITES).remove(invite);
            JsonObject member = me.deepCopy();
            member.addProperty("careteam_id", Store.newId());
            member.addProperty("journal_id", Store.str(invite, "journal_id"));
            member.addProperty("user_title", Store.str(invite, "user_title"));
            store.collection(CARE_TEAM).add(member);
            return Response.ok(invitesOf(store, me));
        });

        // {journal_id}: the app sends the inviting journal; the user's invites from it are dropped.
        router.delete("/journal/{journal_id}/invite/decline", req -> {
            JsonObject me = req.requireUser();
            boolean found = false;
            for (JsonObject inv : FeedRoutes.snapshot(store.collection(INVITES))) {
                if (req.path("journal_id").equals(Store.str(inv, "journal_id")) && Store.str(me, "id").equals(Store.str(inv, "user_id"))) {
                    store.collection(INVITES).remove(inv);
                    found = true;
                }
            }
            return found ? Response.ok(new JsonObject()) : Response.notFound("invite");
        });
    }

    static JsonObject withJournalAndInviter(Store store, JsonObject invite) {
        JsonObject o = invite.deepCopy();
        JsonObject journal = store.journals.get(String.valueOf(Store.str(invite, "journal_id")));
        if (journal != null) {
            o.add("journal", journal.deepCopy());
        }
        JsonObject inviter = store.user(Store.str(invite, "inviter_id"));
        if (inviter != null) {
            o.add("inviter", inviter.deepCopy());
        }
        return o;
    }

    private static JsonObject invitesOf(Store store, JsonObject me) {
        JsonArray list = new JsonArray();
        for (JsonObject inv : FeedRoutes.snapshot(store.collection(INVITES))) {
            if (Store.str(me, "id").equals(Store.str(inv, "user_id"))) {
                list.add(withJournalAndInviter(store, inv));
            }
        }
        JsonObject o = new JsonObject();
        o.add("invitations", list);
        o.addProperty("page", 1);
        o.addProperty("total", list.size());
        return o;
    }

    // ---- helpers ----

    /** Loads careplan_seed.json's plans and items into the Store once. */
    static void seed(Store store) {
        synchronized (store) {
            if (!store.collection(CAREPLANS).isEmpty()) {
                return;
            }
            JsonObject seed = loadSeed();
            for (JsonElement cp : array(seed, "careplans")) {
                store.collection(CAREPLANS).add(cp.getAsJsonObject());
            }
            for (JsonElement item : array(seed, "items")) {
                JsonObject o = item.getAsJsonObject();
                if (!o.has("created_at")) {
                    o.addProperty("created_at", Store.now());
                }
                if (!o.has("updated_at")) {
                    o.addProperty("updated_at", Store.now());
                }
                store.collection(ITEMS).add(o);
            }
            for (JsonElement r : array(seed, "poll_results")) {
                store.collection("poll_results").add(r.getAsJsonObject());
            }
        }
    }

    private static JsonArray array(JsonObject seed, String key) {
        JsonElement e = seed.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static JsonObject loadSeed() {
        try {
            InputStream in = CarePlanRoutes.class.getResourceAsStream("/apistub/careplan_seed.json");
            if (in != null) {
                try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    return new JsonParser().parse(r).getAsJsonObject();
                }
            }
            for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
                File f = new File(dir, "stubs/apistub/careplan_seed.json");
                if (f.isFile()) {
                    return new JsonParser().parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8))
                            .getAsJsonObject();
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("apistub: cannot read careplan_seed.json", e);
        }
        return new JsonObject();
    }

    /** A new account's own journal plan (type journal), started on its journal: the user's careplan_id. */
    static void journalPlan(Store store, JsonObject user) {
        String userId = Store.str(user, "id");
        JsonObject plan = new JsonObject();
        plan.addProperty("id", Store.newId());
        plan.addProperty("title", "My Journal");
        plan.addProperty("type", "journal");
        plan.addProperty("submitted_by", userId);
        plan.addProperty("updated_at", Store.now());
        store.collection(CAREPLANS).add(plan);
        JsonObject jcp = new JsonObject();
        jcp.addProperty("id", Store.newId());
        jcp.addProperty("careplan_id", Store.str(plan, "id"));
        jcp.addProperty("journal_id", Store.str(user, "journal_id"));
        jcp.addProperty("is_accepted", 1);
        jcp.addProperty("accepted_by", userId);
        jcp.addProperty("date_accepted", Store.now());
        jcp.addProperty("date_started", Store.now());
        jcp.addProperty("updated_at", Store.now());
        store.collection(JOURNAL_CAREPLANS).add(jcp);
        user.addProperty("careplan_id", Store.str(plan, "id"));
    }

    static JsonObject carePlan(Store store, String id) {
        return id == null ? null : FeedRoutes.find(store.collection(CAREPLANS), "id", id);
    }

    /** A journal care plan with its plan. */
    static JsonObject withPlan(Store store, JsonObject jcp) {
        JsonObject o = jcp.deepCopy();
        JsonObject cp = carePlan(store, Store.str(jcp, "careplan_id"));
        if (cp != null) {
            o.add("careplan", cp.deepCopy());
        }
        JsonObject prescriber = store.user(Store.str(jcp, "prescribed_by"));
        if (prescriber != null) {
            o.add("prescriber", prescriber.deepCopy());
        }
        return o;
    }

    private static JsonObject journalCarePlans(Store store, Request req, boolean pendingOnly) {
        String type = req.query("type");
        JsonArray list = new JsonArray();
        for (JsonObject jcp : FeedRoutes.snapshot(store.collection(JOURNAL_CAREPLANS))) {
            if (!req.path("journalId").equals(Store.str(jcp, "journal_id"))) {
                continue;
            }
            boolean accepted = jcp.has("is_accepted") && jcp.get("is_accepted").getAsInt() == 1;
            if (pendingOnly == accepted) {
                continue;
            }
            JsonObject o = withPlan(store, jcp);
            if (!Store.blank(type) && o.has("careplan")
                    && !type.equalsIgnoreCase(Store.str(o.getAsJsonObject("careplan"), "type"))) {
                continue;
            }
            list.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("careplans", list);
        o.addProperty("page", 1);
        o.addProperty("total", list.size());
        return o;
    }

    /** One page of a list, with the paging fields of the app's ListResponse. */
    static JsonObject page(Request req, List<JsonObject> all, String key) {
        int page = Math.max(1, req.queryInt("page", 1));
        int perPage = Math.max(1, req.queryInt("per_page", 25));
        int from = Math.min(all.size(), (page - 1) * perPage);
        int to = Math.min(all.size(), from + perPage);
        JsonArray data = new JsonArray();
        for (JsonObject o : all.subList(from, to)) {
            data.add(o);
        }
        JsonObject o = new JsonObject();
        o.add(key, data);
        o.addProperty("page", page);
        o.addProperty("per_page", perPage);
        o.addProperty("total", all.size());
        if (to < all.size()) {
            o.addProperty("next_link", req.rawPath + "?page=" + (page + 1) + "&per_page=" + perPage);
        }
        if (page > 1) {
            o.addProperty("prev_link", req.rawPath + "?page=" + (page - 1) + "&per_page=" + perPage);
        }
        return o;
    }

    /** A plan's updated_at in milliseconds (0 when missing or unreadable). */
    private static long updatedMillis(JsonObject cp) {
        try {
            return new java.text.SimpleDateFormat(Store.ISO_DATE_TIME, Locale.US).parse(Store.str(cp, "updated_at")).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    private static int dayOf(JsonObject item) {
        return item.has("day") && !item.get("day").isJsonNull() ? item.get("day").getAsInt() : 0;
    }

    private static boolean contains(JsonObject o, String key, String text) {
        String v = Store.str(o, key);
        return v != null && v.toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT));
    }

    /** Keeps a poll's counts (GET /item/{id}/result) as answers come and go. */
    private static void countPollAnswer(Store store, String itemId, String choiceId, int delta) {
        if (choiceId == null) {
            return;
        }
        JsonObject item = FeedRoutes.find(store.collection(ITEMS), "id", itemId);
        if (item == null || !item.has("data") || !item.get("data").isJsonObject()
                || !"poll".equals(Store.str(item.getAsJsonObject("data"), "mode"))) {
            return;
        }
        synchronized (store) {
            JsonObject results = FeedRoutes.find(store.collection("poll_results"), "item_id", itemId);
            if (results == null) {
                results = new JsonObject();
                results.addProperty("item_id", itemId);
                JsonArray list = new JsonArray();
                for (JsonElement c : item.getAsJsonObject("data").getAsJsonArray("choices")) {
                    JsonObject r = new JsonObject();
                    r.addProperty("id", Store.str(c.getAsJsonObject(), "id"));
                    r.addProperty("text", Store.str(c.getAsJsonObject(), "text"));
                    r.addProperty("result", "0");
                    list.add(r);
                }
                results.add("results", list);
                store.collection("poll_results").add(results);
            }
            for (JsonElement r : results.getAsJsonArray("results")) {
                JsonObject ro = r.getAsJsonObject();
                if (choiceId.equals(Store.str(ro, "id"))) {
                    ro.addProperty("result", String.valueOf(Math.max(0, Integer.parseInt(Store.str(ro, "result")) + delta)));
                }
            }
        }
    }
}
