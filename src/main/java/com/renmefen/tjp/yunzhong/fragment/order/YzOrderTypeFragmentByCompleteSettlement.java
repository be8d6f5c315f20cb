/*
 * Order list fixed to ORDER_STATUS_COMPLETE_SETTLEMENT by overriding getStatus.
 */
package com.renmefen.tjp.yunzhong.fragment.order;

public class YzOrderTypeFragmentByCompleteSettlement extends YzOrderTypeFragment {
    @Override
    public int getStatus() {
        return ORDER_STATUS_COMPLETE_SETTLEMENT;
    }
}
