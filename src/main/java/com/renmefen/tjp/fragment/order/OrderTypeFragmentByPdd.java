/*
 * Shows the same order list as OrderTypeFragment for another platform. getPlatformName supplies
 * the label passed to the adapter. getOrders sends 2 instead of 1 as the first argument of
 * myOrders and keeps the status code 0–3 as the second.
 */
package com.renmefen.tjp.fragment.order;

import com.renmefen.tjp.biyingniao.utils.order.BynOrderUtils;

/**
 * 订单列表 - 拼多多
 */
public class OrderTypeFragmentByPdd extends OrderTypeFragment {

    @Override
    public String getPlatformName() {
        return "拼多多";
    }

    @Override
    public void getOrders() {
        switch (status) {
            case ORDER_STATUS_ALL:
                BynOrderUtils.getInstance(getContext()).myOrders(2, 0, page, this);
                break;
            case ORDER_STATUS_PENDING_SETTLEMENT:
                BynOrderUtils.getInstance(getContext()).myOrders(2, 1, page, this);
                break;
            case ORDER_STATUS_COMPLETE_SETTLEMENT:
                BynOrderUtils.getInstance(getContext()).myOrders(2, 2, page, this);
                break;
            case ORDER_STATUS_FAILURE:
                BynOrderUtils.getInstance(getContext()).myOrders(2, 3, page, this);
                break;
        }
    }

}
