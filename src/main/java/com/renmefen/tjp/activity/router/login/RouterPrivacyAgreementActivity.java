package com.renmefen.tjp.activity.router.login;

import com.renmefen.tjp.activity.login.PrivacyAgreementActivity;

/**
 * Adds nothing of its own; all behaviour comes from PrivacyAgreementActivity.
 */
public class RouterPrivacyAgreementActivity extends PrivacyAgreementActivity {


}
