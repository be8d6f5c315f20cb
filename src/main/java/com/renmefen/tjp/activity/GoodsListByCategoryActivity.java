/*
 * Lists the goods of one category. The title bar shows the category's name, and a
 * HomeCategoryFragment placed in R.id.mainView receives the category model as its argument. The
 * model arrives as the serializable intent extra "0", read before super.onCreate, and the left
 * title button closes the screen.
 */
package com.renmefen.tjp.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renmefen.tjp.R;
import com.renmefen.tjp.base.BaseProjectFragmentActivity;
import com.renmefen.tjp.biyingniao.model.category.v3.BynCategoryModelV3;
import com.renmefen.tjp.fragment.home.HomeCategoryFragment;

public class GoodsListByCategoryActivity extends BaseProjectFragmentActivity {

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private Bundle bundle = new Bundle();
    private HomeCategoryFragment homeCategoryFragment;
    private BynCategoryModelV3 bynCategoryModel;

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If the extra is missing, the model is null and getName() in findViewById throws
        // NullPointerException.
        bynCategoryModel = (BynCategoryModelV3) getIntent().getSerializableExtra("0");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.goods_list_activity);
    }

    @Override
    public void findViewById() {
        // Title colour and text are set before the fragment check, so they apply on every
        // creation, including when an existing fragment is kept.
        setSysTitleColor(R.color.white,true);
        setTitleView(bynCategoryModel.getName());
        fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentById(R.id.mainView) instanceof HomeCategoryFragment) {
            return;
        }
        fragmentTransaction = fragmentManager.beginTransaction();
        homeCategoryFragment = new HomeCategoryFragment();
        // The category model is forwarded under key "0", the same key the intent extra used.
        bundle.putSerializable("0",bynCategoryModel);
        homeCategoryFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.mainView,homeCategoryFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void setListener() {
        setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        setRight1Btn(R.drawable.icon_search1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

}
