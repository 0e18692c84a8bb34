/*
 * Registers the news module's screens with TheRouter so that a route path such as "/news/detail"
 * can be resolved to a class name. The static addRoute method does the work: it builds one
 * RouteItem per screen from string literals and passes each to RouteMapKt.addRouteItem. ROUTERMAP
 * describes the same twenty-three paths, in the same order, as a JSON array, but addRoute never
 * reads it, so nothing in the code keeps the two in step. There is no instance state, and every
 * member is static.
 */
package a;

import com.therouter.router.IRouterMapAPT;
import com.therouter.router.RouteItem;
import com.therouter.router.RouteMapKt;

/**
 * Implements IRouterMapAPT but declares only static members, so nothing here depends on an
 * instance of the class.
 */
public class RouterMap__TheRouter__298225674 implements IRouterMapAPT {

    /**
     * Tool version string, kept as a public constant; nothing in this class reads it.
     */
    public static final String THEROUTER_APT_VERSION = "1.1.2";
    /**
     * Informational label that names the tool and repeats the version in THEROUTER_APT_VERSION; it
     * is not used within this class.
     */
    public static final String TAG = "Created by aptbuilder, and APT Version is 1.1.2.";
    /**
     * JSON array of route records, where each object has path, className, action, description and
     * a params object. Every entry here has an empty action and empty params. The paths match
     * those registered in addRoute one for one, but editing this text does not change what
     * addRoute registers, and editing addRoute does not change this text.
     */
    public static final String ROUTERMAP =
            "[{\"path\":\"/news/switchTenant\",\"className\":\"com.sctv.media.news.ui.main.SwitchTenantActivity\",\"action\":\"\",\"description\":\"切换租户地图页面\",\"params\":{}},{\"path\":\"/news/main\",\"className\":\"com.sctv.media.news.ui.main.MainFragment\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/news/columnEject\",\"className\":\"com.sctv.media.news.ui.main.EjectMainActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/news/navigation\",\"className\":\"com.sctv.media.news.ui.main.ColumnFragment\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/news/channel\",\"className\":\"com.sctv.media.news.ui.fragment.channel.ChannelFragment\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/news/fragment/youZan\",\"className\":\"com.sctv.media.news.ui.fragment.YouZanFragment\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/news/mainList\",\"className\":\"com.sctv.media.news.ui.fragment.NewsListFragment\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/news/fansgroup\",\"className\":\"com.sctv.media.news.ui.fragment.MediaMyFocusFragment\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/news/course\",\"className\":\"com.sctv.media.news.ui.fragment.CourseVideoFragment\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/news/youZan\",\"className\":\"com.sctv.media.news.ui.activity.YouZanActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/news/topic\",\"className\":\"com.sctv.media.news.ui.activity.TopicActivity\",\"action\":\"\",\"description\":\"专题\",\"params\":{}},{\"path\":\"/news/search\",\"className\":\"com.sctv.media.news.ui.activity.SearchActivity\",\"action\":\"\",\"description\":\"搜索\",\"params\":{}},{\"path\":\"/news/officialMore\",\"className\":\"com.sctv.media.news.ui.activity.OfficialMoreActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/news/detailH5\",\"className\":\"com.sctv.media.news.ui.activity.NewsDetailH5Activity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/news/detail\",\"className\":\"com.sctv.media.news.ui.activity.NewsDetailActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/news/more\",\"className\":\"com.sctv.media.news.ui.activity.MoreListActivity\",\"action\":\"\",\"description\":\"有限组件更多页面\",\"params\":{}},{\"path\":\"/news/mediaPersonal\",\"className\":\"com.sctv.media.news.ui.activity.MediaPersonalMainActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/news/media\",\"className\":\"com.sctv.media.news.ui.activity.MediaActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/news/live_detail\",\"className\":\"com.sctv.media.news.ui.activity.LivingDetailActivity\",\"action\":\"\",\"description\":\"直播详情页\",\"params\":{}},{\"path\":\"/news/jingangMore\",\"className\":\"com.sctv.media.news.ui.activity.KingKongMoreActivity\",\"action\":\"\",\"description\":\"金刚位更多\",\"params\":{}},{\"path\":\"/news/headline\",\"className\":\"com.sctv.media.news.ui.activity.HeadLineDetailActivity\",\"action\":\"\",\"description\":\"微头条详情界面\",\"params\":{}},{\"path\":\"/news/graphic_live_detail\",\"className\":\"com.sctv.media.news.ui.activity.GraphicLivingDetailActivity\",\"action\":\"\",\"description\":\"图文直播详情\",\"params\":{}},{\"path\":\"/news/atlas\",\"className\":\"com.sctv.media.news.ui.activity.AtlasActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}}]";

    /**
     * Registers twenty-three routes with one addRouteItem call each. RouteItem takes path, class
     * name, action and description in that order, which matches the key order in ROUTERMAP; the
     * params map from the JSON is not passed. No path repeats in this method, so each call carries
     * a distinct path.
     */
    public static void addRoute() {
        // The fourth argument is a free-text description. It is empty for most routes and filled
        // in only where a label exists, as it is here.
        RouteMapKt.addRouteItem(new RouteItem("/news/switchTenant", "com.welmenia.media.news.ui.main.SwitchTenantActivity", "", "切换租户地图页面"));
        RouteMapKt.addRouteItem(new RouteItem("/news/main", "com.welmenia.media.news.ui.main.MainFragment", "", ""));
        RouteMapKt.addRouteItem(new RouteItem("/news/columnEject", "com.welmenia.media.news.ui.main.EjectMainActivity", "", ""));
        RouteMapKt.addRouteItem(new RouteItem("/news/navigation", "com.welmenia.media.news.ui.main.ColumnFragment", "", ""));
        RouteMapKt.addRouteItem(new RouteItem("/news/channel", "com.welmenia.media.news.ui.fragment.channel.ChannelFragment", "", ""));
        // "/news/fragment/youZan" and the "/news/youZan" entry further down are separate paths
        // mapped to two different classes, so they do not collide.
        RouteMapKt.addRouteItem(new RouteItem("/news/fragment/youZan", "com.welmenia.media.news.ui.fragment.YouZanFragment", "", ""));
        RouteMapKt.addRouteItem(new RouteItem("/news/mainList", "com.welmenia.media.news.ui.fragment.NewsListFragment", "", ""));
        RouteMapKt.addRouteItem(new RouteItem("/news/fansgroup", "com.welmenia.media.news.ui.fragment.MediaMyFocusFragment", "", ""));
        RouteMapKt.addRouteItem(new RouteItem("/news/course", "com.welmenia.media.news.ui.fragment.CourseVideoFragment", "", ""));
        // Counterpart of the "/news/fragment/youZan" entry above; this shorter path resolves to a
        // different class.
        RouteMapKt.addRouteItem(new RouteItem("/news/youZan", "com.welmenia.media.news.ui.activity.YouZanActivity", "", ""));
        RouteMapKt.addRouteItem(new RouteItem("/news/topic", "com.welmenia.media.news.ui.activity.TopicActivity", "", "专题"));
        RouteMapKt.addRouteItem(new RouteItem("/news/search", "com.welmenia.media.news.ui.activity.SearchActivity", "", "搜索"));
        RouteMapKt.addRouteItem(new RouteItem("/news/officialMore", "com.welmenia.media.news.ui.activity.OfficialMoreActivity", "", ""));
        RouteMapKt.addRouteItem(new RouteItem("/news/detailH5", "com.welmenia.media.news.ui.activity.NewsDetailH5Activity", "", ""));
        RouteMapKt.addRouteItem(new RouteItem("/news/detail", "com.welmenia.media.news.ui.activity.NewsDetailActivity", "", ""));
        RouteMapKt.addRouteItem(new RouteItem("/news/more", "com.welmenia.media.news.ui.activity.MoreListActivity", "", "有限组件更多页面"));
        RouteMapKt.addRouteItem(new RouteItem("/news/mediaPersonal", "com.welmenia.media.news.ui.activity.MediaPersonalMainActivity", "", ""));
        RouteMapKt.addRouteItem(new RouteItem("/news/media", "com.welmenia.media.news.ui.activity.MediaActivity", "", ""));
        RouteMapKt.addRouteItem(new RouteItem("/news/live_detail", "com.welmenia.media.news.ui.activity.LivingDetailActivity", "", "直播详情页"));
        RouteMapKt.addRouteItem(new RouteItem("/news/jingangMore", "com.welmenia.media.news.ui.activity.KingKongMoreActivity", "", "金刚位更多"));
        RouteMapKt.addRouteItem(new RouteItem("/news/headline", "com.welmenia.media.news.ui.activity.HeadLineDetailActivity", "", "微头条详情界面"));
        RouteMapKt.addRouteItem(new RouteItem("/news/graphic_live_detail", "com.welmenia.media.news.ui.activity.GraphicLivingDetailActivity", "", "图文直播详情"));
        // Last of the twenty-three registrations. Adding a screen means adding a line here and, to
        // keep the JSON description accurate, adding a matching entry to ROUTERMAP.
        RouteMapKt.addRouteItem(new RouteItem("/news/atlas", "com.welmenia.media.news.ui.activity.AtlasActivity", "", ""));
    }

}
