/*
 * Registers ShareActivity under ROUTER_SHARE_ACTIVITY and runs ARouter injection from the
 * launching intent before the parent's onCreate.
 */
package com.renmefen.tjp.activity.router;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renmefen.tjp.activity.ShareActivity;
import com.renmefen.tjp.utils.RouterUtils;

@Route(path = RouterUtils.ROUTER_SHARE_ACTIVITY)
public class RouterShareActivity extends ShareActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Done first so any injected fields are ready when the parent's setup runs.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }
}
