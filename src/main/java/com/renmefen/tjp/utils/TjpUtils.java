package com.renmefen.tjp.utils;

import android.content.Context;
import android.text.TextUtils;

import com.renmefen.tjp.biyingniao.BynUtils;
import com.renmefen.tjp.biyingniao.sp.v3.BynSpImpV3;
import com.renmefen.tjp.yunzhong.sp.YzSpImp;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用公共工具
 */
public class TjpUtils {

    /**
     * 是否走比应鸟 (Byn) 页面: 有 Byn token 时为 true (联合登录之后)。为 false 时由 login_channel 决定。
     */
    public static boolean bynLogin(Context context) {
        return !isEmptyBynToken(context);
    }

    /**
     * Byn token 是否为空
     */
    public static boolean isEmptyBynToken(Context context) {
        return TextUtils.isEmpty(BynSpImpV3.getInstance(context).getToken());
    }

    /**
     * 商品搜索的商城频道, 名称与 GoodsMallFragment.buildChannelFragment 对应
     */
    public static List<String> getChannel(Context context) {
        List<String> channels = new ArrayList<>();
        channels.add("淘宝");
        channels.add("京东");
        channels.add("拼多多");
        channels.add("唯品会");
        channels.add("苏宁");
        return channels;
    }

    /**
     * 订单的商城频道, 名称与 OrderTypeFragmentByTb/Jd/Pdd 的平台名对应
     */
    public static List<String> getOrderChannel(Context context) {
        List<String> channels = new ArrayList<>();
        channels.add("淘宝");
        channels.add("京东");
        channels.add("拼多多");
        return channels;
    }

    /**
     * App 下载地址 (登录时芸众返回的 download_url)
     */
    public static String getAppUrl(Context context) {
        return YzSpImp.getInstance(context).getAppUrl();
    }

    /**
     * 用户的邀请码
     */
    public static String getRecommendCode(Context context) {
        return BynSpImpV3.getInstance(context).getRecommendCode();
    }

    /**
     * 用户可得的佣金, 单位分
     * <p>
     * 接口给出 fl_commission_amount (分) 时用它; 否则用 fl_commission (元); 都没有时按券后价和佣金比例计算。
     *
     * @param fl_commission        返利佣金, 元
     * @param fl_commission_amount 返利佣金, 分
     * @param discountPrice        券后价, 元
     * @param tkRate               佣金比例, 百分数
     */
    public static int getAppCommissionAmount(Context context, String fl_commission, int fl_commission_amount, String discountPrice, float tkRate) {
        if (fl_commission_amount > 0) {
            return fl_commission_amount;
        }
        double commission = parseDouble(fl_commission);
        if (commission > 0) {
            return BynUtils.changeY2F(commission);
        }
        if (tkRate > 0 && parseDouble(discountPrice) > 0) {
            return BynUtils.getCommission(discountPrice, tkRate);
        }
        return 0;
    }

    /**
     * 分转元
     */
    public static String changeF2Y(Context context, int amount) {
        return BynUtils.changeF2Y(amount);
    }

    private static double parseDouble(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
