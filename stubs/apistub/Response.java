/* Stand-in for the app's REST API: an HTTP answer with a JSON body (see Routes). */
package apistub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class Response {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    final int status;
    final String body;
    /** The Location header of a redirect, else null. */
    String location;

    Response(int status, String body) {
        this.status = status;
        this.body = body;
    }

    /** 200 with the given object (a JsonElement, a String of JSON, or any object Gson can write). */
    public static Response ok(Object body) {
        return status(200, body);
    }

    public static Response status(int status, Object body) {
        String text;
        if (body == null) {
            text = "{}";
        } else if (body instanceof JsonElement) {
            text = GSON.toJson((JsonElement) body);
        } else if (body instanceof String) {
            text = GSON.toJson((String) body);
        } else {
            text = GSON.toJson(body);
        }
        return new Response(status, text);
    }

    /** 302 to the given URL (an OAuth authorize page sending the browser back to the app). */
    public static Response redirect(String url) {
        Response r = new Response(302, "{}");
        r.location = url;
        return r;
    }

    /** A raw JSON text body. */
    public static Response raw(int status, String json) {
        return new Response(status, json);
    }

    /**
     * OAuth-style error, read by BaseResponse as a string "error" (its type) with "error_description" (its
     * message): {"error": "invalid_grant", "error_description": "..."}.
     */
    public static Response oauthError(int status, String error, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_description", description);
        o.addProperty("code", status);
        o.addProperty("success", false);
        return new Response(status, GSON.toJson(o));
    }

    /**
     * Application error, read by BaseResponse.getError() as an object:
     * {"error": {"message": ..., "type": ..., "code": ..., "error_exception": ...}}.
     */
    public static Response error(int status, String type, String message, String exception) {
        JsonObject e = new JsonObject();
        e.addProperty("message", message);
        e.addProperty("type", type);
        e.addProperty("code", status);
        if (exception != null) {
            e.addProperty("error_exception", exception);
        }
        JsonObject o = new JsonObject();
        o.add("error", e);
        o.addProperty("code", status);
        o.addProperty("message", message);
        o.addProperty("success", false);
        o.addProperty("error_description", message);
        return new Response(status, GSON.toJson(o));
    }

    public static Response notFound(String what) {
        return error(404, "NotFound", what + " not found", "NotFound");
    }

    /** {"success": true, "code": 200, "message": ...}: the BaseResponse shape of a plain success. */
    public static Response success(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.addProperty("code", 200);
        o.addProperty("message", message);
        return new Response(200, GSON.toJson(o));
    }
}
