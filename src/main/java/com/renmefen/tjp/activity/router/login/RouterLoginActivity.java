package com.renmefen.tjp.activity.router.login;

import com.renmefen.tjp.activity.login.LoginActivity;

/**
 * Adds nothing of its own; all behaviour comes from LoginActivity.
 */
public class RouterLoginActivity extends LoginActivity {


}
