/*
 * Read-only product detail shared by all platforms. The three platform subclasses each add one
 * field and inherit the rest, so the same JSON parsed into a subclass fills these fields too.
 * platform_id defaults to 0, matching no platform, when its key is missing.
 */
package com.renmefen.tjp.biyingniao.model.goods.v3;

import java.io.Serializable;
import java.util.List;

/**
 * 商品详情(v3 /api/v3/goods/detail)的公共部分，platform_id 决定进入哪个平台的详情页。
 * 同一份 JSON 还会解析成各平台的子类(淘宝/京东/拼多多)。详情页、中转页、分享页之间用
 * extra "0" 传递，故可序列化。
 */
public class BynGoodsDetailModelV3 implements Serializable {

    //平台ID：1 淘宝 2 拼多多 3 京东
    private int platform_id;
    //商品ID
    private String item_id;
    //活动ID
    private String activity_id;
    //标题
    private String title;
    //封面图
    private String cover_image;
    //商品图片
    private List<String> images;
    //原价
    private String price;
    //券后价
    private String discount_price;
    //优惠券金额
    private String coupon_money;
    //领券购买地址
    private String coupon_click_url;
    //月销量
    private String month_sales;
    //佣金比例
    private String fl_commission;
    //佣金金额(分)
    private int fl_commission_amount;
    //淘客佣金比例
    private String tk_rate;
    //是否天猫
    private boolean is_tmall;
    //是否已收藏
    private boolean is_collect;

    /**
     * Expected values are 1, 2 and 3 per the field comment; 0 means the key was missing.
     */
    public int getPlatform_id() {
        return platform_id;
    }

    public String getItem_id() {
        return item_id;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public String getTitle() {
        return title;
    }

    public String getCover_image() {
        return cover_image;
    }

    /**
     * Returns the stored list, not a copy, or null when absent.
     */
    public List<String> getImages() {
        return images;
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

    public String getCoupon_click_url() {
        return coupon_click_url;
    }

    public String getMonth_sales() {
        return month_sales;
    }

    public String getFl_commission() {
        return fl_commission;
    }

    public int getFl_commission_amount() {
        return fl_commission_amount;
    }

    /**
     * A String here, although BynGoodsModel keeps tk_rate as a float, so parse it before any
     * arithmetic.
     */
    public String getTk_rate() {
        return tk_rate;
    }

    /**
     * False both for a non-Tmall item and when the key is missing; the two cases cannot be told
     * apart.
     */
    public boolean isIs_tmall() {
        return is_tmall;
    }

    /**
     * Read-only here, unlike BynTBGoodsDetailModel, which has a setter for the same flag.
     */
    public boolean isIs_collect() {
        return is_collect;
    }
}
