/*
 * Read-only flash-sale item. Both prices are strings, so showing the saving means parsing them:
 * price "59.00" and discount_price "39.00" give 20.00.
 */
package com.renmefen.tjp.biyingniao.model.goods;

/**
 * 限时抢购商品(首页抢购场次 IndexFlashSalesModel.data 中的一项)。
 */
public class BynFlashSalesGoodsModel {

    //商品ID
    private String item_id;
    //标题
    private String title;
    //封面图
    private String cover_image;
    //原价
    private String price;
    //券后价
    private String discount_price;

    public String getItem_id() {
        return item_id;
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
}
