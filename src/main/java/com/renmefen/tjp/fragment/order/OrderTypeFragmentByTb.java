/*
 * Loads one page of the user's orders for this platform, choosing the request from the inherited
 * status field. Results come back to this fragment, which is passed as the callback, and
 * getPlatformName supplies the label for the inherited list.
 */
package com.renmefen.tjp.fragment.order;

import com.renmefen.tjp.biyingniao.utils.order.BynOrderUtils;

/**
 * 淘宝订单列表，按订单状态请求
 */
public class OrderTypeFragmentByTb extends OrderTypeFragment {

    @Override
    public void getOrders() {
        // Status sets the second argument: all is 0, pending settlement is 1, settled is 2 and
        // failed is 3. The first argument stays 1, and page is the inherited page. Any other
        // status sends no request.
        switch (status) {
            case ORDER_STATUS_ALL:
                BynOrderUtils.getInstance(getContext()).myOrders(1, 0, page, this);
                break;
            case ORDER_STATUS_PENDING_SETTLEMENT:
                BynOrderUtils.getInstance(getContext()).myOrders(1, 1, page, this);
                break;
            case ORDER_STATUS_COMPLETE_SETTLEMENT:
                BynOrderUtils.getInstance(getContext()).myOrders(1, 2, page, this);
                break;
            case ORDER_STATUS_FAILURE:
                BynOrderUtils.getInstance(getContext()).myOrders(1, 3, page, this);
                break;
        }
    }

    @Override
    public String getPlatformName() {
        return "淘宝";
    }
}
