/*
 * Static builders of three JSON frames: a method call, a subscription and an unsubscription. Each
 * returns a new JSONObject with a "msg" kind and an id. The first two also carry a params array in
 * argument order.
 */
package com.garnevan.common.data.rpc;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the frames of the chat server's remote procedure protocol: a method call carries its id,
 * name and parameters; the answer comes back as a "result" frame with the same id.
 */
public class RPC {

    /**
     * For example, getRemoteMethodObject(5, "login", creds) gives
     * {"msg":"method","method":"login","id":"5","params":[creds]}.
     */
    public static JSONObject getRemoteMethodObject(int uniqueId, String methodName, Object... params) {
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            object.put("msg", "method");
            object.put("method", methodName);
            // The numeric id is sent as a string.
            object.put("id", String.valueOf(uniqueId));
            for (Object param : params) {
                // A null argument is put as JSONObject.NULL, so it appears as a JSON null and
                // later parameters keep their positions.
                array.put(param == null ? JSONObject.NULL : param);
            }
            object.put("params", array);
        } catch (JSONException e) {
            // JSONException is checked; wrapping it in IllegalArgumentException lets callers build
            // frames without a try block.
            throw new IllegalArgumentException(e);
        }
        return object;
    }

    /**
     * Unlike a method call, the subscription id is a caller-chosen string used as given. That same
     * string is what getUnsubscriptionObject takes to end the subscription.
     */
    public static JSONObject getSubscriptionObject(String subId, String name, Object... params) {
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            object.put("msg", "sub");
            object.put("id", subId);
            object.put("name", name);
            for (Object param : params) {
                array.put(param == null ? JSONObject.NULL : param);
            }
            object.put("params", array);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return object;
    }

    /**
     * An unsubscription carries only its kind and the id of the subscription to end.
     */
    public static JSONObject getUnsubscriptionObject(String subId) {
        JSONObject object = new JSONObject();
        try {
            object.put("msg", "unsub");
            object.put("id", subId);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return object;
    }
}
