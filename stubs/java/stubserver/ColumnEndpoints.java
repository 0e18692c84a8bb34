/*
 * Part of the replacement server (StubServer): the news columns. Data key "columns": "columns" (the
 * column tree: id, parentId, title, icon, navBg, activeIdx) and "contents" (each column's items:
 * columnId, title, jumpContentType, jumpId).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class ColumnEndpoints extends Endpoints {

    private JsonArray columns;
    private JsonArray contents;

    public ColumnEndpoints() {
        super("columns");
    }

    @Override
    protected void start(JsonObject data) {
        columns = array(data, "columns");
        contents = array(data, "contents");
        // A navigation column: its child columns as the navigation component, activeIdx the tab
        // shown first.
        route("static/{tenant}/column/{columnId}/navigation.json", request -> {
            JsonObject column = column(request.path("columnId"));
            JsonArray children = new JsonArray();
            for (JsonElement element : columns) {
                JsonObject child = element.getAsJsonObject();
                if (request.path("columnId").equals(str(child, "parentId"))) {
                    children.add(obj("id", str(child, "id"), "title", str(child, "title"),
                            "icon", str(child, "icon"), "navBg", str(child, "navBg")));
                }
            }
            return obj("propValue", obj("activeIdx", integer(column, "activeIdx"), "columns", children));
        });
        route("static/{tenant}/column/{columnId}/contents.json", request -> {
            column(request.path("columnId"));
            JsonArray items = new JsonArray();
            for (JsonElement element : contents) {
                JsonObject item = element.getAsJsonObject();
                if (request.path("columnId").equals(str(item, "columnId"))) {
                    items.add(obj("title", str(item, "title"), "jumpContentType", str(item, "jumpContentType"),
                            "jumpId", str(item, "jumpId")));
                }
            }
            return items;
        });
    }

    private JsonObject column(String id) {
        for (JsonElement element : columns) {
            if (id.equals(str(element.getAsJsonObject(), "id"))) {
                return element.getAsJsonObject();
            }
        }
        throw fail(404, "no such column: " + id);
    }
}
