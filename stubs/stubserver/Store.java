/*
 * Part of the replacement of the app's two remote backends (byn and yz, see StubServer): the data and the state.
 * Everything is loaded from the JSON files in /stubserver/data/ on the class path (each says at its top what it
 * replaces) and then kept in memory: users, members, tokens, SMS and captcha codes, collections, orders and coupon
 * orders change as the app calls the server and are gone when it stops.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Store {

    // ------------------------------------------------------------------ entities (field names = JSON keys)

    static final class BynUser {
        int id;
        String phone = "";
        String password = "";
        String name = "";
        String avatar = "";
        String recommend_code = "";
        int parent_id;
        String out_uid = "";
        boolean tb_oauth;
        boolean pdd_oauth;
        String withdraw_amount = "0.00";
        String level_name = "";
    }

    static final class Member {
        int uid;
        String mobile = "";
        String password = "";
        String nickname = "";
        String avatar = "";
        String invite_code = "";
        int parent_uid;
        int is_bird;
        String level_name = "";
        String ratio = "";
        String ratio_type = "";
        String ratio_name = "";
        String agent_ratio = "";
        double credit1;
        double credit2;
        double love;
        boolean wx_bound;
        int gender;
        String birthday = "";
        String realname = "";
        String push_token = "";
        /** 0 none, 1 cancellation applied for. */
        int cancel_status;
    }

    static final class Token {
        String token;
        int owner;
        long expires;
    }

    static final class Collect {
        int user_id;
        int item_type;
        String item_id = "";
        String title = "";
        String price = "";
        String cover_image = "";
        transient long created;
    }

    static final class BynOrder {
        int id;
        int user_id;
        int type;
        String item_id = "";
        int quantity = 1;
        String pay_price = "0.00";
        String pre_commission = "0.00";
        int status;
        int created_days_ago;
        Integer settled_days_ago;
        transient long created;
        transient long settled;
    }

    static final class YzOrder {
        int id;
        int uid;
        int platform;
        String item_id = "";
        String pay_price = "0.00";
        String estimate = "0.00";
        int status;
        int created_days_ago;
        transient long created;
    }

    static final class EqBrand {
        int id;
        String name = "";
        int category_id;
        int hot;
        String logo = "";
    }

    static final class EqSku {
        int id;
        String name = "";
        String logo = "";
        double face_price;
        double sale_price;
        double cost_price;
        int type;
        int status;
        String instruction = "";
        String use_notice = "";
    }

    static final class EqGoods {
        int id;
        int brand_id;
        String name = "";
        String logo = "";
        List<EqSku> skus = new ArrayList<>();
    }

    static final class EqCard {
        String card_number = "";
        String card_password = "";
        int valid_days;
    }

    static final class EqOrder {
        transient int id;
        String order_no = "";
        int uid;
        /** Owner key: "yz:<uid>" or, for a byn user with no yz member, "byn:<id>". */
        transient String owner;
        int goods_id;
        int sku_id;
        int count = 1;
        String recharge_number = "";
        boolean paid;
        int created_days_ago;
        List<EqCard> coupons = new ArrayList<>();
        transient long created;
    }

    static final class Code {
        final String code;
        final long expires;

        Code(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    // ------------------------------------------------------------------ state

    final String base;
    final Settings settings;
    final Catalog catalog;

    final List<BynUser> bynUsers = new ArrayList<>();
    final List<Member> members = new ArrayList<>();
    final Map<String, Token> bynTokens = new HashMap<>();
    final Map<String, Token> yzTokens = new HashMap<>();
    final List<Collect> collects = new ArrayList<>();
    final List<String> posterTemplates = new ArrayList<>();
    final List<BynOrder> bynOrders = new ArrayList<>();
    final List<YzOrder> yzOrders = new ArrayList<>();
    final Map<Integer, Double> agentRates = new HashMap<>();
    final List<EqBrand> eqBrands = new ArrayList<>();
    final List<EqGoods> eqGoods = new ArrayList<>();
    final List<EqOrder> eqOrders = new ArrayList<>();
    final JsonArray eqCategories;
    final JsonObject yz;
    final JsonObject content;
    final JsonObject life;
    final JsonObject categories;

    /** SMS codes by phone and purpose ("13800000001|1"). */
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, String> lastCodes = new HashMap<>();
    /** Captcha codes by key. */
    final Map<String, Code> captchas = new HashMap<>();
    /** Pending union authorisations: state -> "byn user id|platform". */
    final Map<String, String> oauthStates = new HashMap<>();
    /** Uploaded files by name. */
    final Map<String, Req.Upload> uploads = new LinkedHashMap<>();
    /** Posters made by generate_post, by id. */
    final Map<String, JsonObject> posters = new LinkedHashMap<>();
    final List<JsonObject> diyForms = new ArrayList<>();

    private final SecureRandom random = new SecureRandom();
    private int nextBynUserId = 1;
    private int nextUid = 1;
    private int nextEqOrderId = 1;

    Store(String base, Settings settings) {
        this.base = base;
        this.settings = settings;
        long now = System.currentTimeMillis();

        JsonObject users = load("users");
        bynUsers.addAll(J.GSON.fromJson(users.get("byn_users"), new TypeToken<List<BynUser>>() { }.getType()));
        members.addAll(J.GSON.fromJson(users.get("yz_members"), new TypeToken<List<Member>>() { }.getType()));
        for (JsonElement e : users.getAsJsonArray("byn_tokens")) {
            JsonObject t = e.getAsJsonObject();
            putToken(bynTokens, t.get("token").getAsString(), t.get("user_id").getAsInt(),
                    now + t.get("expires_in_days").getAsLong() * 86_400_000L);
        }
        for (JsonElement e : users.getAsJsonArray("yz_tokens")) {
            JsonObject t = e.getAsJsonObject();
            putToken(yzTokens, t.get("token").getAsString(), t.get("uid").getAsInt(),
                    now + t.get("expires_in_days").getAsLong() * 86_400_000L);
        }
        for (JsonElement e : users.getAsJsonArray("invite_posters")) {
            posterTemplates.add(e.getAsString());
        }
        for (BynUser u : bynUsers) {
            nextBynUserId = Math.max(nextBynUserId, u.id + 1);
        }
        for (Member m : members) {
            nextUid = Math.max(nextUid, m.uid + 1);
        }

        categories = load("categories");
        catalog = new Catalog(this, load("goods"), categories);

        int salt = 0;
        for (JsonElement e : users.getAsJsonArray("collections")) {
            Collect c = J.GSON.fromJson(e, Collect.class);
            Catalog.Goods g = catalog.goods(c.item_id);
            if (g != null) {
                c.title = g.title;
                c.price = catalog.discountPrice(g);
                c.cover_image = catalog.cover(g);
            }
            c.created = now - (++salt) * 3_600_000L;
            collects.add(c);
        }

        JsonObject orders = load("orders");
        for (Map.Entry<String, JsonElement> e : orders.getAsJsonObject("agent_rates").entrySet()) {
            agentRates.put(Integer.parseInt(e.getKey()), e.getValue().getAsDouble());
        }
        bynOrders.addAll(J.GSON.fromJson(orders.get("byn_orders"), new TypeToken<List<BynOrder>>() { }.getType()));
        for (BynOrder o : bynOrders) {
            o.created = J.daysAgo(now, o.created_days_ago, o.id);
            o.settled = o.settled_days_ago == null ? 0 : J.daysAgo(now, o.settled_days_ago, o.id + 7);
        }
        yzOrders.addAll(J.GSON.fromJson(orders.get("yz_orders"), new TypeToken<List<YzOrder>>() { }.getType()));
        for (YzOrder o : yzOrders) {
            o.created = J.daysAgo(now, o.created_days_ago, o.id);
        }

        JsonObject equity = load("equity");
        eqCategories = equity.getAsJsonArray("categories");
        eqBrands.addAll(J.GSON.fromJson(equity.get("brands"), new TypeToken<List<EqBrand>>() { }.getType()));
        eqGoods.addAll(J.GSON.fromJson(equity.get("goods"), new TypeToken<List<EqGoods>>() { }.getType()));
        eqOrders.addAll(J.GSON.fromJson(equity.get("orders"), new TypeToken<List<EqOrder>>() { }.getType()));
        for (EqOrder o : eqOrders) {
            o.id = nextEqOrderId++;
            o.owner = "yz:" + o.uid;
            o.created = J.daysAgo(now, o.created_days_ago, o.id);
            if (o.coupons == null) {
                o.coupons = new ArrayList<>();
            }
        }

        yz = load("yz");
        content = load("content");
        life = load("life");
    }

    /** Reads /stubserver/data/NAME.json from the class path, with {base} replaced by this server's address. */
    private JsonObject load(String name) {
        String path = "/stubserver/data/" + name + ".json";
        try (InputStream in = Store.class.getResourceAsStream(path)) {
            if (in == null) {
                throw new IllegalStateException("stubserver: " + path + " not on the class path");
            }
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base);
            return JsonParser.parseString(text).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("stubserver: cannot read " + path, e);
        }
    }

    // ------------------------------------------------------------------ tokens

    private static void putToken(Map<String, Token> map, String token, int owner, long expires) {
        Token t = new Token();
        t.token = token;
        t.owner = owner;
        t.expires = expires;
        map.put(token, t);
    }

    String newBynToken(int userId) {
        String t = "byn-" + UUID.randomUUID().toString().replace("-", "");
        putToken(bynTokens, t, userId, System.currentTimeMillis() + 30 * 86_400_000L);
        return t;
    }

    String newYzToken(int uid) {
        String t = "yz-" + UUID.randomUUID().toString().replace("-", "");
        putToken(yzTokens, t, uid, System.currentTimeMillis() + 30 * 86_400_000L);
        return t;
    }

    /**
     * The byn user of an authorization header: 1011 without a token, 1012 for a token the server never issued
     * (or whose user is gone), 1013 for an expired one.
     */
    BynUser bynUser(String token) {
        if (token == null || token.isEmpty()) {
            throw J.fail(1011, "请先登录");
        }
        Token t = bynTokens.get(token);
        if (t == null || bynUserById(t.owner) == null) {
            throw J.fail(1012, "登录信息无效，请重新登录");
        }
        if (t.expires < System.currentTimeMillis()) {
            throw J.fail(1013, "登录已过期，请重新登录");
        }
        return bynUserById(t.owner);
    }

    /** The byn user of a token when it is valid, else null (for calls that only personalise). */
    BynUser bynUserOrNull(String token) {
        try {
            return bynUser(token);
        } catch (J.ApiError e) {
            return null;
        }
    }

    BynUser bynUserById(int id) {
        for (BynUser u : bynUsers) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    BynUser bynUserByPhone(String phone) {
        for (BynUser u : bynUsers) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    BynUser bynUserByOutUid(String outUid) {
        for (BynUser u : bynUsers) {
            if (!outUid.isEmpty() && outUid.equals(u.out_uid)) {
                return u;
            }
        }
        return null;
    }

    BynUser bynUserByCode(String recommendCode) {
        for (BynUser u : bynUsers) {
            if (u.recommend_code.equalsIgnoreCase(recommendCode)) {
                return u;
            }
        }
        return null;
    }

    BynUser newBynUser(String phone, int parentId) {
        BynUser u = new BynUser();
        u.id = nextBynUserId++;
        u.phone = phone;
        u.name = "用户" + (phone.length() >= 4 ? phone.substring(phone.length() - 4) : phone);
        u.avatar = base + "/img/avatar-" + u.id + "-120x120.png";
        u.recommend_code = "U" + Integer.toString(u.id, 36).toUpperCase() + randomDigits(3);
        u.parent_id = parentId;
        u.level_name = "普通会员";
        bynUsers.add(u);
        return u;
    }

    /** The yz member of a yz_token: result 0 without a token or with one the server does not know. */
    Member member(String token) {
        if (token == null || token.isEmpty()) {
            throw J.fail(0, "请先登录");
        }
        Token t = yzTokens.get(token);
        if (t == null || memberByUid(t.owner) == null) {
            throw J.fail(0, "登录状态已失效，请重新登录");
        }
        if (t.expires < System.currentTimeMillis()) {
            throw J.fail(0, "登录已过期，请重新登录");
        }
        return memberByUid(t.owner);
    }

    Member memberOrNull(String token) {
        try {
            return member(token);
        } catch (J.ApiError e) {
            return null;
        }
    }

    Member memberByUid(int uid) {
        for (Member m : members) {
            if (m.uid == uid) {
                return m;
            }
        }
        return null;
    }

    Member memberByMobile(String mobile) {
        for (Member m : members) {
            if (m.mobile.equals(mobile)) {
                return m;
            }
        }
        return null;
    }

    Member memberByInviteCode(String code) {
        for (Member m : members) {
            if (m.invite_code.equalsIgnoreCase(code)) {
                return m;
            }
        }
        return null;
    }

    Member newMember(String mobile, int parentUid) {
        Member m = new Member();
        m.uid = nextUid++;
        m.mobile = mobile;
        m.nickname = "会员" + (mobile.length() >= 4 ? mobile.substring(mobile.length() - 4) : mobile);
        m.avatar = base + "/img/avatar-" + m.uid + "-120x120.png";
        m.invite_code = "YZ" + m.uid;
        m.parent_uid = parentUid;
        m.level_name = "会员";
        m.ratio = "60";
        m.ratio_type = "1";
        m.ratio_name = "佣金比例";
        m.agent_ratio = "10";
        members.add(m);
        return m;
    }

    /** The yz member a byn user stands for (byn out_uid = yz uid), or null. */
    Member memberOf(BynUser u) {
        try {
            return u.out_uid.isEmpty() ? null : memberByUid(Integer.parseInt(u.out_uid));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // ------------------------------------------------------------------ SMS and captcha codes

    static boolean isPhone(String phone) {
        return phone.matches("1\\d{10}");
    }

    /** Makes a 6-digit code for phone and purpose, keeps it 10 minutes and prints it in the log. */
    String sendCode(String phone, String purpose, String what) {
        String code = randomDigits(6);
        codes.put(phone + "|" + purpose, new Code(code, System.currentTimeMillis() + 600_000L));
        lastCodes.put(phone, code);
        StubServer.log("SMS code for " + phone + " (" + what + "): " + code);
        return code;
    }

    /** True when code is the live code for phone and purpose; a matching code is used up. */
    boolean useCode(String phone, String purpose, String code) {
        Code c = codes.get(phone + "|" + purpose);
        if (c == null || c.expires < System.currentTimeMillis() || !c.code.equals(code)) {
            return false;
        }
        codes.remove(phone + "|" + purpose);
        return true;
    }

    /** True when code is a live code for phone for any purpose (checked, not used up). */
    boolean checkCode(String phone, String code) {
        long now = System.currentTimeMillis();
        for (Map.Entry<String, Code> e : codes.entrySet()) {
            if (e.getKey().startsWith(phone + "|") && e.getValue().code.equals(code) && e.getValue().expires >= now) {
                return true;
            }
        }
        return false;
    }

    String lastCode(String phone) {
        return lastCodes.get(phone);
    }

    String newCaptcha() {
        String key = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        String code = randomDigits(4);
        captchas.put(key, new Code(code, System.currentTimeMillis() + 600_000L));
        StubServer.log("captcha " + key + ": " + code);
        return key;
    }

    boolean checkCaptcha(String key, String code) {
        Code c = captchas.remove(key);
        return c != null && c.expires >= System.currentTimeMillis() && c.code.equals(code);
    }

    String randomDigits(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(random.nextInt(10));
        }
        return b.toString();
    }

    String randomKey() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 12);
    }

    // ------------------------------------------------------------------ byn orders and the earnings report

    List<BynOrder> bynOrdersOf(int userId) {
        List<BynOrder> out = new ArrayList<>();
        for (BynOrder o : bynOrders) {
            if (o.user_id == userId) {
                out.add(o);
            }
        }
        out.sort((a, b) -> Long.compare(b.created, a.created));
        return out;
    }

    /**
     * The earnings report of a user, summed from the user's orders: estimates count pending and settled orders by
     * the day they were placed, settlements count settled orders by the day they settled; the balance is every
     * settlement less what was withdrawn.
     */
    JsonObject report(BynUser u) {
        long now = System.currentTimeMillis();
        LocalDate today = J.day(now);
        LocalDate yesterday = today.minusDays(1);
        LocalDate monthStart = today.withDayOfMonth(1);
        LocalDate lastMonthStart = monthStart.minusMonths(1);
        double todayPre = 0, yesterdayPre = 0, thisMonthPre = 0, lastMonthPre = 0, lastMonthSettle = 0, settled = 0;
        int todayCount = 0, yesterdayCount = 0;
        for (BynOrder o : bynOrdersOf(u.id)) {
            LocalDate d = J.day(o.created);
            double c = J.num(o.pre_commission);
            if (o.status == 1 || o.status == 2) {
                if (d.equals(today)) {
                    todayPre += c;
                    todayCount++;
                }
                if (d.equals(yesterday)) {
                    yesterdayPre += c;
                    yesterdayCount++;
                }
                if (!d.isBefore(monthStart)) {
                    thisMonthPre += c;
                }
                if (!d.isBefore(lastMonthStart) && d.isBefore(monthStart)) {
                    lastMonthPre += c;
                }
            }
            if (o.status == 2) {
                settled += c;
                LocalDate s = J.day(o.settled);
                if (!s.isBefore(lastMonthStart) && s.isBefore(monthStart)) {
                    lastMonthSettle += c;
                }
            }
        }
        double withdrawn = J.num(u.withdraw_amount);
        return J.obj("withdraw_amount", J.money(withdrawn),
                "balance_amount", J.money(Math.max(0, settled - withdrawn)),
                "last_month_settle_amount", J.money(lastMonthSettle),
                "this_month_pre_amount", J.money(thisMonthPre),
                "last_month_pre_amount", J.money(lastMonthPre),
                "today_pre_amount", J.money(todayPre),
                "yesterday_pre_amount", J.money(yesterdayPre),
                "today_order_count", todayCount,
                "yesterday_order_count", yesterdayCount);
    }

    // ------------------------------------------------------------------ equity

    EqBrand eqBrand(int id) {
        for (EqBrand b : eqBrands) {
            if (b.id == id) {
                return b;
            }
        }
        return null;
    }

    EqGoods eqGoods(int id) {
        for (EqGoods g : eqGoods) {
            if (g.id == id) {
                return g;
            }
        }
        return null;
    }

    EqSku eqSku(EqGoods g, int skuId) {
        for (EqSku s : g.skus) {
            if (s.id == skuId) {
                return s;
            }
        }
        return null;
    }

    EqOrder eqOrder(String orderNo) {
        for (EqOrder o : eqOrders) {
            if (o.order_no.equals(orderNo)) {
                return o;
            }
        }
        return null;
    }

    List<EqOrder> eqOrdersOf(List<String> owners) {
        List<EqOrder> out = new ArrayList<>();
        for (EqOrder o : eqOrders) {
            if (owners.contains(o.owner)) {
                out.add(o);
            }
        }
        out.sort((a, b) -> Long.compare(b.created, a.created));
        return out;
    }

    /**
     * Places an unpaid coupon order after the checks a shop makes: the sku belongs to the goods and is on sale, a
     * direct-recharge sku has an account and a count of one, and the prices sent are the sku's.
     */
    EqOrder placeEqOrder(String owner, int uid, int goodsId, int skuId, int count, String rechargeNumber,
                         String salePrice, String facePrice) {
        EqGoods g = eqGoods(goodsId);
        if (g == null) {
            throw J.fail(0, "商品不存在");
        }
        EqSku s = eqSku(g, skuId);
        if (s == null) {
            throw J.fail(0, "规格不存在");
        }
        if (s.status == 2) {
            throw J.fail(0, "该规格已下架");
        }
        if (count < 1) {
            throw J.fail(0, "购买数量不正确");
        }
        if (s.type == 1) {
            if (rechargeNumber.isEmpty()) {
                throw J.fail(0, "请填写充值账号");
            }
            if (count != 1) {
                throw J.fail(0, "直充商品每次只能购买一件");
            }
        }
        if (!salePrice.isEmpty() && Math.abs(J.num(salePrice) - s.sale_price) > 0.001) {
            throw J.fail(0, "商品价格已变动，请刷新后重试");
        }
        if (!facePrice.isEmpty() && Math.abs(J.num(facePrice) - s.face_price) > 0.001) {
            throw J.fail(0, "商品价格已变动，请刷新后重试");
        }
        EqOrder o = new EqOrder();
        o.id = nextEqOrderId++;
        o.order_no = "EQ" + System.currentTimeMillis() + randomDigits(3);
        o.uid = uid;
        o.owner = owner;
        o.goods_id = goodsId;
        o.sku_id = skuId;
        o.count = count;
        o.recharge_number = s.type == 1 ? rechargeNumber : "";
        o.paid = false;
        o.created = System.currentTimeMillis();
        eqOrders.add(o);
        return o;
    }

    /** An order row as both the byn v3 and the yz coupon order lists answer it. */
    JsonObject eqOrderRow(EqOrder o) {
        EqGoods g = eqGoods(o.goods_id);
        EqSku s = g == null ? null : eqSku(g, o.sku_id);
        EqBrand b = g == null ? null : eqBrand(g.brand_id);
        JsonArray cards = new JsonArray();
        for (EqCard c : o.coupons) {
            cards.add(J.obj("card_number", c.card_number, "card_password", c.card_password,
                    "expired_at", J.time(o.created + c.valid_days * 86_400_000L)));
        }
        double price = s == null ? 0 : s.sale_price;
        int status = !o.paid ? 0 : (o.coupons.isEmpty() && s != null && s.type == 2 ? 1 : 2);
        String statusName = status == 0 ? "待支付" : status == 1 ? "已支付" : "已完成";
        return J.obj("id", o.id,
                "order_id", o.id,
                "order_no", o.order_no,
                "order_sn", o.order_no,
                "goods_id", o.goods_id,
                "goods_name", g == null ? "" : g.name,
                "sku_id", o.sku_id,
                "sku_name", s == null ? "" : s.name,
                "logo", g == null ? "" : g.logo,
                "brand_name", b == null ? "" : b.name,
                "type", s == null ? 0 : s.type,
                "count", o.count,
                "recharge_number", o.recharge_number,
                "price", J.money(price),
                "total_price", J.money(price * o.count),
                "status", status,
                "status_name", statusName,
                "pay_status", o.paid ? 1 : 0,
                "created_at", J.time(o.created),
                "coupon_info", J.obj("coupons", cards));
    }

    JsonObject eqSkuJson(EqSku s) {
        return J.obj("id", s.id, "name", s.name, "logo", s.logo,
                "face_price", s.face_price, "sale_price", s.sale_price, "cost_price", s.cost_price,
                "type", s.type, "status", s.status, "instruction", s.instruction, "use_notice", s.use_notice);
    }

    JsonObject eqGoodsJson(EqGoods g) {
        EqBrand b = eqBrand(g.brand_id);
        JsonArray skus = new JsonArray();
        double minSale = Double.MAX_VALUE, minFace = Double.MAX_VALUE;
        for (EqSku s : g.skus) {
            skus.add(eqSkuJson(s));
            minSale = Math.min(minSale, s.sale_price);
            minFace = Math.min(minFace, s.face_price);
        }
        return J.obj("id", g.id, "name", g.name, "logo", g.logo,
                "brand_id", g.brand_id, "brand_name", b == null ? "" : b.name, "brand_logo", b == null ? "" : b.logo,
                "sale_price", g.skus.isEmpty() ? 0 : minSale, "face_price", g.skus.isEmpty() ? 0 : minFace,
                "sku_count", g.skus.size(), "skus", skus);
    }

    JsonObject eqBrandJson(EqBrand b) {
        return J.obj("id", String.valueOf(b.id), "name", b.name, "logo", b.logo, "category_id", b.category_id);
    }
}
