/*
 * Part of the replacement server (StubServer): one request, its path, headers and parameters (the
 * query and the fields of a JSON object body, merged).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class Request {

    /** The path without its leading slash, e.g. "api/interaction/like". */
    public final String path;
    /** The JSON body as sent (an array body, say), or null. */
    public final JsonElement body;
    public final JsonObject params = new JsonObject();
    final Map<String, String> pathParams = new HashMap<>();
    private final HttpExchange exchange;

    Request(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] parts = pair.split("=", 2);
                params.addProperty(decode(parts[0]), parts.length > 1 ? decode(parts[1]) : "");
            }
        }
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        body = text.isBlank() ? null : JsonParser.parseString(text);
        if (body != null && body.isJsonObject()) {
            body.getAsJsonObject().entrySet().forEach(e -> params.add(e.getKey(), e.getValue()));
        }
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The value of a "{name}" segment of the route. */
    public String path(String name) {
        return pathParams.get(name);
    }

    /** A parameter as text; null when absent or null. */
    public String str(String name) {
        return Endpoints.str(params, name);
    }

    public int integer(String name, int fallback) {
        String value = str(name);
        return value == null || value.isEmpty() ? fallback : (int) Double.parseDouble(value);
    }
}
