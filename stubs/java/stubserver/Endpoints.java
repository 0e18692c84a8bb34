/*
 * Part of the replacement server (StubServer): an endpoint group. Each group has a top-level key of
 * stubs/server-data.json, reads its object at start, keeps and changes that state in memory, and adds
 * its routes. A new group is a subclass registered by one line in StubServer.GROUPS.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Endpoints {

    /** Answers a request: the data of a success, a Raw file, or throws fail(code, msg). */
    public interface Handler {
        Object answer(Request request);
    }

    /** A failed answer: its code and msg go to the app as they are. */
    public static final class Failure extends RuntimeException {
        final int code;

        Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** An answer sent as it is, without the BaseModel envelope (a static file); null is 404. */
    public static final class Raw {
        final Object body;

        public Raw(Object body) {
            this.body = body;
        }
    }

    /** The code of a failure that is no session code. */
    public static final int FAIL = 500;

    final String key;
    private final Map<String, Handler> routes = new LinkedHashMap<>();

    protected Endpoints(String key) {
        this.key = key;
    }

    /** Reads this group's object of the data file and adds its routes. */
    protected abstract void start(JsonObject data);

    /** A route: a path pattern whose "{name}" segments match any one segment (Request.path(name)). */
    protected final void route(String pattern, Handler handler) {
        routes.put(pattern, handler);
    }

    final Handler handler(Request request) {
        String[] segments = request.path.split("/");
        for (Map.Entry<String, Handler> route : routes.entrySet()) {
            String[] pattern = route.getKey().split("/");
            if (pattern.length != segments.length) {
                continue;
            }
            Map<String, String> found = new LinkedHashMap<>();
            boolean matches = true;
            for (int i = 0; i < pattern.length && matches; i++) {
                if (pattern[i].startsWith("{") && pattern[i].endsWith("}")) {
                    found.put(pattern[i].substring(1, pattern[i].length() - 1), segments[i]);
                } else {
                    matches = pattern[i].equals(segments[i]);
                }
            }
            if (matches) {
                request.pathParams.putAll(found);
                return route.getValue();
            }
        }
        return null;
    }

    public static Failure fail(int code, String msg) {
        return new Failure(code, msg);
    }

    /** A JSON object of keys and values: obj("id", 1, "name", "a"). */
    public static JsonObject obj(Object... keysAndValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object value = keysAndValues[i + 1];
            object.add((String) keysAndValues[i], value == null ? null : StubServer.GSON.toJsonTree(value));
        }
        return object;
    }

    /** A member as text; null when absent or null. */
    public static String str(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    public static int integer(JsonObject object, String name) {
        String value = str(object, name);
        return value == null ? 0 : (int) Double.parseDouble(value);
    }

    /** The array member, made empty when absent. */
    public static JsonArray array(JsonObject object, String name) {
        if (!object.has(name) || !object.get(name).isJsonArray()) {
            object.add(name, new JsonArray());
        }
        return object.getAsJsonArray(name);
    }
}
