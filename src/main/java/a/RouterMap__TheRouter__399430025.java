/*
 * Registers the mall module's eleven screens with TheRouter, mapping paths such as "/mall/pay" to
 * class names. addRoute builds each RouteItem from literals and passes it to
 * RouteMapKt.addRouteItem. The ROUTERMAP JSON lists the same paths in the same order but is never
 * parsed here, so the two are edited separately.
 */
package a;

import com.therouter.router.IRouterMapAPT;
import com.therouter.router.RouteItem;
import com.therouter.router.RouteMapKt;

/**
 * All members are static, and no object state is kept.
 */
public class RouterMap__TheRouter__399430025 implements IRouterMapAPT {

    /**
     * Tool version string; it is not read in this class.
     */
    public static final String THEROUTER_APT_VERSION = "1.1.2";
    public static final String TAG = "Created by aptbuilder, and APT Version is 1.1.2.";
    /**
     * JSON array holding path, className, action, description and params for each route. Action
     * and params are empty in each of the eleven entries.
     */
    public static final String ROUTERMAP =
            "[{\"path\":\"/mall/signIn\",\"className\":\"com.sctv.media.mall.ui.activity.SignInActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/mall/payResult\",\"className\":\"com.sctv.media.mall.ui.activity.PayResultActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/mall/pay\",\"className\":\"com.sctv.media.mall.ui.activity.PayActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/mall/orderList\",\"className\":\"com.sctv.media.mall.ui.activity.OrderListActivity\",\"action\":\"\",\"description\":\"兑换记录\",\"params\":{}},{\"path\":\"/mall/orderDetail\",\"className\":\"com.sctv.media.mall.ui.activity.MallOrderDetailActivity\",\"action\":\"\",\"description\":\"积分商城订单详情\",\"params\":{}},{\"path\":\"/mall/main\",\"className\":\"com.sctv.media.mall.ui.activity.MallMainActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/mall/integralRecord\",\"className\":\"com.sctv.media.mall.ui.activity.IntegralRecordActivity\",\"action\":\"\",\"description\":\"积分记录\",\"params\":{}},{\"path\":\"/mall/goodsDetail\",\"className\":\"com.sctv.media.mall.ui.activity.GoodsDetailActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/mall/earnIntegral\",\"className\":\"com.sctv.media.mall.ui.activity.EarnIntegralActivity\",\"action\":\"\",\"description\":\"\",\"params\":{}},{\"path\":\"/mall/addressManage\",\"className\":\"com.sctv.media.mall.ui.activity.AddressManageActivity\",\"action\":\"\",\"description\":\"积分商城地址列表\",\"params\":{}},{\"path\":\"/mall/address\",\"className\":\"com.sctv.media.mall.ui.activity.AddressActivity\",\"action\":\"\",\"description\":\"积分商城地址管理\",\"params\":{}}]";

    /**
     * Makes eleven addRouteItem calls, one per route, passing path, class name, action and
     * description. The action is always the empty string, and the JSON params are not carried
     * over. Every path here starts with "/mall/" and none repeats.
     */
    public static void addRoute() {
        RouteMapKt.addRouteItem(new RouteItem("/mall/signIn", "com.welmenia.media.mall.ui.activity.SignInActivity", "", ""));
        RouteMapKt.addRouteItem(new RouteItem("/mall/payResult", "com.welmenia.media.mall.ui.activity.PayResultActivity", "", ""));
        RouteMapKt.addRouteItem(new RouteItem("/mall/pay", "com.welmenia.media.mall.ui.activity.PayActivity", "", ""));
        RouteMapKt.addRouteItem(new RouteItem("/mall/orderList", "com.welmenia.media.mall.ui.activity.OrderListActivity", "", "兑换记录"));
        RouteMapKt.addRouteItem(new RouteItem("/mall/orderDetail", "com.welmenia.media.mall.ui.activity.MallOrderDetailActivity", "", "积分商城订单详情"));
        RouteMapKt.addRouteItem(new RouteItem("/mall/main", "com.welmenia.media.mall.ui.activity.MallMainActivity", "", ""));
        RouteMapKt.addRouteItem(new RouteItem("/mall/integralRecord", "com.welmenia.media.mall.ui.activity.IntegralRecordActivity", "", "积分记录"));
        RouteMapKt.addRouteItem(new RouteItem("/mall/goodsDetail", "com.welmenia.media.mall.ui.activity.GoodsDetailActivity", "", ""));
        RouteMapKt.addRouteItem(new RouteItem("/mall/earnIntegral", "com.welmenia.media.mall.ui.activity.EarnIntegralActivity", "", ""));
        // This path is distinct from "/mall/address" below, even though this one begins with the
        // other; each names its own class.
        RouteMapKt.addRouteItem(new RouteItem("/mall/addressManage", "com.welmenia.media.mall.ui.activity.AddressManageActivity", "", "积分商城地址列表"));
        // Last registration. A new mall screen needs a line here and a matching ROUTERMAP entry to
        // keep the two lists alike.
        RouteMapKt.addRouteItem(new RouteItem("/mall/address", "com.welmenia.media.mall.ui.activity.AddressActivity", "", "积分商城地址管理"));
    }

}
