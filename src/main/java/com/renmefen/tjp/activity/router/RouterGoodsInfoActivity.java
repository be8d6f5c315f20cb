package com.renmefen.tjp.activity.router;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renmefen.tjp.activity.GoodsInfoActivity;
import com.renmefen.tjp.utils.RouterUtils;

@Route(path = RouterUtils.ROUTER_GOODS_INFO_ACTIVITY)
public class RouterGoodsInfoActivity extends GoodsInfoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ARouter.getInstance().inject(this);
        // Fixed values replace anything the caller sent under keys "0", "1" and "2", before
        // super.onCreate runs.
        getIntent().putExtra("0",1);
        getIntent().putExtra("1","123123");
        getIntent().putExtra("2","");
        super.onCreate(savedInstanceState);
    }
}
