/*
 * Subclasses UpdateAppActivity unchanged so ARouter can open it by the path
 * ROUTER_UPDATE_APP_ACTIVITY.
 */
package com.renmefen.tjp.activity.router;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renmefen.tjp.activity.UpdateAppActivity;
import com.renmefen.tjp.utils.RouterUtils;

@Route(path = RouterUtils.ROUTER_UPDATE_APP_ACTIVITY)
public class RouterUpdateAppActivity extends UpdateAppActivity {

}
