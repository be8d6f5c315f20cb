/*
 * Subclasses AdvertisingActivity unchanged so the ARouter framework can open it by the path
 * ROUTER_ADVERTISING_ACTIVITY.
 */
package com.renmefen.tjp.activity.router;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renmefen.tjp.activity.AdvertisingActivity;
import com.renmefen.tjp.utils.RouterUtils;

@Route(path = RouterUtils.ROUTER_ADVERTISING_ACTIVITY)
public class RouterAdvertisingActivity extends AdvertisingActivity {

}
