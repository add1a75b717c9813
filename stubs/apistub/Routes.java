/*
 * Stand-in for the app's REST API (the server behind data/api/services): not reachable from here, so a small
 * HTTP server on 127.0.0.1 answers the app's Retrofit calls from what it keeps (see ApiStubServer).
 *
 * HOW TO ADD ENDPOINTS (other parts: read this)
 *  1. Write one class per area in this package, e.g. FeedRoutes, CarePlanRoutes, DirectoryRoutes, that
 *     implements Routes.
 *  2. In register(), bind paths exactly as the Retrofit interface in data/api/services writes them, with
 *     {name} for @Path parts:
 *         router.get("/activity/{id}", req -> { req.requireUser(); ... return Response.ok(json); });
 *     Request gives: req.path("id"), req.query("page"), req.form("grant_type") (form-urlencoded bodies),
 *     req.body() / req.json() (JSON bodies), req.requireUser() (the signed-in user's record, or a 401 the
 *     app's ApiErrorHandler understands), req.userOrNull().
 *  3. Keep state in the Store: store.users / store.journals for accounts, and store.collection("posts")
 *     (a named, thread-safe list of JsonObjects) for anything else the app sends; content the server
 *     itself offers comes from the seed file: store.seed("careplans") (a JsonArray; see seed.json).
 *     Answer with the JSON shapes the app's models read (their @SerializedName names).
 *  4. Add "new YourRoutes()" to ApiStubServer.ROUTES (one line).
 * Third-party hosts (Google, Fitbit, Jawbone) reach this server under /ext/<host>/..., e.g.
 *  router.get("/ext/maps.googleapis.com/maps/api/geocode/json", ...).
 */
package apistub;

/** One area's endpoints; registered in ApiStubServer.ROUTES. */
public interface Routes {
    void register(Router router, Store store);
}
