/*
 * Part of the replacement of the app's two remote backends (see StubServer): the yz backend. The app calls one URL
 * with the action in the "route" query parameter (R.string.yz_url ends in "route=") and the shop id in "i"; the
 * user travels as the yz_token parameter. Actions that need a member answer result 0 without a known token.
 * StubServer wraps each answer in {result,msg,data}.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class YzApi {

    private static final int PAGE = 10;

    private final Store store;
    private final Catalog catalog;
    private final String shopId;

    // Interactions with content, by member.
    private final Set<String> videoLikes = new HashSet<>();
    private final Map<Integer, Integer> videoLikeCounts = new HashMap<>();
    private final Set<String> follows = new HashSet<>();
    private final Set<String> commentSupports = new HashSet<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final Map<Integer, Integer> online = new HashMap<>();
    private final Map<String, Double> envelopeTakes = new HashMap<>();
    private final Set<String> activityJoins = new HashSet<>();
    private final List<JsonObject> rewardLog = new ArrayList<>();
    private final List<JsonObject> advertLog = new ArrayList<>();
    private int nextCommentId = 1;

    YzApi(Store store) {
        this.store = store;
        this.catalog = store.catalog;
        this.shopId = store.settings.get("yz_i");
        long now = System.currentTimeMillis();
        for (JsonElement e : store.content.getAsJsonArray("video_comments")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("created", J.daysAgo(now, c.get("created_days_ago").getAsInt(), c.get("id").getAsInt()));
            comments.add(c);
            nextCommentId = Math.max(nextCommentId, c.get("id").getAsInt() + 1);
        }
        for (JsonElement e : store.content.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            videoLikeCounts.put(v.get("id").getAsInt(), v.get("like_num").getAsInt());
        }
        for (JsonElement e : store.content.getAsJsonArray("live_rooms")) {
            JsonObject r = e.getAsJsonObject();
            online.put(r.get("id").getAsInt(), r.get("online_num").getAsInt());
        }
        int k = 0;
        for (JsonElement e : store.content.getAsJsonArray("advert_reward_log")) {
            JsonObject l = e.getAsJsonObject();
            JsonObject task = advertTask(l.get("task_id").getAsInt());
            advertLog.add(J.obj("member_id", l.get("uid").getAsInt(), "child_id", l.get("child_id").getAsInt(),
                    "amount", task.get("amount").getAsInt(), "reward_name", task.get("reward_name"),
                    "reward_type_name", task.get("reward_type_name"), "task_id", task.get("id"),
                    "created", J.daysAgo(now, l.get("created_days_ago").getAsInt(), ++k)));
        }
    }

    /** What a handler gives back: the data and the message of a success. */
    static final class Answer {
        final JsonElement data;
        final String msg;

        Answer(JsonElement data, String msg) {
            this.data = data;
            this.msg = msg;
        }
    }

    private static Answer ok(JsonElement data) {
        return new Answer(data, "成功");
    }

    private static Answer ok(JsonElement data, String msg) {
        return new Answer(data, msg);
    }

    Answer handle(Req req) {
        if (!shopId.equals(req.str("i"))) {
            throw J.fail(0, "店铺不存在");
        }
        String action = req.str("route");
        switch (action) {
            // ---------------------------------------------------------- login, register, codes
            case "member.login.index":
                return login(req);
            case "member.logout.index": {
                Store.Member m = store.member(req.str("yz_token"));
                store.yzTokens.remove(req.str("yz_token"));
                return ok(J.obj("uid", m.uid), "已退出登录");
            }
            case "plugin.aggregation-cps.api.member.register":
                return register(req);
            case "member.register.alySendCode":
            case "member.register.sendCodeV2":
                return sendCode(req);
            case "member.register.changePassword":
                return changePassword(req);
            case "home-page.getCaptcha": {
                String key = store.newCaptcha();
                String url = store.base + "/img/captcha-" + key + "-120x48.png";
                return ok(J.obj("key", key, "img", url, "captcha", J.obj("key", key, "img", url)));
            }
            case "member.register.checkCode":
                if (!store.checkCode(req.str("mobile"), req.str("code"))) {
                    throw J.fail(0, "验证码错误或已过期");
                }
                return ok(new JsonObject(), "验证通过");
            case "member.register.register-page":
                return ok(store.yz.getAsJsonObject("register_page"));
            case "member.member.getProvincesList":
                return ok(regions(0));
            case "member.member.getCitysByProvince":
            case "member.member.getAreasByCity":
                return ok(regions(req.integer("parent_id", -1)));
            case "plugin.diyform.api.diy-form.save-diy-form-data":
                return saveDiyForm(req);
            case "plugin.aggregation-cps.api.page-setting.getInviteCodeSetting":
                return ok(store.yz.getAsJsonObject("invite_code_setting"));

            // ---------------------------------------------------------- settings and pages
            case "plugin.aggregation-cps.api.setting.index": {
                JsonObject s = store.yz.getAsJsonObject("cps_setting").deepCopy();
                Store.Member m = store.memberOrNull(req.str("yz_token"));
                if (m != null) {
                    s.addProperty("ratio", m.ratio);
                    s.addProperty("ratio_type", m.ratio_type);
                    s.addProperty("ratio_name", m.ratio_name);
                    s.addProperty("agent_ratio", m.agent_ratio);
                }
                return ok(s);
            }
            case "plugin.aggregation-cps.api.app-version.checkAppVersion":
                return appVersion(req);
            case "plugin.aggregation-cps.api.page-setting.getPageSetting":
                return ok(store.yz.getAsJsonObject("page_setting"));
            case "plugin.aggregation-cps.api.page-setting.getDecorate":
                return ok(decorate());
            case "plugin.aggregation-cps.api.page-setting.getPageText": {
                JsonElement text = store.yz.getAsJsonObject("agreements").get(req.str("text_type"));
                if (text == null) {
                    throw J.fail(0, "没有该协议");
                }
                return ok(text);
            }
            case "plugin.aggregation-cps.api.link-category.getCategory":
                return ok(store.categories.getAsJsonObject("yz_link_categories"));

            // ---------------------------------------------------------- member
            case "plugin.aggregation-cps.api.member.index":
                return ok(memberJson(store.member(req.str("yz_token"))));
            case "plugin.aggregation-cps.api.member.memberInfo": {
                Store.Member m = store.member(req.str("yz_token"));
                return ok(J.obj("id", m.uid, "uid", String.valueOf(m.uid), "nickname", m.nickname, "avatar", m.avatar,
                        "mobile", m.mobile, "realname", m.realname, "gender", m.gender, "birthday", m.birthday,
                        "invite_code", m.invite_code));
            }
            case "plugin.aggregation-cps.api.member.dividend":
                return ok(dividend(store.member(req.str("yz_token"))));
            case "plugin.aggregation-cps.api.poster": {
                Store.Member m = store.member(req.str("yz_token"));
                return ok(J.obj("poster_url", store.base + "/img/poster-yz-" + m.invite_code + "-750x1334.png",
                        "invite_code", m.invite_code,
                        "invite_url", store.base + "/h5/invite?i=" + shopId + "&code=" + m.invite_code));
            }
            case "plugin.xinge-app.frontend.member.login": {
                Store.Member m = store.member(req.str("yz_token"));
                m.push_token = req.str("token");
                return ok(J.obj("device_type", req.str("device_type")), "推送已绑定");
            }
            case "member.cancel.getSet": {
                Store.Member m = store.member(req.str("yz_token"));
                JsonObject s = store.yz.getAsJsonObject("cancellation").deepCopy();
                s.addProperty("cancel_status", m.cancel_status);
                s.addProperty("mobile", m.mobile);
                return ok(s);
            }
            case "member.cancel.index": {
                Store.Member m = store.member(req.str("yz_token"));
                if (req.has("mobile") && !req.str("mobile").equals(m.mobile)) {
                    throw J.fail(0, "手机号与账号不一致");
                }
                if (m.cancel_status == 1) {
                    throw J.fail(0, "已提交注销申请");
                }
                m.cancel_status = 1;
                return ok(J.obj("cancel_status", 1), "注销申请已提交");
            }
            case "member.cancel.cancel": {
                Store.Member m = store.member(req.str("yz_token"));
                if (m.cancel_status != 1) {
                    throw J.fail(0, "没有注销申请");
                }
                m.cancel_status = 0;
                return ok(J.obj("cancel_status", 0), "已撤销注销申请");
            }

            // ---------------------------------------------------------- orders
            case "plugin.aggregation-cps.api.order.index":
                return orders(req);
            case "plugin.aggregation-cps.api.order.agent-order":
                return agentOrders(req);
            case "order.merge-pay.wechatCpsAppPay": {
                store.member(req.str("yz_token"));
                // Payment stand-in: nothing can be paid here, so the order stays unpaid.
                throw J.fail(0, "支付未完成：订单未支付");
            }

            // ---------------------------------------------------------- equity coupons
            case "plugin.aggregation-cps.api.equity":
                return equityIndex();
            case "plugin.aggregation-cps.api.link-category.getBrand": {
                Store.EqBrand b = store.eqBrand(req.integer("id", -1));
                if (b == null) {
                    throw J.fail(0, "品牌不存在");
                }
                return ok(store.eqBrandJson(b));
            }
            case "plugin.aggregation-cps.api.link-category.getBrandGoods": {
                Store.EqGoods g = store.eqGoods(req.integer("id", -1));
                if (g == null) {
                    throw J.fail(0, "卡券商品不存在");
                }
                return ok(store.eqGoodsJson(g));
            }
            case "plugin.aggregation-cps.api.equity.order-list": {
                Store.Member m = store.member(req.str("yz_token"));
                List<String> owners = new ArrayList<>();
                owners.add("yz:" + m.uid);
                List<JsonObject> rows = new ArrayList<>();
                for (Store.EqOrder o : store.eqOrdersOf(owners)) {
                    rows.add(store.eqOrderRow(o));
                }
                return ok(J.page(rows, req.page(), PAGE));
            }
            case "plugin.aggregation-cps.api.place-order": {
                Store.Member m = store.member(req.str("yz_token"));
                Store.EqOrder o = store.placeEqOrder("yz:" + m.uid, m.uid, req.integer("goods_id", -1),
                        req.integer("sku_id", -1), req.integer("count", 1), req.str("recharge_number"),
                        req.str("sale_price"), req.str("face_price"));
                return ok(J.obj("order_id", o.id, "order_no", o.order_no, "pay_status", 0), "下单成功，待支付");
            }
            case "plugin.aggregation-cps.api.pay-order": {
                Store.Member m = store.member(req.str("yz_token"));
                Store.EqOrder o = store.eqOrder(req.str("order_no"));
                if (o == null || !o.owner.equals("yz:" + m.uid)) {
                    throw J.fail(0, "订单不存在");
                }
                // Payment stand-in: the client's status=success is not proof of payment, so the order stays unpaid.
                throw J.fail(0, "支付未完成：订单未支付");
            }

            // ---------------------------------------------------------- college
            case "plugin.aggregation-cps.api.commerce-academy.index": {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement e : store.content.getAsJsonArray("college_channels")) {
                    rows.add(e.getAsJsonObject());
                }
                return ok(J.page(rows, req.page(), PAGE));
            }
            case "plugin.aggregation-cps.api.commerce-academy.get-content":
                return essays(req);

            // ---------------------------------------------------------- upload
            case "upload.uploadPic":
                return upload(req);

            // ---------------------------------------------------------- short videos
            case "plugin.video-share.frontend.video.getList":
                return videos(req);
            case "plugin.video-share.frontend.video.like":
                return videoLike(req);
            case "plugin.video-share.frontend.video.editFollow":
                return follow(req, req.integer("follow_type", 1) != 0);
            case "plugin.video-share.frontend.video.getBasicSet":
                return ok(store.content.getAsJsonObject("video_setting"));
            case "plugin.video-share.frontend.comment.comment-list":
                return commentList(req, req.integer("video_id", -1), 0);
            case "plugin.video-share.frontend.comment.get-replys":
                return commentList(req, -1, req.integer("comment_id", -1));
            case "plugin.video-share.frontend.comment.create-comment":
                return addComment(req, req.integer("video_id", -1), 0);
            case "plugin.video-share.frontend.comment.reply-comment": {
                JsonObject parent = comment(req.integer("comment_id", -1));
                return addComment(req, parent.get("video_id").getAsInt(), parent.get("id").getAsInt());
            }
            case "plugin.video-share.frontend.comment.support":
                return support(req);

            // ---------------------------------------------------------- live rooms
            case "plugin.room.frontend.live-list.get-all-live-list":
                return rooms(req);
            case "plugin.room.frontend.live.room":
                return room(req);
            case "plugin.room.frontend.live.reward-list":
                return rewardList(req);
            case "plugin.room.frontend.reward.index":
                return reward(req);
            case "plugin.room.frontend.anchor.concern":
                return follow(req, true);
            case "plugin.room.frontend.anchor.cancel-concern":
                return follow(req, false);
            case "plugin.room.frontend.live.come-room":
            case "plugin.room.frontend.live.quit-room":
                return comeOrQuit(req, action.endsWith("come-room"));
            case "plugin.room.frontend.live.get-goods":
                return roomGoods(req);
            case "plugin.room.frontend.live-list.banner":
                return ok(store.content.getAsJsonArray("live_banners"));
            case "plugin.room.frontend.live-list.room-notice": {
                JsonObject r = roomOrFail(req.integer("id", -1));
                return ok(J.obj("id", r.get("id"), "notice", r.get("notice")));
            }
            case "plugin.room.frontend.red-envelopes.receive-envelopes":
                return envelope(req);
            case "plugin.room.frontend.live.member-activity":
                return joinActivity(req);

            // ---------------------------------------------------------- adverts
            case "plugin.flyers-advertise.frontend.index": {
                store.member(req.str("yz_token"));
                return ok(store.content.getAsJsonArray("advert_tasks"));
            }
            case "plugin.flyers-advertise.frontend.reward.index":
                return advertReward(req);
            case "plugin.flyers-advertise.frontend.reward.log":
                return advertLog(req);

            default:
                throw J.fail(0, "接口不存在: " + action);
        }
    }

    // ------------------------------------------------------------------ login and register

    private JsonObject tokenOf(Store.Member m, String token) {
        return J.obj("token", token, "uid", String.valueOf(m.uid), "is_bird", m.is_bird, "ratio", m.ratio,
                "ratio_type", m.ratio_type, "ratio_name", m.ratio_name, "agent_ratio", m.agent_ratio,
                "download_url", store.yz.getAsJsonObject("cps_setting").get("app_url"),
                "nickname", m.nickname, "avatar", m.avatar, "mobile", m.mobile);
    }

    /** member.login.index: by WeChat code, by an existing token, or by mobile with a password or an SMS code. */
    private Answer login(Req req) {
        if (req.has("weixin_code")) {
            // WeChat stand-in: the code cannot be checked with WeChat here, so it signs in the member bound to WeChat.
            for (Store.Member m : store.members) {
                if (m.wx_bound) {
                    return ok(tokenOf(m, store.newYzToken(m.uid)), "登录成功");
                }
            }
            throw J.fail(0, "该微信未绑定账号");
        }
        if (!req.has("mobile") && req.has("yz_token")) {
            Store.Member m = store.member(req.str("yz_token"));
            return ok(tokenOf(m, req.str("yz_token")), "登录成功");
        }
        String mobile = req.str("mobile");
        Store.Member m = store.memberByMobile(mobile);
        if (m == null) {
            throw J.fail(0, "该手机号未注册");
        }
        if (req.has("password")) {
            if (m.password.isEmpty() || !m.password.equals(req.str("password"))) {
                throw J.fail(0, "密码错误");
            }
        } else if (!store.useCode(mobile, "yz2", req.str("code"))) {
            throw J.fail(0, "验证码错误或已过期");
        }
        return ok(tokenOf(m, store.newYzToken(m.uid)), "登录成功");
    }

    private Answer register(Req req) {
        String mobile = req.str("mobile");
        if (!Store.isPhone(mobile)) {
            throw J.fail(0, "手机号格式不正确");
        }
        if (store.memberByMobile(mobile) != null) {
            throw J.fail(0, "该手机号已注册");
        }
        int parent = 0;
        if (req.has("invite_code")) {
            Store.Member p = store.memberByInviteCode(req.str("invite_code"));
            if (p == null) {
                throw J.fail(0, "邀请码不存在");
            }
            parent = p.uid;
        } else if (store.yz.getAsJsonObject("invite_code_setting").get("is_required").getAsInt() == 1) {
            throw J.fail(0, "请填写邀请码");
        }
        if (!store.useCode(mobile, "yz1", req.str("code"))) {
            throw J.fail(0, "验证码错误或已过期");
        }
        Store.Member m = store.newMember(mobile, parent);
        if (req.has("password")) {
            m.password = req.str("password");
        }
        if (req.has("name")) {
            // The register page's name row sends its text as "name".
            m.realname = req.str("name");
        }
        if (req.has("nickname")) {
            m.nickname = req.str("nickname");
        }
        return ok(tokenOf(m, store.newYzToken(m.uid)), "注册成功");
    }

    /** alySendCode and sendCodeV2: sms_type 1 register, 2 login or check, 3 reset password. */
    private Answer sendCode(Req req) {
        String mobile = req.str("mobile");
        int type = req.integer("sms_type", 1);
        if (!Store.isPhone(mobile)) {
            throw J.fail(0, "手机号格式不正确");
        }
        if (req.has("captcha") && req.has("key") && !store.checkCaptcha(req.str("key"), req.str("captcha"))) {
            throw J.fail(0, "图形验证码错误");
        }
        boolean exists = store.memberByMobile(mobile) != null;
        if (type == 1 && exists) {
            throw J.fail(0, "该手机号已注册");
        }
        if (type != 1 && !exists) {
            throw J.fail(0, "该手机号未注册");
        }
        String what = type == 1 ? "yz register" : type == 2 ? "yz login" : "yz reset password";
        store.sendCode(mobile, "yz" + Math.min(3, Math.max(1, type)), what);
        return ok(new JsonObject(), "验证码已发送");
    }

    private Answer changePassword(Req req) {
        String mobile = req.has("mobile") ? req.str("mobile") : "";
        Store.Member m = store.memberByMobile(mobile);
        if (m == null) {
            throw J.fail(0, "该手机号未注册");
        }
        String pw = req.str("password");
        if (pw.length() < 6) {
            throw J.fail(0, "密码至少6位");
        }
        if (!pw.equals(req.str("confirm_password"))) {
            throw J.fail(0, "两次输入的密码不一致");
        }
        if (!store.useCode(mobile, "yz3", req.str("code"))) {
            throw J.fail(0, "验证码错误或已过期");
        }
        m.password = pw;
        return ok(new JsonObject(), "密码已修改");
    }

    private JsonArray regions(int parentId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.yz.getAsJsonArray("regions")) {
            if (e.getAsJsonObject().get("parent_id").getAsInt() == parentId) {
                out.add(e);
            }
        }
        return out;
    }

    private Answer saveDiyForm(Req req) {
        JsonObject saved = new JsonObject();
        for (Map.Entry<String, String> e : req.params.entrySet()) {
            if (!e.getKey().equals("i") && !e.getKey().equals("route") && !e.getKey().equals("yz_token")) {
                saved.addProperty(e.getKey(), e.getValue());
            }
        }
        Store.Member m = store.memberOrNull(req.str("yz_token"));
        saved.addProperty("member_id", m == null ? 0 : m.uid);
        store.diyForms.add(saved);
        return ok(J.obj("id", store.diyForms.size()), "提交成功");
    }

    // ------------------------------------------------------------------ settings and pages

    private Answer appVersion(Req req) {
        for (JsonElement e : store.yz.getAsJsonArray("app_versions")) {
            if (e.getAsJsonObject().get("apk_name").getAsString().equals(req.str("apk_name"))) {
                return ok(e);
            }
        }
        throw J.fail(0, "没有该应用的版本信息");
    }

    /** The decorated home page, with its goods lists filled from the catalogue and the self-run mall. */
    private JsonObject decorate() {
        JsonObject page = store.yz.getAsJsonObject("decorate").deepCopy();
        catalog.fillItems(page);
        for (JsonElement e : page.getAsJsonArray("datas")) {
            JsonObject remote = e.getAsJsonObject().getAsJsonObject("remote_data");
            JsonObject list = remote.has("list") && remote.get("list").isJsonObject() ? remote.getAsJsonObject("list") : null;
            if (list != null && list.has("mall_goods_ids")) {
                JsonArray data = new JsonArray();
                for (JsonElement id : list.remove("mall_goods_ids").getAsJsonArray()) {
                    for (JsonElement g : store.yz.getAsJsonArray("mall_goods")) {
                        if (g.getAsJsonObject().get("id").getAsInt() == id.getAsInt()) {
                            data.add(g);
                        }
                    }
                }
                list.add("data", data);
            }
            if ("U_cpsrush".equals(e.getAsJsonObject().get("component_key").getAsString())) {
                // As the flash-sale view reads it: every slot of today with its status and its first items.
                remote.add("list", catalog.flashSlotsWithItems());
            }
        }
        return page;
    }

    // ------------------------------------------------------------------ member

    private JsonObject memberJson(Store.Member m) {
        Store.Member parent = store.memberByUid(m.parent_uid);
        JsonObject names = store.content.getAsJsonObject("reward_names");
        JsonObject d = dividend(m);
        return J.obj("id", m.uid, "uid", String.valueOf(m.uid), "name", m.nickname, "nickname", m.nickname,
                "avatar", m.avatar, "mobile", m.mobile, "level_name", m.level_name,
                "recommend_code", m.invite_code, "invite_code", m.invite_code, "is_bird", m.is_bird,
                "fans", children(m.uid, 1).size(),
                "balance_amount", J.money(m.credit2), "today_pre_amount", d.get("today"),
                "last_month_settle_amount", d.get("last_month_settled"), "this_month_pre_amount", d.get("this_month"),
                "last_month_pre_amount", d.get("last_month"),
                "parent_id", m.parent_uid, "parent_name", parent == null ? "" : parent.nickname,
                "credit1", J.money(m.credit1), "credit2", J.money(m.credit2), "love", J.money(m.love),
                "credit1_name", names.get("credit1_name"), "credit2_name", names.get("credit2_name"),
                "love_name", names.get("love_name"), "cancel_status", m.cancel_status,
                "team_count", children(m.uid, 1).size() + children(m.uid, 2).size(),
                "dividend", d);
    }

    /** Members level steps below uid (1 = invited by uid, 2 = invited by those). */
    private List<Store.Member> children(int uid, int level) {
        List<Integer> roots = new ArrayList<>();
        roots.add(uid);
        for (int l = 0; l < level; l++) {
            List<Integer> next = new ArrayList<>();
            for (Store.Member m : store.members) {
                if (roots.contains(m.parent_uid)) {
                    next.add(m.uid);
                }
            }
            roots = next;
        }
        List<Store.Member> out = new ArrayList<>();
        for (int id : roots) {
            out.add(store.memberByUid(id));
        }
        return out;
    }

    /** The member's earnings from own orders and the team's (agent share), by day and status. */
    private JsonObject dividend(Store.Member m) {
        long now = System.currentTimeMillis();
        LocalDate today = J.day(now);
        LocalDate monthStart = today.withDayOfMonth(1);
        double pending = 0, settled = 0, todayEst = 0, yesterdayEst = 0, thisMonth = 0, lastMonth = 0;
        double lastMonthSettled = 0;
        int count = 0, todayCount = 0;
        for (Store.YzOrder o : store.yzOrders) {
            double share = share(m, o);
            if (share <= 0 || o.status == -1) {
                continue;
            }
            LocalDate d = J.day(o.created);
            count++;
            if (o.status == 1) {
                pending += share;
            } else {
                settled += share;
            }
            if (d.equals(today)) {
                todayEst += share;
                todayCount++;
            }
            if (d.equals(today.minusDays(1))) {
                yesterdayEst += share;
            }
            if (!d.isBefore(monthStart)) {
                thisMonth += share;
            } else if (!d.isBefore(monthStart.minusMonths(1))) {
                lastMonth += share;
                if (o.status == 2) {
                    lastMonthSettled += share;
                }
            }
        }
        return J.obj("total", J.money(pending + settled), "pending", J.money(pending), "settled", J.money(settled),
                "today", J.money(todayEst), "yesterday", J.money(yesterdayEst), "this_month", J.money(thisMonth),
                "last_month", J.money(lastMonth), "last_month_settled", J.money(lastMonthSettled), "order_count", count, "today_order_count", todayCount,
                "balance", J.money(m.credit2));
    }

    /** What an order earns the member: the whole estimate when it is the member's own, the agent share else. */
    private double share(Store.Member m, Store.YzOrder o) {
        if (o.uid == m.uid) {
            return J.num(o.estimate);
        }
        for (int level = 1; level <= 2; level++) {
            for (Store.Member c : children(m.uid, level)) {
                if (c != null && c.uid == o.uid) {
                    return J.num(o.estimate) * store.agentRates.getOrDefault(level, 0.0) / 100.0;
                }
            }
        }
        return 0;
    }

    // ------------------------------------------------------------------ orders

    private JsonObject orderRow(Store.YzOrder o) {
        Catalog.Goods g = catalog.goods(o.item_id);
        String statusName = o.status == 1 ? "待结算" : o.status == 2 ? "已结算" : "已失效";
        return J.obj("id", o.id, "order_sn", "CPS" + (o.id * 1000L + 7), "platform", o.platform,
                "platform_name", catalog.platformName(o.platform), "item_id", o.item_id,
                "title", g == null ? "" : g.title, "cover_image", g == null ? "" : catalog.cover(g),
                "shop_name", g == null ? "" : g.shop_name, "pay_price", o.pay_price, "pre_amount", o.estimate,
                "status", o.status, "status_name", statusName, "created_at", J.time(o.created));
    }

    /** The member's own orders by status: -1 invalid, 0 all, 1 pending, 2 settled. */
    private Answer orders(Req req) {
        Store.Member m = store.member(req.str("yz_token"));
        int status = req.integer("status", 0);
        List<Store.YzOrder> found = new ArrayList<>();
        for (Store.YzOrder o : store.yzOrders) {
            if (o.uid == m.uid && (status == 0 || o.status == status)) {
                found.add(o);
            }
        }
        found.sort((a, b) -> Long.compare(b.created, a.created));
        List<JsonObject> rows = new ArrayList<>();
        for (Store.YzOrder o : found) {
            rows.add(orderRow(o));
        }
        return ok(J.page(rows, req.page(), PAGE));
    }

    /** The orders of the members one (level 1) or two (level 2) invitation steps below, with the agent's share. */
    private Answer agentOrders(Req req) {
        Store.Member m = store.member(req.str("yz_token"));
        int level = req.integer("level", 1);
        if (level != 1 && level != 2) {
            throw J.fail(0, "层级不正确");
        }
        List<Store.Member> team = children(m.uid, level);
        List<Store.YzOrder> found = new ArrayList<>();
        for (Store.YzOrder o : store.yzOrders) {
            for (Store.Member c : team) {
                if (c != null && c.uid == o.uid) {
                    found.add(o);
                }
            }
        }
        found.sort((a, b) -> Long.compare(b.created, a.created));
        double rate = store.agentRates.getOrDefault(level, 0.0);
        List<JsonObject> rows = new ArrayList<>();
        for (Store.YzOrder o : found) {
            Store.Member buyer = store.memberByUid(o.uid);
            JsonObject row = orderRow(o);
            row.addProperty("level", level);
            row.addProperty("buyer_id", o.uid);
            row.addProperty("buyer_nickname", buyer.nickname);
            row.addProperty("buyer_avatar", buyer.avatar);
            // the estimate the promoter sees is its share of the order
            row.addProperty("pre_amount", J.money(o.status == -1 ? 0 : J.num(o.estimate) * rate / 100.0));
            rows.add(row);
        }
        return ok(J.page(rows, req.page(), PAGE));
    }

    // ------------------------------------------------------------------ equity

    private Answer equityIndex() {
        JsonArray categories = new JsonArray();
        JsonArray hot = new JsonArray();
        for (JsonElement e : store.eqCategories) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            JsonArray brands = new JsonArray();
            for (Store.EqBrand b : store.eqBrands) {
                if (b.category_id == c.get("id").getAsInt()) {
                    brands.add(store.eqBrandJson(b));
                }
            }
            c.add("brands", brands);
            categories.add(c);
        }
        for (Store.EqBrand b : store.eqBrands) {
            if (b.hot == 1) {
                hot.add(store.eqBrandJson(b));
            }
        }
        return ok(J.obj("category", categories, "hot", hot));
    }

    // ------------------------------------------------------------------ college

    private Answer essays(Req req) {
        int channel = req.integer("id", 0);
        List<JsonObject> rows = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (JsonElement e : store.content.getAsJsonArray("essays")) {
            JsonObject a = e.getAsJsonObject();
            if (channel == 0 || a.get("channel_id").getAsInt() == channel) {
                int id = a.get("id").getAsInt();
                rows.add(J.obj("id", id, "channel_id", a.get("channel_id"), "title", a.get("title"),
                        "thumb", a.get("thumb"), "type", a.get("type"), "read_num", a.get("read_num"),
                        "url", store.base + "/h5/essay?i=" + shopId + "&id=" + id,
                        "created_at", J.time(J.daysAgo(now, a.get("created_days_ago").getAsInt(), id))));
            }
        }
        return ok(J.page(rows, req.page(), PAGE));
    }

    // ------------------------------------------------------------------ upload

    private Answer upload(Req req) {
        Req.Upload file = req.files.get("file");
        if (file == null || file.bytes.length == 0) {
            throw J.fail(0, "请选择图片");
        }
        String ext = file.filename.contains(".") ? file.filename.substring(file.filename.lastIndexOf('.') + 1) : "jpg";
        String name = store.randomKey() + "." + ext.replaceAll("[^A-Za-z0-9]", "");
        store.uploads.put(name, file);
        String url = store.base + "/upload/" + name;
        return ok(J.obj("img", url, "img_url", url, "url", url, "name", file.filename), "上传成功");
    }

    // ------------------------------------------------------------------ short videos

    private JsonObject creator(int id) {
        for (JsonElement e : store.content.getAsJsonArray("creators")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject videoJson(JsonObject v, Store.Member m) {
        int id = v.get("id").getAsInt();
        JsonObject c = creator(v.get("creator_id").getAsInt());
        Catalog.Goods g = catalog.goods(v.get("item_id").getAsString());
        int commentCount = 0;
        for (JsonObject x : comments) {
            if (x.get("video_id").getAsInt() == id) {
                commentCount++;
            }
        }
        return J.obj("id", id, "title", v.get("title"), "cover", v.get("cover"), "video_url", v.get("video_url"),
                "member_id", c.get("id"), "nickname", c.get("nickname"), "avatar", c.get("avatar"),
                "like_num", videoLikeCounts.get(id), "comment_num", commentCount,
                "is_like", m != null && videoLikes.contains(m.uid + ":" + id) ? 1 : 0,
                "is_follow", m != null && follows.contains(m.uid + ":" + c.get("id").getAsInt()) ? 1 : 0,
                "video_goods_id", id, "goods", g == null ? new JsonObject() : catalog.row(g),
                "created_at", J.time(J.daysAgo(System.currentTimeMillis(), v.get("created_days_ago").getAsInt(), id)));
    }

    private Answer videos(Req req) {
        Store.Member m = store.memberOrNull(req.str("yz_token"));
        String search = req.str("search");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.content.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            if (search.isEmpty() || v.get("title").getAsString().contains(search)) {
                rows.add(videoJson(v, m));
            }
        }
        return ok(J.page(rows, req.page(), PAGE));
    }

    private JsonObject video(int id) {
        for (JsonElement e : store.content.getAsJsonArray("videos")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw J.fail(0, "视频不存在");
    }

    /** Likes or unlikes a video (video_goods_id is the video's id), as a toggle. */
    private Answer videoLike(Req req) {
        Store.Member m = store.member(req.str("yz_token"));
        int id = video(req.integer("video_goods_id", -1)).get("id").getAsInt();
        String key = m.uid + ":" + id;
        boolean liked = !videoLikes.remove(key);
        if (liked) {
            videoLikes.add(key);
        }
        videoLikeCounts.merge(id, liked ? 1 : -1, Integer::sum);
        return ok(J.obj("is_like", liked ? 1 : 0, "like_num", videoLikeCounts.get(id)), liked ? "点赞成功" : "已取消点赞");
    }

    /** Follows or unfollows a creator or an anchor (member_id). */
    private Answer follow(Req req, boolean on) {
        Store.Member m = store.member(req.str("yz_token"));
        int who = req.integer("member_id", -1);
        if (creator(who) == null) {
            throw J.fail(0, "用户不存在");
        }
        String key = m.uid + ":" + who;
        if (on) {
            follows.add(key);
        } else {
            follows.remove(key);
        }
        return ok(J.obj("is_follow", on ? 1 : 0, "member_id", who), on ? "关注成功" : "已取消关注");
    }

    private JsonObject comment(int id) {
        for (JsonObject c : comments) {
            if (c.get("id").getAsInt() == id) {
                return c;
            }
        }
        throw J.fail(0, "评论不存在");
    }

    private JsonObject commentJson(JsonObject c, Store.Member viewer) {
        int id = c.get("id").getAsInt();
        Store.Member author = store.memberByUid(c.get("uid").getAsInt());
        int replies = 0;
        for (JsonObject x : comments) {
            if (x.get("parent_id").getAsInt() == id) {
                replies++;
            }
        }
        return J.obj("id", id, "video_id", c.get("video_id"), "comment_id", c.get("parent_id"),
                "content", c.get("content"), "member_id", c.get("uid"),
                "nickname", author == null ? "" : author.nickname, "avatar", author == null ? "" : author.avatar,
                "support_num", c.get("support_num"), "reply_num", replies,
                "is_support", viewer != null && commentSupports.contains(viewer.uid + ":" + id) ? 1 : 0,
                "created_at", J.time(c.get("created").getAsLong()));
    }

    private Answer commentList(Req req, int videoId, int parentId) {
        Store.Member viewer = store.memberOrNull(req.str("yz_token"));
        if (parentId > 0) {
            comment(parentId);
        } else {
            video(videoId);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : comments) {
            boolean match = parentId > 0 ? c.get("parent_id").getAsInt() == parentId
                    : c.get("video_id").getAsInt() == videoId && c.get("parent_id").getAsInt() == 0;
            if (match) {
                rows.add(commentJson(c, viewer));
            }
        }
        rows.sort((a, b) -> b.get("created_at").getAsString().compareTo(a.get("created_at").getAsString()));
        return ok(J.page(rows, req.page(), PAGE));
    }

    private Answer addComment(Req req, int videoId, int parentId) {
        Store.Member m = store.member(req.str("yz_token"));
        video(videoId);
        String text = req.str("content");
        if (text.isEmpty()) {
            throw J.fail(0, "评论内容不能为空");
        }
        JsonObject c = J.obj("id", nextCommentId++, "video_id", videoId, "parent_id", parentId, "uid", m.uid,
                "content", text, "support_num", 0, "created", System.currentTimeMillis());
        comments.add(c);
        return ok(commentJson(c, m), "评论成功");
    }

    private Answer support(Req req) {
        Store.Member m = store.member(req.str("yz_token"));
        JsonObject c = comment(req.integer("comment_id", -1));
        String key = m.uid + ":" + c.get("id").getAsInt();
        boolean on = !commentSupports.remove(key);
        if (on) {
            commentSupports.add(key);
        }
        c.addProperty("support_num", c.get("support_num").getAsInt() + (on ? 1 : -1));
        return ok(J.obj("is_support", on ? 1 : 0, "support_num", c.get("support_num")), on ? "点赞成功" : "已取消点赞");
    }

    // ------------------------------------------------------------------ live rooms

    private JsonObject roomOrFail(int id) {
        for (JsonElement e : store.content.getAsJsonArray("live_rooms")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw J.fail(0, "直播间不存在");
    }

    private JsonObject roomJson(JsonObject r, Store.Member m) {
        int id = r.get("id").getAsInt();
        JsonObject anchor = creator(r.get("anchor_id").getAsInt());
        return J.obj("id", id, "title", r.get("title"), "cover", r.get("cover"), "status", r.get("status"),
                "status_name", r.get("status").getAsInt() == 1 ? "直播中" : "未开播",
                "is_password", r.get("password").getAsString().isEmpty() ? 0 : 1,
                "online_num", online.get(id), "goods_count", r.getAsJsonArray("item_ids").size(),
                "anchor_id", anchor.get("id"), "nickname", anchor.get("nickname"), "avatar", anchor.get("avatar"),
                "fans", anchor.get("fans"),
                "is_concern", m != null && follows.contains(m.uid + ":" + anchor.get("id").getAsInt()) ? 1 : 0);
    }

    private Answer rooms(Req req) {
        Store.Member m = store.memberOrNull(req.str("yz_token"));
        String keyword = req.str("keyword");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : store.content.getAsJsonArray("live_rooms")) {
            JsonObject r = e.getAsJsonObject();
            if (keyword.isEmpty() || r.get("title").getAsString().contains(keyword)) {
                rows.add(roomJson(r, m));
            }
        }
        rows.sort((a, b) -> b.get("status").getAsInt() - a.get("status").getAsInt());
        return ok(J.page(rows, req.page(), PAGE));
    }

    private Answer room(Req req) {
        Store.Member m = store.memberOrNull(req.str("yz_token"));
        JsonObject r = roomOrFail(req.integer("id", -1));
        String pw = r.get("password").getAsString();
        if (!pw.isEmpty() && !pw.equals(req.str("password"))) {
            throw J.fail(0, req.has("password") ? "密码错误" : "该直播间需要密码");
        }
        JsonObject o = roomJson(r, m);
        int id = r.get("id").getAsInt();
        o.addProperty("notice", r.get("notice").getAsString());
        o.addProperty("group_id", "room_" + id);
        o.addProperty("play_url", store.base + "/media/live-" + id + ".flv");
        JsonArray envelopes = new JsonArray();
        for (JsonElement e : store.content.getAsJsonArray("red_envelopes")) {
            if (e.getAsJsonObject().get("room_id").getAsInt() == id) {
                envelopes.add(e);
            }
        }
        o.add("red_envelopes", envelopes);
        JsonArray activities = new JsonArray();
        for (JsonElement e : store.content.getAsJsonArray("live_activities")) {
            if (e.getAsJsonObject().get("room_id").getAsInt() == id) {
                activities.add(e);
            }
        }
        o.add("activities", activities);
        return ok(o);
    }

    private Answer rewardList(Req req) {
        Store.Member m = store.memberOrNull(req.str("yz_token"));
        JsonObject member = store.content.getAsJsonObject("reward_names").deepCopy();
        member.addProperty("credit1", m == null ? "0.00" : J.money(m.credit1));
        member.addProperty("credit2", m == null ? "0.00" : J.money(m.credit2));
        member.addProperty("love", m == null ? "0.00" : J.money(m.love));
        return ok(J.obj("list", store.content.getAsJsonArray("rewards"), "member", member));
    }

    /** Sends number gifts to a room, paid from the member's points, balance or love as the gift asks. */
    private Answer reward(Req req) {
        Store.Member m = store.member(req.str("yz_token"));
        JsonObject room = roomOrFail(req.integer("room_id", -1));
        JsonObject gift = null;
        for (JsonElement e : store.content.getAsJsonArray("rewards")) {
            if (e.getAsJsonObject().get("id").getAsInt() == req.integer("reward_id", -1)) {
                gift = e.getAsJsonObject();
            }
        }
        if (gift == null) {
            throw J.fail(0, "礼物不存在");
        }
        int n = Math.max(1, req.integer("number", 1));
        double c1 = gift.get("credit1_number").getAsDouble() * n;
        double c2 = gift.get("credit2_number").getAsDouble() * n;
        double love = gift.get("love_number").getAsDouble() * n;
        JsonObject names = store.content.getAsJsonObject("reward_names");
        if (m.credit1 < c1) {
            throw J.fail(0, names.get("credit1_name").getAsString() + "不足");
        }
        if (m.credit2 < c2) {
            throw J.fail(0, names.get("credit2_name").getAsString() + "不足");
        }
        if (m.love < love) {
            throw J.fail(0, names.get("love_name").getAsString() + "不足");
        }
        m.credit1 -= c1;
        m.credit2 -= c2;
        m.love -= love;
        rewardLog.add(J.obj("member_id", m.uid, "room_id", room.get("id"), "reward_id", gift.get("id"), "number", n));
        return ok(J.obj("nickname", m.nickname, "avatar", m.avatar, "reward_name", gift.get("name"), "number", n,
                "credit1", J.money(m.credit1), "credit2", J.money(m.credit2), "love", J.money(m.love)), "打赏成功");
    }

    private Answer comeOrQuit(Req req, boolean come) {
        store.member(req.str("yz_token"));
        int id = roomOrFail(req.integer("room_id", -1)).get("id").getAsInt();
        online.merge(id, come ? 1 : -1, Integer::sum);
        online.put(id, Math.max(0, online.get(id)));
        return ok(J.obj("room_id", id, "online_num", online.get(id)));
    }

    private Answer roomGoods(Req req) {
        JsonObject r = roomOrFail(req.integer("id", -1));
        JsonArray rows = new JsonArray();
        for (JsonElement id : r.getAsJsonArray("item_ids")) {
            Catalog.Goods g = catalog.goods(id.getAsString());
            if (g != null) {
                rows.add(catalog.row(g));
            }
        }
        return ok(rows);
    }

    /**
     * Takes a share of a room's red envelope: each member once, an even split of what is left over the shares
     * left, credited to the member's points.
     */
    private Answer envelope(Req req) {
        Store.Member m = store.member(req.str("yz_token"));
        int roomId = roomOrFail(req.integer("id", -1)).get("id").getAsInt();
        JsonObject env = null;
        for (JsonElement e : store.content.getAsJsonArray("red_envelopes")) {
            JsonObject x = e.getAsJsonObject();
            if (x.get("id").getAsInt() == req.integer("envelopes_id", -1) && x.get("room_id").getAsInt() == roomId) {
                env = x;
            }
        }
        if (env == null) {
            throw J.fail(0, "红包不存在");
        }
        String prefix = env.get("id").getAsInt() + ":";
        if (envelopeTakes.containsKey(prefix + m.uid)) {
            throw J.fail(0, "你已领取过该红包");
        }
        double taken = 0;
        int takers = 0;
        for (Map.Entry<String, Double> e : envelopeTakes.entrySet()) {
            if (e.getKey().startsWith(prefix)) {
                taken += e.getValue();
                takers++;
            }
        }
        int count = env.get("count").getAsInt();
        if (takers >= count) {
            throw J.fail(0, "红包已被抢完");
        }
        double left = env.get("total_amount").getAsDouble() - taken;
        double amount = takers == count - 1 ? left : Math.floor(left / (count - takers) * 100) / 100.0;
        envelopeTakes.put(prefix + m.uid, amount);
        m.credit1 += amount;
        return ok(J.obj("amount", J.money(amount), "credit1", J.money(m.credit1)), "领取成功");
    }

    private Answer joinActivity(Req req) {
        Store.Member m = store.member(req.str("yz_token"));
        int roomId = req.integer("room_id", -1);
        JsonObject act = null;
        for (JsonElement e : store.content.getAsJsonArray("live_activities")) {
            JsonObject x = e.getAsJsonObject();
            if (x.get("id").getAsInt() == req.integer("activity_id", -1) && x.get("room_id").getAsInt() == roomId) {
                act = x;
            }
        }
        if (act == null) {
            throw J.fail(0, "活动不存在");
        }
        String key = m.uid + ":" + act.get("id").getAsInt();
        if (activityJoins.contains(key)) {
            throw J.fail(0, "你已参加该活动");
        }
        double cost = act.get("cost_credit1").getAsDouble();
        if (m.credit1 < cost) {
            throw J.fail(0, "积分不足");
        }
        m.credit1 -= cost;
        activityJoins.add(key);
        return ok(J.obj("activity_id", act.get("id"), "title", act.get("title"), "credit1", J.money(m.credit1)), "参与成功");
    }

    // ------------------------------------------------------------------ adverts

    private JsonObject advertTask(int id) {
        for (JsonElement e : store.content.getAsJsonArray("advert_tasks")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The reward for watching an advert: the first task with rewards left today pays its amount into points and
     * is written to the log; when every task has reached its daily limit the answer says so.
     */
    private Answer advertReward(Req req) {
        Store.Member m = store.member(req.str("yz_token"));
        LocalDate today = J.day(System.currentTimeMillis());
        for (JsonElement e : store.content.getAsJsonArray("advert_tasks")) {
            JsonObject task = e.getAsJsonObject();
            int done = 0;
            for (JsonObject l : advertLog) {
                if (l.get("member_id").getAsInt() == m.uid && l.get("task_id").getAsInt() == task.get("id").getAsInt()
                        && l.get("child_id").getAsInt() == 0 && J.day(l.get("created").getAsLong()).equals(today)) {
                    done++;
                }
            }
            if (task.get("reward_type_name").getAsString().contains("下级") || done >= task.get("daily_limit").getAsInt()) {
                continue;
            }
            int amount = task.get("amount").getAsInt();
            m.credit1 += amount;
            advertLog.add(J.obj("member_id", m.uid, "child_id", 0, "amount", amount, "reward_name", task.get("reward_name"),
                    "reward_type_name", task.get("reward_type_name"), "task_id", task.get("id"),
                    "created", System.currentTimeMillis()));
            return ok(J.obj("amount", amount, "reward_name", task.get("reward_name"), "credit1", J.money(m.credit1)),
                    "奖励已到账");
        }
        throw J.fail(0, "今日奖励次数已用完");
    }

    private Answer advertLog(Req req) {
        Store.Member m = store.member(req.str("yz_token"));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject l : advertLog) {
            if (l.get("member_id").getAsInt() == m.uid) {
                mine.add(l);
            }
        }
        mine.sort((a, b) -> Long.compare(b.get("created").getAsLong(), a.get("created").getAsLong()));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject l : mine) {
            // 自己看的奖励 child_id 为 -1（app 这时显示 member_id）
            int child = l.get("child_id").getAsInt();
            rows.add(J.obj("amount", J.money(l.get("amount").getAsDouble()), "child_id", child == 0 ? -1 : child,
                    "member_id", l.get("member_id"), "reward_name", l.get("reward_name"),
                    "reward_type_name", l.get("reward_type_name"), "created_at", J.time(l.get("created").getAsLong())));
        }
        return ok(J.page(rows, req.page(), PAGE));
    }
}
