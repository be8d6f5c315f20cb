/*
 * Read-only search result that can travel inside an Android Bundle or Intent through Java
 * serialization. All eleven fields have getters only and are filled reflectively or left at their
 * defaults.
 */
package com.renmefen.tjp.biyingniao.model.goods.v2;

import java.io.Serializable;

/**
 * 商品(v2，智能搜索 /api/goods/deep_search 的结果)。mall_id 按 BynUtilsV2 的编号：
 * 1 淘宝 2 天猫 3 拼多多 4 京东。作为参数 "0" 传给 AiSearchFragment，故可序列化。
 */
public class BynGoodsModel implements Serializable {

    //商品ID
    private String item_id;
    //活动ID
    private String activity_id;
    //商城ID
    private int mall_id;
    //标题
    private String title;
    //封面图
    private String cover_image;
    //原价
    private String price;
    //券后价
    private String discount_price;
    //优惠券金额
    private String coupon_money;
    //佣金比例
    private String fl_commission;
    //佣金金额(分)
    private int fl_commission_amount;
    //淘客佣金比例
    private float tk_rate;

    public String getItem_id() {
        return item_id;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public int getMall_id() {
        return mall_id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover_image() {
        return cover_image;
    }

    public String getPrice() {
        return price;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public String getCoupon_money() {
        return coupon_money;
    }

    public String getFl_commission() {
        return fl_commission;
    }

    /**
     * An int, unlike the string money fields. Read as fen per the field comment, 1234 would show
     * as 12.34 yuan after dividing by 100.
     */
    public int getFl_commission_amount() {
        return fl_commission_amount;
    }

    /**
     * A float here, while the v3 goods models keep tk_rate as a String, so values moved between
     * them need converting.
     */
    public float getTk_rate() {
        return tk_rate;
    }
}
