/*
 * Subclasses CollectActivity unchanged so ARouter can open it by the path ROUTER_COLLECT_ACTIVITY.
 */
package com.renmefen.tjp.activity.router;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renmefen.tjp.activity.CollectActivity;
import com.renmefen.tjp.utils.RouterUtils;

@Route(path = RouterUtils.ROUTER_COLLECT_ACTIVITY)
public class RouterCollectActivity extends CollectActivity {

}
