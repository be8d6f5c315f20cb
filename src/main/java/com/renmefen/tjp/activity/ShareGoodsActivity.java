/*
 * Shows the share screen for one product by adding a platform-specific fragment to mainView.
 * onCreate reads the generic model from intent extra "0". Only on a fresh start, initFragment
 * reads the platform-specific model from extra "1" and hands both to the fragment under the same
 * keys. It commits the transaction begun in findViewById, so it depends on that having run first.
 * The title bar's back button finishes the activity.
 */
package com.renmefen.tjp.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.renmefen.tjp.R;
import com.renmefen.tjp.base.BaseProjectFragmentActivity;
import com.renmefen.tjp.biyingniao.BynUtils;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynGoodsDetailModelV3;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynJDGoodsDetailModelV3;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynPDDGoodsDetailModelV3;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynTBGoodsDetailModelV3;
import com.renmefen.tjp.fragment.share.ShareFragmentJd;
import com.renmefen.tjp.fragment.share.ShareFragmentPdd;
import com.renmefen.tjp.fragment.share.ShareFragmentTb;

/**
 * 功能描述：分享商品
 */
public class ShareGoodsActivity extends BaseProjectFragmentActivity {

    /**
     * One argument bundle, filled for whichever fragment initFragment creates; keys "0" and "1"
     * mirror the intent extras.
     */
    private Bundle bundle = new Bundle();
    private BynGoodsDetailModelV3 goodsDetailModel;
    /**
     * Begun in findViewById and committed at most once by initFragment; it is null until
     * findViewById runs.
     */
    private FragmentTransaction fragmentTransaction;

    @Override
    public void setContentView() {
        setContentView(R.layout.share_goods_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the model is already set for any setup the base class runs
        // from there.
        goodsDetailModel = (BynGoodsDetailModelV3) getIntent().getSerializableExtra("0");
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the earlier fragment, so adding another
        // here would stack a second one in mainView.
        if (savedInstanceState == null) {
            initFragment();
        }
    }

    private void initFragment() {
        // Tmall and Taobao ids share the Taobao fragment and model type; a platform id matching no
        // case adds no fragment and leaves mainView empty.
        switch (goodsDetailModel.getPlatform_id()) {
            case BynUtils.TMALL:
            case BynUtils.TB:
                ShareFragmentTb fragmentTb = new ShareFragmentTb();
                // Extra "1" must hold the Taobao model type here, or the cast throws
                // ClassCastException.
                BynTBGoodsDetailModelV3 goodsDetailModelTb = (BynTBGoodsDetailModelV3) getIntent().getSerializableExtra("1");
                bundle.putSerializable("0", goodsDetailModel);
                bundle.putSerializable("1", goodsDetailModelTb);
                fragmentTb.setArguments(bundle);
                fragmentTransaction.add(R.id.mainView, fragmentTb);
                fragmentTransaction.commit();
                break;
            case BynUtils.JD:
                ShareFragmentJd fragmentJd = new ShareFragmentJd();
                BynJDGoodsDetailModelV3 goodsDetailModelJd = (BynJDGoodsDetailModelV3) getIntent().getSerializableExtra("1");
                bundle.putSerializable("0", goodsDetailModel);
                bundle.putSerializable("1", goodsDetailModelJd);
                fragmentJd.setArguments(bundle);
                fragmentTransaction.add(R.id.mainView, fragmentJd);
                fragmentTransaction.commit();
                break;
            case BynUtils.PDD:
                ShareFragmentPdd fragmentPdd = new ShareFragmentPdd();
                BynPDDGoodsDetailModelV3 goodsDetailModelPdd = (BynPDDGoodsDetailModelV3) getIntent().getSerializableExtra("1");
                bundle.putSerializable("0", goodsDetailModel);
                bundle.putSerializable("1", goodsDetailModelPdd);
                fragmentPdd.setArguments(bundle);
                fragmentTransaction.add(R.id.mainView, fragmentPdd);
                fragmentTransaction.commit();
                break;
        }
    }

    @Override
    public void findViewById() {
        setSysTitleColor(R.color.white, true);
        setTitleView("分享商品");
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
    }

    @Override
    public void setListener() {
        setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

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
        return true;
    }

    /**
     * Returns the generic model read from extra "0" in onCreate.
     */
    public BynGoodsDetailModelV3 getGoodsDetailModel() {
        return goodsDetailModel;
    }
}
