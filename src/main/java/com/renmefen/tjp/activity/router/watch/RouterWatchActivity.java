/*
 * Registers WatchActivity under the ARouter path RouterUtils.ROUTER_YZ_ROUTER_WATCH_ACTIVITY.
 * Before the parent's onCreate runs, it has ARouter inject the route's parameters into this
 * instance.
 */
package com.renmefen.tjp.activity.router.watch;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renmefen.tjp.watch.activity.WatchActivity;
import com.renmefen.tjp.utils.RouterUtils;

@Route(path = RouterUtils.ROUTER_YZ_ROUTER_WATCH_ACTIVITY)
public class RouterWatchActivity extends WatchActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection must precede super.onCreate so that the parent sees filled parameter fields
        // during its own setup.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);

    }

}
