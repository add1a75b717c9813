/*
 * Stand-in for the app's REST API (data/api/services/*): the real server can't be had, so this small HTTP server
 * on 127.0.0.1 keeps what the app sends and answers from it. Start it with
 *     ApiStubServer server = ApiStubServer.start(0);            // 0 = a free loopback port
 *     System.setProperty(ApiStubServer.ENDPOINT_PROPERTY, server.baseUrl());   // what ApiModule reads
 * or from the command line: java apistub.ApiStubServer [port]  (default 8787, or -Dapistub.port=...).
 * The app's endpoint setting: system property "ofwwatch.api.endpoint", else the string resource api_endpoint
 * (http://127.0.0.1:8787/). Other areas add their endpoints as described in Routes.java.
 */
package apistub;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ApiStubServer {
    /** The system property the app's ApiModule reads for its endpoint. */
    public static final String ENDPOINT_PROPERTY = "ofwwatch.api.endpoint";
    /** The system property the app's ApiModule reads for the third-party hosts (Google, Fitbit, Jawbone). */
    public static final String EXTERNAL_ENDPOINT_PROPERTY = "ofwwatch.external.endpoint";
    public static final int DEFAULT_PORT = 8787;

    /** Every area's endpoints: other parts add one line each here. */
    static List<Routes> routes() {
        List<Routes> list = new ArrayList<>();
        list.add(new AccountRoutes());
        list.add(new FeedRoutes());
        list.add(new SettingsRoutes());
        list.add(new CarePlanRoutes());
        list.add(new MediaRoutes());
        list.add(new PlacesRoutes());
        return list;
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final Store store;
    private final Router router = new Router();

    private ApiStubServer(int port, Store store) throws IOException {
        this.store = store;
        for (Routes r : routes()) {
            r.register(router, store);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "apistub");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
        store.baseUrl = baseUrl();
    }

    /** Starts a server on the loopback port (0 = any free port) with the seed content of seed.json. */
    public static ApiStubServer start(int port) {
        try {
            return new ApiStubServer(port, new Store(Store.loadSeed()));
        } catch (IOException e) {
            throw new IllegalStateException("apistub: cannot listen on 127.0.0.1:" + port, e);
        }
    }

    /**
     * Starts a server on a free port and points the app at it (sets the endpoint system properties); what the
     * tests call before the app starts. Its pushes go to the app through the Firebase messaging stand-in.
     */
    public static ApiStubServer startForApp() {
        ApiStubServer s = start(0);
        System.setProperty(ENDPOINT_PROPERTY, s.baseUrl());
        System.setProperty(EXTERNAL_ENDPOINT_PROPERTY, s.baseUrl() + "ext");
        s.store.pushDelivery = (registrationId, data) -> FirebaseMessagingService.deliver(registrationId, "apistub", data);
        return s;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** http://127.0.0.1:PORT/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public Store store() {
        return store;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void serve(HttpExchange ex) throws IOException {
        Response response;
        String method = ex.getRequestMethod().toUpperCase();
        String path = ex.getRequestURI().getRawPath();
        store.requestLog.add(method + " " + path);
        try {
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> params = new HashMap<>();
            Handler h = router.match(method, path, params);
            if (h == null) {
                response = Response.error(404, "NotFound", "No endpoint " + method + " " + path, "NotFound");
            } else {
                Request req = new Request(method, path, params, ex.getRequestURI().getRawQuery(),
                        ex.getRequestHeaders(), body, store);
                response = h.handle(req);
            }
        } catch (HttpFailure f) {
            response = f.response;
        } catch (Exception e) {
            response = Response.error(500, "ServerError", String.valueOf(e), e.getClass().getSimpleName());
        }
        byte[] out = response.body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        if (response.location != null) {
            ex.getResponseHeaders().set("Location", response.location);
        }
        ex.sendResponseHeaders(response.status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            b.write(buf, 0, n);
        }
        return b.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("apistub.port", DEFAULT_PORT);
        ApiStubServer s = start(port);
        System.out.println("apistub: API stand-in listening on " + s.baseUrl());
        Thread.currentThread().join();
    }
}
