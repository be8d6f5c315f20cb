/*
 * Exposes UserAgreementActivity under the ARouter path RouterUtils.ROUTER_USER_AGREEMENT_ACTIVITY,
 * unchanged apart from the route registration.
 */
package com.renmefen.tjp.activity.router.login;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renmefen.tjp.activity.login.UserAgreementActivity;
import com.renmefen.tjp.utils.RouterUtils;

@Route(path = RouterUtils.ROUTER_USER_AGREEMENT_ACTIVITY)
public class RouterUserAgreementActivity extends UserAgreementActivity {


}
