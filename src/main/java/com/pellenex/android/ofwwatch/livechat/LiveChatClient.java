/*
 * Acts as the single entry point to the live chat backend. A Builder collects the URLs, HTTP
 * client, socket factory, token provider and logger, and the constructor fills in defaults. It
 * then builds one Moshi instance shared by the database manager, the REST layer and the websocket
 * layer. After construction every method just forwards its arguments: room lookup, sign-in and
 * pinning by message id go through RestImpl, and all other calls go through LiveChatWebsocketImpl.
 * Public methods form the outward API, while package-private ones can be called only from classes
 * in this package, such as the ChatRoomFactory that holds a reference to this client.
 */
package com.pellenex.android.ofwwatch.livechat;

import com.pellenex.android.ofwwatch.livechat.callback.ChatRoomCallback;
import com.pellenex.android.ofwwatch.livechat.callback.HistoryCallback;
import com.pellenex.android.ofwwatch.livechat.callback.LiveChatInitialDataCallback;
import com.pellenex.android.ofwwatch.livechat.callback.MessageCallback;
import com.pellenex.android.ofwwatch.livechat.callback.RegisterGuestCallBack;
import com.pellenex.android.ofwwatch.livechat.callback.RoomCallback;
import com.pellenex.android.ofwwatch.livechat.data.model.RocketMessage;
import com.garnevan.common.GarneVanAuthException;
import com.garnevan.common.SocketListener;
import com.garnevan.common.data.CommonJsonAdapterFactory;
import com.garnevan.common.data.TimestampAdapter;
import com.garnevan.common.data.lightdb.DbManager;
import com.garnevan.common.data.model.BaseUser;
import com.garnevan.common.data.model.User;
import com.garnevan.common.listener.ConnectListener;
import com.garnevan.common.listener.SimpleCallback;
import com.garnevan.common.listener.SimpleListCallback;
import com.garnevan.common.listener.SubscribeListener;
import com.garnevan.common.listener.TypingListener;
import com.garnevan.common.network.ReconnectionStrategy;
import com.garnevan.common.network.Socket;
import com.garnevan.common.network.SocketFactory;
import com.garnevan.common.utils.Logger;
import com.garnevan.common.utils.NoopLogger;
import com.garnevan.common.utils.Preconditions;
import com.garnevan.core.callback.LoginCallback;
import com.garnevan.core.model.Emoji;
import com.garnevan.core.model.JsonAdapterFactory;
import com.garnevan.core.model.Permission;
import com.garnevan.core.model.PublicSetting;
import com.garnevan.core.model.Room;
import com.garnevan.core.model.RoomRole;
import com.garnevan.core.model.Subscription;
import com.garnevan.core.model.Token;
import com.garnevan.core.provider.TokenProvider;
import com.garnevan.core.uploader.IFileUpload;
import com.squareup.moshi.Moshi;

import java.util.Date;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import org.json.JSONObject;

public class LiveChatClient {

    /**
     * These four final fields are set exactly once in the constructor, either from the builder or
     * from a default.
     */
    private final OkHttpClient client;
    private final HttpUrl baseUrl;
    private final SocketFactory factory;
    private final Logger logger;
    /**
     * Receives every call that does not go over REST; it is assigned last in the constructor and
     * nothing in this class assigns it again.
     */
    private LiveChatWebsocketImpl liveChatWebsocketImpl;

    private Moshi moshi;
    private DbManager dbManager;
    private ChatRoomFactory chatRoomFactory;
    /**
     * Stays null when the builder got no provider; login(LoginCallback) handles that case.
     */
    private TokenProvider tokenProvider;
    private RestImpl restImpl;

    /**
     * Private, so instances come only from Builder.build.
     */
    private LiveChatClient(Builder builder) {

        // Both URLs are required; leaving one unset on the builder fails here when build is
        // called, not when a setter is skipped.
        if (builder.baseUrl == null || builder.websocketUrl == null) {
            throw new IllegalStateException("You must provide both restBaseUrl and websocketUrl");
        }

        this.baseUrl = builder.baseUrl;

        // The same client instance goes to both the REST and the websocket layer, so they share
        // its connection pool and settings.
        if (builder.client == null) {
            this.client = new OkHttpClient();
        }else {
            this.client = builder.client;
        }

        if (builder.factory != null) {
            this.factory = builder.factory;
        } else {
            // The default factory builds a plain Socket from exactly the client, url, logger and
            // listener it receives.
            this.factory = new SocketFactory() {
                @Override
                public Socket create(OkHttpClient client, String url, Logger logger, SocketListener listener) {
                    return new Socket(client, url, logger, listener);
                }
            };
        }

        // A no-op logger is the default, so the logger passed to both layers is never null.
        if (builder.logger != null) {
            logger = builder.logger;
        } else {
            logger = new NoopLogger();
        }

        // Moshi tries adapters in the order they were added, so TimestampAdapter is used before
        // the two factories for any type it handles.
        moshi = new Moshi.Builder()
                .add(new TimestampAdapter())
                .add(JsonAdapterFactory.create())
                .add(CommonJsonAdapterFactory.create())
                .build();

        tokenProvider = builder.provider;
        // The database manager shares this Moshi instance, and therefore the same adapters, with
        // both network layers.
        dbManager = new DbManager(moshi);
        // ChatRoomFactory receives this while restImpl and the websocket layer are still
        // unassigned, so its constructor must not call back into them.
        chatRoomFactory = new ChatRoomFactory(this);

        // tokenProvider may still be null at this point.
        restImpl = new RestImpl(client, moshi, baseUrl, tokenProvider, logger);
        // The websocket URL is passed on as the raw string; the builder only checks that it is not
        // null.
        liveChatWebsocketImpl = new LiveChatWebsocketImpl(client,factory,moshi,builder.websocketUrl,logger);
    }

    /**
     * Returns the shared instance itself, so adapters seen by callers match those used internally.
     */
    public Moshi getMoshi() {
        return moshi;
    }

    public LiveChatWebsocketImpl getLiveChatWebsocketImpl() {
        return liveChatWebsocketImpl;
    }

    public String getMyUserName() {
        return null;
    }

    public String getMyUserId() {
        return null;
    }

    public ChatRoomFactory getChatRoomFactory() {
        return chatRoomFactory;
    }

    public DbManager getDbManager() {
        return dbManager;
    }

    public void getLiveChatInitialData(final String guestToken, LiveChatInitialDataCallback callback) {

        liveChatWebsocketImpl.getLiveChatInitialData(guestToken, callback);
    }

    public void registerGuestUser(String token, String name, String email, RegisterGuestCallBack callback) {

        liveChatWebsocketImpl.registerGuestUser(token, name, email, callback);
    }

    public void sendMessageLiveChat(String guestToken, String messageId, String roomId, String message, MessageCallback.MessageAckCallback callback) {

        liveChatWebsocketImpl.sendMessageLiveChat(guestToken, messageId, roomId, message, callback);
    }

    /**
     * This method, signin and the public pinMessage are the only calls sent over REST; every other
     * operation here uses the websocket.
     */
    public void getRoomById(String id, ChatRoomCallback callback) {

        restImpl.getRoomById(id, callback);
    }

    public void signin(final String email, final String password, LoginCallback callback) {

        restImpl.signin(email, password, callback);
    }

    /**
     * The argument type picks the transport: a message id goes over REST, while the deprecated
     * overload taking a JSONObject goes over the websocket.
     */
    public void pinMessage(String pinMessageId, final SimpleCallback callback) {

        restImpl.pinMessage(pinMessageId, callback);
    }

    /**
     * Reports a GarneVanAuthException through the callback, with no network call, when there is
     * no provider or it returns no token. Otherwise only the auth token is used for login.
     */
    public void login(LoginCallback callback) {
        // The token stays null when no provider was configured, which leads to the error branch
        // below.
        Token token = null;
        if (tokenProvider != null) {
            token = tokenProvider.getToken();
        }

        if (token == null) {
            callback.onError(new GarneVanAuthException("Missing token"));
        } else {
            loginUsingToken(token.getAuthToken(), callback);
        }
    }

    /**
     * Logs in with credentials over the websocket, with no use of the token provider.
     */
    public void login(String username, String password, LoginCallback callback) {

        liveChatWebsocketImpl.login(username,password,callback);
    }

    /**
     * login(LoginCallback) also ends here, after pulling the auth token from the provider.
     */
    public void loginUsingToken(String token, LoginCallback callback) {

        liveChatWebsocketImpl.loginUsingToken(token,callback);
    }

    public void getPermissions(SimpleListCallback<Permission> simpleCallback) {

        liveChatWebsocketImpl.getPermissions(simpleCallback);
    }

    public void getPublicSettings(SimpleListCallback<PublicSetting> callback) {

        liveChatWebsocketImpl.getPublicSettings(callback);
    }

    public void getUserRoles(SimpleListCallback<User> simpleCallback) {

        liveChatWebsocketImpl.getUserRoles(simpleCallback);
    }

    public void listCustomEmoji(SimpleListCallback<Emoji> simpleCallback) {

        liveChatWebsocketImpl.listCustomEmoji(simpleCallback);
    }

    public void logout(SimpleCallback simpleCallback) {

        liveChatWebsocketImpl.logout(simpleCallback);
    }

    public void getSubscriptions(SimpleListCallback<Subscription> simpleCallback) {

        liveChatWebsocketImpl.getSubscriptions(simpleCallback);
    }

    public void getRooms(SimpleListCallback<Room> simpleCallback) {

        liveChatWebsocketImpl.getRooms(simpleCallback);
    }

    /**
     * Package-private like most room and message operations below, so only classes in this package
     * can call them.
     */
    void getRoomRoles(String roomId, SimpleListCallback<RoomRole> simpleCallback) {

        liveChatWebsocketImpl.getRoomRoles(roomId,simpleCallback);
    }

    /**
     * The history window arguments are forwarded unchanged; neither the count nor the dates are
     * checked here.
     */
    void getChatHistory(String roomId, int numberOfMessages, Date oldestMessageTimestamp, Date lasttimestamp, HistoryCallback callback) {

        liveChatWebsocketImpl.getChatHistory(roomId,numberOfMessages,oldestMessageTimestamp,lasttimestamp,callback);
    }

    void getRoomMembers(String roomId, Boolean allUsers, RoomCallback.GetMembersCallback callback) {

        liveChatWebsocketImpl.getRoomMembers(roomId,allUsers,callback);
    }

    void sendIsTyping(String roomId, String username, Boolean isTyping) {

        liveChatWebsocketImpl.sendIsTyping(roomId,username,isTyping);
    }

    void sendMessage(String packetId, String roomId, String message, MessageCallback.MessageAckCallback callback) {

        liveChatWebsocketImpl.sendMessage(packetId,roomId,message,callback);
    }

    void deleteMessage(String messageId, SimpleCallback simpleCallback) {

        liveChatWebsocketImpl.deleteMessage(messageId,simpleCallback);
    }

    void updateMessage(String packetId, String roomId, String text, SimpleCallback simpleCallback) {

        liveChatWebsocketImpl.updateMessage(packetId,roomId,text,simpleCallback);
    }

    @Deprecated
    void pinMessage(JSONObject messageObject, SimpleCallback simpleCallback) {

        liveChatWebsocketImpl.pinMessage(messageObject,simpleCallback);
    }

    void unpinMessage(JSONObject message, SimpleCallback simpleCallback) {

        liveChatWebsocketImpl.unpinMessage(message,simpleCallback);
    }

    void starMessage(String messageId, String roomId, Boolean starred, SimpleCallback callback) {

        liveChatWebsocketImpl.starMessage(messageId,roomId,starred,callback);
    }

    void setReaction(String reaction, String messageId, SimpleCallback simpleCallback) {

        liveChatWebsocketImpl.setReaction(reaction,messageId,simpleCallback);
    }

    void searchMessage(String term, String roomId, int limit, SimpleListCallback<RocketMessage> callback) {

        liveChatWebsocketImpl.searchMessage(term,roomId,limit,callback);
    }

    /**
     * Group creation is public, unlike deleting, archiving or leaving a group.
     */
    public void createPublicGroup(String groupName, String[] users, Boolean readOnly, RoomCallback.GroupCreateCallback callback) {

        liveChatWebsocketImpl.createPublicGroup(groupName,users,readOnly,callback);
    }

    public void createPrivateGroup(String groupName, String[] users, RoomCallback.GroupCreateCallback callback) {

        liveChatWebsocketImpl.createPrivateGroup(groupName,users,callback);
    }

    void deleteGroup(String roomId, SimpleCallback callback) {

        liveChatWebsocketImpl.deleteGroup(roomId,callback);
    }

    void archiveRoom(String roomId, SimpleCallback callback) {

        liveChatWebsocketImpl.archiveRoom(roomId,callback);
    }

    void unarchiveRoom(String roomId, SimpleCallback callback) {

        liveChatWebsocketImpl.unarchiveRoom(roomId,callback);
    }

    public void joinPublicGroup(String roomId, String joinCode, SimpleCallback callback) {

        liveChatWebsocketImpl.joinPublicGroup(roomId,joinCode,callback);
    }

    void leaveGroup(String roomId, SimpleCallback callback) {

        liveChatWebsocketImpl.leaveGroup(roomId, callback);
    }

    void hideRoom(String roomId, SimpleCallback callback) {

        liveChatWebsocketImpl.hideRoom(roomId, callback);
    }

    void openRoom(String roomId, SimpleCallback callback) {

        liveChatWebsocketImpl.openRoom(roomId, callback);
    }

    void setFavouriteRoom(String roomId, Boolean isFavourite, SimpleCallback callback) {

        liveChatWebsocketImpl.setFavouriteRoom(roomId, isFavourite, callback);
    }

    void sendFileMessage(String roomId, String store, String fileId, String fileType, int size, String fileName, String desc, String url, MessageCallback.MessageAckCallback callback) {

        liveChatWebsocketImpl.sendFileMessage(roomId,store,fileId,fileType,size,fileName,desc,url,callback);
    }

    public void setStatus(BaseUser.Status status, SimpleCallback callback) {

        liveChatWebsocketImpl.setStatus(status,callback);
    }

    public void subscribeActiveUsers(SubscribeListener listener) {

        liveChatWebsocketImpl.subscribeActiveUsers(listener);
    }

    public void subscribeUserData(SubscribeListener listener) {

        liveChatWebsocketImpl.subscribeUserData(listener);
    }

    /**
     * Returns whatever string the websocket layer produces for this subscription, without changing
     * it.
     */
    String subscribeRoomMessageEvent(String roomId, Boolean enable, SubscribeListener simpleCallback, MessageCallback.SubscriptionCallback listener) {

        return liveChatWebsocketImpl.subscribeRoomMessageEvent(roomId,enable,simpleCallback,listener);
    }

    String subscribeRoomTypingEvent(String roomId, Boolean enable, SubscribeListener simpleCallback, TypingListener listener) {

        return liveChatWebsocketImpl.subscribeRoomTypingEvent(roomId,enable,simpleCallback,listener);
    }

    void unsubscribeRoom(String eventName, SubscribeListener simpleCallback) {

        liveChatWebsocketImpl.unsubscribeRoom(eventName,simpleCallback);
    }

    public void createUFS(String fileName, int fileSize, String mimeType, String roomId, String description, String store, IFileUpload.UfsCreateCallback callback) {

        liveChatWebsocketImpl.createUFS(fileName,fileSize,mimeType,roomId,description,store,callback);
    }

    public void completeUFS(String fileId, String store, String token, IFileUpload.UfsCompleteListener callback) {

        liveChatWebsocketImpl.completeUFS(fileId,store,token,callback);
    }

    /**
     * Connection control and the ping settings below are all handled by the websocket layer; this
     * class keeps no connection state of its own.
     */
    public void connect(ConnectListener callback) {

        liveChatWebsocketImpl.connect(callback);
    }

    public void disconnect() {

        liveChatWebsocketImpl.disconnect();
    }

    public void setReconnectionStrategy(ReconnectionStrategy strategy) {

        liveChatWebsocketImpl.setReconnectionStrategy(strategy);
    }

    public void setPingInterval(long seconds) {

        liveChatWebsocketImpl.setPingInterval(seconds);
    }

    public void disablePing() {

        liveChatWebsocketImpl.disablePing();
    }

    public void enablePing() {

        liveChatWebsocketImpl.enablePing();
    }

    /**
     * Takes a single subscription id and its type, whereas removeAllSubscriptions works per room
     * id.
     */
    void removeSubscription(String subscriptionId, CoreStreamMiddleware.SubscriptionType type) {

        liveChatWebsocketImpl.removeSubscription(subscriptionId,type);
    }

    public void removeAllSubscriptions(String roomId){

        liveChatWebsocketImpl.removeAllSubscriptions(roomId);
    }

    /**
     * Every setter rejects null through Preconditions and returns the builder for chaining; only
     * the two URLs are required, and build checks for them.
     */
    public final static class Builder {
        private Logger logger;
        private OkHttpClient client;
        private String websocketUrl;
        private HttpUrl baseUrl;
        private SocketFactory factory;
        private TokenProvider provider;

        public Builder() {
        }

        /**
         * The websocket URL is stored as given and is not parsed here, unlike the REST base URL.
         */
        public Builder websocketUrl(String url) {
            this.websocketUrl = Preconditions.checkNotNull(url, "url == null");
            return this;
        }

        public Builder client(OkHttpClient client) {
            this.client = Preconditions.checkNotNull(client, "client must be non null");
            return this;
        }

        public Builder socketFactory(SocketFactory factory) {
            this.factory = Preconditions.checkNotNull(factory, "factory == null");
            return this;
        }

        public Builder restBaseUrl(String url) {
            Preconditions.checkNotNull(url, "url == null");
            // HttpUrl.parse returns null for text it cannot parse, such as a string with no http
            // or https scheme, and that becomes an IllegalArgumentException here.
            HttpUrl httpUrl = HttpUrl.parse(url);
            if (httpUrl == null) {
                throw new IllegalArgumentException("Illegal URL: " + url);
            }
            return restBaseUrl(httpUrl);
        }

        /**
         * Private, so only URLs that parsed successfully arrive here.
         */
        private Builder restBaseUrl(HttpUrl baseUrl) {
            Preconditions.checkNotNull(baseUrl, "baseUrl == null");

            List<String> pathSegments = baseUrl.pathSegments();
            // With a trailing slash, OkHttp reports an empty last path segment. For example, path
            // /api/ gives the segments api and an empty one and passes, while /api gives only api
            // and is rejected.
            if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
            }
            this.baseUrl = baseUrl;
            return this;
        }

        /**
         * Optional; without it, login(LoginCallback) reports an error instead of logging in.
         */
        public Builder tokenProvider(TokenProvider tokenProvider) {
            this.provider = Preconditions.checkNotNull(tokenProvider, "provider == null");
            return this;
        }

        public Builder logger(Logger logger) {
            this.logger = Preconditions.checkNotNull(logger, "logger == null");
            return this;
        }


        /**
         * Fails with IllegalStateException if either URL setter was never called.
         */
        public LiveChatClient build() {
            return new LiveChatClient(this);
        }
    }
}
