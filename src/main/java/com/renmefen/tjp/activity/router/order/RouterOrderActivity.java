/*
 * Exposes OrderActivity under the ARouter path RouterUtils.ROUTER_ORDER_ACTIVITY, adding no
 * behaviour of its own.
 */
package com.renmefen.tjp.activity.router.order;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renmefen.tjp.activity.order.OrderActivity;
import com.renmefen.tjp.utils.RouterUtils;

@Route(path = RouterUtils.ROUTER_ORDER_ACTIVITY)
public class RouterOrderActivity extends OrderActivity {

}
