package com.renmefen.tjp.activity.router;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renmefen.tjp.activity.GoodsListByCategoryActivity;

public class RouterGoodsListByCategoryActivity extends GoodsListByCategoryActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ARouter injection runs first, so injected fields are already set when
        // GoodsListByCategoryActivity's onCreate starts.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
    }
}
