/*
 * Opens LoginActivity through ARouter, forcing register mode by writing intent key "0" before the
 * parent reads it.
 */
package com.renmefen.tjp.activity.router;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renmefen.tjp.activity.login.LoginActivity;
import com.renmefen.tjp.utils.RouterUtils;

@Route(path = RouterUtils.ROUTER_REGISTER_ACTIVITY)
public class RouterRegisterActivity extends LoginActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This write is unconditional, so any "0" value the caller sent is replaced, and no
        // ARouter injection is done here.
        getIntent().putExtra("0",LoginActivity.MODE_REGISTER);
        super.onCreate(savedInstanceState);
    }
}
