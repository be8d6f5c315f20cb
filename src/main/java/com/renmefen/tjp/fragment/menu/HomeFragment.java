/*
 * Hosts the home tabs. A CategoryFragment declared in the layout reports the category list and
 * each change of selection through categoryChangeCallback. Each category id maps to a child
 * fragment that is built the first time it is selected and added into R.id.mainView; after that it
 * is only shown or hidden in a new transaction. currentFragment tracks the visible child so that
 * this fragment's resume and pause are passed on to it. initCategory has to run before any
 * categoryChange, because setTabSelection reads homeChildFragments.
 */
package com.renmefen.tjp.fragment.menu;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renmefen.tjp.R;
import com.renmefen.tjp.activity.CategoryActivity;
import com.renmefen.tjp.base.BaseFragment;
import com.renmefen.tjp.base.BaseMenuFragment;
import com.renmefen.tjp.biyingniao.model.category.v3.BynCategoryModelV3;
import com.renmefen.tjp.fragment.home.CategoryFragment;
import com.renmefen.tjp.utils.MenuUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseMenuFragment {
    private FragmentManager fragmentManager;
    /**
     * The transaction started in onFragmentCreate is replaced by a new one in every
     * setTabSelection, since a committed transaction cannot be reused.
     */
    private FragmentTransaction fragmentTransaction;
    private CategoryFragment categoryFragment;
    /**
     * Keyed by category id; a null value means the child for that id has not been built yet.
     */
    private Map<Integer, BaseFragment> homeChildFragments;
    private BaseFragment currentFragment;
    private LinearLayout categoryBtn;
    private LinearLayout msgBtn;
    private LinearLayout viewNeedOffset;

    @Override
    public int setFragmentContentView() {
        return R.layout.home_fragment;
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
    public void onFragmentCreate() {
        this.fragmentManager = getChildFragmentManager();
        this.fragmentTransaction = fragmentManager.beginTransaction();
    }

    @Override
    public void findFragmentViewById(View viewRoot, Bundle savedInstanceState) {
        viewNeedOffset = viewRoot.findViewById(R.id.viewNeedOffset);
        // The category fragment is declared in the layout, so it is looked up through the child
        // manager after inflation; its callback is set here, before any categories arrive.
        this.categoryFragment = (CategoryFragment) fragmentManager.findFragmentById(R.id.categoryFragment);
        categoryFragment.setCategoryChangeCallback(categoryChangeCallback);
        categoryBtn = viewRoot.findViewById(R.id.categoryBtn);
        msgBtn = viewRoot.findViewById(R.id.msgBtn);
    }

    @Override
    public void setFragmentListener() {
        categoryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpActivity(CategoryActivity.class);
            }
        });
        msgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the activity returned by getLoginActivity, with key "0" set to 0.
                jumpActivity(getLoginActivity(), false, "0", 0);
            }
        });
    }

    @Override
    public void onFragmentActivityCreated() {
    }

    private CategoryFragment.CategoryChangeCallback categoryChangeCallback = new CategoryFragment.CategoryChangeCallback() {
        @Override
        public void categoryChange(int index, BynCategoryModelV3 category) {
            setTabSelection(index, category);
        }

        @Override
        public void initCategory(List<BynCategoryModelV3> categoryList) {
            // The map is filled first so that the initial selection finds the category ids.
            initHomeChildFragments(categoryList);
            initTabSelection();
        }
    };

    private void initHomeChildFragments(List<BynCategoryModelV3> categoryList) {
        // A null or empty list leaves the existing map untouched.
        if (categoryList != null && categoryList.size() > 0) {
            homeChildFragments = new HashMap<>();
            for (BynCategoryModelV3 cate : categoryList) {
                homeChildFragments.put(cate.getId(), null);
            }
        }
    }

    private void initTabSelection() {
        // Selects index 0 with the model that getBynCategoryModel returns at this moment.
        setTabSelection(0, categoryFragment.getBynCategoryModel());
    }

    private void setTabSelection(int index, BynCategoryModelV3 category) {
        // A null category returns before any transaction begins.
        if (category == null) return;

        fragmentTransaction = fragmentManager.beginTransaction();
        // Every child built so far is hidden first, so only the selected child is visible after
        // the commit.
        hideFragment(fragmentTransaction);
        // Example: the first selection of id 5 finds null, so it builds, tags and adds the child;
        // a later selection of id 5 finds it and shows it.
        if (homeChildFragments.get(category.getId()) == null) {
            homeChildFragments.put(category.getId(), MenuUtils.getInstance(getContext()).buildHomeChildFragment(category));
            // Each child gets its own bundle. Key "0" carries this category.
            Bundle childBundle = new Bundle();
            childBundle.putSerializable("0", category);
            homeChildFragments.get(category.getId()).setArguments(childBundle);
            // currentFragment is set on both the add path and the show path.
            setCurrentFragment(homeChildFragments.get(category.getId()));
            fragmentTransaction.add(R.id.mainView, homeChildFragments.get(category.getId()));
        }else {
            setCurrentFragment(homeChildFragments.get(category.getId()));
            fragmentTransaction.show(homeChildFragments.get(category.getId()));
            // show only changes visibility, so the child's onResume is called by hand to refresh
            // it, but only once it is attached.
            if (homeChildFragments.get(category.getId()).isAdded()) {
                homeChildFragments.get(category.getId()).onResume();
            }
        }
        fragmentTransaction.commit();
    }
    
    private void hideFragment(FragmentTransaction fragmentTransaction) {
        for (BaseFragment fragment : homeChildFragments.values()) {
            if (fragment != null){
                fragmentTransaction.hide(fragment);
            }
        }
    }

    public BaseFragment getCurrentFragment() {
        return currentFragment;
    }

    public void setCurrentFragment(BaseFragment currentFragment) {
        this.currentFragment = currentFragment;
    }

    @Override
    public void post() {

    }

    @Override
    public void post(Object obj) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes resume on to the visible child, because hidden and shown children follow this
        // fragment's lifecycle.
        if (currentFragment != null){
            currentFragment.onResume();
        }
        // Applies the translucent title colour against viewNeedOffset.
        setSysTranslucentTitleColor(0, viewNeedOffset, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passes pause on to the visible child, mirroring onResume.
        if (currentFragment != null){
            currentFragment.onPause();
        }
    }
}
