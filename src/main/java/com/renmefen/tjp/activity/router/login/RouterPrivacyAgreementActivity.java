/*
 * Exposes PrivacyAgreementActivity under the ARouter path
 * RouterUtils.ROUTER_PRIVACY_AGREEMENT_ACTIVITY, unchanged apart from the route registration.
 */
package com.renmefen.tjp.activity.router.login;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renmefen.tjp.activity.login.PrivacyAgreementActivity;
import com.renmefen.tjp.utils.RouterUtils;

@Route(path = RouterUtils.ROUTER_PRIVACY_AGREEMENT_ACTIVITY)
public class RouterPrivacyAgreementActivity extends PrivacyAgreementActivity {


}
