/*
 * Registers a single route, "/app/main", with TheRouter through addRoute. ROUTERMAP holds the same
 * entry as JSON, but addRoute does not read it.
 */
package a;

import com.therouter.router.IRouterMapAPT;
import com.therouter.router.RouteItem;
import com.therouter.router.RouteMapKt;

public class RouterMap__TheRouter__665351772 implements IRouterMapAPT {

    public static final String THEROUTER_APT_VERSION = "1.1.2";
    public static final String TAG = "Created by aptbuilder, and APT Version is 1.1.2.";
    public static final String ROUTERMAP =
            "[{\"path\":\"/app/main\",\"className\":\"com.sctv.media.main.ui.activitys.MainActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}}]";

    /**
     * One addRouteItem call, with an empty action and an empty description.
     */
    public static void addRoute() {
        RouteMapKt.addRouteItem(new RouteItem("/app/main", "com.welmenia.media.main.ui.activitys.MainActivity", "", ""));
    }

}
