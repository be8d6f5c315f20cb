package com.renmefen.tjp.activity.router.login;

import com.renmefen.tjp.activity.login.UserAgreementActivity;

/**
 * Adds nothing of its own; all behaviour comes from UserAgreementActivity.
 */
public class RouterUserAgreementActivity extends UserAgreementActivity {


}
