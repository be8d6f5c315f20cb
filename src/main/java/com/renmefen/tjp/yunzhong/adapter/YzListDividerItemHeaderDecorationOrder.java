/*
 * Adds nothing of its own and passes the context straight to ListDividerItemHeaderDecorationOrder.
 */
package com.renmefen.tjp.yunzhong.adapter;

import android.content.Context;

import com.renmefen.tjp.adapter.order.ListDividerItemHeaderDecorationOrder;

/**
 * 云中订单列表分割线，与比应鸟订单列表相同
 */
public class YzListDividerItemHeaderDecorationOrder extends ListDividerItemHeaderDecorationOrder {

    public YzListDividerItemHeaderDecorationOrder(Context context) {
        super(context);
    }
}
