/*
 * Part of the replacement server (StubServer): the main screen. Data key "main": "tenants", by
 * decoded tenant, each with its "configs" and "templates" (id, name, uiStyle, fontType and its
 * "bottomColumns"). Statistics events are counted by tracker and event.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public final class MainEndpoints extends Endpoints {

    private JsonObject tenants;
    private final Map<String, Integer> events = new HashMap<>();

    public MainEndpoints() {
        super("main");
    }

    @Override
    protected void start(JsonObject data) {
        tenants = data.has("tenants") ? data.getAsJsonObject("tenants") : new JsonObject();
        route("static/{tenant}/app/configs.json", request -> tenant(request).get("configs"));
        route("static/{tenant}/app/templates.json", request -> {
            JsonArray templates = new JsonArray();
            for (JsonElement element : array(tenant(request), "templates")) {
                JsonObject template = element.getAsJsonObject();
                templates.add(obj("id", str(template, "id"), "name", str(template, "name"),
                        "uiStyle", integer(template, "uiStyle"), "fontType", str(template, "fontType")));
            }
            return templates;
        });
        route("static/{tenant}/app/template/{templateId}/bottom.json", request -> {
            for (JsonElement element : array(tenant(request), "templates")) {
                if (request.path("templateId").equals(str(element.getAsJsonObject(), "id"))) {
                    return array(element.getAsJsonObject(), "bottomColumns");
                }
            }
            throw fail(404, "no such template: " + request.path("templateId"));
        });
        // An event of a tracker: its count so far.
        route("api/statistics/track", request -> {
            synchronized (events) {
                return events.merge(request.str("tracker") + "/" + request.str("event"), 1, Integer::sum);
            }
        });
    }

    private JsonObject tenant(Request request) {
        JsonElement tenant = tenants.get(request.path("tenant"));
        if (tenant == null) {
            throw fail(404, "no such tenant: " + request.path("tenant"));
        }
        return tenant.getAsJsonObject();
    }
}
