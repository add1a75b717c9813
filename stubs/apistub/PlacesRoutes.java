/*
 * Stand-in for the app's REST API: the places endpoints (RecipeService's directory and recipe items,
 * CheckinService, PlaceService, GeoFenceService, AssociationService, SosService) and the Google web services
 * the app calls through its own adapter (geocoding, nearby and text place search, under /ext/maps.googleapis.com).
 * Content the server offers (directory, recipes, the FAQ plan's items, fences, places, geocodes) comes from
 * places_seed.json beside this file; what the app sends (check-ins, comments, SOS reports) is kept in the Store.
 * See Routes for the extension point.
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
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class PlacesRoutes implements Routes {

    /** Collections of the Store this area keeps (tests add to them). */
    public static final String DIRECTORY_TYPES = "directory_types";
    public static final String DIRECTORY_ITEMS = "directory_items";
    public static final String RECIPES = "recipes";
    public static final String CHECKINS = "checkins";
    public static final String FENCES = "geofences";
    public static final String GOOGLE_PLACES = "google_places";
    public static final String GEOCODES = "geocodes";
    public static final String SOS_REPORTS = "sos_reports";

    /** Nearby check-ins count within this distance (km) when the app sends no radius. */
    static final double DEFAULT_RADIUS_KM = 5;

    @Override
    public void register(Router router, Store store) {
        seed(store);

        // ---- directory and recipes (RecipeService) ----
        router.get("/directory/type", req -> {
            req.requireUser();
            JsonArray out = new JsonArray();
            for (JsonObject t : FeedRoutes.snapshot(store.collection(DIRECTORY_TYPES))) {
                if (Store.blank(req.query("type")) || req.query("type").equals(Store.str(t, "type"))) {
                    out.add(t);
                }
            }
            return Response.ok(out);
        });
        router.get("/items", req -> {
            req.requireUser();
            String type = req.query("type");
            List<JsonObject> source = FeedRoutes.snapshot(store.collection("recipe".equals(type) ? RECIPES : DIRECTORY_ITEMS));
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject item : source) {
                if (matchesFilter(item, req.query("filter")) && matchesSearch(item, req.query("search"))) {
                    found.add(item);
                }
            }
            return Response.ok(CarePlanRoutes.page(req, found, "items"));
        });

        // ---- check-ins (PlaceService, CheckinService) ----
        router.post("/checkin", req -> {
            JsonObject user = req.requireUser();
            JsonObject place = req.jsonObject();
            JsonObject checkin = newCheckin(store, user, place);
            store.collection(CHECKINS).add(checkin);
            return Response.ok(checkin);
        });
        router.post("/place/checkin", req -> {
            JsonObject user = req.requireUser();
            JsonObject body = req.jsonObject();
            JsonObject place = body.has("google_place") && body.get("google_place").isJsonObject()
                    ? body.getAsJsonObject("google_place") : new JsonObject();
            JsonObject c = new JsonObject();
            c.addProperty("latitude", number(req.query("latitude")));
            c.addProperty("longitude", number(req.query("longitude")));
            c.addProperty("place_id", Store.str(place, "place_id"));
            c.addProperty("name", Store.str(place, "name"));
            c.addProperty("category", "google_places");
            c.addProperty("content", req.query("message"));
            c.addProperty("rep_group_id", req.query("rep_group_id"));
            JsonObject checkin = newCheckin(store, user, c);
            store.collection(CHECKINS).add(checkin);
            JsonObject out = new JsonObject();
            out.addProperty("success", true);
            out.add("place", place);
            return Response.ok(out);
        });
        router.get("/checkin/{id}", req -> {
            req.requireUser();
            JsonObject c = FeedRoutes.find(store.collection(CHECKINS), "id", req.path("id"));
            return c == null ? Response.notFound("checkin") : Response.ok(c);
        });
        // The user's latest check-in at a place, with the place ("location_checkin.place").
        router.get("/place/current/checkin", req -> {
            JsonObject user = req.requireUser();
            JsonObject latest = null;
            for (JsonObject c : FeedRoutes.snapshot(store.collection(CHECKINS))) {
                if (Store.str(user, "id").equals(Store.str(c, "user_id")) && !Store.blank(Store.str(c, "place_id"))) {
                    latest = c;
                }
            }
            if (latest == null) {
                // None yet: an empty answer (the app reads null as "none").
                return Response.ok(com.google.gson.JsonNull.INSTANCE);
            }
            JsonObject current = view(store, latest, null);
            JsonObject at = latest.deepCopy();
            JsonObject place = FeedRoutes.find(store.collection(GOOGLE_PLACES), "place_id", Store.str(latest, "place_id"));
            if (place == null) {
                place = new JsonObject();
                place.addProperty("place_id", Store.str(latest, "place_id"));
                place.addProperty("name", Store.str(latest, "name"));
            }
            at.add("place", place.deepCopy());
            current.add("location_checkin", at);
            return Response.ok(current);
        });
        router.get("/place/{id}/comments", req -> {
            req.requireUser();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : newestFirst(store)) {
                if (req.path("id").equals(Store.str(c, "place_id"))) {
                    // Each row carries its message ("content" blank for a bare check-in).
                    JsonObject row = view(store, c, null);
                    JsonObject message = new JsonObject();
                    message.addProperty("content", Store.blank(Store.str(c, "content")) ? "" : Store.str(c, "content"));
                    message.addProperty("checked_in", Store.str(c, "checked_in"));
                    row.add("message", message);
                    found.add(row);
                }
            }
            return Response.ok(CarePlanRoutes.page(req, found, "data"));
        });
        Handler nearbyOfPlace = req -> {
            req.requireUser();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject c : latestPerUser(store)) {
                if (req.path("id").equals(Store.str(c, "place_id")) || req.path("id").equals(req.query("place_id"))) {
                    found.add(view(store, c, null));
                }
            }
            return Response.ok(CarePlanRoutes.page(req, found, "data"));
        };
        router.get("/place/{id}/nearby", nearbyOfPlace);
        router.get("/nearby/places/{id}", nearbyOfPlace);
        router.get("/location/nearby", req -> {
            JsonObject user = req.requireUser();
            double lat = number(req.query("lat"));
            double lng = number(req.query("lng"));
            if (!Store.blank(req.query("summarize")) && !"0".equals(req.query("summarize"))) {
                return Response.ok(summary(store, user, near(store, user, lat, lng, radius(req.query("rad")), null)));
            }
            List<JsonObject> found = near(store, user, lat, lng, radius(req.query("rad")), req.query("filter_by"));
            if ("nearest".equals(req.query("sort_by"))) {
                found.sort(Comparator.comparingDouble(c -> distance(c, lat, lng)));
            }
            List<JsonObject> views = new ArrayList<>();
            for (JsonObject c : found) {
                views.add(view(store, c, distanceText(c, lat, lng)));
            }
            return Response.ok(CarePlanRoutes.page(req, views, "data"));
        });
        router.get("/nearby", req -> {
            JsonObject user = req.requireUser();
            double lat = number(req.query("latitude"));
            double lng = number(req.query("longitude"));
            List<JsonObject> views = new ArrayList<>();
            for (JsonObject c : near(store, user, lat, lng, radius(req.query("radius")), null)) {
                views.add(view(store, c, distanceText(c, lat, lng)));
            }
            JsonObject out = CarePlanRoutes.page(req, views, "data");
            out.addProperty("total_users", views.size());
            return Response.ok(out);
        });
        Handler placeSummary = req -> {
            JsonObject user = req.requireUser();
            String placeId = req.path("id") != null ? req.path("id") : req.query("place_id");
            List<JsonObject> at = new ArrayList<>();
            for (JsonObject c : latestPerUser(store)) {
                if (placeId != null && placeId.equals(Store.str(c, "place_id")) && !Store.str(user, "id").equals(Store.str(c, "user_id"))) {
                    at.add(c);
                }
            }
            JsonObject out = new JsonObject();
            JsonObject fence = FeedRoutes.find(store.collection(FENCES), "id", placeId);
            out.addProperty("name", fence != null ? Store.str(fence, "name") : placeName(store, placeId));
            if (fence != null) {
                out.add("path", fence.get("paths"));
            }
            out.add("summary", summary(store, user, at));
            return Response.ok(out);
        };
        router.get("/nearby/place/{id}/summary", placeSummary);
        router.get("/place/{id}/nearby/summary", placeSummary);
        router.get("/place/nearby/checkin/summary", placeSummary);
        router.get("/place/nearby/checkin", nearbyOfPlace);
        router.get("/m/nearby/home/summary", req -> ownPlaceSummary(store, req, "home"));
        router.get("/m/nearby/work/summary", req -> ownPlaceSummary(store, req, "work"));
        router.get("/careplan/{careplanId}/subscribers/{userId}/summary", req -> {
            JsonObject user = req.requireUser();
            List<JsonObject> members = new ArrayList<>();
            for (JsonObject c : latestPerUser(store)) {
                if (req.path("careplanId").equals(Store.str(c, "rep_group_id"))) {
                    members.add(c);
                }
            }
            JsonObject out = new JsonObject();
            JsonObject plan = CarePlanRoutes.carePlan(store, req.path("careplanId"));
            out.addProperty("name", plan == null ? null : Store.str(plan, "title"));
            out.add("summary", summary(store, user, members));
            return Response.ok(out);
        });

        // ---- groups checked in at a place (AssociationService) ----
        router.get("/place/{place_id}/group/checkins", req -> {
            req.requireUser();
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonObject c : latestPerUser(store)) {
                String group = Store.str(c, "rep_group_id");
                if (req.path("place_id").equals(Store.str(c, "place_id")) && !Store.blank(group)) {
                    counts.merge(group, 1, Integer::sum);
                }
            }
            List<JsonObject> groups = new ArrayList<>();
            for (Map.Entry<String, Integer> e : counts.entrySet()) {
                JsonObject plan = CarePlanRoutes.carePlan(store, e.getKey());
                if (plan != null) {
                    JsonObject g = new JsonObject();
                    g.add("group", plan);
                    g.addProperty("count", e.getValue());
                    groups.add(g);
                }
            }
            return Response.ok(CarePlanRoutes.page(req, groups, "data"));
        });

        // ---- fences and places (GeoFenceService, Google web services) ----
        router.get("/geofence", req -> {
            req.requireUser();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject f : FeedRoutes.snapshot(store.collection(FENCES))) {
                if (Store.blank(req.query("country")) || req.query("country").equalsIgnoreCase(Store.str(f, "country"))) {
                    found.add(f);
                }
            }
            return Response.ok(CarePlanRoutes.page(req, found, "data"));
        });
        router.get("/google/maps/proxy", req -> {
            req.requireUser();
            return Response.ok(places(store, req, true));
        });
        // Google's Nearby Search requires a location, limits results to the given radius, ranks by
        // prominence unless rankby=distance is sent, and pages results 20 at a time with a
        // next_page_token. This stub ignores radius, rankby and paging. It treats a missing
        // location as 0,0, returns every seeded place whose name contains the keyword, and sorts
        // them nearest first.
        router.get("/ext/maps.googleapis.com/maps/api/place/nearbysearch/json", req -> Response.ok(places(store, req, false)));
        // Google's Text Search matches the query against place names, addresses and types. This
        // stub reuses the nearby handler, so the query only filters by a case-insensitive
        // substring of the seeded place's name, and results are sorted by distance from location
        // rather than by relevance.
        router.get("/ext/maps.googleapis.com/maps/api/place/textsearch/json", req -> Response.ok(places(store, req, false)));
        // Google's Geocoding API matches addresses loosely, requires a valid key, and returns
        // results with address_components, place_id and types. This stub ignores the key and
        // answers only a trimmed, case-insensitive exact match against a seeded "address". Each
        // result carries only formatted_address and geometry.location.
        router.get("/ext/maps.googleapis.com/maps/api/geocode/json", req -> {
            JsonArray results = new JsonArray();
            String address = req.query("address");
            for (JsonObject g : FeedRoutes.snapshot(store.collection(GEOCODES))) {
                if (address != null && address.trim().equalsIgnoreCase(Store.str(g, "address"))) {
                    JsonObject location = new JsonObject();
                    location.add("lat", g.get("lat"));
                    location.add("lng", g.get("lng"));
                    JsonObject geometry = new JsonObject();
                    geometry.add("location", location);
                    JsonObject result = new JsonObject();
                    result.addProperty("formatted_address", Store.str(g, "address"));
                    result.add("geometry", geometry);
                    results.add(result);
                }
            }
            JsonObject out = new JsonObject();
            out.add("results", results);
            // Google's web services can also answer REQUEST_DENIED, INVALID_REQUEST or
            // OVER_QUERY_LIMIT. This stub never does: it answers "OK" whenever something matched
            // and "ZERO_RESULTS" otherwise, including when the address parameter is missing.
            out.addProperty("status", results.size() == 0 ? "ZERO_RESULTS" : "OK");
            return Response.ok(out);
        });

        // ---- SOS (SosService) ----
        router.post("/emergency/report", req -> {
            JsonObject user = req.requireUser();
            JsonObject body = req.jsonObject();
            JsonObject payload = body.has("payload") && body.get("payload").isJsonObject()
                    ? body.getAsJsonObject("payload") : null;
            if (payload == null) {
                return Response.error(422, "ValidationError", "The report has no payload.", "ValidationError");
            }
            JsonObject report = new JsonObject();
            report.addProperty("id", Store.newId());
            report.add("payload", payload);
            report.addProperty("report_by", Store.str(user, "id"));
            report.addProperty("status", "open");
            report.addProperty("created_at", Store.now());
            report.addProperty("update_at", Store.now());
            store.collection(SOS_REPORTS).add(report);
            return Response.ok(report);
        });
    }

    // ---- helpers ----

    /** Loads places_seed.json into the Store once; the FAQ plan and its items join the care plan collections. */
    static void seed(Store store) {
        synchronized (store) {
            if (!store.collection(DIRECTORY_TYPES).isEmpty()) {
                return;
            }
            CarePlanRoutes.seed(store);
            JsonObject seed = loadSeed();
            String[] keys = {DIRECTORY_TYPES, DIRECTORY_ITEMS, RECIPES, FENCES, GOOGLE_PLACES, GEOCODES};
            for (String key : keys) {
                for (JsonElement e : array(seed, key)) {
                    JsonObject o = e.getAsJsonObject();
                    if (DIRECTORY_ITEMS.equals(key) || RECIPES.equals(key)) {
                        stamp(o);
                    }
                    store.collection(key).add(o);
                }
            }
            if (seed.has("faq_careplan")) {
                store.collection(CarePlanRoutes.CAREPLANS).add(seed.getAsJsonObject("faq_careplan"));
            }
            for (JsonElement e : array(seed, "faq_items")) {
                JsonObject o = e.getAsJsonObject();
                stamp(o);
                store.collection(CarePlanRoutes.ITEMS).add(o);
            }
        }
    }

    private static void stamp(JsonObject o) {
        if (!o.has("created_at")) {
            o.addProperty("created_at", Store.now());
        }
        if (!o.has("updated_at")) {
            o.addProperty("updated_at", Store.now());
        }
    }

    private static JsonArray array(JsonObject seed, String key) {
        JsonElement e = seed.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static JsonObject loadSeed() {
        try {
            InputStream in = PlacesRoutes.class.getResourceAsStream("/apistub/places_seed.json");
            if (in != null) {
                try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                    return new JsonParser().parse(r).getAsJsonObject();
                }
            }
            for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
                File f = new File(dir, "stubs/apistub/places_seed.json");
                if (f.isFile()) {
                    return new JsonParser().parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8))
                            .getAsJsonObject();
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("apistub: cannot read places_seed.json", e);
        }
        return new JsonObject();
    }

    /** "key:value;key2:value2" on the item's data fields; "key:text:like" matches a part of a list or text field. */
    static boolean matchesFilter(JsonObject item, String filter) {
        if (Store.blank(filter)) {
            return true;
        }
        JsonObject data = item.has("data") && item.get("data").isJsonObject() ? item.getAsJsonObject("data") : new JsonObject();
        for (String part : filter.split(";")) {
            String[] kv = part.split(":");
            if (kv.length < 2) {
                continue;
            }
            JsonElement v = data.get(kv[0].trim());
            if (kv.length > 2 && "like".equals(kv[2].trim())) {
                if (v == null || !v.toString().toLowerCase(Locale.ROOT).contains(kv[1].trim().toLowerCase(Locale.ROOT))) {
                    return false;
                }
            } else if (v == null || !v.isJsonPrimitive() || !v.getAsString().equalsIgnoreCase(kv[1].trim())) {
                return false;
            }
        }
        return true;
    }

    static boolean matchesSearch(JsonObject item, String search) {
        if (Store.blank(search)) {
            return true;
        }
        String q = search.toLowerCase(Locale.ROOT);
        String title = Store.str(item, "title");
        return (title != null && title.toLowerCase(Locale.ROOT).contains(q))
                || (item.has("data") && item.get("data").toString().toLowerCase(Locale.ROOT).contains(q));
    }

    /** A check-in of the user at the posted place (Place: latitude, longitude, category, place_id, name, content). */
    static JsonObject newCheckin(Store store, JsonObject user, JsonObject place) {
        JsonObject c = place.deepCopy();
        c.addProperty("id", Store.newId());
        c.addProperty("user_id", Store.str(user, "id"));
        c.addProperty("checked_in", Store.now());
        c.addProperty("created_at", Store.now());
        c.addProperty("updated_at", Store.now());
        return c;
    }

    /** A check-in as the lists send it: the user's profile fields flat, the user itself, and the distance. */
    static JsonObject view(Store store, JsonObject checkin, String distance) {
        JsonObject o = checkin.deepCopy();
        JsonObject user = store.user(Store.str(checkin, "user_id"));
        if (user != null) {
            o.add("user", user.deepCopy());
            for (String key : new String[]{"display_name", "avatar", "about_me", "country", "region", "dialect",
                    "relative_city", "relative_country"}) {
                if (user.has(key)) {
                    o.add(key, user.get(key));
                }
            }
        }
        if (distance != null) {
            o.addProperty("distance", distance);
        }
        return o;
    }

    static List<JsonObject> newestFirst(Store store) {
        List<JsonObject> all = FeedRoutes.snapshot(store.collection(CHECKINS));
        all.sort((a, b) -> String.valueOf(Store.str(b, "checked_in")).compareTo(String.valueOf(Store.str(a, "checked_in"))));
        return all;
    }

    /** Each user's latest check-in, newest first. */
    static List<JsonObject> latestPerUser(Store store) {
        Map<String, JsonObject> latest = new LinkedHashMap<>();
        for (JsonObject c : newestFirst(store)) {
            latest.putIfAbsent(Store.str(c, "user_id"), c);
        }
        return new ArrayList<>(latest.values());
    }

    /** Others' latest check-ins within radiusKm of the point, narrowed by "field:value" of their profile. */
    static List<JsonObject> near(Store store, JsonObject user, double lat, double lng, double radiusKm, String filter) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : latestPerUser(store)) {
            if (Store.str(user, "id").equals(Store.str(c, "user_id")) || distance(c, lat, lng) > radiusKm) {
                continue;
            }
            // "none:" (the app's Filter.NONE) or a type without a value filters nothing.
            String key = filter == null || !filter.contains(":") ? "" : filter.substring(0, filter.indexOf(':'));
            String wanted = key.isEmpty() ? "" : filter.substring(filter.indexOf(':') + 1).trim();
            if (!"none".equalsIgnoreCase(key) && !wanted.isEmpty()) {
                JsonObject profile = store.user(Store.str(c, "user_id"));
                String value = profile == null ? null : Store.str(profile, key);
                if (value == null || !value.equalsIgnoreCase(wanted)) {
                    continue;
                }
            }
            found.add(c);
        }
        return found;
    }

    private static double radius(String value) {
        double r = Store.blank(value) ? 0 : number(value);
        return r > 0 ? r : DEFAULT_RADIUS_KM;
    }

    /** Great-circle distance in km from the check-in to the point. */
    static double distance(JsonObject c, double lat, double lng) {
        double lat2 = number(Store.str(c, "latitude"));
        double lng2 = number(Store.str(c, "longitude"));
        double dLat = Math.toRadians(lat2 - lat);
        double dLng = Math.toRadians(lng2 - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static String distanceText(JsonObject c, double lat, double lng) {
        return String.format(Locale.US, "%.1f", distance(c, lat, lng));
    }

    static double number(String value) {
        try {
            return value == null ? 0 : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** CheckinSummary: how many of the check-ins share the user's occupation, region, dialect and country. */
    static JsonObject summary(Store store, JsonObject user, List<JsonObject> checkins) {
        int occupation = 0, region = 0, dialect = 0, country = 0, place = 0;
        for (JsonObject c : checkins) {
            JsonObject other = store.user(Store.str(c, "user_id"));
            occupation += same(user, other, "occupation");
            region += same(user, other, "region");
            dialect += same(user, other, "dialect");
            country += same(user, other, "country");
            place += Store.blank(Store.str(c, "place_id")) ? 0 : 1;
        }
        JsonObject s = new JsonObject();
        s.addProperty("total", checkins.size());
        s.addProperty("occupation", occupation);
        s.addProperty("region", region);
        s.addProperty("dialect", dialect);
        s.addProperty("country", country);
        s.addProperty("google_place", place);
        return s;
    }

    private static int same(JsonObject a, JsonObject b, String key) {
        String x = a == null ? null : Store.str(a, key);
        String y = b == null ? null : Store.str(b, key);
        return !Store.blank(x) && x.equalsIgnoreCase(y) ? 1 : 0;
    }

    /** The summary around the user's own home or work check-in (HomeCheckinSummary / WorkCheckinSummary). */
    private static Response ownPlaceSummary(Store store, Request req, String category) {
        JsonObject user = req.requireUser();
        JsonObject own = null;
        for (JsonObject c : newestFirst(store)) {
            if (Store.str(user, "id").equals(Store.str(c, "user_id")) && category.equalsIgnoreCase(Store.str(c, "category"))) {
                own = c;
                break;
            }
        }
        JsonObject out = new JsonObject();
        List<JsonObject> around = own == null ? new ArrayList<>()
                : near(store, user, number(Store.str(own, "latitude")), number(Store.str(own, "longitude")), radius(req.query("radius")), null);
        if (own != null) {
            out.add(category, view(store, own, null));
        }
        out.add("summary", summary(store, user, around));
        return Response.ok(out);
    }

    private static String placeName(Store store, String placeId) {
        JsonObject p = FeedRoutes.find(store.collection(GOOGLE_PLACES), "place_id", placeId);
        return p == null ? null : Store.str(p, "name");
    }

    /** SearchNearbyLocation: the known places, nearest first to "location" (lat,lng), matching keyword or query. */
    private static JsonObject places(Store store, Request req, boolean withCheckins) {
        String location = req.query("location");
        String text = req.query("keyword") != null ? req.query("keyword") : req.query("query");
        double lat = 0, lng = 0;
        if (location != null && location.contains(",")) {
            lat = number(location.split(",")[0]);
            lng = number(location.split(",")[1]);
        }
        final double fLat = lat, fLng = lng;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : FeedRoutes.snapshot(store.collection(GOOGLE_PLACES))) {
            if (!Store.blank(text) && !String.valueOf(Store.str(p, "name")).toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT))) {
                continue;
            }
            JsonObject o = p.deepCopy();
            if (withCheckins) {
                int count = 0;
                for (JsonObject c : latestPerUser(store)) {
                    count += Store.str(p, "place_id").equals(Store.str(c, "place_id")) ? 1 : 0;
                }
                JsonObject custom = new JsonObject();
                custom.addProperty("check-ins", count);
                o.add("custom_data", custom);
            }
            found.add(o);
        }
        found.sort(Comparator.comparingDouble(p -> {
            JsonObject loc = p.getAsJsonObject("geometry").getAsJsonObject("location");
            JsonObject at = new JsonObject();
            at.add("latitude", loc.get("lat"));
            at.add("longitude", loc.get("lng"));
            return distance(at, fLat, fLng);
        }));
        JsonArray results = new JsonArray();
        for (JsonObject o : found) {
            results.add(o);
        }
        JsonObject out = new JsonObject();
        out.add("results", results);
        // The same two statuses are the only ones given here. A missing location or keyword never
        // yields Google's INVALID_REQUEST; it yields all seeded places, sorted by distance from
        // 0,0.
        out.addProperty("status", results.size() == 0 ? "ZERO_RESULTS" : "OK");
        return out;
    }
}
