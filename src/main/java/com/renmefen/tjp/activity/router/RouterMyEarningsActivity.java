/*
 * Subclasses MyEarningsActivity unchanged so ARouter can open it by the path
 * ROUTER_MY_EARNINGS_ACTIVITY.
 */
package com.renmefen.tjp.activity.router;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renmefen.tjp.activity.MyEarningsActivity;
import com.renmefen.tjp.utils.RouterUtils;

@Route(path = RouterUtils.ROUTER_MY_EARNINGS_ACTIVITY)
public class RouterMyEarningsActivity extends MyEarningsActivity {

}
