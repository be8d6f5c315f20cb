/*
 * Subclasses CategoryActivity unchanged so ARouter can open it by the path
 * ROUTER_CATEGORY_ACTIVITY.
 */
package com.renmefen.tjp.activity.router;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renmefen.tjp.activity.CategoryActivity;
import com.renmefen.tjp.utils.RouterUtils;

@Route(path = RouterUtils.ROUTER_CATEGORY_ACTIVITY)
public class RouterCategoryActivity extends CategoryActivity {

}
