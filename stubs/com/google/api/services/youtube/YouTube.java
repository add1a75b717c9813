/* Stand-in for the YouTube Data API v3 client library (com.google.apis:google-api-services-youtube): not served; a small client of the members this app calls, over HTTP to the root URL it is given. */
package com.google.api.services.youtube;

import com.google.api.services.youtube.model.VideoListResponse;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/** The YouTube Data API: GET {rootUrl}youtube/v3/videos with the request's parameters, read with Gson. */
public class YouTube {
    public static final String DEFAULT_ROOT_URL = "https://www.googleapis.com/";
    public static final String DEFAULT_SERVICE_PATH = "youtube/v3/";

    private final String rootUrl;
    private final String applicationName;

    private YouTube(Builder builder) {
        this.rootUrl = builder.rootUrl;
        this.applicationName = builder.applicationName;
    }

    public Videos videos() {
        return new Videos();
    }

    /**
     * Unlike the real YouTube.Builder, whose constructor takes an HTTP transport, a JSON factory
     * and a request initializer, this builder needs none and connects with HttpURLConnection.
     */
    public static final class Builder {
        private String rootUrl = DEFAULT_ROOT_URL;
        private String applicationName;

        public Builder setRootUrl(String rootUrl) {
            this.rootUrl = rootUrl.endsWith("/") ? rootUrl : rootUrl + "/";
            return this;
        }

        public Builder setApplicationName(String applicationName) {
            this.applicationName = applicationName;
            return this;
        }

        public YouTube build() {
            return new YouTube(this);
        }
    }

    public class Videos {
        public List list(String part) {
            return new List(part);
        }

        /** videos.list: by ids, or a chart such as "mostPopular". */
        public class List {
            private final Map<String, String> parameters = new LinkedHashMap<>();

            List(String part) {
                parameters.put("part", part);
            }

            private List set(String name, Object value) {
                if (value == null) parameters.remove(name); else parameters.put(name, String.valueOf(value));
                return this;
            }

            public List setId(String id) {
                return set("id", id);
            }

            public List setChart(String chart) {
                return set("chart", chart);
            }

            public List setFields(String fields) {
                return set("fields", fields);
            }

            public List setKey(String key) {
                return set("key", key);
            }

            public List setMaxResults(Long maxResults) {
                return set("maxResults", maxResults);
            }

            public VideoListResponse execute() throws IOException {
                StringBuilder url = new StringBuilder(rootUrl).append(DEFAULT_SERVICE_PATH).append("videos");
                char sep = '?';
                for (Map.Entry<String, String> e : parameters.entrySet()) {
                    url.append(sep).append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
                    sep = '&';
                }
                HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
                try {
                    if (applicationName != null) {
                        connection.setRequestProperty("User-Agent", applicationName);
                    }
                    int code = connection.getResponseCode();
                    // Any status but 200 throws a plain IOException that carries only the code.
                    // The real client throws GoogleJsonResponseException here, which also carries
                    // the API's error details.
                    if (code != 200) {
                        throw new IOException("YouTube videos.list: HTTP " + code);
                    }
                    try (Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                        return new Gson().fromJson(reader, VideoListResponse.class);
                    }
                } finally {
                    connection.disconnect();
                }
            }
        }
    }
}
