package com.renmefen.tjp.activity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renmefen.tjp.R;
import com.renmefen.tjp.base.BaseProjectFragmentActivity;
import com.renmefen.tjp.fragment.CategoryFragment;

/**
 * Hosts a single CategoryFragment in R.id.mainView, without the base title view.
 */
public class CategoryActivity extends BaseProjectFragmentActivity {

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private CategoryFragment categoryFragment;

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
    public void setContentView() {
        setContentView(R.layout.category_activity);
    }

    /**
     * Every call creates a new CategoryFragment and adds it to R.id.mainView; nothing checks for a
     * fragment already in that container.
     */
    @Override
    public void findViewById() {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        categoryFragment = new CategoryFragment();
        fragmentTransaction.add(R.id.mainView, categoryFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void setListener() {

    }

}
