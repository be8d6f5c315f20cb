/*
 * Subclasses GoodsListByFlashSalesActivity unchanged so ARouter can open it by the path
 * ROUTER_GOODS_LIST_BY_FLASH_SALES_ACTIVITY.
 */
package com.renmefen.tjp.activity.router;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renmefen.tjp.activity.GoodsListByFlashSalesActivity;
import com.renmefen.tjp.utils.RouterUtils;

@Route(path = RouterUtils.ROUTER_GOODS_LIST_BY_FLASH_SALES_ACTIVITY)
public class RouterGoodsListByFlashSalesActivity  extends GoodsListByFlashSalesActivity {
}
