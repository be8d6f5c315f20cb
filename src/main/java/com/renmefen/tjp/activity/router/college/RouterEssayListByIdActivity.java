/*
 * Registers EssayListByIdActivity under ROUTER_ESSAY_LIST_BY_ID_ACTIVITY and injects the routed
 * extras into fields before the parent's onCreate.
 */
package com.renmefen.tjp.activity.router.college;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renmefen.tjp.activity.college.EssayListByIdActivity;
import com.renmefen.tjp.utils.RouterUtils;

@Route(path = RouterUtils.ROUTER_ESSAY_LIST_BY_ID_ACTIVITY)
public class RouterEssayListByIdActivity extends EssayListByIdActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keep this ahead of super.onCreate, or the parent's setup sees the fields still unset.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }
}
