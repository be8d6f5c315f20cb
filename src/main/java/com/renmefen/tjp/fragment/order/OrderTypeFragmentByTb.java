package com.renmefen.tjp.fragment.order;

import com.renmefen.tjp.biyingniao.utils.order.BynOrderUtils;

/**
 * 淘宝订单列表，按订单状态请求
 */
public class OrderTypeFragmentByTb extends OrderTypeFragment {

    @Override
    public void getOrders() {
        // The status is passed through unchanged as the second argument, with the first always 1.
        // Any status outside 0–3 sends no request.
        switch (status) {
            case 0:
                BynOrderUtils.getInstance(getContext()).myOrders(1, 0, page, this);
                break;
            case 1:
                BynOrderUtils.getInstance(getContext()).myOrders(1, 1, page, this);
                break;
            case 2:
                BynOrderUtils.getInstance(getContext()).myOrders(1, 2, page, this);
                break;
            case 3:
                BynOrderUtils.getInstance(getContext()).myOrders(1, 3, page, this);
                break;
        }
    }

    @Override
    public String getPlatformName() {
        return "淘宝";
    }
}
