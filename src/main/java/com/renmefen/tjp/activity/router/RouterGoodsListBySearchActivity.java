/*
 * Registers GoodsListBySearchActivity under ROUTER_GOODS_LIST_BY_SEARCH_ACTIVITY and injects the
 * routed extras before the parent's onCreate.
 */
package com.renmefen.tjp.activity.router;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renmefen.tjp.activity.GoodsListBySearchActivity;
import com.renmefen.tjp.utils.RouterUtils;

@Route(path = RouterUtils.ROUTER_GOODS_LIST_BY_SEARCH_ACTIVITY)
public class RouterGoodsListBySearchActivity extends GoodsListBySearchActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must precede super.onCreate, or the parent's setup sees the fields still unset.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }
}
