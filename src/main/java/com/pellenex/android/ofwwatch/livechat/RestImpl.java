/*
 * Each public call builds a URL under baseUrl and an OkHttp request, signed with the stored token
 * where needed, and hands it with a body handler to enqueue. enqueue runs the call asynchronously
 * and reads the whole answer as a JSON object. The answer then goes to the caller's onError or, on
 * success, to the handler, which decodes the fields the call needs. signin is the only call that
 * stores a token, which later signed calls read back from the token provider.
 */
package com.pellenex.android.ofwwatch.livechat;

import com.garnevan.common.GarneVanAuthException;
import com.garnevan.common.GarneVanException;
import com.garnevan.common.listener.Callback;
import com.garnevan.common.listener.SimpleCallback;
import com.garnevan.common.utils.Logger;
import com.garnevan.core.callback.LoginCallback;
import com.garnevan.core.model.Room;
import com.garnevan.core.model.Token;
import com.garnevan.core.provider.TokenProvider;
import com.pellenex.android.ofwwatch.livechat.callback.ChatRoomCallback;
import com.squareup.moshi.Moshi;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The REST side of the chat client (the server's /api/v1/ endpoints). Signed-in calls carry the
 * token provider's token in the X-Auth-Token and X-User-Id headers.
 */
public class RestImpl {

    /**
     * Every POST body is sent as UTF-8 JSON.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final OkHttpClient client;
    private final Moshi moshi;
    private final HttpUrl baseUrl;
    private final TokenProvider tokenProvider;
    private final Logger logger;

    /**
     * Decodes a body that enqueue has already judged successful; any exception it throws becomes
     * an error for the caller.
     */
    private interface BodyHandler {
        void onBody(JSONObject body) throws Exception;
    }

    RestImpl(OkHttpClient client, Moshi moshi, HttpUrl baseUrl, TokenProvider tokenProvider, Logger logger) {
        this.client = client;
        this.moshi = moshi;
        this.baseUrl = baseUrl;
        this.tokenProvider = tokenProvider;
        this.logger = logger;
    }

    /**
     * Without a provider or a saved token, the request goes out unsigned and the server decides
     * how to answer.
     */
    private Request.Builder signedIn(Request.Builder builder) {
        Token token = tokenProvider != null ? tokenProvider.getToken() : null;
        if (token != null) {
            builder.header("X-Auth-Token", token.getAuthToken()).header("X-User-Id", token.getUserId());
        }
        return builder;
    }

    private void enqueue(Request request, final Callback callback, final BodyHandler handler) {
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(new GarneVanException("Request failed", e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read in full before the status is checked, since the error message
                // is taken from it; a missing body becomes an empty string.
                String text = response.body() != null ? response.body().string() : "";
                try {
                    // Parsing comes first, so an answer that is not a JSON object, even a 401,
                    // ends in the catch below as Could not read the answer.
                    JSONObject body = new JSONObject(text);
                    // A 401 is reported as an auth exception. Other failures are a non-2xx code,
                    // status "error" or success false, and their message is error, else message,
                    // else HTTP plus the code, so a 500 with body {} gives "HTTP 500".
                    if (response.code() == 401) {
                        callback.onError(new GarneVanAuthException(body.optString("message", "Unauthorized")));
                    } else if (!response.isSuccessful() || "error".equals(body.optString("status"))
                            || (body.has("success") && !body.optBoolean("success"))) {
                        callback.onError(new GarneVanException(body.optString("error", body.optString("message", "HTTP " + response.code()))));
                    } else {
                        handler.onBody(body);
                    }
                } catch (Exception e) {
                    // The raw text is logged so unreadable answers can be inspected. Exceptions
                    // from the handler, including the caller's own success code, land here too.
                    logger.warning("bad answer %s", text);
                    callback.onError(new GarneVanException("Could not read the answer", e));
                }
            }
        });
    }

    void getRoomById(String id, final ChatRoomCallback callback) {
        // addQueryParameter encodes the room id, giving rooms.info?roomId=<id> under the base URL.
        HttpUrl url = baseUrl.newBuilder().addPathSegment("rooms.info").addQueryParameter("roomId", id).build();
        enqueue(signedIn(new Request.Builder().url(url)).get().build(), callback, new BodyHandler() {
            @Override
            public void onBody(JSONObject body) throws Exception {
                // The room object is turned back into text and decoded with Moshi; a missing room
                // field throws and becomes an error.
                callback.onSuccess(moshi.adapter(Room.class).fromJson(body.getJSONObject("room").toString()));
            }
        });
    }

    void signin(String email, String password, final LoginCallback callback) {
        HttpUrl url = baseUrl.newBuilder().addPathSegment("login").build();
        JSONObject json = new JSONObject();
        try {
            json.put("user", email);
            json.put("password", password);
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
        // Login is sent unsigned. The token, which has no expiry, is saved before onLoginSuccess,
        // so calls made from inside the callback are already signed.
        enqueue(new Request.Builder().url(url).post(RequestBody.create(JSON, json.toString())).build(), callback,
                new BodyHandler() {
                    @Override
                    public void onBody(JSONObject body) throws Exception {
                        JSONObject data = body.getJSONObject("data");
                        Token token = new Token(data.getString("userId"), data.getString("authToken"), null);
                        if (tokenProvider != null) {
                            tokenProvider.saveToken(token);
                        }
                        callback.onLoginSuccess(token);
                    }
                });
    }

    void pinMessage(String pinMessageId, final SimpleCallback callback) {
        HttpUrl url = baseUrl.newBuilder().addPathSegment("chat.pinMessage").build();
        JSONObject json = new JSONObject();
        try {
            json.put("messageId", pinMessageId);
        } catch (org.json.JSONException e) {
            throw new IllegalArgumentException(e);
        }
        enqueue(signedIn(new Request.Builder().url(url)).post(RequestBody.create(JSON, json.toString())).build(),
                callback, new BodyHandler() {
                    @Override
                    public void onBody(JSONObject body) {
                        // Success needs nothing from the body beyond the checks in enqueue.
                        callback.onSuccess();
                    }
                });
    }
}
