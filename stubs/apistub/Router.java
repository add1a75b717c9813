/* Stand-in for the app's REST API: maps METHOD + path pattern ("/user/{user_id}") to a Handler (see Routes). */
package apistub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class Router {
    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final Handler handler;

        Route(String method, Pattern pattern, List<String> names, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();

    public void get(String path, Handler handler) {
        add("GET", path, handler);
    }

    public void post(String path, Handler handler) {
        add("POST", path, handler);
    }

    public void put(String path, Handler handler) {
        add("PUT", path, handler);
    }

    public void delete(String path, Handler handler) {
        add("DELETE", path, handler);
    }

    /** Fixed parts win over {name} parts: routes are tried in the order added, exact ones first. */
    public synchronized void add(String method, String path, Handler handler) {
        List<String> names = new ArrayList<>();
        StringBuilder regex = new StringBuilder();
        Matcher m = Pattern.compile("\\{(\\w+)\\}").matcher(path);
        int last = 0;
        while (m.find()) {
            regex.append(Pattern.quote(path.substring(last, m.start())));
            regex.append("([^/]+)");
            names.add(m.group(1));
            last = m.end();
        }
        regex.append(Pattern.quote(path.substring(last)));
        Route route = new Route(method, Pattern.compile(regex.toString() + "/?"), names, handler);
        if (names.isEmpty()) {
            routes.add(0, route);
        } else {
            routes.add(route);
        }
    }

    /** The handler for the request line, with its path parameters filled in; null when none matches. */
    synchronized Handler match(String method, String path, Map<String, String> params) {
        for (Route r : routes) {
            if (!r.method.equals(method)) {
                continue;
            }
            Matcher m = r.pattern.matcher(path);
            if (m.matches()) {
                Map<String, String> found = new LinkedHashMap<>();
                for (int i = 0; i < r.names.size(); i++) {
                    found.put(r.names.get(i), Request.decode(m.group(i + 1)));
                }
                params.putAll(found);
                return r.handler;
            }
        }
        return null;
    }
}
