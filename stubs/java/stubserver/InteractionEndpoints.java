/*
 * Part of the replacement server (StubServer): likes, collects, read and share counts, statistics,
 * integral, SMS codes, logins and tokens, third-party binding, comments, tenants, the silent
 * register, column popups, the upgrade check and the share config file. Data: the "interaction" key.
 * Users sign in by token (header "token"); the session codes are those of the app's RequestKt.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

public final class InteractionEndpoints extends Endpoints {

    private static final int SESSION_TIME_OUT = 40001;
    private static final int SESSION_LOST_TOKEN = 40003;
    private static final int SESSION_TOKEN_ERROR = 40005;
    private static final int SESSION_BLACKLIST = 40007;

    private JsonObject data;
    private final Map<String, JsonObject> users = new HashMap<>();
    private final Map<String, JsonObject> contents = new HashMap<>();
    /** token -> {userId, expiresAt}; refresh token -> userId. */
    private final Map<String, JsonObject> sessions = new HashMap<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final Map<String, Set<String>> likers = new HashMap<>();
    /** "userId/contentId" of each collect. */
    private final Set<String> collects = new HashSet<>();
    /** "userId/contentId" of each read that earned integral. */
    private final Set<String> reads = new HashSet<>();
    /** phone -> {code, sentAt}. */
    private final Map<String, JsonObject> codes = new HashMap<>();
    private final Random random = new Random();

    public InteractionEndpoints() {
        super("interaction");
    }

    @Override
    protected void start(JsonObject data) {
        this.data = data;
        array(data, "users").forEach(u -> users.put(str(u.getAsJsonObject(), "userId"), u.getAsJsonObject()));
        array(data, "contents").forEach(c -> contents.put(str(c.getAsJsonObject(), "id"), c.getAsJsonObject()));
        route("api/interaction/like", r -> like(r, false));
        route("api/interaction/like/repeat", r -> like(r, true));
        route("api/interaction/collect", this::collect);
        route("api/interaction/read", r -> count(r, "viewCount"));
        route("api/interaction/share", this::share);
        route("api/interaction/status", this::status);
        route("api/statistics/content", r -> ids(r).stream().map(this::statistics).toArray());
        route("api/statistics/group", r -> ids(r).stream().map(this::groupStatistics).toArray());
        route("api/integral/mine", r -> user(r, true).get("integral"));
        route("api/integral/readNews", this::readNews);
        route("api/auth/code", this::authCode);
        route("api/login/oneKey", this::oneKeyLogin);
        route("api/login/thirdParty", this::thirdPartyLogin);
        route("api/user/thirdParty/bind", this::bind);
        route("api/user/thirdParty/unbind", this::unbind);
        route("api/user/status", r -> userInfo(user(r, true), null, null));
        route("api/auth/token/refresh", this::refreshToken);
        route("api/comment/list", this::comments);
        route("api/comment/delete", this::deleteComment);
        route("api/tenant/byAreaCode", this::tenantByAreaCode);
        route("api/tenant/silentRegister", this::silentRegister);
        route("api/column/popup", this::popup);
        route("api/app/upgrade", this::upgrade);
        route("static/{tenant}/conf/share.json", r -> new Raw(data.getAsJsonObject("shareConfig").get(r.path("tenant"))));
    }

    /** The signed-in user of the request's token; null for no token when not required. */
    private JsonObject user(Request request, boolean required) {
        String token = request.header("token");
        if (token == null || token.isEmpty()) {
            if (required) {
                throw fail(SESSION_LOST_TOKEN, "请先登录");
            }
            return null;
        }
        return sessionUser(token);
    }

    private JsonObject sessionUser(String token) {
        JsonObject session = sessions.get(token);
        if (session == null) {
            throw fail(SESSION_TOKEN_ERROR, "登录信息有误，请重新登录");
        }
        if (session.get("expiresAt").getAsLong() < System.currentTimeMillis()) {
            throw fail(SESSION_TIME_OUT, "登录已过期，请重新登录");
        }
        JsonObject user = users.get(str(session, "userId"));
        if ("true".equals(str(user, "blacklisted"))) {
            throw fail(SESSION_BLACKLIST, "账号已被禁用");
        }
        return user;
    }

    private Object signIn(JsonObject user) {
        String token = UUID.randomUUID().toString();
        String refreshToken = UUID.randomUUID().toString();
        long expiresAt = System.currentTimeMillis() + 1000L * integer(data, "tokenSeconds");
        sessions.put(token, obj("userId", str(user, "userId"), "expiresAt", expiresAt));
        refreshTokens.put(refreshToken, str(user, "userId"));
        return userInfo(user, token, refreshToken);
    }

    private static JsonObject userInfo(JsonObject user, String token, String refreshToken) {
        return obj("userId", str(user, "userId"), "nickName", str(user, "nickName"), "phone", str(user, "phone"),
                "tenant", str(user, "tenant"), "token", token, "refreshToken", refreshToken);
    }

    /** The user of that phone in that tenant, registered on first sign-in. */
    private JsonObject userOf(String phone, String tenant) {
        for (JsonObject user : users.values()) {
            if (phone.equals(str(user, "phone")) && tenant.equals(str(user, "tenant"))) {
                return user;
            }
        }
        String userId = "u" + (users.size() + 1);
        while (users.containsKey(userId)) {
            userId += "x";
        }
        JsonObject user = obj("userId", userId, "phone", phone, "tenant", tenant,
                "nickName", "用户" + phone.substring(phone.length() - 4), "openIds", new JsonObject());
        users.put(userId, user);
        return user;
    }

    private JsonObject content(Request request) {
        String contentId = request.str("contentId");
        if (contentId == null || contentId.isEmpty()) {
            throw fail(FAIL, "contentId 不能为空");
        }
        return contents.computeIfAbsent(contentId, id -> obj("id", id));
    }

    private static int add(JsonObject object, String name, int amount) {
        int value = Math.max(0, integer(object, name) + amount);
        object.addProperty(name, value);
        return value;
    }

    /** A like, or with virtualLike a like of that many; a [repeat] like counts each time. */
    private Object like(Request request, boolean repeat) {
        String userId = str(user(request, true), "userId");
        JsonObject content = content(request);
        Set<String> users = likers.computeIfAbsent(str(content, "id"), id -> new HashSet<>());
        if (request.integer("isLike", 0) == 1) {
            if (users.add(userId) || repeat) {
                add(content, "likeCount", request.integer("virtualLike", 1));
            }
        } else if (users.remove(userId)) {
            add(content, "likeCount", -1);
        }
        return obj("contentId", str(content, "id"), "isLike", users.contains(userId), "likeCount", integer(content, "likeCount"));
    }

    /** A collect (isCollect 1) or uncollect; a known content's type must match. */
    private Object collect(Request request) {
        String userId = str(user(request, true), "userId");
        JsonObject content = content(request);
        String key = userId + "/" + str(content, "id");
        if (content.has("contentType") && !str(content, "contentType").equals(request.str("contentType"))) {
            throw fail(FAIL, "内容类型不符");
        }
        if (request.integer("isCollect", 0) == 1 ? collects.add(key) : collects.remove(key)) {
            add(content, "collectCount", collects.contains(key) ? 1 : -1);
        }
        return collects.contains(key);
    }

    private Object count(Request request, String name) {
        return add(content(request), name, 1);
    }

    /** Reading a content earns the signed-in user the integral of a read, once per content. */
    private Object readNews(Request request) {
        JsonObject user = user(request, true);
        if (reads.add(str(user, "userId") + "/" + str(content(request), "id"))) {
            add(user, "integral", integer(data, "integralPerRead"));
        }
        return user.get("integral");
    }

    /** A share counts, and earns a signed-in user the integral of a share. */
    private Object share(Request request) {
        JsonObject user = user(request, false);
        if (user != null) {
            add(user, "integral", integer(data, "integralPerShare"));
        }
        return count(request, "shareCount");
    }

    private Object status(Request request) {
        JsonObject user = user(request, false);
        JsonObject content = content(request);
        String userId = user == null ? "" : str(user, "userId");
        return obj("status", obj("isLike", likers.getOrDefault(str(content, "id"), Set.of()).contains(userId),
                        "isCollect", collects.contains(userId + "/" + str(content, "id"))),
                "statistics", statistics(str(content, "id")));
    }

    private static List<String> ids(Request request) {
        List<String> ids = new ArrayList<>();
        if (request.body != null && request.body.isJsonArray()) {
            request.body.getAsJsonArray().forEach(id -> ids.add(id.getAsString()));
        }
        return ids;
    }

    private JsonObject statistics(String contentId) {
        JsonObject content = contents.getOrDefault(contentId, new JsonObject());
        int comments = 0;
        for (JsonElement comment : array(data, "comments")) {
            comments += contentId.equals(str(comment.getAsJsonObject(), "contentId")) ? 1 : 0;
        }
        return obj("contentId", contentId, "viewCount", integer(content, "viewCount"),
                "likeCount", integer(content, "likeCount"), "collectCount", integer(content, "collectCount"),
                "shareCount", integer(content, "shareCount"), "commentCount", comments);
    }

    private JsonObject groupStatistics(String groupId) {
        JsonObject sum = obj("groupId", groupId, "contentCount", 0);
        for (JsonElement group : array(data, "groups")) {
            if (!groupId.equals(str(group.getAsJsonObject(), "id"))) {
                continue;
            }
            for (JsonElement contentId : array(group.getAsJsonObject(), "contentIds")) {
                JsonObject statistics = statistics(contentId.getAsString());
                add(sum, "contentCount", 1);
                for (String name : new String[]{"viewCount", "likeCount", "commentCount", "shareCount"}) {
                    add(sum, name, integer(statistics, name));
                }
            }
        }
        return sum;
    }

    private Object authCode(Request request) {
        String phone = request.str("phone");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw fail(FAIL, "手机号格式有误");
        }
        long now = System.currentTimeMillis();
        JsonObject sent = codes.get(phone);
        if (sent != null && now - sent.get("sentAt").getAsLong() < 1000L * integer(data, "codeIntervalSeconds")) {
            throw fail(FAIL, "验证码已发送，请稍后再试");
        }
        codes.put(phone, obj("code", String.format("%06d", random.nextInt(1_000_000)), "sentAt", now,
                "authCodeType", request.str("authCodeType")));
        return obj("phone", phone, "authCodeType", request.str("authCodeType"), "expireSeconds", integer(data, "codeSeconds"));
    }

    /** The carrier (a stand-in: data's carrierTokens) tells the phone of a one-key login token. */
    private Object oneKeyLogin(Request request) {
        String phone = str(data.getAsJsonObject("carrierTokens"), String.valueOf(request.str("loginToken")));
        if (phone == null) {
            throw fail(FAIL, "一键登录失败，请使用其他方式登录");
        }
        return signIn(userOf(phone, request.header("tenant")));
    }

    private Object thirdPartyLogin(Request request) {
        for (JsonObject user : users.values()) {
            if (String.valueOf(request.str("openId")).equals(str(user.getAsJsonObject("openIds"), request.str("openType")))
                    && str(user, "tenant").equals(request.header("tenant"))) {
                return signIn(user);
            }
        }
        throw fail(FAIL, "该账号未绑定，请先登录后绑定");
    }

    private Object bind(Request request) {
        JsonObject user = user(request, true);
        String openType = request.str("openType");
        for (JsonObject other : users.values()) {
            if (other != user && String.valueOf(request.str("openId")).equals(str(other.getAsJsonObject("openIds"), openType))) {
                throw fail(FAIL, "该账号已绑定其他用户");
            }
        }
        openIds(user).addProperty(openType, request.str("openId"));
        return true;
    }

    private Object unbind(Request request) {
        JsonObject user = user(request, true);
        if (openIds(user).remove(request.str("openType")) == null) {
            throw fail(FAIL, "未绑定该账号");
        }
        return true;
    }

    private static JsonObject openIds(JsonObject user) {
        if (!user.has("openIds")) {
            user.add("openIds", new JsonObject());
        }
        return user.getAsJsonObject("openIds");
    }

    private Object refreshToken(Request request) {
        String userId = refreshTokens.remove(String.valueOf(request.str("refreshToken")));
        if (!"refresh_token".equals(request.str("grantType")) || userId == null) {
            throw fail(SESSION_TOKEN_ERROR, "登录信息有误，请重新登录");
        }
        return signIn(users.get(userId));
    }

    /** A content's comments, newest first, or (model.commentId) the replies of a comment. */
    private Object comments(Request request) {
        JsonObject query = request.params.has("model") ? request.params.getAsJsonObject("model") : new JsonObject();
        String commentId = str(query, "commentId");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : array(data, "comments")) {
            JsonObject comment = element.getAsJsonObject();
            boolean matches = commentId == null || commentId.isEmpty()
                    ? str(comment, "topId") == null && String.valueOf(str(query, "contentId")).equals(str(comment, "contentId"))
                    : commentId.equals(str(comment, "topId"));
            if (matches) {
                found.add(comment);
            }
        }
        found.sort(Comparator.comparing((JsonObject c) -> str(c, "createTime")).reversed());
        int current = Math.max(1, request.integer("current", 1));
        int size = Math.max(1, request.integer("size", 10));
        JsonArray records = new JsonArray();
        for (JsonObject comment : found.subList(Math.min(found.size(), (current - 1) * size), Math.min(found.size(), current * size))) {
            JsonArray replies = new JsonArray();
            for (JsonElement reply : array(data, "comments")) {
                if (str(comment, "id").equals(str(reply.getAsJsonObject(), "topId"))) {
                    replies.add(commentInfo(reply.getAsJsonObject(), 0, null));
                }
            }
            records.add(commentInfo(comment, replies.size(), "true".equals(str(query, "withReply")) ? replies : null));
        }
        return obj("records", records, "current", current, "size", size, "total", found.size(),
                "pages", (found.size() + size - 1) / size);
    }

    private JsonObject commentInfo(JsonObject comment, int replyCount, JsonArray replies) {
        JsonObject info = comment.deepCopy();
        info.addProperty("nickName", str(users.get(str(comment, "userId")), "nickName"));
        info.addProperty("replyCount", replyCount);
        info.add("replies", replies);
        return info;
    }

    /** Deletes the user's own comment, with its replies. */
    private Object deleteComment(Request request) {
        JsonObject user = user(request, true);
        String commentId = String.valueOf(request.str("commentId"));
        JsonArray comments = array(data, "comments");
        JsonObject comment = null;
        for (JsonElement element : comments) {
            comment = commentId.equals(str(element.getAsJsonObject(), "id")) ? element.getAsJsonObject() : comment;
        }
        if (comment == null) {
            throw fail(FAIL, "评论不存在");
        }
        if (!str(user, "userId").equals(str(comment, "userId"))) {
            throw fail(FAIL, "只能删除自己的评论");
        }
        for (int i = comments.size() - 1; i >= 0; i--) {
            JsonObject other = comments.get(i).getAsJsonObject();
            if (commentId.equals(str(other, "id")) || commentId.equals(str(other, "topId"))) {
                comments.remove(i);
            }
        }
        return true;
    }

    /** The tenant of an area code, else of its province (the code's first two digits). */
    private Object tenantByAreaCode(Request request) {
        String areaCode = String.valueOf(request.str("areaCode"));
        String province = areaCode.length() == 6 ? areaCode.substring(0, 2) + "0000" : areaCode;
        for (String code : new String[]{areaCode, province}) {
            for (JsonElement tenant : array(data, "tenants")) {
                if (array(tenant.getAsJsonObject(), "areaCodes").contains(new JsonPrimitive(code))) {
                    return obj("tenant", str(tenant.getAsJsonObject(), "tenant"), "name", str(tenant.getAsJsonObject(), "name"), "areaCode", code);
                }
            }
        }
        throw fail(FAIL, "该地区暂未开通");
    }

    /** Signs the user of sourceToken in to targetTenant, registering the same phone there. */
    private Object silentRegister(Request request) {
        JsonObject user = sessionUser(String.valueOf(request.str("sourceToken")));
        String target = request.str("targetTenant");
        if (!str(user, "tenant").equals(request.str("sourceTenant"))) {
            throw fail(FAIL, "来源租户不符");
        }
        for (JsonElement tenant : array(data, "tenants")) {
            if (str(tenant.getAsJsonObject(), "tenant").equals(target)) {
                return signIn(userOf(str(user, "phone"), target));
            }
        }
        throw fail(FAIL, "目标租户不存在");
    }

    /** The column's popup that is on now; none gives null data. */
    private Object popup(Request request) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        for (JsonElement element : array(data, "popups")) {
            JsonObject popup = element.getAsJsonObject();
            if (str(popup, "nodeId").equals(request.str("nodeId"))
                    && str(popup, "startTime").compareTo(now) <= 0 && now.compareTo(str(popup, "endTime")) <= 0) {
                return popup;
            }
        }
        return null;
    }

    /** The newest version of the app type; forced when any version newer than the caller's is. */
    private Object upgrade(Request request) {
        int current = request.integer("versionCodeOfAndroid", 0);
        JsonObject newest = null;
        boolean force = false;
        for (JsonElement element : array(data, "versions")) {
            JsonObject version = element.getAsJsonObject();
            if (!String.valueOf(request.str("appType")).equals(str(version, "appType"))) {
                continue;
            }
            force |= integer(version, "versionCode") > current && "true".equals(str(version, "force"));
            newest = newest == null || integer(version, "versionCode") > integer(newest, "versionCode") ? version : newest;
        }
        if (newest == null) {
            return null;
        }
        JsonObject answer = newest.deepCopy();
        answer.addProperty("isUpdate", integer(newest, "versionCode") > current);
        answer.addProperty("isForce", force);
        return answer;
    }
}
