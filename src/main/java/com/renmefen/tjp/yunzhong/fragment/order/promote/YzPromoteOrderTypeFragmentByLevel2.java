/*
 * Same promote order list as the level-one fragment; only getLevel differs.
 */
package com.renmefen.tjp.yunzhong.fragment.order.promote;

/**
 * 推广订单 - 二级（order.agent-order，level 2）
 */
public class YzPromoteOrderTypeFragmentByLevel2 extends YzPromoteOrderTypeFragmentByLevel1 {

    @Override
    protected int getLevel() {
        return 2;
    }
}
