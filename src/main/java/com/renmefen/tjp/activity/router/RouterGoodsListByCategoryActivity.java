/*
 * Registers GoodsListByCategoryActivity under ROUTER_GOODS_LIST_BY_CATEGORY_ACTIVITY and injects
 * the routed extras before the parent creates itself.
 */
package com.renmefen.tjp.activity.router;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renmefen.tjp.activity.GoodsListByCategoryActivity;
import com.renmefen.tjp.utils.RouterUtils;

@Route(path = RouterUtils.ROUTER_GOODS_LIST_BY_CATEGORY_ACTIVITY)
public class RouterGoodsListByCategoryActivity extends GoodsListByCategoryActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is placed before super.onCreate so any @Autowired fields are set by the time the
        // parent reads them.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }
}
