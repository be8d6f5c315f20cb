/*
 * Adds nothing of its own and only forwards the context to the parent decoration, so order lists
 * are divided the same way.
 */
package com.renmefen.tjp.adapter.order;

import android.content.Context;

import com.renmefen.tjp.adapter.goods.ListDividerItemHeaderDecoration3;

/**
 * 订单列表分割线：与 ListDividerItemHeaderDecoration3 相同（bg_color_1，每行左右下边线，首行加上边线）
 */
public class ListDividerItemHeaderDecorationOrder extends ListDividerItemHeaderDecoration3 {

    public ListDividerItemHeaderDecorationOrder(Context context) {
        super(context);
    }
}
