/*
 * Reuses YzOrderTypeFragment's list, paging and empty state, but loads promote orders at the level
 * returned by getLevel. A subclass changes only the level sent by overriding getLevel.
 */
package com.renmefen.tjp.yunzhong.fragment.order.promote;

import com.renmefen.tjp.yunzhong.fragment.order.YzOrderTypeFragment;
import com.renmefen.tjp.yunzhong.utils.order.YzOrderUtils;

/**
 * 推广订单 - 一级：列表、分页、空页面沿用 YzOrderTypeFragment，请求改为 order.agent-order（level 1）
 */
public class YzPromoteOrderTypeFragmentByLevel1 extends YzOrderTypeFragment {

    protected int getLevel() {
        return 1;
    }

    @Override
    public void getOrders() {
        // page is the base class's counter, and this fragment is passed as the response callback.
        YzOrderUtils.getInstance(getContext()).getPromoteOrder(getLevel(), page, this);
    }
}
