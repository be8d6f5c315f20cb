/*
 * Shows one item's details by placing a GoodsInfoFragment in R.id.mainView, passing on the mall
 * id, item id and activity id received through the intent.
 */
package com.renmefen.tjp.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.renmefen.tjp.R;
import com.renmefen.tjp.base.BaseProjectFragmentActivity;
import com.renmefen.tjp.biyingniao.BynUtils;
import com.renmefen.tjp.fragment.goods.GoodsInfoFragment;

public class GoodsInfoActivity extends BaseProjectFragmentActivity {
    private Bundle bundle = new Bundle();
    private GoodsInfoFragment goodsInfoFragment;
    private FragmentTransaction fragmentTransaction;
    private int mallId;
    private String itemId,activityId;

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras "0" to "2" are read before super.onCreate, with BynUtils.TB as the default mall
        // id, so they are set before any setup it runs.
        mallId = getIntent().getIntExtra("0", BynUtils.TB);
        itemId = getIntent().getStringExtra("1");
        activityId = getIntent().getStringExtra("2");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.goods_info_activity);
    }

    @Override
    public void findViewById() {
        // A GoodsInfoFragment already in the container is kept and nothing is added, so recreation
        // does not stack a duplicate.
        if (getSupportFragmentManager().findFragmentById(R.id.mainView) instanceof GoodsInfoFragment) {
            return;
        }
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        goodsInfoFragment = new GoodsInfoFragment();
        // The arguments reuse the intent's keys "0", "1" and "2" for the same three values.
        bundle.putInt("0",mallId);
        bundle.putString("1",itemId);
        bundle.putString("2",activityId);
        goodsInfoFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.mainView,goodsInfoFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void setListener() {

    }

}
