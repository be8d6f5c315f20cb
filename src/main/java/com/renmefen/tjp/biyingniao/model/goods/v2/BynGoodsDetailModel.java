/*
 * Read-only product detail carrying the fields used to build a poster. Nothing here assigns them,
 * so a missing key leaves mall_id at 0 and the strings null.
 */
package com.renmefen.tjp.biyingniao.model.goods.v2;

/**
 * 商品详情(v2 /api/goods/detail)，供 BynGoodsUtils.getGoodsGeneratePost 组装海报参数。
 */
public class BynGoodsDetailModel {

    //商品ID
    private String item_id;
    //商城ID
    private int mall_id;
    //标题
    private String title;
    //封面图
    private String cover_image;
    //券后价
    private String discount_price;
    //月销量
    private String month_sales;
    //佣金比例
    private String fl_commission;
    //优惠券金额
    private String coupon_money;

    public String getItem_id() {
        return item_id;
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

    public String getDiscount_price() {
        return discount_price;
    }

    public String getMonth_sales() {
        return month_sales;
    }

    /**
     * The rate and the coupon amount are strings like the prices. Parse them before any
     * arithmetic, and expect null when a key is absent.
     */
    public String getFl_commission() {
        return fl_commission;
    }

    public String getCoupon_money() {
        return coupon_money;
    }
}
