/*
 * Order list fixed to ORDER_STATUS_FAILURE by overriding getStatus.
 */
package com.renmefen.tjp.yunzhong.fragment.order;

public class YzOrderTypeFragmentByFailure extends YzOrderTypeFragment {
    @Override
    public int getStatus() {
        return ORDER_STATUS_FAILURE;
    }
}
