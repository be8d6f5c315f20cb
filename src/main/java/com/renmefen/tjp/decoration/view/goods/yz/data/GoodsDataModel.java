/*
 * Describes one product in the mall goods block, carried inside RemoteData.GoodsList and filled
 * through the setters. Prices, sales and gift amounts are kept as strings exactly as they arrive,
 * so any number formatting or arithmetic is left to the code that shows them. Only the id and the
 * stock status are ints, and they read as 0 when never set.
 */
package com.renmefen.tjp.decoration.view.goods.yz.data;

/**
 * 商城商品组件中的一个商品，由 Jackson 随组件数据转换
 */
public class GoodsDataModel {

    //商品ID
    private int id;
    //商品图片
    private String img;
    //商品名称
    private String name;
    //销量
    private String sales;
    //赠送数量
    private String award;
    //会员价
    private String vip_price;
    //现价
    private String pricenow;
    //原价
    private String priceold;
    //赠送名称
    private String love_name;
    //库存状态，非 0 按 disable_good 显示售罄
    private int stock_status;

    /**
     * Defaults to 0 when never set, so a 0 cannot be told apart from a missing id.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public String getAward() {
        return award;
    }

    public void setAward(String award) {
        this.award = award;
    }

    public String getVip_price() {
        return vip_price;
    }

    public void setVip_price(String vip_price) {
        this.vip_price = vip_price;
    }

    public String getPricenow() {
        return pricenow;
    }

    public void setPricenow(String pricenow) {
        this.pricenow = pricenow;
    }

    public String getPriceold() {
        return priceold;
    }

    public void setPriceold(String priceold) {
        this.priceold = priceold;
    }

    public String getLove_name() {
        return love_name;
    }

    public void setLove_name(String love_name) {
        this.love_name = love_name;
    }

    /**
     * Defaults to 0 when never set; per the field comment, a non-zero value means the item is
     * shown as sold out in the style chosen by the parent's disable_good.
     */
    public int getStock_status() {
        return stock_status;
    }

    public void setStock_status(int stock_status) {
        this.stock_status = stock_status;
    }
}
