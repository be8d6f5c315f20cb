/*
 * Subclasses SearchMainActivity unchanged so ARouter can open it by the path
 * ROUTER_SEARCH_MAIN_ACTIVITY.
 */
package com.renmefen.tjp.activity.router;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renmefen.tjp.activity.SearchMainActivity;
import com.renmefen.tjp.utils.RouterUtils;

@Route(path = RouterUtils.ROUTER_SEARCH_MAIN_ACTIVITY)
public class RouterSearchMainActivity extends SearchMainActivity {

}
