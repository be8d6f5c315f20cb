package com.renmefen.tjp.activity.router;

import android.os.Bundle;

import com.renmefen.tjp.activity.login.LoginActivity;

public class RouterRegisterActivity extends LoginActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extra "0" is forced to 5 before super.onCreate, replacing any caller value.
        getIntent().putExtra("0",5);
        super.onCreate(savedInstanceState);
    }
}
