/*
 * Part of the replacement server (StubServer): the coupon check. Codes are checked and used once;
 * a use needs the coupon's time and a price of at least its minimum. Data: the "coupon" key
 * (coupons with times in milliseconds and amounts in fen, merchants).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public final class CouponEndpoints extends Endpoints {

    private final Map<String, JsonObject> coupons = new HashMap<>();
    /** code -> its use. */
    private final Map<String, JsonObject> uses = new HashMap<>();
    private JsonArray merchants;

    public CouponEndpoints() {
        super("coupon");
    }

    @Override
    protected void start(JsonObject data) {
        array(data, "coupons").forEach(c -> coupons.put(str(c.getAsJsonObject(), "code"), c.getAsJsonObject()));
        merchants = array(data, "merchants");
        route("api/coupon/code/check", this::coupon);
        route("api/coupon/code/use", this::use);
        route("api/coupon/merchant/list", r -> merchants);
    }

    /** The coupon of the request's code, as it is kept (the code check's answer); an unknown or used code is refused. */
    private JsonObject coupon(Request request) {
        JsonObject coupon = coupons.get(request.str("code"));
        if (coupon == null) {
            throw fail(FAIL, "优惠码不存在");
        }
        if (uses.containsKey(request.str("code"))) {
            throw fail(FAIL, "该优惠码已使用");
        }
        return coupon;
    }

    private Object use(Request request) {
        JsonObject coupon = coupon(request);
        long now = System.currentTimeMillis();
        if (now < coupon.get("startTime").getAsLong()) {
            throw fail(FAIL, "该优惠券还未到使用时间");
        }
        if (now > coupon.get("stopTime").getAsLong()) {
            throw fail(FAIL, "该优惠券已过期");
        }
        int price = request.integer("price", 0);
        if (price < integer(coupon, "minAmount")) {
            throw fail(FAIL, String.format("消费满%.2f元才能使用该优惠券", integer(coupon, "minAmount") / 100.0));
        }
        JsonObject use = obj("code", request.str("code"), "price", price, "merchantId", request.str("merchantId"), "useTime", now);
        uses.put(request.str("code"), use);
        return use;
    }
}
