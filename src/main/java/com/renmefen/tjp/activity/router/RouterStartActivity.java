/*
 * Subclasses StartActivity unchanged so ARouter can open it by the path ROUTER_START_ACTIVITY.
 */
package com.renmefen.tjp.activity.router;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renmefen.tjp.activity.StartActivity;
import com.renmefen.tjp.utils.RouterUtils;

@Route(path = RouterUtils.ROUTER_START_ACTIVITY)
public class RouterStartActivity extends StartActivity {

}
