/*
 * Runs one chat session over a websocket whose events come back to this object, which the factory
 * installs as the socket's listener. Each remote call takes the next numeric id, parks its
 * callback and result handler in pending, then sends the frame. The matching result frame later
 * pulls the pair out and runs one of them, while a closed or failed socket fails whatever is still
 * parked. Subscriptions get random ids, and their listeners wait in subscribeListeners for ready
 * or nosub. Room streams are registered with the middleware before the sub frame goes out, and
 * login stores the user's id and name for the getters.
 */
package com.pellenex.android.ofwwatch.livechat;

import com.garnevan.common.GarneVanAuthException;
import com.garnevan.common.GarneVanException;
import com.garnevan.common.SocketListener;
import com.garnevan.common.data.model.BaseUser;
import com.garnevan.common.data.model.User;
import com.garnevan.common.data.rpc.RPC;
import com.garnevan.common.listener.Callback;
import com.garnevan.common.listener.ConnectListener;
import com.garnevan.common.listener.SimpleCallback;
import com.garnevan.common.listener.SimpleListCallback;
import com.garnevan.common.listener.SubscribeListener;
import com.garnevan.common.listener.TypingListener;
import com.garnevan.common.network.ConnectivityManager;
import com.garnevan.common.network.ReconnectionStrategy;
import com.garnevan.common.network.Socket;
import com.garnevan.common.network.SocketFactory;
import com.garnevan.common.utils.Logger;
import com.garnevan.core.callback.LoginCallback;
import com.garnevan.core.model.Emoji;
import com.garnevan.core.model.Permission;
import com.garnevan.core.model.PublicSetting;
import com.garnevan.core.model.Room;
import com.garnevan.core.model.RoomRole;
import com.garnevan.core.model.Subscription;
import com.garnevan.core.model.Token;
import com.garnevan.core.uploader.IFileUpload;
import com.jsoniter.JsonIterator;
import com.pellenex.android.ofwwatch.data.model.livechat.GuestUser;
import com.pellenex.android.ofwwatch.data.model.livechat.LiveChatInitialData;
import com.pellenex.android.ofwwatch.livechat.callback.HistoryCallback;
import com.pellenex.android.ofwwatch.livechat.callback.LiveChatInitialDataCallback;
import com.pellenex.android.ofwwatch.livechat.callback.MessageCallback;
import com.pellenex.android.ofwwatch.livechat.callback.RegisterGuestCallBack;
import com.pellenex.android.ofwwatch.livechat.callback.RoomCallback;
import com.pellenex.android.ofwwatch.livechat.data.model.RocketMessage;
import com.pellenex.android.ofwwatch.livechat.data.model.RocketUser;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

/**
 * The websocket side of the chat client. It speaks the server's remote procedure protocol: JSON
 * frames "connect", "method" (answered by a "result" frame with the same id), "sub"/"unsub"
 * (answered by "ready"/"nosub") and "ping"; stream frames of subscribed rooms go to the
 * CoreStreamMiddleware. Callbacks run on the socket's thread.
 */
public class LiveChatWebsocketImpl implements SocketListener {

    /**
     * Turns the raw result value of a result frame into a callback call; anything it throws is
     * caught in onResult and reported to the caller as an error.
     */
    private interface ResultHandler {
        void onResult(Object result) throws Exception;
    }

    /**
     * What a call leaves behind while it waits for its answer: the error channel and the success
     * path. The callback may be null, as for typing notices, and every error path checks for that.
     */
    private static class Pending {
        final Callback callback;
        final ResultHandler handler;

        Pending(Callback callback, ResultHandler handler) {
            this.callback = callback;
            this.handler = handler;
        }
    }

    private final Socket socket;
    private final Moshi moshi;
    private final Logger logger;
    /**
     * Publishes connect, disconnect and connect-error events to the listeners registered through
     * connect().
     */
    private final ConnectivityManager connectivityManager = new ConnectivityManager();
    /**
     * Holds the room stream subscriptions; changed frames are handed to it, and it picks the
     * message or typing callback each one reaches.
     */
    private final CoreStreamMiddleware coreStreamMiddleware = new CoreStreamMiddleware();
    /**
     * Starts at 1 and is atomic, so calls made from different threads never share an id. Ids are
     * stored as strings because the result frame's id is read back with optString.
     */
    private final AtomicInteger nextRequestId = new AtomicInteger(1);
    /**
     * Concurrent because calls add entries from the caller's thread while the socket thread
     * removes them. Since remove() hands an entry to only one side, each callback gets at most one
     * outcome.
     */
    private final Map<String, Pending> pending = new ConcurrentHashMap<>();
    /**
     * Keyed by subscription id; an entry is removed the first time ready or nosub names it, so
     * each listener hears once.
     */
    private final Map<String, SubscribeListener> subscribeListeners = new ConcurrentHashMap<>();
    /**
     * Set by disconnect() and cleared by connect(); onClosed passes its negation to the
     * connectivity manager, so a close the client asked for is told apart from one it did not.
     */
    private volatile boolean closedByClient;
    /**
     * Filled by the login handler from the login result and null until a login succeeds.
     */
    private volatile String userId;
    private volatile String userName;

    LiveChatWebsocketImpl(OkHttpClient client, SocketFactory factory, Moshi moshi, String url, Logger logger) {
        this.moshi = moshi;
        this.logger = logger;
        // The factory gets this object as the socket's listener, so all socket events arrive at
        // the SocketListener methods below.
        this.socket = factory.create(client, url, logger, this);
    }

    public Socket getSocket() {
        return socket;
    }

    public ConnectivityManager getConnectivityManager() {
        return connectivityManager;
    }

    public String getMyUserId() {
        return userId;
    }

    public String getMyUserName() {
        return userName;
    }

    // ---------------------------------------------------------------- connection

    void connect(ConnectListener listener) {
        // The listener is registered before the socket opens, so it cannot miss the connected
        // event.
        connectivityManager.register(listener);
        closedByClient = false;
        socket.connect();
    }

    void disconnect() {
        closedByClient = true;
        socket.disconnect();
    }

    void setReconnectionStrategy(ReconnectionStrategy strategy) {
        socket.setReconnectionStrategy(strategy);
    }

    void setPingInterval(long seconds) {
        socket.setPingInterval(seconds);
    }

    void disablePing() {
        socket.disablePing();
    }

    void enablePing() {
        socket.enablePing();
    }

    @Override
    public void onConnected() {
        // Handshake asking for protocol version 1; the server's connected answer carries the
        // session id that onMessageReceived publishes.
        JSONObject connect = new JSONObject();
        try {
            connect.put("msg", "connect");
            connect.put("version", "1");
            connect.put("support", new JSONArray().put("1"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        socket.sendData(connect.toString());
    }

    @Override
    public void onMessageReceived(JSONObject message) {
        // optString gives an empty string when msg is missing, so such frames fall to the default
        // branch and are only logged.
        String msg = message.optString("msg");
        switch (msg) {
            case "connected":
                connectivityManager.publishConnect(message.optString("session"));
                break;
            case "ping":
                socket.sendData("{\"msg\":\"pong\"}");
                break;
            case "result":
                onResult(message);
                break;
            case "ready": {
                // One ready frame can confirm several subscriptions, so each listed id is looked
                // up and its listener is called with true. Ids without a listener, such as ones
                // subscribed with a null listener, are skipped.
                JSONArray subs = message.optJSONArray("subs");
                for (int i = 0; subs != null && i < subs.length(); i++) {
                    SubscribeListener listener = subscribeListeners.remove(subs.optString(i));
                    if (listener != null) {
                        listener.onSubscribe(true, subs.optString(i));
                    }
                }
                break;
            }
            case "nosub": {
                String id = message.optString("id");
                // A refused or ended subscription is dropped from the middleware first, so later
                // changed frames with that id find no callback; the listener, if any, then hears
                // false. An unsubscribe sent through unsubscribeRoom is answered here too.
                coreStreamMiddleware.removeSubscription(id);
                SubscribeListener listener = subscribeListeners.remove(id);
                if (listener != null) {
                    listener.onSubscribe(false, id);
                }
                break;
            }
            case "changed":
                coreStreamMiddleware.processCallback(message);
                break;
            default:
                logger.debug("unhandled frame: %s", message);
                break;
        }
    }

    /**
     * Nothing is done while closing; pending calls are failed only once onClosed or onFailure
     * reports the end.
     */
    @Override
    public void onClosing() {
    }

    @Override
    public void onClosed() {
        // Pending calls are failed before listeners hear of the disconnect, so no call made before
        // the close is left waiting across a reconnect.
        failPending(new GarneVanException("Connection closed"));
        connectivityManager.publishDisconnect(!closedByClient);
    }

    @Override
    public void onFailure(Throwable throwable) {
        failPending(new GarneVanException("Connection failed", throwable));
        connectivityManager.publishConnectError(throwable);
    }

    private void failPending(GarneVanException error) {
        // Iterates over a copy of the keys and removes each entry itself, so a result that
        // onResult takes at the same moment is skipped here instead of being reported twice.
        for (String id : new ArrayList<>(pending.keySet())) {
            Pending p = pending.remove(id);
            if (p != null && p.callback != null) {
                p.callback.onError(error);
            }
        }
    }

    private void onResult(JSONObject message) {
        // A result whose id is unknown, such as one already failed by failPending, is ignored.
        Pending p = pending.remove(message.optString("id"));
        if (p == null) {
            return;
        }
        JSONObject error = message.optJSONObject("error");
        if (error != null) {
            // The message is the reason field, else message, else the word error. An error code of
            // 403 is reported as an auth exception and anything else as a plain one; for example,
            // error "403" with reason "User not found" yields GarneVanAuthException("User not
            // found").
            String reason = error.optString("reason", error.optString("message", "error"));
            if (p.callback != null) {
                p.callback.onError("403".equals(error.optString("error"))
                        ? new GarneVanAuthException(reason) : new GarneVanException(reason));
            }
            return;
        }
        try {
            // Handlers cast and parse the result, so a ClassCastException or a parse failure lands
            // in the catch below. An exception thrown by the caller's own success callback lands
            // there too, and that callback then also gets onError.
            p.handler.onResult(message.opt("result"));
        } catch (Exception e) {
            if (p.callback != null) {
                p.callback.onError(new GarneVanException("Could not read the answer", e));
            }
        }
    }

    // ---------------------------------------------------------------- calls

    private void send(int id, String frame, Callback callback, ResultHandler handler) {
        // The entry is stored before the frame goes out, so an answer that arrives at once still
        // finds it. If sendData reports failure, the entry is taken back and the callback gets Not
        // connected right away instead of waiting.
        pending.put(String.valueOf(id), new Pending(callback, handler));
        if (!socket.sendData(frame)) {
            pending.remove(String.valueOf(id));
            if (callback != null) {
                callback.onError(new GarneVanException("Not connected"));
            }
        }
    }

    private void call(String method, Callback callback, ResultHandler handler, Object... params) {
        int id = nextRequestId.getAndIncrement();
        // The params are passed to the frame builder in the order given, along with the id that
        // the result frame will echo.
        send(id, RPC.getRemoteMethodObject(id, method, params).toString(), callback, handler);
    }

    /**
     * For calls whose answer carries nothing the caller needs: the result value is ignored and
     * only success is signalled, and a null callback is allowed.
     */
    private ResultHandler simple(final SimpleCallback callback) {
        return new ResultHandler() {
            @Override
            public void onResult(Object result) {
                if (callback != null) callback.onSuccess();
            }
        };
    }

    private <T> ResultHandler list(final Class<T> type, final SimpleListCallback<T> callback) {
        return new ResultHandler() {
            @Override
            public void onResult(Object result) throws Exception {
                // The result, in whatever form org.json gave it, is printed back to JSON text and
                // read by Moshi as a List of the given type. A parse failure becomes Could not
                // read the answer.
                List<T> list = moshi.<List<T>>adapter(Types.newParameterizedType(List.class, type))
                        .fromJson(String.valueOf(result));
                callback.onSuccess(list);
            }
        };
    }

    /**
     * Used by every call that posts a message; the message object the server returns is turned
     * into a RocketMessage for the acknowledgement.
     */
    private ResultHandler messageAck(final MessageCallback.MessageAckCallback callback) {
        return new ResultHandler() {
            @Override
            public void onResult(Object result) {
                if (callback != null) callback.onMessageAck(toMessage(result));
            }
        };
    }

    /**
     * Goes through String.valueOf, so a JSONObject is serialized to text before jsoniter reads it
     * into a RocketMessage.
     */
    private static RocketMessage toMessage(Object json) {
        return JsonIterator.deserialize(String.valueOf(json), RocketMessage.class);
    }

    /**
     * Wraps a date as {"$date": millis}, the same form the login answer uses for tokenExpires; a
     * null date stays null. For example, the epoch instant gives {"$date":0}.
     */
    private static JSONObject date(Date date) throws JSONException {
        return date == null ? null : new JSONObject().put("$date", date.getTime());
    }

    /**
     * Takes alternating keys and values, so it needs an even number of arguments with a String at
     * every even position. For example, object("_id", "a", "rid", "b") gives
     * {"_id":"a","rid":"b"}. A null value leaves its key out, and nested calls build nested
     * objects, as login does.
     */
    private static JSONObject object(Object... keyValues) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < keyValues.length; i += 2) {
                object.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return object;
    }

    /**
     * Unlike call(), the frame comes from LiveChatRPC as ready text. It still goes through send(),
     * so the reply and connection failures are handled the same way.
     */
    void getLiveChatInitialData(String guestToken, final LiveChatInitialDataCallback callback) {
        int id = nextRequestId.getAndIncrement();
        send(id, LiveChatRPC.getGetInitialData(id, guestToken), callback, new ResultHandler() {
            @Override
            public void onResult(Object result) {
                callback.onSuccess(LiveChatInitialData.fromJson(String.valueOf(result)));
            }
        });
    }

    void registerGuestUser(String token, String name, String email, final RegisterGuestCallBack callback) {
        int id = nextRequestId.getAndIncrement();
        send(id, LiveChatRPC.getRegisterGuest(id, token, name, email), callback, new ResultHandler() {
            @Override
            public void onResult(Object result) {
                callback.onSucess(GuestUser.fromJson(String.valueOf(result)));
            }
        });
    }

    void sendMessageLiveChat(String guestToken, String messageId, String roomId, String message,
                             MessageCallback.MessageAckCallback callback) {
        int id = nextRequestId.getAndIncrement();
        send(id, LiveChatRPC.getSendMessageLivechat(id, guestToken, messageId, roomId, message), callback,
                messageAck(callback));
    }

    /**
     * Shared by both login forms. userId and userName are set before onLoginSuccess, so the
     * getters already work inside the callback. The name falls back to the id when the result has
     * none, and a missing tokenExpires gives a token with no expiry.
     */
    private ResultHandler login(final LoginCallback callback) {
        return new ResultHandler() {
            @Override
            public void onResult(Object result) {
                JSONObject object = (JSONObject) result;
                JSONObject expires = object.optJSONObject("tokenExpires");
                userId = object.optString("id");
                userName = object.optString("username", userId);
                callback.onLoginSuccess(new Token(userId, object.optString("token"),
                        expires == null ? null : new Date(expires.optLong("$date"))));
            }
        };
    }

    void login(String username, String password, LoginCallback callback) {
        // Only the SHA-256 digest of the password is sent, in the shape {user:{username},
        // password:{digest, algorithm:"sha-256"}}.
        JSONObject params = object("user", object("username", username),
                "password", object("digest", sha256(password), "algorithm", "sha-256"));
        call("login", callback, login(callback), params);
    }

    void loginUsingToken(String token, LoginCallback callback) {
        // Resumes a session from a saved token; the answer goes through the same handler as a
        // password login.
        call("login", callback, login(callback), object("resume", token));
    }

    private static String sha256(String text) {
        try {
            // UTF-8 is fixed, so the digest does not depend on the platform's default charset.
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"));
            // BigInteger with signum 1 reads the digest as a positive number, and %064x pads to 64
            // hex digits. A digest whose first byte is 0 therefore still yields 64 characters
            // instead of 62.
            return String.format("%064x", new BigInteger(1, hash));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * This and the calls for public settings, user roles, custom emoji, subscriptions and rooms
     * send no arguments and decode their array answer with list().
     */
    void getPermissions(SimpleListCallback<Permission> callback) {
        call("permissions/get", callback, list(Permission.class, callback));
    }

    void getPublicSettings(SimpleListCallback<PublicSetting> callback) {
        call("public-settings/get", callback, list(PublicSetting.class, callback));
    }

    void getUserRoles(SimpleListCallback<User> callback) {
        call("getUserRoles", callback, list(User.class, callback));
    }

    void listCustomEmoji(SimpleListCallback<Emoji> callback) {
        call("listEmojiCustom", callback, list(Emoji.class, callback));
    }

    void logout(SimpleCallback callback) {
        call("logout", callback, simple(callback));
    }

    void getSubscriptions(SimpleListCallback<Subscription> callback) {
        call("subscriptions/get", callback, list(Subscription.class, callback));
    }

    void getRooms(SimpleListCallback<Room> callback) {
        call("rooms/get", callback, list(Room.class, callback));
    }

    void getRoomRoles(String roomId, SimpleListCallback<RoomRole> callback) {
        call("getRoomRoles", callback, list(RoomRole.class, callback), roomId);
    }

    void getChatHistory(String roomId, int numberOfMessages, Date oldestMessageTimestamp, Date lasttimestamp,
                        final HistoryCallback callback) {
        try {
            // Arguments go out as room id, oldest date, count and last date, with both dates in
            // $date form or null. The answer's messages array becomes RocketMessages in server
            // order, and unreadNotLoaded, 0 when absent, is passed along with them.
            call("loadHistory", callback, new ResultHandler() {
                @Override
                public void onResult(Object result) {
                    JSONObject object = (JSONObject) result;
                    JSONArray array = object.optJSONArray("messages");
                    List<RocketMessage> messages = new ArrayList<>();
                    for (int i = 0; array != null && i < array.length(); i++) {
                        messages.add(toMessage(array.opt(i)));
                    }
                    callback.onLoadHistory(messages, object.optInt("unreadNotLoaded"));
                }
            }, roomId, date(oldestMessageTimestamp), numberOfMessages, date(lasttimestamp));
        } catch (JSONException e) {
            // date() can only fail while the arguments are being built, before any frame is sent,
            // so the error goes straight to the callback.
            callback.onError(new GarneVanException("Bad history request", e));
        }
    }

    void getRoomMembers(String roomId, Boolean allUsers, final RoomCallback.GetMembersCallback callback) {
        call("getUsersOfRoom", callback, new ResultHandler() {
            @Override
            public void onResult(Object result) {
                JSONObject object = (JSONObject) result;
                JSONArray records = object.optJSONArray("records");
                List<RocketUser> users = new ArrayList<>();
                for (int i = 0; records != null && i < records.length(); i++) {
                    users.add(JsonIterator.deserialize(String.valueOf(records.opt(i)), RocketUser.class));
                }
                // total is passed as null when the answer lacks it, not as 0, which keeps an
                // unknown count apart from zero members.
                callback.onGetRoomMembers(object.has("total") ? object.optInt("total") : null, users);
            }
        }, roomId, allUsers);
    }

    void sendIsTyping(String roomId, String username, Boolean isTyping) {
        // A notice with no callback: the pending entry still waits for its result frame, and
        // simple(null) then does nothing. The event name is the room id followed by the
        // middleware's typing suffix, the same name subscribeRoomTypingEvent listens on.
        call(CoreStreamMiddleware.NOTIFY_ROOM, null, simple(null),
                roomId + CoreStreamMiddleware.TYPING, username, isTyping);
    }

    void sendMessage(String packetId, String roomId, String message, MessageCallback.MessageAckCallback callback) {
        // The caller chooses the message _id as packetId, and the acknowledged message comes back
        // through messageAck.
        call("sendMessage", callback, messageAck(callback), object("_id", packetId, "rid", roomId, "msg", message));
    }

    void deleteMessage(String messageId, SimpleCallback callback) {
        call("deleteMessage", callback, simple(callback), object("_id", messageId));
    }

    void updateMessage(String packetId, String roomId, String text, SimpleCallback callback) {
        call("updateMessage", callback, simple(callback), object("_id", packetId, "rid", roomId, "msg", text));
    }

    /**
     * The message object is sent as given, unlike the id-based calls around it.
     */
    void pinMessage(JSONObject messageObject, SimpleCallback callback) {
        call("pinMessage", callback, simple(callback), messageObject);
    }

    void unpinMessage(JSONObject message, SimpleCallback callback) {
        call("unpinMessage", callback, simple(callback), message);
    }

    void starMessage(String messageId, String roomId, Boolean starred, SimpleCallback callback) {
        call("starMessage", callback, simple(callback), object("_id", messageId, "rid", roomId, "starred", starred));
    }

    /**
     * Reaction and message id are sent as two plain arguments, not wrapped in an object.
     */
    void setReaction(String reaction, String messageId, SimpleCallback callback) {
        call("setReaction", callback, simple(callback), reaction, messageId);
    }

    /**
     * Reads the messages array of the answer as getChatHistory does but ignores other fields; a
     * missing array gives an empty list.
     */
    void searchMessage(String term, String roomId, int limit, final SimpleListCallback<RocketMessage> callback) {
        call("messageSearch", callback, new ResultHandler() {
            @Override
            public void onResult(Object result) {
                JSONArray array = ((JSONObject) result).optJSONArray("messages");
                List<RocketMessage> messages = new ArrayList<>();
                for (int i = 0; array != null && i < array.length(); i++) {
                    messages.add(toMessage(array.opt(i)));
                }
                callback.onSuccess(messages);
            }
        }, term, roomId, limit);
    }

    /**
     * Both group creations answer with an object whose rid is passed on; optString gives an empty
     * string if it is missing.
     */
    private ResultHandler groupCreated(final RoomCallback.GroupCreateCallback callback) {
        return new ResultHandler() {
            @Override
            public void onResult(Object result) {
                callback.onCreateGroup(((JSONObject) result).optString("rid"));
            }
        };
    }

    /**
     * Copies the ids into a JSONArray so they go out as a JSON array; an empty array gives [], and
     * users must not be null.
     */
    private static JSONArray users(String[] users) {
        JSONArray array = new JSONArray();
        for (String user : users) {
            array.put(user);
        }
        return array;
    }

    /**
     * Public groups also send the readOnly flag as a third argument, while private ones send only
     * the name and members.
     */
    void createPublicGroup(String groupName, String[] users, Boolean readOnly, RoomCallback.GroupCreateCallback callback) {
        call("createChannel", callback, groupCreated(callback), groupName, users(users), readOnly);
    }

    void createPrivateGroup(String groupName, String[] users, RoomCallback.GroupCreateCallback callback) {
        call("createPrivateGroup", callback, groupCreated(callback), groupName, users(users));
    }

    void deleteGroup(String roomId, SimpleCallback callback) {
        call("eraseRoom", callback, simple(callback), roomId);
    }

    void archiveRoom(String roomId, SimpleCallback callback) {
        call("archiveRoom", callback, simple(callback), roomId);
    }

    void unarchiveRoom(String roomId, SimpleCallback callback) {
        call("unarchiveRoom", callback, simple(callback), roomId);
    }

    void joinPublicGroup(String roomId, String joinCode, SimpleCallback callback) {
        call("joinRoom", callback, simple(callback), roomId, joinCode);
    }

    void leaveGroup(String roomId, SimpleCallback callback) {
        call("leaveRoom", callback, simple(callback), roomId);
    }

    void hideRoom(String roomId, SimpleCallback callback) {
        call("hideRoom", callback, simple(callback), roomId);
    }

    void openRoom(String roomId, SimpleCallback callback) {
        call("openRoom", callback, simple(callback), roomId);
    }

    void setFavouriteRoom(String roomId, Boolean isFavourite, SimpleCallback callback) {
        call("toggleFavorite", callback, simple(callback), roomId, isFavourite);
    }

    /**
     * The file is described by one object after the room id and store, and the acknowledged
     * message comes back the same way as for a text message.
     */
    void sendFileMessage(String roomId, String store, String fileId, String fileType, int size, String fileName,
                         String desc, String url, MessageCallback.MessageAckCallback callback) {
        call("sendFileMessage", callback, messageAck(callback), roomId, store,
                object("_id", fileId, "type", fileType, "size", size, "name", fileName, "description", desc, "url", url));
    }

    void setStatus(BaseUser.Status status, SimpleCallback callback) {
        // The enum constant's name is sent in lower case, so a constant named BUSY would go out as
        // busy.
        call("UserPresence:setDefaultStatus", callback, simple(callback), status.name().toLowerCase());
    }

    /**
     * The answer's fileId and token are what completeUFS takes later, together with the same
     * store.
     */
    void createUFS(String fileName, int fileSize, String mimeType, String roomId, String description, String store,
                   final IFileUpload.UfsCreateCallback callback) {
        call("ufsCreate", callback, new ResultHandler() {
            @Override
            public void onResult(Object result) {
                JSONObject object = (JSONObject) result;
                callback.onUfsCreate(object.optString("fileId"), object.optString("token"), object.optString("url"));
            }
        }, object("name", fileName, "size", fileSize, "type", mimeType, "rid", roomId,
                "description", description, "store", store));
    }

    /**
     * Passes the answer on as a JSONObject; an answer of any other form fails the cast and is
     * reported as an error.
     */
    void completeUFS(String fileId, String store, String token, final IFileUpload.UfsCompleteListener callback) {
        call("ufsComplete", callback, new ResultHandler() {
            @Override
            public void onResult(Object result) {
                callback.onUfsComplete((JSONObject) result);
            }
        }, fileId, store, token);
    }

    // ---------------------------------------------------------------- subscriptions

    private String subscribe(String name, SubscribeListener listener, Object... params) {
        // Subscription ids are random UUIDs, kept apart from the numeric ids of method calls. The
        // listener is stored before the frame is sent, so the ready answer can find it.
        String subId = UUID.randomUUID().toString();
        if (listener != null) {
            subscribeListeners.put(subId, listener);
        }
        socket.sendData(RPC.getSubscriptionObject(subId, name, params).toString());
        return subId;
    }

    void subscribeActiveUsers(SubscribeListener listener) {
        subscribe("activeUsers", listener);
    }

    void subscribeUserData(SubscribeListener listener) {
        subscribe("userData", listener);
    }

    String subscribeRoomMessageEvent(String roomId, Boolean enable, SubscribeListener listener,
                                     MessageCallback.SubscriptionCallback callback) {
        // The middleware entry is created before the sub frame is sent, so changed frames that
        // follow already have a callback. The returned id is what unsubscribeRoom and
        // removeSubscription take.
        String subId = UUID.randomUUID().toString();
        coreStreamMiddleware.createSubscription(subId, roomId, CoreStreamMiddleware.SubscriptionType.SUBSCRIBE_ROOM_MESSAGE, callback);
        if (listener != null) {
            subscribeListeners.put(subId, listener);
        }
        socket.sendData(RPC.getSubscriptionObject(subId, CoreStreamMiddleware.ROOM_MESSAGES, roomId, enable).toString());
        return subId;
    }

    String subscribeRoomTypingEvent(String roomId, Boolean enable, SubscribeListener listener, TypingListener typingListener) {
        String subId = UUID.randomUUID().toString();
        coreStreamMiddleware.createSubscription(subId, roomId, CoreStreamMiddleware.SubscriptionType.SUBSCRIBE_ROOM_TYPING, typingListener);
        if (listener != null) {
            subscribeListeners.put(subId, listener);
        }
        // Same steps as the message subscription, but on the notify-room stream named by the room
        // id plus the typing suffix, with typing events going to typingListener.
        socket.sendData(RPC.getSubscriptionObject(subId, CoreStreamMiddleware.NOTIFY_ROOM,
                roomId + CoreStreamMiddleware.TYPING, enable).toString());
        return subId;
    }

    void unsubscribeRoom(String subId, SubscribeListener listener) {
        if (listener != null) {
            // The listener is registered under the same id, so the nosub answer to this unsub
            // reaches it with false; the middleware entry is dropped when that nosub arrives.
            subscribeListeners.put(subId, listener);
        }
        socket.sendData(RPC.getUnsubscriptionObject(subId).toString());
    }

    void removeSubscription(String subId, CoreStreamMiddleware.SubscriptionType type) {
        // The unsub frame is sent only when the middleware reports that it removed a subscription
        // of that id and type, so an unknown or mismatched pair sends nothing.
        if (coreStreamMiddleware.removeSubscription(subId, type)) {
            socket.sendData(RPC.getUnsubscriptionObject(subId).toString());
        }
    }

    void removeAllSubscriptions(String roomId) {
        // Each subscription of the room is dropped locally and unsubscribed at once, without
        // waiting for the nosub answers.
        for (String subId : coreStreamMiddleware.getSubscriptionIds(roomId)) {
            coreStreamMiddleware.removeSubscription(subId);
            socket.sendData(RPC.getUnsubscriptionObject(subId).toString());
        }
    }
}
