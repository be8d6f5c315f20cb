/*
 * Order list fixed to ORDER_STATUS_ALL by overriding getStatus.
 */
package com.renmefen.tjp.yunzhong.fragment.order;

public class YzOrderTypeFragmentByAll extends YzOrderTypeFragment {
    @Override
    public int getStatus() {
        return ORDER_STATUS_ALL;
    }
}
