package com.renmefen.tjp.activity.router.web;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renmefen.tjp.activity.web.WebActivity;
import com.renmefen.tjp.utils.RouterUtils;

@Route(path = RouterUtils.ROUTER_WEB_ACTIVITY)
public class RouterWebActivity extends WebActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        // Set before super.onCreate where the caller sent none; WebActivity.initIntent then overwrites both extras for a
        // /webPage data URI.
        if (!getIntent().hasExtra("0")) getIntent().putExtra("0", "url");
        if (!getIntent().hasExtra("1")) getIntent().putExtra("1", "title");
        super.onCreate(savedInstanceState);

    }

}
