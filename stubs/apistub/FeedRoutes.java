/*
 * Stand-in for the app's REST API: the feed endpoints (ActivityService: activities, comments, likes, reports;
 * BookmarkService; UploadService; PostService's post types; ShareService; the poll results and the report forms
 * that CarePlanService posts under the fixed report care plans). See Routes for the extension point.
 *
 * Kept in the Store: collection("activities") (activity records in the shape of the app's PostActivity, each
 * with its "comments" and the ids of the users who liked it under "liker_ids"), collection("custom_posts"),
 * collection("reports"), collection("bookmarks"), collection("uploads"), collection("poll_results")
 * ({"item_id", "results": [PollChoiceResult...]}) and collection("items") (care-plan items a bookmark can name, besides
 * CarePlanRoutes' items).
 */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class FeedRoutes implements Routes {

    /** The care plans the report forms post to (ReportAbuseScreen, ReportMissingScreen). */
    public static final String ABUSE_REPORT_CAREPLAN = "AA6ECB0A-BD65-763E-C7D4-6AC34E729860";
    public static final String MISSING_REPORT_CAREPLAN = "1FC5FEE0-282C-2D56-9BAA-43B5751F6D5D";

    @Override
    public void register(Router router, final Store store) {
        // ---- activities ----
        router.get("/activity/{id}", req -> {
            JsonObject user = req.requireUser();
            JsonObject a = find(store.collection("activities"), "id", req.path("id"));
            return a == null ? Response.notFound("Activity") : Response.ok(view(store, a, user));
        });
        router.delete("/activity/{id}", req -> {
            req.requireUser();
            JsonObject a = find(store.collection("activities"), "id", req.path("id"));
            if (a == null) {
                return Response.notFound("Activity");
            }
            store.collection("activities").remove(a);
            return Response.success("Activity deleted");
        });
        router.get("/journal/{id}/activities", req -> {
            JsonObject user = req.requireUser();
            return page(store, user, filter(store, "item_id", req.path("id"), null), req.queryInt("page", 1),
                    req.queryInt("per_page", 20), "/journal/" + req.path("id") + "/activities");
        });
        router.get("/group/{group_id}/activities", req -> {
            JsonObject user = req.requireUser();
            return page(store, user, filter(store, "item_id", req.path("group_id"), req.query("user_id")),
                    req.queryInt("page", 1), 20, "/group/" + req.path("group_id") + "/activities");
        });
        router.get("/item/{item_id}/activities", req -> {
            JsonObject user = req.requireUser();
            return page(store, user, filter(store, "item_id", req.path("item_id"), null), req.queryInt("page", 1),
                    req.queryInt("per_page", 20), "/item/" + req.path("item_id") + "/activities");
        });
        // postActivity and postComment: a comment type adds to the commented activity, anything else is new.
        router.post("/activity", req -> {
            JsonObject user = req.requireUser();
            JsonObject body = req.jsonObject();
            String type = Store.str(body, "type");
            String id = Store.blank(Store.str(body, "post_guid")) ? Store.newId() : Store.str(body, "post_guid");
            JsonObject a = new JsonObject();
            a.addProperty("id", id);
            a.addProperty("item_id", Store.str(body, "item_id"));
            a.addProperty("secondary_item_id", Store.str(body, "secondary_item_id"));
            a.addProperty("user_id", Store.str(user, "id"));
            a.addProperty("component", Store.str(body, "component"));
            a.addProperty("type", type);
            a.addProperty("content", Store.str(body, "content"));
            String date = Store.blank(Store.str(body, "date_recorded")) ? Store.now() : Store.str(body, "date_recorded");
            a.addProperty("date_recorded", date);
            a.addProperty("updated_at", Store.now());
            a.add("user", user.deepCopy());
            if (body.has("images") && body.get("images").isJsonArray() && body.getAsJsonArray("images").size() > 0) {
                JsonObject attachment = new JsonObject();
                attachment.addProperty("type", "photo");
                attachment.addProperty("base_url", "");
                attachment.add("contents", body.getAsJsonArray("images").deepCopy());
                a.add("attachment", attachment);
            }
            if (type != null && type.endsWith("_comment") && !"careplan_item_comment".equals(type)) {
                JsonObject parent = find(store.collection("activities"), "id", Store.str(body, "item_id"));
                if (parent == null) {
                    return Response.notFound("Activity");
                }
                synchronized (parent) {
                    comments(parent).add(a);
                }
                return Response.ok(a);
            }
            a.add("comments", new JsonArray());
            a.add("liker_ids", new JsonArray());
            JsonObject old = find(store.collection("activities"), "id", id);
            if (old != null) {
                store.collection("activities").remove(old);
            }
            store.collection("activities").add(a);
            return Response.ok(view(store, a, user));
        });
        router.get("/activity/{id}/comments", req -> {
            req.requireUser();
            JsonObject a = find(store.collection("activities"), "id", req.path("id"));
            if (a == null) {
                return Response.notFound("Activity");
            }
            JsonArray all = comments(a);
            int page = req.queryInt("page", 1);
            int perPage = 20;
            JsonObject out = new JsonObject();
            out.add("comments", slice(all, page, perPage));
            out.addProperty("total", all.size());
            out.addProperty("page", page);
            out.addProperty("per_page", perPage);
            out.addProperty("next_link", page * perPage < all.size()
                    ? "/activity/" + req.path("id") + "/comments?page=" + (page + 1) : null);
            return Response.ok(out);
        });

        // ---- likes ----
        router.post("/activity/{id}/like", req -> {
            JsonObject user = req.requireUser();
            JsonObject a = find(store.collection("activities"), "id", req.path("id"));
            if (a == null) {
                return Response.notFound("Activity");
            }
            synchronized (a) {
                JsonArray likers = likers(a);
                if (!contains(likers, Store.str(user, "id"))) {
                    likers.add(Store.str(user, "id"));
                }
            }
            return Response.ok(view(store, a, user));
        });
        router.delete("/activity/{id}/like", req -> {
            JsonObject user = req.requireUser();
            JsonObject a = find(store.collection("activities"), "id", req.path("id"));
            if (a == null) {
                return Response.notFound("Activity");
            }
            synchronized (a) {
                JsonArray likers = likers(a);
                for (int i = likers.size() - 1; i >= 0; i--) {
                    if (likers.get(i).getAsString().equals(Store.str(user, "id"))) {
                        likers.remove(i);
                    }
                }
            }
            return Response.ok(view(store, a, user));
        });
        router.get("/activity/{id}/likes", req -> {
            req.requireUser();
            JsonObject a = find(store.collection("activities"), "id", req.path("id"));
            if (a == null) {
                return Response.notFound("Activity");
            }
            // The likers' page (UsersScreen reads "likes"; an activity carries them as "users").
            JsonObject likes = likes(store, a);
            likes.add("likes", likes.get("users"));
            return Response.ok(likes);
        });

        // ---- reports ----
        router.post("/report", req -> {
            JsonObject user = req.requireUser();
            JsonObject body = req.jsonObject();
            if (Store.blank(Store.str(body, "activity_id"))) {
                return Response.error(422, "ValidationError", "activity_id is required", null);
            }
            body.addProperty("reported_by", Store.str(user, "id"));
            store.collection("reports").add(body);
            return Response.success("Report sent");
        });
        for (final String careplan : new String[]{ABUSE_REPORT_CAREPLAN, MISSING_REPORT_CAREPLAN}) {
            router.post("/careplan/" + careplan + "/item", req -> {
                JsonObject user = req.requireUser();
                JsonObject body = req.jsonObject();
                body.addProperty("id", Store.newId());
                body.addProperty("careplan_id", careplan);
                body.addProperty("posted_by", Store.str(user, "id"));
                body.addProperty("created_at", Store.now());
                store.collection("reports").add(body);
                return Response.ok(body);
            });
        }

        // ---- custom (health) posts ----
        router.post("/post", req -> {
            JsonObject user = req.requireUser();
            JsonObject body = req.jsonObject();
            String guid = Store.str(body, "post_guid");
            if (Store.blank(guid) || Store.blank(Store.str(body, "post_type"))) {
                return Response.error(422, "ValidationError", "post_guid and post_type are required", null);
            }
            body.addProperty("user_id", Store.str(user, "id"));
            store.collection("custom_posts").add(body);
            JsonObject postActivity = new JsonObject();
            postActivity.addProperty("id", Store.newId());
            postActivity.addProperty("user_id", Store.str(user, "id"));
            postActivity.addProperty("item_id", Store.str(body, "journal_id"));
            postActivity.addProperty("secondary_item_id", guid);
            postActivity.addProperty("component", "groups");
            JsonObject journalActivity = new JsonObject();
            journalActivity.addProperty("id", guid);
            journalActivity.addProperty("content", "Posted new " + Store.str(body, "post_type"));
            journalActivity.addProperty("type", "journal_" + Store.str(body, "post_type"));
            journalActivity.addProperty("date_recorded", Store.now());
            journalActivity.addProperty("updated_at", Store.now());
            JsonObject post = new JsonObject();
            post.add("post_activity", postActivity);
            post.add("journal_activity", journalActivity);
            JsonObject out = new JsonObject();
            out.add("post", post);
            return Response.ok(out);
        });
        router.get("/post/types", req -> {
            req.requireUser();
            JsonObject out = new JsonObject();
            JsonElement types = store.seed("post_types");
            JsonArray all = types.isJsonArray() ? types.getAsJsonArray() : new JsonArray();
            for (JsonObject t : snapshot(store.collection("post_types"))) {
                all.add(t);
            }
            out.add("post_types", all);
            out.addProperty("total", all.size());
            return Response.ok(out);
        });

        // ---- bookmarks ----
        router.get("/bookmark", req -> {
            JsonObject user = req.requireUser();
            JsonArray mine = new JsonArray();
            for (JsonObject b : snapshot(store.collection("bookmarks"))) {
                if (Store.str(user, "id").equals(Store.str(b, "user_id"))) {
                    mine.add(b);
                }
            }
            int page = req.queryInt("page", 1);
            int perPage = req.queryInt("per_page", 20);
            JsonObject out = new JsonObject();
            out.add("bookmarks", slice(mine, page, perPage));
            out.addProperty("total", mine.size());
            out.addProperty("page", page);
            out.addProperty("per_page", perPage);
            out.addProperty("next_link", page * perPage < mine.size() ? "/bookmark?page=" + (page + 1) : null);
            return Response.ok(out);
        });
        router.post("/bookmark", req -> {
            JsonObject user = req.requireUser();
            JsonObject body = req.jsonObject();
            String itemId = Store.str(body, "item_id");
            if (Store.blank(itemId)) {
                return Response.error(422, "ValidationError", "item_id is required", null);
            }
            JsonObject b = new JsonObject();
            b.addProperty("id", Store.newId());
            b.addProperty("user_id", Store.str(user, "id"));
            b.addProperty("item_id", itemId);
            b.addProperty("type", Store.str(body, "type"));
            JsonObject item = find(store.collection("items"), "id", itemId);
            if (item == null) {
                item = find(store.collection(CarePlanRoutes.ITEMS), "id", itemId);
            }
            if (item == null) {
                item = find(store.collection(PlacesRoutes.DIRECTORY_ITEMS), "id", itemId);
            }
            if (item == null && "person".equals(Store.str(body, "type"))) {
                item = store.user(itemId);
            }
            if (item == null && store.seed("items").isJsonArray()) {
                for (JsonElement e : store.seed("items").getAsJsonArray()) {
                    if (e.isJsonObject() && itemId.equals(Store.str(e.getAsJsonObject(), "id"))) {
                        item = e.getAsJsonObject();
                    }
                }
            }
            if (item != null) {
                b.add("data", item.deepCopy());
            }
            b.addProperty("created_at", Store.now());
            b.addProperty("updated_at", Store.now());
            store.collection("bookmarks").add(b);
            return Response.ok(b);
        });
        router.delete("/bookmark/{id}", req -> {
            req.requireUser();
            JsonObject b = find(store.collection("bookmarks"), "id", req.path("id"));
            if (b == null) {
                return Response.notFound("Bookmark");
            }
            store.collection("bookmarks").remove(b);
            return Response.success("Bookmark removed");
        });

        // ---- uploads, share links, poll results ----
        router.post("/uploadphoto", req -> {
            req.requireUser();
            String id = Store.newId();
            JsonObject upload = new JsonObject();
            upload.addProperty("id", id);
            upload.addProperty("size", req.bodyBytes().length);
            store.collection("uploads").add(upload);
            JsonArray uploaded = new JsonArray();
            uploaded.add("http://127.0.0.1/uploads/" + id + ".jpg");
            JsonObject out = new JsonObject();
            out.add("uploaded", uploaded);
            return Response.ok(out);
        });
        router.get("/shortenurl", req -> {
            JsonObject out = new JsonObject();
            String url = req.query("url");
            out.addProperty("url", url == null ? null : "http://127.0.0.1/s/" + Integer.toHexString(url.hashCode()));
            return Response.ok(out);
        });
        router.get("/item/{id}/result", req -> {
            req.requireUser();
            JsonObject r = find(store.collection("poll_results"), "item_id", req.path("id"));
            return Response.ok(r == null ? new JsonArray() : r.get("results"));
        });
    }

    // ---- helpers ----

    static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject o : snapshot(list)) {
            if (value != null && value.equals(Store.str(o, key))) {
                return o;
            }
        }
        return null;
    }

    static List<JsonObject> snapshot(List<JsonObject> list) {
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    private static List<JsonObject> filter(Store store, String key, String value, String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : snapshot(store.collection("activities"))) {
            if (value.equals(Store.str(a, key)) && (Store.blank(userId) || userId.equals(Store.str(a, "user_id")))) {
                out.add(a);
            }
        }
        // Newest first.
        out.sort((x, y) -> String.valueOf(Store.str(y, "date_recorded")).compareTo(String.valueOf(Store.str(x, "date_recorded"))));
        return out;
    }

    private static Response page(Store store, JsonObject user, List<JsonObject> all, int page, int perPage, String path) {
        JsonArray activities = new JsonArray();
        int from = Math.max(0, (page - 1) * perPage);
        for (int i = from; i < Math.min(all.size(), from + perPage); i++) {
            activities.add(view(store, all.get(i), user));
        }
        JsonObject out = new JsonObject();
        out.add("activities", activities);
        out.addProperty("total", all.size());
        out.addProperty("page", page);
        out.addProperty("per_page", perPage);
        out.addProperty("next_link", from + perPage < all.size() ? path + "?page=" + (page + 1) : null);
        return Response.ok(out);
    }

    private static JsonArray slice(JsonArray all, int page, int perPage) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, (page - 1) * perPage);
        for (int i = from; i < Math.min(all.size(), from + perPage); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    private static JsonArray comments(JsonObject a) {
        if (!a.has("comments") || !a.get("comments").isJsonArray()) {
            a.add("comments", new JsonArray());
        }
        return a.getAsJsonArray("comments");
    }

    private static JsonArray likers(JsonObject a) {
        if (!a.has("liker_ids") || !a.get("liker_ids").isJsonArray()) {
            a.add("liker_ids", new JsonArray());
        }
        return a.getAsJsonArray("liker_ids");
    }

    private static boolean contains(JsonArray a, String s) {
        for (JsonElement e : a) {
            if (e.getAsString().equals(s)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject likes(Store store, JsonObject a) {
        JsonArray users = new JsonArray();
        for (JsonElement id : likers(a)) {
            JsonObject u = store.user(id.getAsString());
            if (u != null) {
                users.add(u.deepCopy());
            }
        }
        JsonObject likes = new JsonObject();
        likes.addProperty("post_id", Store.str(a, "id"));
        likes.addProperty("total", users.size());
        likes.add("users", users);
        return likes;
    }

    /** The activity as the given user sees it: its comments page, its likes and whether the user liked it. */
    private static JsonObject view(Store store, JsonObject a, JsonObject user) {
        JsonObject v;
        synchronized (a) {
            v = a.deepCopy();
        }
        v.remove("liker_ids");
        JsonArray all = comments(a);
        JsonObject comments = new JsonObject();
        comments.add("comments", slice(all, 1, 20));
        comments.addProperty("total", all.size());
        v.add("comments", comments);
        v.add("likes", likes(store, a));
        v.addProperty("is_liked", user != null && contains(likers(a), Store.str(user, "id")));
        if (!v.has("user") || v.get("user").isJsonNull()) {
            JsonObject owner = store.user(Store.str(a, "user_id"));
            if (owner != null) {
                v.add("user", owner.deepCopy());
            }
        }
        if (!v.has("url")) {
            v.addProperty("url", "http://127.0.0.1/activity/" + Store.str(a, "id"));
        }
        return v;
    }
}
