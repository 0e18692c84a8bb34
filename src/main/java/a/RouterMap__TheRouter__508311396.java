/*
 * Registers three music pages with the router: each path maps to an activity class name, with an
 * empty action and a description. ROUTERMAP holds the same table as JSON, and addRoute adds it
 * item by item.
 */
package a;

import com.therouter.router.IRouterMapAPT;
import com.therouter.router.RouteItem;
import com.therouter.router.RouteMapKt;

/**
 * Route table for the music module's pages. Keep the JSON in ROUTERMAP and the addRoute calls
 * identical in paths, class names and order.
 */
public class RouterMap__TheRouter__508311396 implements IRouterMapAPT {

    /**
     * Version of the route generator that built this table; TAG repeats it as text.
     */
    public static final String THEROUTER_APT_VERSION = "1.1.2";
    public static final String TAG = "Created by aptbuilder, and APT Version is 1.1.2.";
    /**
     * A JSON array with path, className, action, description and an empty params object per entry,
     * one entry per addRoute call below.
     */
    public static final String ROUTERMAP =
            "[{\"path\":\"/music/play\",\"className\":\"com.welmenia.media.music.ui.activity.MusicPlayActivity\",\"action\":\"\",\"description\":\"音乐播放\",\"params\":{}},{\"path\":\"/music/album\",\"className\":\"com.welmenia.media.music.ui.activity.AlbumActivity\",\"action\":\"\",\"description\":\"专辑\",\"params\":{}},{\"path\":\"/music/radioStation\",\"className\":\"com.welmenia.media.music.ui.activity.RadioStationActivity\",\"action\":\"\",\"description\":\"广播电台\",\"params\":{}}]";

    /**
     * Static and takes no arguments; each call hands one RouteItem to RouteMapKt.addRouteItem.
     */
    public static void addRoute() {
        RouteMapKt.addRouteItem(new RouteItem("/music/play", "com.welmenia.media.music.ui.activity.MusicPlayActivity", "", "音乐播放"));
        RouteMapKt.addRouteItem(new RouteItem("/music/album", "com.welmenia.media.music.ui.activity.AlbumActivity", "", "专辑"));
        RouteMapKt.addRouteItem(new RouteItem("/music/radioStation", "com.welmenia.media.music.ui.activity.RadioStationActivity", "", "广播电台"));
    }

}
