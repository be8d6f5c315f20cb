/*
 * Registers TargetActivity under the ARouter path RouterUtils.ROUTER_TARGET_ACTIVITY. Before the
 * parent's onCreate runs, it has ARouter inject the route's parameters into this instance.
 */
package com.renmefen.tjp.activity.router.index;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renmefen.tjp.activity.index.TargetActivity;
import com.renmefen.tjp.utils.RouterUtils;

@Route(path = RouterUtils.ROUTER_TARGET_ACTIVITY)
public class RouterTargetActivity extends TargetActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate, so parameter fields are already filled when the
        // parent's setup runs.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);

    }

}
