/*
 * Opens GoodsInfoActivity by the ARouter path ROUTER_GOODS_INFO_ACTIVITY. Before the parent's
 * onCreate runs, it first injects routed extras into fields and then adds default values for the
 * intent keys the parent reads.
 */
package com.renmefen.tjp.activity.router;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renmefen.tjp.activity.GoodsInfoActivity;
import com.renmefen.tjp.biyingniao.BynUtils;
import com.renmefen.tjp.utils.RouterUtils;

@Route(path = RouterUtils.ROUTER_GOODS_INFO_ACTIVITY)
public class RouterGoodsInfoActivity extends GoodsInfoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection reads the extras as the caller sent them, so the defaults added below are not
        // injected, and only later reads of the intent see them.
        ARouter.getInstance().inject(this);
        // Fixed values fill keys "0", "1" and "2" only where the caller sent none, before
        // super.onCreate runs.
        if (!getIntent().hasExtra("0")) getIntent().putExtra("0",BynUtils.TB);
        // hasExtra checks only for the key, so a caller that sends "1" with a null value keeps
        // that null.
        if (!getIntent().hasExtra("1")) getIntent().putExtra("1","123123");
        if (!getIntent().hasExtra("2")) getIntent().putExtra("2","");
        // The parent's onCreate runs last, so keys "0" to "2" are always present when it reads
        // them.
        super.onCreate(savedInstanceState);
    }
}
