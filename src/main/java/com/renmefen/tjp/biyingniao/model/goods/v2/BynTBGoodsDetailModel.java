/*
 * Read-only Taobao product detail except for is_collect, the only field with a setter and so the
 * one value callers can change after parsing. The nested DsrInfo holds three shop scores as
 * doubles. Both classes are Serializable, so the whole object, image URLs and scores included, can
 * go into a Bundle.
 */
package com.renmefen.tjp.biyingniao.model.goods.v2;

import java.io.Serializable;
import java.util.List;

/**
 * 淘宝商品详情(v2 /api/goods/detail)，作为参数 "0" 传给 GoodsFragment，故可序列化。
 */
public class BynTBGoodsDetailModel implements Serializable {

    //商品ID
    private String item_id;
    //商城ID
    private int mall_id;
    //标题
    private String title;
    //原价
    private String price;
    //券后价
    private String discount_price;
    //月销量
    private String month_sales;
    //封面图
    private String cover_image;
    //商品图片
    private List<String> images;
    //优惠券金额
    private String coupon_money;
    //优惠券开始时间
    private String coupon_starttime;
    //优惠券结束时间
    private String coupon_endtime;
    //店铺图标
    private String shop_logo;
    //店铺名称
    private String shop_name;
    //店铺评分
    private DsrInfo dsr_info;
    //图文详情地址
    private String detail_web_url;
    //佣金比例
    private String fl_commission;
    //佣金金额(分)
    private int fl_commission_amount;
    //是否已收藏
    private boolean is_collect;

    public String getItem_id() {
        return item_id;
    }

    public int getMall_id() {
        return mall_id;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public String getMonth_sales() {
        return month_sales;
    }

    public String getCover_image() {
        return cover_image;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this object. It is null
     * when absent.
     */
    public List<String> getImages() {
        return images;
    }

    public String getCoupon_money() {
        return coupon_money;
    }

    /**
     * The start and end times are raw strings in whatever format the server sends; parse them
     * before comparing.
     */
    public String getCoupon_starttime() {
        return coupon_starttime;
    }

    public String getCoupon_endtime() {
        return coupon_endtime;
    }

    public String getShop_logo() {
        return shop_logo;
    }

    public String getShop_name() {
        return shop_name;
    }

    /**
     * Null when the response has no dsr_info object, so check it before reading the three scores.
     */
    public DsrInfo getDsr_info() {
        return dsr_info;
    }

    public String getDetail_web_url() {
        return detail_web_url;
    }

    public String getFl_commission() {
        return fl_commission;
    }

    /**
     * An int amount, while the rate beside it is a string.
     */
    public int getFl_commission_amount() {
        return fl_commission_amount;
    }

    public boolean isIs_collect() {
        return is_collect;
    }

    /**
     * Changes only this instance. If the object reached its reader through serialization, the
     * sender's copy keeps the old value.
     */
    public void setIs_collect(boolean is_collect) {
        this.is_collect = is_collect;
    }

    /**
     * 店铺评分：宝贝描述、卖家服务、物流服务
     */
    public static class DsrInfo implements Serializable {

        /**
         * These names are camel case, unlike the outer snake_case fields. With name-based parsing,
         * the keys inside dsr_info must match them exactly, and any that are missing stay 0.0.
         */
        private double descriptionMatch;
        private double serviceAttitude;
        private double deliverySpeed;

        public double getDescriptionMatch() {
            return descriptionMatch;
        }

        public double getServiceAttitude() {
            return serviceAttitude;
        }

        public double getDeliverySpeed() {
            return deliverySpeed;
        }
    }
}
