/*
 * Wraps the order list in a single data field. getData returns it as stored, or null.
 */
package com.renmefen.tjp.biyingniao.model.order;

import java.util.List;

/**
 * 我的订单(v2 /api/user/orders)的 data。
 */
public class BynOrderData {

    //订单列表
    private List<BynOrderModel> data;

    public List<BynOrderModel> getData() {
        return data;
    }
}
