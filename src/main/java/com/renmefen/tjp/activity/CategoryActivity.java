/*
 * Hosts a single CategoryFragment in the R.id.mainView container of the category_activity layout,
 * with no title bar, not full screen and with intent animation on. findViewById creates or
 * recovers the fragment, and setListener registers nothing.
 */
package com.renmefen.tjp.activity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renmefen.tjp.R;
import com.renmefen.tjp.base.BaseProjectFragmentActivity;
import com.renmefen.tjp.fragment.CategoryFragment;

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
     * Creates a new CategoryFragment and adds it to R.id.mainView, unless a CategoryFragment is
     * already in that container, in which case that one is reused.
     */
    @Override
    public void findViewById() {
        // Checking the container first means a recreated activity, whose fragment manager has
        // already restored the fragment, does not get a second CategoryFragment stacked on top.
        fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentById(R.id.mainView) instanceof CategoryFragment) {
            categoryFragment = (CategoryFragment) fragmentManager.findFragmentById(R.id.mainView);
            return;
        }
        // This runs only when the container is empty or holds another fragment type. commit()
        // schedules the add rather than running it at once.
        fragmentTransaction = fragmentManager.beginTransaction();
        categoryFragment = new CategoryFragment();
        fragmentTransaction.add(R.id.mainView, categoryFragment);
        fragmentTransaction.commit();
    }

    @Override
    public void setListener() {

    }

}
