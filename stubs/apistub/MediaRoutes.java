/*
 * Stand-in for the app's REST API: the chat info endpoints (UserService /garnevan/info and /garnevan/session,
 * read by UserHelper's chat info calls) and, as a third-party host, the YouTube Data API's videos.list
 * (/ext/www.googleapis.com/youtube/v3/videos) answering from seed.json's "youtube_videos".
 * The chat info points at the chat stand-in (chatstub.ChatStubServer): the system properties chatstub.ws_url,
 * chatstub.api_url and chatstub.web_url that its startForApp() sets, else its default ports on 127.0.0.1.
 */
package apistub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

public final class MediaRoutes implements Routes {

    @Override
    public void register(Router router, Store store) {
        router.get("/garnevan/info", req -> Response.ok(chatInfo(store, req.requireUser())));

        router.put("/garnevan/session", req -> {
            JsonObject user = req.requireUser();
            JsonObject body = req.jsonObject();
            JsonObject session = session(store, Store.str(user, "id"));
            for (String key : new String[]{"token", "visitor_token", "room_id"}) {
                if (body.has(key) && !body.get(key).isJsonNull()) {
                    session.add(key, body.get(key));
                }
            }
            session.addProperty("updated_at", Store.now());
            return Response.ok(chatInfo(store, user));
        });

        router.get("/ext/www.googleapis.com/youtube/v3/videos", req -> {
            JsonElement seed = store.seed("youtube_videos");
            JsonArray items = new JsonArray();
            String ids = req.query("id");
            List<String> wanted = ids == null ? null : Arrays.asList(ids.split(","));
            if (seed != null && seed.isJsonArray()) {
                for (JsonElement e : seed.getAsJsonArray()) {
                    String id = Store.str(e.getAsJsonObject(), "id");
                    if (wanted == null ? "mostPopular".equals(req.query("chart")) : wanted.contains(id)) {
                        items.add(e);
                    }
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("kind", "youtube#videoListResponse");
            answer.add("items", items);
            return Response.ok(answer);
        });
    }

    /** The user's chat session record (made on first use). */
    private static JsonObject session(Store store, String userId) {
        List<JsonObject> sessions = store.collection("garnevan_sessions");
        synchronized (sessions) {
            for (JsonObject s : sessions) {
                if (userId.equals(Store.str(s, "user_id"))) return s;
            }
            JsonObject s = new JsonObject();
            s.addProperty("id", Store.newId());
            s.addProperty("user_id", userId);
            s.addProperty("created_at", Store.now());
            sessions.add(s);
            return s;
        }
    }

    private static JsonObject chatInfo(Store store, JsonObject user) {
        JsonObject info = session(store, Store.str(user, "id")).deepCopy();
        info.addProperty("username", Store.str(user, "user_email"));
        JsonObject url = new JsonObject();
        url.addProperty("ws_url", System.getProperty("chatstub.ws_url", "ws://127.0.0.1:3000/websocket"));
        url.addProperty("api_url", System.getProperty("chatstub.api_url", "http://127.0.0.1:3001/api/v1/"));
        url.addProperty("web_url", System.getProperty("chatstub.web_url", "http://127.0.0.1:3001"));
        info.add("url", url);
        return info;
    }
}
