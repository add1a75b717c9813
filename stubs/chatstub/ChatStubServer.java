/*
 * Stand-in for the chat server that ui/chat and com.garnevan talk to: the real server can't be had, so this
 * small server on 127.0.0.1 speaks what the client speaks. Websocket (Java-WebSocket): the client's remote
 * procedure frames "connect", "ping", "method" (login, livechat:getInitialData, livechat:registerGuest,
 * sendMessageLivechat, sendMessage, loadHistory, getUsersOfRoom, rooms/get, stream-notify-room for typing,
 * logout), "sub"/"unsub" (stream-room-messages, stream-notify-room typing, userData, activeUsers). REST (JDK
 * HttpServer) under /api/v1/: rooms.info, login, chat.pinMessage. It keeps users, rooms and messages and
 * answers from them; an agent ("support") answers through postMessage/setTyping or signs in like any user.
 * Start it with ChatStubServer.start(0, 0) (free ports) or start(3000, 3001), the app's default chat setting
 * (string resources chat_ws_url / chat_api_url / chat_web_url); java chatstub.ChatStubServer runs it alone.
 */
package chatstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class ChatStubServer {

    public static final int DEFAULT_WS_PORT = 3000;
    public static final int DEFAULT_HTTP_PORT = 3001;
    public static final String AGENT_USERNAME = "support";
    public static final String AGENT_PASSWORD = "support";

    /** A chat user: an agent (with a password) or a livechat visitor (with a visitor token). */
    public static final class User {
        final String id;
        final String username;
        final String name;
        final String email;
        final String password;
        final String visitorToken;
        final String authToken = UUID.randomUUID().toString();

        User(String username, String name, String email, String password, String visitorToken) {
            this.id = UUID.randomUUID().toString().replace("-", "").substring(0, 17);
            this.username = username;
            this.name = name;
            this.email = email;
            this.password = password;
            this.visitorToken = visitorToken;
        }

        JSONObject toJson() throws JSONException {
            return new JSONObject().put("_id", id).put("username", username).put("name", name);
        }
    }

    /** A room and its messages, oldest first. */
    public static final class Room {
        final String id;
        final String type;
        final User owner;
        final List<JSONObject> messages = new CopyOnWriteArrayList<>();

        Room(String id, String type, User owner) {
            this.id = id;
            this.type = type;
            this.owner = owner;
        }

        JSONObject toJson() throws JSONException {
            JSONObject room = new JSONObject().put("_id", id).put("t", type);
            if (owner != null) {
                room.put("u", owner.toJson()).put("name", owner.username);
            }
            return room;
        }
    }

    /** One websocket client: who signed in and which streams it has subscribed. */
    private static final class Connection {
        volatile User user;
        final Map<String, String[]> subscriptions = new ConcurrentHashMap<>();
    }

    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, Room> rooms = new ConcurrentHashMap<>();
    private final Map<WebSocket, Connection> connections = new ConcurrentHashMap<>();
    private final User agent;
    private final Socket socket;
    private final HttpServer http;

    private ChatStubServer(int wsPort, int httpPort) throws IOException, InterruptedException {
        agent = new User(AGENT_USERNAME, "OFW Watch Support", "support@helpdesk.example", sha256(AGENT_PASSWORD), null);
        users.put(agent.id, agent);

        socket = new Socket(new InetSocketAddress(InetAddress.getLoopbackAddress(), wsPort));
        socket.setReuseAddr(true);
        socket.setDaemon(true);
        socket.start();
        if (!socket.started.await(10, TimeUnit.SECONDS) || socket.startError != null) {
            throw new IOException("chatstub: cannot listen on 127.0.0.1:" + wsPort, socket.startError);
        }

        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), httpPort), 0);
        http.createContext("/api/v1/", this::serveRest);
        http.start();
    }

    /** Starts the server on the two loopback ports (0 = a free one each). */
    public static ChatStubServer start(int wsPort, int httpPort) {
        try {
            return new ChatStubServer(wsPort, httpPort);
        } catch (Exception e) {
            throw new IllegalStateException("chatstub: cannot start", e);
        }
    }

    /** Starts a server on free ports and has the app's API stand-in hand out its address (chatstub.* properties). */
    public static ChatStubServer startForApp() {
        ChatStubServer server = start(0, 0);
        System.setProperty("chatstub.ws_url", server.wsUrl());
        System.setProperty("chatstub.api_url", server.apiUrl());
        System.setProperty("chatstub.web_url", server.webUrl());
        return server;
    }

    public static void main(String[] args) {
        ChatStubServer server = start(DEFAULT_WS_PORT, DEFAULT_HTTP_PORT);
        System.out.println("chatstub: " + server.wsUrl() + " " + server.apiUrl());
    }

    public String wsUrl() {
        return "ws://127.0.0.1:" + socket.getPort() + "/websocket";
    }

    public String apiUrl() {
        return webUrl() + "/api/v1/";
    }

    public String webUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        try {
            socket.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // ------------------------------------------------------------------ what an agent (or a test) does

    /** The agent writes in a room; every client subscribed to the room gets the message. */
    public JSONObject postMessage(String roomId, String text) {
        Room room = rooms.get(roomId);
        if (room == null) {
            throw new IllegalArgumentException("no room " + roomId);
        }
        return addMessage(room, agent, UUID.randomUUID().toString(), text);
    }

    /** The agent starts or stops typing in a room. */
    public void setTyping(String roomId, boolean typing) {
        broadcastTyping(null, roomId, agent.username, typing);
    }

    /** The texts of a room's messages, oldest first (empty when there is no such room). */
    public List<String> messageTexts(String roomId) {
        List<String> texts = new ArrayList<>();
        Room room = rooms.get(roomId);
        if (room != null) {
            for (JSONObject m : room.messages) {
                texts.add(m.optString("msg"));
            }
        }
        return texts;
    }

    /** The ids of the rooms, in no order. */
    public List<String> roomIds() {
        return new ArrayList<>(rooms.keySet());
    }

    /** Makes a livechat room for a visitor that has none yet and returns its id. */
    public String openRoomFor(String visitorToken) {
        User visitor = visitorByToken(visitorToken);
        if (visitor == null) {
            throw new IllegalArgumentException("no visitor " + visitorToken);
        }
        Room room = new Room(UUID.randomUUID().toString(), "l", visitor);
        rooms.put(room.id, room);
        return room.id;
    }

    /** Registers a visitor (as livechat:registerGuest does) and returns its sign-in token. */
    public String registerVisitor(String visitorToken, String name, String email) {
        return registerGuest(visitorToken, name, email).authToken;
    }

    // ------------------------------------------------------------------ state

    private User visitorByToken(String token) {
        if (token == null) return null;
        for (User u : users.values()) {
            if (token.equals(u.visitorToken)) return u;
        }
        return null;
    }

    private User userByAuthToken(String token) {
        if (token == null) return null;
        for (User u : users.values()) {
            if (token.equals(u.authToken)) return u;
        }
        return null;
    }

    private User userByName(String username) {
        for (User u : users.values()) {
            if (u.username.equals(username) || username.equals(u.email)) return u;
        }
        return null;
    }

    private synchronized User registerGuest(String token, String name, String email) {
        User visitor = visitorByToken(token);
        if (visitor == null) {
            visitor = new User("guest-" + (users.size()), name, email, null, token);
            users.put(visitor.id, visitor);
        }
        return visitor;
    }

    private boolean mayUse(User user, Room room) {
        return user == agent || room.owner == null || room.owner == user;
    }

    private JSONObject addMessage(Room room, User sender, String id, String text) {
        long now = System.currentTimeMillis();
        JSONObject message;
        try {
            message = new JSONObject()
                    .put("_id", id == null ? UUID.randomUUID().toString() : id)
                    .put("rid", room.id)
                    .put("msg", text)
                    .put("ts", new JSONObject().put("$date", now))
                    .put("u", sender.toJson())
                    .put("_updatedAt", new JSONObject().put("$date", now));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        room.messages.add(message);
        for (Map.Entry<WebSocket, Connection> e : connections.entrySet()) {
            for (Map.Entry<String, String[]> sub : e.getValue().subscriptions.entrySet()) {
                if ("stream-room-messages".equals(sub.getValue()[0]) && room.id.equals(sub.getValue()[1])) {
                    sendStream(e.getKey(), "stream-room-messages", room.id, new JSONArray().put(message));
                }
            }
        }
        return message;
    }

    private void broadcastTyping(WebSocket from, String roomId, String username, boolean typing) {
        String event = roomId + "/typing";
        for (Map.Entry<WebSocket, Connection> e : connections.entrySet()) {
            if (e.getKey() == from) continue;
            for (String[] sub : e.getValue().subscriptions.values()) {
                if ("stream-notify-room".equals(sub[0]) && event.equals(sub[1])) {
                    sendStream(e.getKey(), "stream-notify-room", event, new JSONArray().put(username).put(typing));
                }
            }
        }
    }

    private static void sendStream(WebSocket ws, String collection, String eventName, JSONArray args) {
        try {
            send(ws, new JSONObject().put("msg", "changed").put("collection", collection).put("id", "id")
                    .put("fields", new JSONObject().put("eventName", eventName).put("args", args)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(WebSocket ws, JSONObject frame) {
        if (ws.isOpen()) {
            ws.send(frame.toString());
        }
    }

    static String sha256(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%064x", new BigInteger(1, hash));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ websocket protocol

    /** A failed call: answered as {"error": {error, reason}}. */
    private static final class Failure extends Exception {
        final int code;

        Failure(int code, String reason) {
            super(reason);
            this.code = code;
        }
    }

    private final class Socket extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);
        volatile Exception startError;

        Socket(InetSocketAddress address) {
            super(address);
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            connections.put(conn, new Connection());
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            connections.remove(conn);
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            if (conn == null) {
                startError = ex;
                started.countDown();
            }
        }

        @Override
        public void onMessage(WebSocket conn, String text) {
            Connection connection = connections.get(conn);
            if (connection == null) return;
            try {
                JSONObject frame = new JSONObject(text);
                switch (frame.optString("msg")) {
                    case "connect":
                        // Always answers "connected" and ignores the client's requested version
                        // and supported versions; under DDP, a server that cannot speak the
                        // requested version answers "failed" and names a version it supports.
                        send(conn, new JSONObject().put("msg", "connected").put("session", UUID.randomUUID().toString()));
                        break;
                    case "ping":
                        // The pong leaves out the id, whether or not the ping carried one; under
                        // DDP, a server echoes a ping's id in its pong.
                        send(conn, new JSONObject().put("msg", "pong"));
                        break;
                    case "method":
                        onMethod(conn, connection, frame);
                        break;
                    case "sub":
                        onSub(conn, connection, frame);
                        break;
                    case "unsub":
                        connection.subscriptions.remove(frame.optString("id"));
                        send(conn, new JSONObject().put("msg", "nosub").put("id", frame.optString("id")));
                        break;
                    // Frames whose "msg" is unknown or missing are dropped without a reply; under
                    // DDP, a server answers a message it does not understand with an "error" frame
                    // that names the offending message.
                    default:
                        break;
                }
            } catch (JSONException e) {
                conn.close(1003, "not JSON");
            }
        }
    }

    private void onSub(WebSocket conn, Connection connection, JSONObject frame) throws JSONException {
        String id = frame.optString("id");
        String name = frame.optString("name");
        JSONArray params = frame.optJSONArray("params");
        String key = params != null ? params.optString(0, null) : null;
        switch (name) {
            case "stream-room-messages":
            case "stream-notify-room":
            case "userData":
            case "activeUsers":
                connection.subscriptions.put(id, new String[]{name, key});
                send(conn, new JSONObject().put("msg", "ready").put("subs", new JSONArray().put(id)));
                break;
            default:
                send(conn, new JSONObject().put("msg", "nosub").put("id", id)
                        .put("error", new JSONObject().put("error", 404).put("reason", "Subscription '" + name + "' not found")));
        }
    }

    private void onMethod(WebSocket conn, Connection connection, JSONObject frame) throws JSONException {
        String id = frame.optString("id");
        String method = frame.optString("method");
        JSONArray params = frame.optJSONArray("params");
        if (params == null) params = new JSONArray();
        JSONObject answer = new JSONObject().put("msg", "result").put("id", id);
        try {
            Object result = call(conn, connection, method, params);
            answer.put("result", result == null ? JSONObject.NULL : result);
        } catch (Failure f) {
            answer.put("error", new JSONObject().put("error", f.code).put("reason", f.getMessage())
                    .put("message", f.getMessage() + " [" + f.code + "]"));
        }
        // Only the "result" frame is sent, even for methods that add messages; under DDP, a server
        // also sends an "updated" frame for each method once its writes are visible to
        // subscribers.
        send(conn, answer);
    }

    private User signedIn(Connection connection) throws Failure {
        if (connection.user == null) {
            throw new Failure(403, "You must be logged in");
        }
        return connection.user;
    }

    private Room room(String roomId) throws Failure {
        Room room = roomId == null ? null : rooms.get(roomId);
        if (room == null) {
            throw new Failure(400, "Room not found");
        }
        return room;
    }

    private Object call(WebSocket conn, Connection connection, String method, JSONArray params)
            throws JSONException, Failure {
        switch (method) {
            case "login": {
                JSONObject request = params.optJSONObject(0);
                User user = null;
                if (request != null && request.has("resume")) {
                    user = userByAuthToken(request.optString("resume"));
                } else if (request != null && request.has("user")) {
                    JSONObject who = request.optJSONObject("user");
                    JSONObject password = request.optJSONObject("password");
                    User candidate = who == null ? null : userByName(who.optString("username"));
                    if (candidate != null && candidate.password != null && password != null
                            && candidate.password.equals(password.optString("digest"))) {
                        user = candidate;
                    }
                }
                if (user == null) {
                    throw new Failure(403, "You've been logged out by the server. Please log in again.");
                }
                connection.user = user;
                return new JSONObject().put("id", user.id).put("token", user.authToken).put("username", user.username)
                        .put("tokenExpires", new JSONObject().put("$date", System.currentTimeMillis() + TimeUnit.DAYS.toMillis(90)));
            }
            case "logout":
                connection.user = null;
                return null;
            case "livechat:getInitialData": {
                User visitor = visitorByToken(params.optString(0, null));
                String openRoom = null;
                for (Room room : rooms.values()) {
                    if (visitor != null && room.owner == visitor) openRoom = room.id;
                }
                return new JSONObject().put("enabled", true).put("title", "Message us").put("online", true)
                        .put("registrationForm", true).put("room", openRoom == null ? JSONObject.NULL : openRoom)
                        .put("offlineMessage", "We are offline; leave a message.");
            }
            case "livechat:registerGuest": {
                JSONObject guest = params.optJSONObject(0);
                if (guest == null || guest.optString("token").isEmpty()) {
                    throw new Failure(400, "A visitor token is needed");
                }
                User visitor = registerGuest(guest.optString("token"), guest.optString("name", null), guest.optString("email", null));
                return new JSONObject().put("userId", visitor.id).put("token", visitor.authToken);
            }
            case "sendMessageLivechat": {
                JSONObject message = params.optJSONObject(0);
                User visitor = message == null ? null : visitorByToken(message.optString("token"));
                if (visitor == null) {
                    throw new Failure(403, "invalid-token");
                }
                String roomId = message.optString("rid");
                if (roomId.isEmpty()) {
                    throw new Failure(400, "A room id is needed");
                }
                Room room;
                synchronized (this) {
                    room = rooms.get(roomId);
                    if (room == null) {
                        room = new Room(roomId, "l", visitor);
                        rooms.put(roomId, room);
                    }
                }
                if (!mayUse(visitor, room)) {
                    throw new Failure(403, "Not allowed");
                }
                return addMessage(room, visitor, message.optString("_id", null), message.optString("msg"));
            }
            case "sendMessage": {
                User user = signedIn(connection);
                JSONObject message = params.optJSONObject(0);
                Room room = room(message == null ? null : message.optString("rid"));
                if (!mayUse(user, room)) {
                    throw new Failure(403, "Not allowed");
                }
                return addMessage(room, user, message.optString("_id", null), message.optString("msg"));
            }
            case "loadHistory": {
                User user = signedIn(connection);
                Room room = rooms.get(params.optString(0, null));
                JSONArray messages = new JSONArray();
                if (room != null) {
                    if (!mayUse(user, room)) {
                        throw new Failure(403, "Not allowed");
                    }
                    JSONObject oldest = params.optJSONObject(1);
                    long before = oldest == null ? Long.MAX_VALUE : oldest.optLong("$date");
                    int count = params.optInt(2, 50);
                    List<JSONObject> list = new ArrayList<>(room.messages);
                    Collections.reverse(list);
                    for (JSONObject m : list) {
                        if (messages.length() >= count) break;
                        if (m.getJSONObject("ts").getLong("$date") < before) messages.put(m);
                    }
                }
                return new JSONObject().put("messages", messages).put("unreadNotLoaded", 0);
            }
            case "stream-notify-room": {
                User user = signedIn(connection);
                String event = params.optString(0, "");
                if (!event.endsWith("/typing")) {
                    throw new Failure(400, "Unknown event " + event);
                }
                String roomId = event.substring(0, event.length() - "/typing".length());
                broadcastTyping(conn, roomId, params.isNull(1) ? user.username : params.optString(1), params.optBoolean(2));
                return null;
            }
            case "getUsersOfRoom": {
                signedIn(connection);
                Room room = room(params.optString(0, null));
                JSONArray records = new JSONArray();
                records.put(agent.toJson());
                if (room.owner != null && room.owner != agent) records.put(room.owner.toJson());
                return new JSONObject().put("total", records.length()).put("records", records);
            }
            case "rooms/get": {
                User user = signedIn(connection);
                JSONArray list = new JSONArray();
                for (Room room : rooms.values()) {
                    if (mayUse(user, room)) list.put(room.toJson());
                }
                return list;
            }
            default:
                throw new Failure(404, "Method '" + method + "' not found");
        }
    }

    // ------------------------------------------------------------------ REST

    private void serveRest(HttpExchange exchange) throws IOException {
        int status = 200;
        JSONObject body;
        try {
            String path = exchange.getRequestURI().getPath().substring("/api/v1/".length());
            String method = exchange.getRequestMethod();
            User user = userByAuthToken(exchange.getRequestHeaders().getFirst("X-Auth-Token"));
            if (user != null && !user.id.equals(exchange.getRequestHeaders().getFirst("X-User-Id"))) {
                user = null;
            }
            if ("POST".equals(method) && "login".equals(path)) {
                JSONObject request = new JSONObject(read(exchange.getRequestBody()));
                User candidate = userByName(request.optString("user"));
                if (candidate != null && candidate.password != null
                        && candidate.password.equals(sha256(request.optString("password")))) {
                    body = new JSONObject().put("status", "success")
                            .put("data", new JSONObject().put("userId", candidate.id).put("authToken", candidate.authToken));
                } else {
                    status = 401;
                    body = new JSONObject().put("status", "error").put("message", "Unauthorized");
                }
            } else if (user == null) {
                status = 401;
                body = new JSONObject().put("status", "error").put("message", "You must be logged in to do this.");
            } else if ("GET".equals(method) && "rooms.info".equals(path)) {
                Room room = rooms.get(query(exchange, "roomId"));
                if (room == null || !mayUse(user, room)) {
                    status = 400;
                    body = new JSONObject().put("success", false).put("error", "The required \"roomId\" param provided does not match any room");
                } else {
                    body = new JSONObject().put("room", room.toJson()).put("success", true);
                }
            } else if ("POST".equals(method) && "chat.pinMessage".equals(path)) {
                String messageId = new JSONObject(read(exchange.getRequestBody())).optString("messageId");
                JSONObject found = null;
                for (Room room : rooms.values()) {
                    for (JSONObject m : room.messages) {
                        if (m.optString("_id").equals(messageId) && mayUse(user, room)) found = m;
                    }
                }
                if (found == null) {
                    status = 400;
                    body = new JSONObject().put("success", false).put("error", "error-invalid-message");
                } else {
                    found.put("pinned", true);
                    body = new JSONObject().put("success", true).put("message", found);
                }
            } else {
                status = 404;
                body = new JSONObject().put("success", false).put("error", "Not found");
            }
        } catch (JSONException e) {
            status = 400;
            body = new JSONObject();
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String query(HttpExchange exchange, String name) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null) return null;
        Map<String, String> values = new HashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return values.get(name);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }
}
