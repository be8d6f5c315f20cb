/*
 * Subclasses CancellationActivity unchanged so the ARouter framework can open it by the path
 * ROUTER_CANCELLATION_ACTIVITY.
 */
package com.renmefen.tjp.activity.router.cancellation;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renmefen.tjp.activity.cancellation.CancellationActivity;
import com.renmefen.tjp.utils.RouterUtils;

@Route(path = RouterUtils.ROUTER_CANCELLATION_ACTIVITY)
public class RouterCancellationActivity extends CancellationActivity {

}
