/*
 * Shows the link-conversion window for one product by adding a platform-specific fragment to
 * mainView. onCreate takes the generic model from intent extra "0". findViewById sizes the window
 * to full width and content height, centred, and keeps it open on outside touches. It then puts
 * the generic model and the platform model from extra "1" into one bundle under those keys. If
 * mainView already holds a TransformFragment, nothing new is added.
 */
package com.renmefen.tjp.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renmefen.tjp.R;
import com.renmefen.tjp.base.BaseProjectFragmentActivity;
import com.renmefen.tjp.biyingniao.BynUtils;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynGoodsDetailModelV3;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynJDGoodsDetailModelV3;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynPDDGoodsDetailModelV3;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynTBGoodsDetailModelV3;
import com.renmefen.tjp.fragment.transform.TransformFragment;
import com.renmefen.tjp.fragment.transform.TransformFragmentJd;
import com.renmefen.tjp.fragment.transform.TransformFragmentPdd;
import com.renmefen.tjp.fragment.transform.TransformFragmentTb;

/**
 * 功能描述：转链
 */
public class TransformActivity extends BaseProjectFragmentActivity {

    private BynGoodsDetailModelV3 bynGoodsDetailModel;
    private Bundle bundle = new Bundle();
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the model is set before any setup the base class runs,
        // which findViewById's platform switch needs.
        bynGoodsDetailModel = (BynGoodsDetailModelV3) getIntent().getSerializableExtra("0");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.transform_activity);
    }

    @Override
    public void findViewById() {
        Window window = getWindow();
        View view = window.getDecorView();
        // Clearing the decor padding lets the content reach the full window width set below.
        view.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();

        windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowLayoutParams.gravity = Gravity.CENTER;
        window.setAttributes(windowLayoutParams);
        setFinishOnTouchOutside(false);
        fragmentManager = getSupportFragmentManager();
        // After recreation a restored fragment is already in place, so returning here avoids
        // stacking a second one.
        if (fragmentManager.findFragmentById(R.id.mainView) instanceof TransformFragment) {
            return;
        }
        fragmentTransaction = fragmentManager.beginTransaction();
        // Key "0" is set before the switch for every platform; only key "1" differs per case.
        bundle.putSerializable("0", bynGoodsDetailModel);
        // Tmall and Taobao share the Taobao fragment; an id matching no case leaves the begun
        // transaction uncommitted and mainView empty.
        switch (bynGoodsDetailModel.getPlatform_id()) {
            case BynUtils.TMALL:
            case BynUtils.TB:
                // Extra "1" must hold the model type matching the platform id, or the cast throws
                // ClassCastException.
                BynTBGoodsDetailModelV3 goodsDetailModelTb = (BynTBGoodsDetailModelV3) getIntent().getSerializableExtra("1");
                TransformFragmentTb transformFragmentTb = new TransformFragmentTb();
                bundle.putSerializable("1", goodsDetailModelTb);
                transformFragmentTb.setArguments(bundle);
                fragmentTransaction.add(R.id.mainView, transformFragmentTb);
                fragmentTransaction.commit();
                break;
            case BynUtils.JD:
                BynJDGoodsDetailModelV3 goodsDetailModelJd = (BynJDGoodsDetailModelV3) getIntent().getSerializableExtra("1");
                bundle.putSerializable("1", goodsDetailModelJd);
                TransformFragmentJd transformFragmentJd = new TransformFragmentJd();
                transformFragmentJd.setArguments(bundle);
                fragmentTransaction.add(R.id.mainView, transformFragmentJd);
                fragmentTransaction.commit();
                break;
            case BynUtils.PDD:
                BynPDDGoodsDetailModelV3 goodsDetailModelPdd = (BynPDDGoodsDetailModelV3) getIntent().getSerializableExtra("1");
                bundle.putSerializable("1", goodsDetailModelPdd);
                TransformFragmentPdd transformFragmentPdd = new TransformFragmentPdd();
                transformFragmentPdd.setArguments(bundle);
                fragmentTransaction.add(R.id.mainView, transformFragmentPdd);
                fragmentTransaction.commit();
                break;
        }
    }

    @Override
    public void setListener() {

    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }
}
