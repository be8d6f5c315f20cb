/*
 * Mutable list item whose fourteen fields each have a getter and a setter. It can therefore be
 * filled either by a parser writing the fields or by a bean-style mapper calling the setters.
 * Prices, commission rate and tk_rate are strings; only platform_id and fl_commission_amount are
 * ints, and is_tmall is a boolean.
 */
package com.renmefen.tjp.biyingniao.model.goods.v3;

/**
 * 商品列表中的一项。platform_id：1 淘宝 2 拼多多 3 京东。
 * 装修组件的 app_data.data 也是这个列表，由 Jackson convertValue 填充，所以带 setter。
 */
public class BynGoodsModelV3 {

    //商品ID
    private String item_id;
    //平台ID
    private int platform_id;
    //活动ID
    private String activity_id;
    //标题
    private String title;
    //封面图
    private String cover_image;
    //店铺名称
    private String shop_name;
    //原价
    private String price;
    //券后价
    private String discount_price;
    //优惠券金额，"0" 为无券
    private String coupon_money;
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

    /**
     * The ID is kept as a string, so long numeric IDs keep every digit; nothing here converts it
     * to a number.
     */
    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    /**
     * 0 when unset, which matches none of 1, 2 or 3.
     */
    public int getPlatform_id() {
        return platform_id;
    }

    public void setPlatform_id(int platform_id) {
        this.platform_id = platform_id;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover_image() {
        return cover_image;
    }

    public void setCover_image(String cover_image) {
        this.cover_image = cover_image;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    /**
     * The field comment treats "0" as no coupon. A text comparison with "0" would miss "0.00", so
     * parse before testing.
     */
    public String getCoupon_money() {
        return coupon_money;
    }

    public void setCoupon_money(String coupon_money) {
        this.coupon_money = coupon_money;
    }

    public String getMonth_sales() {
        return month_sales;
    }

    public void setMonth_sales(String month_sales) {
        this.month_sales = month_sales;
    }

    public String getFl_commission() {
        return fl_commission;
    }

    public void setFl_commission(String fl_commission) {
        this.fl_commission = fl_commission;
    }

    /**
     * An int, while fl_commission beside it is a string.
     */
    public int getFl_commission_amount() {
        return fl_commission_amount;
    }

    /**
     * No range check is made, so a negative value is stored as given.
     */
    public void setFl_commission_amount(int fl_commission_amount) {
        this.fl_commission_amount = fl_commission_amount;
    }

    /**
     * A string, so parse it before arithmetic; it is null when unset.
     */
    public String getTk_rate() {
        return tk_rate;
    }

    public void setTk_rate(String tk_rate) {
        this.tk_rate = tk_rate;
    }

    /**
     * Under bean naming, this getter maps to the property is_tmall by dropping "is" and
     * lower-casing the first letter. That matches the key, and renaming the method would change
     * the property it maps to.
     */
    public boolean isIs_tmall() {
        return is_tmall;
    }

    public void setIs_tmall(boolean is_tmall) {
        this.is_tmall = is_tmall;
    }
}
