/*
 * Read-only order row: an order number, title and image, money values as strings, a status code
 * and the creation time.
 */
package com.renmefen.tjp.yunzhong.model.order;

/**
 * 订单列表中的一项（由 YzOrderListAdapter 显示，订单号可复制）。status：-1 失效 1 待结算 2 已结算。
 */
public class YzOrderModel {

    //订单号
    private String order_sn;
    //商品标题
    private String title;
    //商品图片
    private String cover_image;
    //付款金额
    private String pay_price;
    //预估收益
    private String pre_amount;
    //订单状态
    private int status;
    //下单时间
    private String created_at;

    public String getOrder_sn() {
        return order_sn;
    }

    public String getTitle() {
        return title;
    }

    public String getCover_image() {
        return cover_image;
    }

    public String getPay_price() {
        return pay_price;
    }

    /**
     * Money values stay strings, so this class does no rounding; any arithmetic needs parsing
     * first.
     */
    public String getPre_amount() {
        return pre_amount;
    }

    /**
     * A missing status reads as 0, which is outside -1, 1 and 2.
     */
    public int getStatus() {
        return status;
    }

    public String getCreated_at() {
        return created_at;
    }
}
