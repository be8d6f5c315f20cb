/*
 * Part of the replacement of the app's two remote backends (see StubServer): the byn backend, v2 and v3. Every call
 * is checked first for the app's sign header (md5(v + secret + t + secret), app-key and a fresh t, as
 * BynUtils.getSign makes them), then answered from the catalogue and the users' data. Calls that need a user read
 * the authorization header as a token and answer 1011 (no token), 1012 (unknown) or 1013 (expired). Both versions
 * share the paths; StubServer wraps the answer in {code,msg,data} for v2 and {code,message,data} for v3.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class BynApi {

    /** What a handler gives back: the data and the message of a success. */
    static final class Answer {
        final JsonElement data;
        final String msg;

        Answer(JsonElement data, String msg) {
            this.data = data;
            this.msg = msg;
        }
    }

    private static final long SIGN_WINDOW_SECONDS = 600;
    private static final int GOODS_PAGE = 20;
    private static final int EQUITY_PAGE = 10;

    /** Paths that need a logged-in user. */
    private static final Set<String> USER_PATHS = new HashSet<>(Arrays.asList(
            "/api/user/collect", "/api/user/cancel_collect", "/api/user/orders", "/api/user/is_tb_oauth",
            "/api/user/collects", "/api/user/info", "/api/user/invite_poster", "/api/user/report",
            "/api/v3/user/info", "/api/v3/user/is_union_oauth", "/api/goods/item_promote", "/api/v3/goods/item_promote",
            "/api/v3/equity/order/list", "/api/v3/equity/order/place_order"));

    private final Store store;
    private final Catalog catalog;
    private final String appKey;
    private final String appSecret;
    private final String taobaoPid;

    BynApi(Store store) {
        this.store = store;
        this.catalog = store.catalog;
        this.appKey = store.settings.get("byn_app_key");
        this.appSecret = store.settings.get("byn_app_secret");
        this.taobaoPid = store.settings.get("taobao_pid");
    }

    Answer handle(Req req, String path) {
        checkSign(req);
        Store.BynUser user = USER_PATHS.contains(path) ? store.bynUser(req.header("authorization")) : null;
        if (path.startsWith("/api/goods/album/")) {
            return albumV2(req, path.substring("/api/goods/album/".length()));
        }
        switch (path) {
            // ---------------------------------------------------------- categories
            case "/api/goods/categories":
                return ok(catalog.tree(req.integer("parent_id", 0), req.integer("mode", 2) != 1, 1));
            case "/api/v3/goods/categories":
                return ok(catalog.tree(req.integer("parent_id", 0), req.integer("mode", 0) != 1, 1));

            // ---------------------------------------------------------- goods lists
            case "/api/goods/items":
                return itemsV2(req);
            case "/api/goods/search":
                // The request mall_id (1 TB, 2 PDD, 3 JD, 5 SN, 6 VIP) is the catalogue's platform number.
                return searchOn(req, req.integer("mall_id", 1));
            case "/api/v3/goods/tb/search":
                return searchOn(req, 1);
            case "/api/v3/goods/pdd/search":
                return searchOn(req, 2);
            case "/api/v3/goods/jd/search":
                return searchOn(req, 3);
            case "/api/v3/goods/tb/own": {
                int type = req.integer("activity_type", 1);
                return list(req, catalog.find(g -> g.platform_id == 1 && Catalog.inActivity(g, type)));
            }
            case "/api/v3/goods/bycid": {
                int cid = req.integer("category_id", -1);
                return list(req, catalog.find(g -> g.platform_id == 1 && catalog.inCategory(g, cid)));
            }
            case "/api/v3/goods/tb/matter": {
                int mid = req.integer("material_id", -1);
                return list(req, catalog.find(g -> g.platform_id == 1 && g.material_ids.contains(mid)));
            }
            case "/api/v3/goods/pdd/recommend": {
                int ch = req.integer("channel_type", -1);
                return list(req, catalog.find(g -> g.platform_id == 2 && g.channel_types.contains(ch)));
            }
            case "/api/v3/goods/pdd/top": {
                List<Catalog.Goods> top = catalog.find(g -> g.platform_id == 2 && g.top_rank > 0);
                top.sort((a, b) -> a.top_rank - b.top_rank);
                return list(req, top);
            }
            case "/api/v3/goods/jd/jf": {
                int ch = req.integer("channel_type", -1);
                return list(req, catalog.find(g -> g.platform_id == 3 && g.channel_types.contains(ch)));
            }
            case "/api/goods/taobao/hot":
                return ok(catalog.page(catalog.sort(catalog.find(g -> g.platform_id == 1), "month_sales_des"),
                        req.page(), req.pageSize(GOODS_PAGE)));
            case "/api/goods/similar_items":
            case "/api/v3/goods/tb/similar": {
                Catalog.Goods g = goodsOrFail(req.str("item_id"));
                return ok(catalog.page(catalog.similar(g), req.page(), req.pageSize(10)));
            }
            case "/api/goods/flash_sale_times":
                // The home page's flash-sale block (mode=1) shows each slot's first items.
                return ok(catalog.flashSlotsWithItems());
            case "/api/goods/flash_sale_items": {
                List<JsonObject> rows = new ArrayList<>();
                for (Catalog.Goods g : catalog.flashItems(req.str("time"))) {
                    rows.add(catalog.flashRow(g));
                }
                return ok(J.page(rows, req.page(), req.pageSize(GOODS_PAGE)));
            }
            case "/api/goods/home":
                return home();
            case "/api/v3/goods/album/detail_full":
                return albumV3(req);
            case "/api/v3/goods/album/list":
                return albumList(req);

            // ---------------------------------------------------------- one item
            case "/api/goods/detail":
            case "/api/v3/goods/detail": {
                Catalog.Goods g = goodsOrFail(req.str("item_id"));
                Store.BynUser u = store.bynUserOrNull(req.header("authorization"));
                return ok(catalog.detail(g, u != null && collected(u.id, g.item_id)));
            }
            case "/api/goods/generate_post":
                return generatePost(req);
            case "/api/goods/item_promote":
            case "/api/v3/goods/item_promote":
                return itemPromote(req, user);
            case "/api/v3/goods/activity_promote":
                return activityPromote(req);

            // ---------------------------------------------------------- search words
            case "/api/goods/hot_words":
                return ok(J.obj("hot_search_words", catalog.hotWords(10)));
            case "/api/goods/search_suggest":
            case "/api/v3/goods/search_suggest":
                return ok(J.strings(catalog.suggestions(req.str("keyword"))));
            case "/api/goods/deep_search":
            case "/api/v3/goods/deep_search": {
                Catalog.Goods g = catalog.deepSearch(req.str("keyword"));
                if (g == null) {
                    throw J.fail(1050, "未识别到商品");
                }
                return ok(catalog.detail(g, false));
            }

            // ---------------------------------------------------------- account
            case "/api/user/get_validate_code":
                return validateCode(req);
            case "/api/user/register":
                return register(req);
            case "/api/user/login":
                return login(req);
            case "/api/user/out_login":
                return unionLogin(req.str("id"));
            case "/api/v3/auth/union_login":
                return unionLogin(req.str("out_uid"));
            case "/api/user/forget_pwd":
                return forgetPassword(req);
            case "/api/user/info":
            case "/api/v3/user/info":
                return ok(userInfo(user));
            case "/api/user/report":
                return ok(store.report(user));
            case "/api/user/invite_poster":
                return invitePoster(user);
            case "/api/user/is_tb_oauth":
                return ok(J.obj("is_oauth", user.tb_oauth, "oauth_url", user.tb_oauth ? "" : oauthUrl(user, 1)));
            case "/api/v3/user/is_union_oauth": {
                int platform = req.integer("platform", 1);
                boolean done = platform == 2 ? user.pdd_oauth : user.tb_oauth;
                String url = done ? "" : oauthUrl(user, platform);
                return ok(J.obj("is_oauth", done,
                        "oauth_url_info", J.obj("mobile_short_url", url, "mobile_url", url, "url", url)));
            }

            // ---------------------------------------------------------- collections and orders
            case "/api/user/collect":
                return collect(req, user);
            case "/api/user/cancel_collect":
                return cancelCollect(req, user);
            case "/api/user/collects":
                return collects(req, user);
            case "/api/user/orders":
                return orders(req, user);

            // ---------------------------------------------------------- equity coupons
            case "/api/v3/equity/goods/list":
                return equityList(req.str("brand_ids"), req.page());
            case "/api/qyk/base_products":
                return equityList(req.str("bid"), req.page());
            case "/api/v3/equity/goods/detail": {
                Store.EqGoods g = store.eqGoods(req.integer("goods_id", -1));
                if (g == null) {
                    throw J.fail(1070, "卡券商品不存在");
                }
                return ok(store.eqGoodsJson(g));
            }
            case "/api/v3/equity/order/list": {
                List<JsonObject> rows = new ArrayList<>();
                for (Store.EqOrder o : store.eqOrdersOf(owners(user))) {
                    rows.add(store.eqOrderRow(o));
                }
                return ok(J.page(rows, req.page(), EQUITY_PAGE));
            }
            case "/api/v3/equity/order/place_order":
                return placeOrder(req, user);

            // ---------------------------------------------------------- life services
            case "/api/goods/life_coupon_promote":
                return lifeV2(req);
            case "/api/v3/popularize/platforms":
                return ok(store.life.getAsJsonArray("v3_platforms"));
            case "/api/v3/popularize/cps":
                return lifeV3(req);

            default:
                throw J.fail(404, "接口不存在: " + path);
        }
    }

    // ------------------------------------------------------------------ sign

    /**
     * The app signs every call with md5(v + secret + t + secret) over its header values v and t, and sends its
     * app-key; t is seconds and must be within ten minutes of the server's clock.
     */
    private void checkSign(Req req) {
        if (!appKey.equals(req.header("app-key"))) {
            throw J.fail(1003, "app-key 无效");
        }
        long t;
        try {
            t = Long.parseLong(req.header("t"));
        } catch (NumberFormatException e) {
            throw J.fail(1001, "签名错误：缺少时间戳");
        }
        if (Math.abs(System.currentTimeMillis() / 1000 - t) > SIGN_WINDOW_SECONDS) {
            throw J.fail(1002, "请求已过期，请校准手机时间");
        }
        String expected = J.md5(req.header("v") + appSecret + req.header("t") + appSecret);
        if (!expected.equalsIgnoreCase(req.header("sign"))) {
            throw J.fail(1001, "签名错误");
        }
    }

    // ------------------------------------------------------------------ goods

    private static Answer ok(JsonElement data) {
        return new Answer(data, "success");
    }

    private static Answer ok(JsonElement data, String msg) {
        return new Answer(data, msg);
    }

    private Catalog.Goods goodsOrFail(String itemId) {
        Catalog.Goods g = catalog.goods(itemId);
        if (g == null) {
            throw J.fail(1060, "商品不存在或已下架");
        }
        return g;
    }

    private Answer list(Req req, List<Catalog.Goods> found) {
        return ok(catalog.page(catalog.sort(found, req.str("sort")), req.page(), req.pageSize(GOODS_PAGE)));
    }

    private Answer searchOn(Req req, int platform) {
        String keyword = req.str("keyword");
        catalog.recordSearch(keyword);
        return list(req, catalog.find(g -> g.platform_id == platform && Catalog.titleMatches(g, keyword)));
    }

    /** v2 goods of one mall: by category, channel, material or activity type (1 = all). */
    private Answer itemsV2(Req req) {
        int platform = req.integer("mall_id", 1);
        int cid = req.integer("category_id", 0);
        int ch = req.integer("channel_type", 0);
        int mid = req.integer("material_id", 0);
        int act = req.integer("activity_type", 1);
        return list(req, catalog.find(g -> g.platform_id == platform
                && (cid == 0 || catalog.inCategory(g, cid))
                && (!req.has("channel_type") || g.channel_types.contains(ch))
                && (mid == 0 || g.material_ids.contains(mid))
                && Catalog.inActivity(g, act)));
    }

    private Answer home() {
        JsonObject o = catalog.home.deepCopy();
        o.add("flash_sales", catalog.flashSlotsWithItems());
        return ok(o);
    }

    private Answer albumV3(Req req) {
        int id = req.integer("id", -1);
        JsonObject album = catalog.album(id);
        if (album == null) {
            throw J.fail(1080, "专辑不存在");
        }
        List<Catalog.Goods> items = catalog.sort(catalog.albumItems(id, "true".equals(req.str("has_coupon"))),
                req.str("album_sort"));
        JsonObject page = catalog.page(items, req.page(), req.pageSize(GOODS_PAGE));
        JsonObject inner = album.deepCopy();
        inner.add("details", page.get("data"));
        inner.addProperty("total", items.size());
        inner.addProperty("current_page", req.page());
        return ok(J.obj("data", inner));
    }

    private Answer albumV2(Req req, String idText) {
        int id;
        try {
            id = Integer.parseInt(idText);
        } catch (NumberFormatException e) {
            throw J.fail(1080, "专辑不存在");
        }
        JsonObject album = catalog.album(id);
        if (album == null) {
            throw J.fail(1080, "专辑不存在");
        }
        List<Catalog.Goods> items = catalog.sort(catalog.albumItems(id, req.integer("has_coupon", 0) == 1),
                req.str("album_sort"));
        JsonObject page = catalog.page(items, req.page(), req.pageSize(GOODS_PAGE));
        for (String k : album.keySet()) {
            page.add(k, album.get(k));
        }
        return ok(page);
    }

    private Answer albumList(Req req) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : catalog.albums) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            a.addProperty("goods_count", catalog.albumItems(a.get("id").getAsInt(), false).size());
            rows.add(a);
        }
        return ok(J.page(rows, req.page(), req.pageSize(GOODS_PAGE)));
    }

    /** A share poster for an item: the app's key is checked, the poster is kept and served as an image. */
    private Answer generatePost(Req req) {
        if (!appKey.equals(req.str("app_key"))) {
            throw J.fail(1003, "app_key 无效");
        }
        if (!req.has("item_id") || !req.has("title")) {
            throw J.fail(1090, "缺少商品信息");
        }
        String id = J.md5(req.str("item_id") + "|" + req.str("url") + "|" + req.str("discount_price")).substring(0, 10);
        JsonObject poster = J.obj("id", id, "item_id", req.str("item_id"), "mall_id", req.str("mall_id"),
                "title", req.str("title"), "cover_image", req.str("cover_image"),
                "discount_price", req.str("discount_price"), "coupon_money", req.str("coupon_money"),
                "month_sales", req.str("month_sales"), "fl_commission", req.str("fl_commission"),
                "url", req.str("url"),
                "promotion_url", store.base + "/img/post-" + id + "-600x900.png");
        store.posters.put(id, poster);
        return ok(poster, "生成成功");
    }

    private Answer itemPromote(Req req, Store.BynUser user) {
        if (!taobaoPid.equals(req.str("pid"))) {
            throw J.fail(1031, "推广位无效");
        }
        Catalog.Goods g = goodsOrFail(req.str("item_id"));
        String click = store.base + "/h5/buy?item_id=" + g.item_id + "&platform=" + g.platform_id
                + "&pid=" + req.str("pid") + "&rid=" + req.str("rid") + "&uid=" + user.id;
        return ok(J.obj("item_id", g.item_id, "click_url", click, "short_click_url", click,
                "coupon_click_url", click, "tkl", catalog.tkl(g)));
    }

    /** A promotion link of an activity: TB answers click_url/short_click_url, JD clickURL/shortURL. */
    private Answer activityPromote(Req req) {
        String id = req.str("activity_id");
        int platform = req.integer("activity_type", 1);
        for (JsonElement e : catalog.activities) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("activity_id").getAsString().equals(id) && a.get("platform").getAsInt() == platform) {
                String url = store.base + "/h5/activity?id=" + id + "&platform=" + platform;
                if (platform == 3) {
                    return ok(J.obj("clickURL", url, "shortURL", url, "title", a.get("title")));
                }
                return ok(J.obj("click_url", url, "short_click_url", url, "title", a.get("title")));
            }
        }
        throw J.fail(1040, "活动不存在或已结束");
    }

    // ------------------------------------------------------------------ account

    private Answer validateCode(Req req) {
        String phone = req.str("phone");
        int type = req.integer("type", 0);
        if (!Store.isPhone(phone)) {
            throw J.fail(1024, "手机号格式不正确");
        }
        boolean exists = store.bynUserByPhone(phone) != null;
        if (type == 1 && exists) {
            throw J.fail(1021, "该手机号已注册");
        }
        if ((type == 2 || type == 3) && !exists) {
            throw J.fail(1023, "该手机号未注册");
        }
        if (type < 1 || type > 3) {
            throw J.fail(1029, "验证码类型错误");
        }
        String what = type == 1 ? "byn register" : type == 2 ? "byn login" : "byn reset password";
        store.sendCode(phone, "byn" + type, what);
        return ok(new JsonObject(), "验证码已发送");
    }

    private Answer register(Req req) {
        String phone = req.str("phone");
        if (!Store.isPhone(phone)) {
            throw J.fail(1024, "手机号格式不正确");
        }
        if (store.bynUserByPhone(phone) != null) {
            throw J.fail(1021, "该手机号已注册");
        }
        int parent = 0;
        if (req.has("recommend_code")) {
            Store.BynUser p = store.bynUserByCode(req.str("recommend_code"));
            if (p == null) {
                throw J.fail(1022, "邀请码不存在");
            }
            parent = p.id;
        }
        if (!store.useCode(phone, "byn1", req.str("validate_code"))) {
            throw J.fail(1026, "验证码错误或已过期");
        }
        Store.BynUser u = store.newBynUser(phone, parent);
        return ok(tokenOf(u), "注册成功");
    }

    private Answer login(Req req) {
        String phone = req.str("phone");
        Store.BynUser u = store.bynUserByPhone(phone);
        if (u == null) {
            throw J.fail(1023, "该手机号未注册");
        }
        if (req.has("password")) {
            if (u.password.isEmpty() || !u.password.equals(req.str("password"))) {
                throw J.fail(1025, "密码错误");
            }
        } else if (!store.useCode(phone, "byn2", req.str("validate_code"))) {
            throw J.fail(1026, "验证码错误或已过期");
        }
        return ok(tokenOf(u), "登录成功");
    }

    /** The login of a user of the other (yz) system: out_uid is the yz uid; a first login makes the byn user. */
    private Answer unionLogin(String outUid) {
        if (outUid.isEmpty()) {
            throw J.fail(1030, "缺少外部用户");
        }
        Store.BynUser u = store.bynUserByOutUid(outUid);
        if (u == null) {
            Store.Member m;
            try {
                m = store.memberByUid(Integer.parseInt(outUid));
            } catch (NumberFormatException e) {
                m = null;
            }
            if (m == null) {
                throw J.fail(1030, "外部用户不存在");
            }
            u = store.bynUserByPhone(m.mobile);
            if (u == null || !u.out_uid.isEmpty()) {
                u = store.newBynUser(m.mobile, 0);
                u.name = m.nickname;
                u.avatar = m.avatar;
            }
            u.out_uid = outUid;
        }
        return ok(tokenOf(u), "登录成功");
    }

    private Answer forgetPassword(Req req) {
        String phone = req.str("phone");
        Store.BynUser u = store.bynUserByPhone(phone);
        if (u == null) {
            throw J.fail(1023, "该手机号未注册");
        }
        String pw = req.str("password");
        if (pw.length() < 6) {
            throw J.fail(1028, "密码至少6位");
        }
        if (!pw.equals(req.str("password_confirmation"))) {
            throw J.fail(1027, "两次输入的密码不一致");
        }
        if (!store.useCode(phone, "byn3", req.str("validate_code"))) {
            throw J.fail(1026, "验证码错误或已过期");
        }
        u.password = pw;
        return ok(new JsonObject(), "密码已重置");
    }

    private JsonObject tokenOf(Store.BynUser u) {
        return J.obj("token", store.newBynToken(u.id), "expires_in", 30 * 86400, "user_id", u.id);
    }

    private JsonObject userInfo(Store.BynUser u) {
        JsonObject r = store.report(u);
        return J.obj("id", u.id, "name", u.name, "avatar", u.avatar, "phone", u.phone,
                "recommend_code", u.recommend_code, "level_name", u.level_name, "parent_id", u.parent_id,
                "balance_amount", r.get("balance_amount"), "withdraw_amount", r.get("withdraw_amount"),
                "today_pre_amount", r.get("today_pre_amount"),
                "last_month_settle_amount", r.get("last_month_settle_amount"),
                "this_month_pre_amount", r.get("this_month_pre_amount"),
                "last_month_pre_amount", r.get("last_month_pre_amount"),
                "tb_oauth", u.tb_oauth, "pdd_oauth", u.pdd_oauth);
    }

    private Answer invitePoster(Store.BynUser u) {
        JsonArray posters = new JsonArray();
        for (String t : store.posterTemplates) {
            posters.add(store.base + "/img/" + t + "-" + u.recommend_code + "-750x1334.png");
        }
        return ok(J.obj("posters", posters, "recommend_code", u.recommend_code,
                "invite_url", store.base + "/h5/invite?code=" + u.recommend_code));
    }

    /** The page that stands in for a platform's authorisation: opening it marks the user authorised. */
    private String oauthUrl(Store.BynUser u, int platform) {
        String state = store.randomKey();
        store.oauthStates.put(state, u.id + "|" + platform);
        return store.base + "/h5/oauth?state=" + state;
    }

    // ------------------------------------------------------------------ collections and orders

    private boolean collected(int userId, String itemId) {
        for (Store.Collect c : store.collects) {
            if (c.user_id == userId && c.item_id.equals(itemId)) {
                return true;
            }
        }
        return false;
    }

    private Answer collect(Req req, Store.BynUser u) {
        String itemId = req.str("item_id");
        if (itemId.isEmpty()) {
            throw J.fail(1060, "商品不存在");
        }
        if (collected(u.id, itemId)) {
            return ok(new JsonObject(), "已收藏");
        }
        Store.Collect c = new Store.Collect();
        c.user_id = u.id;
        c.item_type = req.integer("item_type", 1);
        c.item_id = itemId;
        Catalog.Goods g = catalog.goods(itemId);
        c.title = req.has("title") ? req.str("title") : g == null ? "" : g.title;
        c.price = req.has("price") ? req.str("price") : g == null ? "" : catalog.discountPrice(g);
        c.cover_image = req.has("cover_image") ? req.str("cover_image") : g == null ? "" : catalog.cover(g);
        c.created = System.currentTimeMillis();
        store.collects.add(c);
        return ok(new JsonObject(), "收藏成功");
    }

    private Answer cancelCollect(Req req, Store.BynUser u) {
        String itemId = req.str("item_id");
        boolean removed = store.collects.removeIf(c -> c.user_id == u.id && c.item_id.equals(itemId));
        if (!removed) {
            throw J.fail(1061, "未收藏该商品");
        }
        return ok(new JsonObject(), "已取消收藏");
    }

    private Answer collects(Req req, Store.BynUser u) {
        int mall = req.integer("mall_id", 0);
        List<Store.Collect> mine = new ArrayList<>();
        for (Store.Collect c : store.collects) {
            if (c.user_id == u.id && (mall == 0 || c.item_type == mall)) {
                mine.add(c);
            }
        }
        mine.sort((a, b) -> Long.compare(b.created, a.created));
        List<JsonObject> rows = new ArrayList<>();
        for (Store.Collect c : mine) {
            Catalog.Goods g = catalog.goods(c.item_id);
            JsonObject o = g != null ? catalog.row(g) : J.obj("item_id", c.item_id, "title", c.title,
                    "price", c.price, "discount_price", c.price, "cover_image", c.cover_image, "platform_id", c.item_type);
            o.addProperty("item_type", c.item_type);
            o.addProperty("collect_time", J.time(c.created));
            rows.add(o);
        }
        return ok(J.page(rows, req.page(), req.pageSize(GOODS_PAGE)));
    }

    /** The user's orders (mode 1) or the orders of the users they invited (any other mode), by platform and status. */
    private Answer orders(Req req, Store.BynUser u) {
        int type = req.integer("type", 0);
        int status = req.integer("status", 0);
        boolean own = req.integer("mode", 1) == 1;
        List<Store.BynOrder> found = new ArrayList<>();
        for (Store.BynUser who : store.bynUsers) {
            if (own ? who.id == u.id : who.parent_id == u.id) {
                for (Store.BynOrder o : store.bynOrdersOf(who.id)) {
                    if ((type == 0 || o.type == type) && (status == 0 || o.status == status)) {
                        found.add(o);
                    }
                }
            }
        }
        found.sort((a, b) -> Long.compare(b.created, a.created));
        List<JsonObject> rows = new ArrayList<>();
        for (Store.BynOrder o : found) {
            rows.add(orderRow(o));
        }
        return ok(J.page(rows, req.page(), req.pageSize(GOODS_PAGE)));
    }

    private JsonObject orderRow(Store.BynOrder o) {
        Catalog.Goods g = catalog.goods(o.item_id);
        String statusName = o.status == 1 ? "待结算" : o.status == 2 ? "已结算" : "已失效";
        return J.obj("id", o.id,
                "order_sn", String.valueOf(o.id * 1000L + 123),
                "trade_id", String.valueOf(o.id * 1000L + 123),
                "type", o.type,
                "platform_name", catalog.platformName(o.type),
                "item_id", o.item_id,
                "title", g == null ? "" : g.title,
                "cover_image", g == null ? "" : catalog.cover(g),
                "shop_name", g == null ? "" : g.shop_name,
                "quantity", o.quantity,
                "pay_price", o.pay_price,
                "pre_amount", o.pre_commission,
                "status", o.status,
                "status_name", statusName,
                "created_at", J.time(o.created),
                "settled_at", o.status == 2 ? J.time(o.settled) : "");
    }

    // ------------------------------------------------------------------ equity

    private Answer equityList(String brandIds, int page) {
        Set<Integer> brands = new HashSet<>();
        for (String s : brandIds.split(",")) {
            try {
                int id = Integer.parseInt(s.trim());
                if (id > 0) {
                    brands.add(id);
                }
            } catch (NumberFormatException e) {
                // not a brand id
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Store.EqGoods g : store.eqGoods) {
            if (brands.isEmpty() || brands.contains(g.brand_id)) {
                rows.add(store.eqGoodsJson(g));
            }
        }
        return ok(J.page(rows, page, EQUITY_PAGE));
    }

    /** The coupon orders of a byn user are those of its yz member (if linked) and its own. */
    private List<String> owners(Store.BynUser u) {
        List<String> owners = new ArrayList<>();
        owners.add("byn:" + u.id);
        Store.Member m = store.memberOf(u);
        if (m != null) {
            owners.add("yz:" + m.uid);
        }
        return owners;
    }

    private Answer placeOrder(Req req, Store.BynUser u) {
        Store.Member m = store.memberOf(u);
        Store.EqOrder o;
        try {
            o = store.placeEqOrder(m != null ? "yz:" + m.uid : "byn:" + u.id, m != null ? m.uid : 0,
                    req.integer("goods_id", -1), req.integer("sku_id", -1), req.integer("count", 1),
                    req.str("recharge_number"), "", "");
        } catch (J.ApiError e) {
            throw J.fail(1071, e.getMessage());
        }
        return ok(J.obj("order_id", o.id, "order_no", o.order_no, "out_trade_no", req.str("out_trade_no"),
                "pay_status", 0), "下单成功，待支付");
    }

    // ------------------------------------------------------------------ life services

    private Answer lifeV2(Req req) {
        Store.BynUser u = store.bynUserOrNull(req.header("authorization"));
        JsonObject links = new JsonObject();
        for (JsonElement e : store.life.getAsJsonArray("v2_platforms")) {
            String code = e.getAsJsonObject().get("code").getAsString();
            links.addProperty(code, store.base + "/h5/life?code=" + code + "&uid=" + (u == null ? 0 : u.id));
        }
        return ok(links);
    }

    private Answer lifeV3(Req req) {
        String id = req.str("id");
        for (JsonElement e : store.life.getAsJsonArray("v3_platforms")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("id").getAsString().equals(id)) {
                return ok(J.obj("id", p.get("id"), "name", p.get("name"),
                        "click_url", store.base + "/h5/life?id=" + id + "&phone=" + req.str("phone")));
            }
        }
        throw J.fail(30501, "活动不存在或已下线");
    }
}
