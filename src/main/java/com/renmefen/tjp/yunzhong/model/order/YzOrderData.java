/*
 * One page of order rows; getData is null if the list was never set.
 */
package com.renmefen.tjp.yunzhong.model.order;

import java.util.List;

/**
 * 订单列表（order.index）的一页
 */
public class YzOrderData {

    //订单
    private List<YzOrderModel> data;

    public List<YzOrderModel> getData() {
        return data;
    }
}
