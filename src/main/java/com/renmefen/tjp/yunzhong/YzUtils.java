package com.renmefen.tjp.yunzhong;

import android.content.Context;

import com.renmefen.tjp.R;
import com.renmefen.tjp.biyingniao.BynUtils;
import com.renmefen.tjp.biyingniao.sp.v3.BynSpImpV3;
import com.renmefen.tjp.sp.SpImp;
import com.renmefen.tjp.utils.TjpUtils;
import com.renmefen.tjp.yunzhong.sp.YzSpImp;

import java.util.ArrayList;
import java.util.List;

/**
 * 芸众工具
 * <p>
 * 芸众网页免登录地址 yz_sign_url 的参数依次为: 网页地址, byn_app_key, 用户ID, getTimestamp(), getSign(context)。
 * 签名 sign = MD5(byn_app_key + 用户ID + timestamp + byn_app_secret), 32 位小写十六进制;
 * 用户ID 与页面的 getLoginUserId() 相同, timestamp 是最近一次 getTimestamp() 的值 (秒)。
 */
public class YzUtils {

    /**
     * 最近一次 getTimestamp() 返回的时间戳, getSign 用它签名
     */
    private static String timestamp = "";

    /**
     * 订单频道, 名称与 YzOrderActivity.buildChannelFragment 对应
     */
    public static List<String> getOrderChannel(Context context) {
        List<String> channels = new ArrayList<>();
        channels.add("全部");
        channels.add("待结算");
        channels.add("已结算");
        channels.add("失效");
        return channels;
    }

    /**
     * 推广订单频道, 名称与 YzPromoteOrderActivity.buildChannelFragment 对应
     */
    public static List<String> getPromoteOrderChannel(Context context) {
        List<String> channels = new ArrayList<>();
        channels.add("一级订单");
        channels.add("二级订单");
        return channels;
    }

    /**
     * 当前时间戳, 单位秒。同时记下它, 供随后的 getSign 使用。
     */
    public static synchronized String getTimestamp() {
        timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        return timestamp;
    }

    /**
     * 免登录签名, 在 getTimestamp() 之后调用
     */
    public static synchronized String getSign(Context context) {
        String appKey = context.getString(R.string.byn_app_key);
        String appSecret = context.getString(R.string.byn_app_secret);
        return BynUtils.MD5(appKey + getLoginUserId(context) + timestamp + appSecret);
    }

    /**
     * 与 BaseProjectFragment.getLoginUserId 相同的取法
     */
    private static int getLoginUserId(Context context) {
        int loginId = 0;
        if (TjpUtils.bynLogin(context)) {
            if (BynSpImpV3.getInstance(context).getUserModel() != null) {
                loginId = BynSpImpV3.getInstance(context).getUserModel().getId();
            }
        } else if (Integer.parseInt(context.getString(R.string.login_channel)) == 0) {
            if (YzSpImp.getInstance(context).getUserModel() != null) {
                loginId = YzSpImp.getInstance(context).getUserModel().getId();
            }
        } else {
            if (SpImp.getInstance(context).getUserModel() != null) {
                loginId = SpImp.getInstance(context).getUserModel().getId();
            }
        }
        return loginId;
    }
}
