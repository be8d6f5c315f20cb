/*
 * Subclasses SettingActivity unchanged so ARouter can open it by the path ROUTER_SETTING_ACTIVITY.
 */
package com.renmefen.tjp.activity.router;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renmefen.tjp.activity.SettingActivity;
import com.renmefen.tjp.utils.RouterUtils;

@Route(path = RouterUtils.ROUTER_SETTING_ACTIVITY)
public class RouterSettingActivity extends SettingActivity {
}
