package com.renmefen.tjp.activity.router;

import com.renmefen.tjp.activity.GoodsListByFlashSalesActivity;

/**
 * Adds no behaviour to GoodsListByFlashSalesActivity; it does no ARouter injection before
 * creation.
 */
public class RouterGoodsListByFlashSalesActivity  extends GoodsListByFlashSalesActivity {
}
