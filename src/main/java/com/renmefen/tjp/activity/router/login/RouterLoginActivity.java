/*
 * Exposes LoginActivity under the ARouter path RouterUtils.ROUTER_LOGIN_ACTIVITY, adding no
 * behaviour of its own.
 */
package com.renmefen.tjp.activity.router.login;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renmefen.tjp.activity.login.LoginActivity;
import com.renmefen.tjp.utils.RouterUtils;

@Route(path = RouterUtils.ROUTER_LOGIN_ACTIVITY)
public class RouterLoginActivity extends LoginActivity {


}
