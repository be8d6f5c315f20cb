/*
 * Search page body that shows its content in a ViewPager2 whose pages come from the mFragments
 * list. findFragmentViewById finds the pager and fills the list, here with one
 * SearchHotFragmentByTaoBao page. onFragmentActivityCreated then binds the adapter and turns off
 * swiping. The two steps must run in that order, because the adapter reads the list for both its
 * page count and its pages.
 */
package com.renmefen.tjp.fragment.search;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.renmefen.tjp.R;
import com.renmefen.tjp.base.BaseFragment;
import com.renmefen.tjp.base.BaseProjectFragment;

import java.util.ArrayList;

public class SearchMallFragment extends BaseProjectFragment {
    /**
     * 返回跳转动画
     */
    @Override
    protected boolean isIntentAnimation() {
        return false;
    }

    /**
     * 是否显示titleView
     */
    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    public int setFragmentContentView() {
        return R.layout.search_mall_fragment;
    }

    @Override
    public void findFragmentViewById(View mFragmentView, @Nullable Bundle savedInstanceState) {
        viewPager = mFragmentView.findViewById(R.id.viewPager);
        // mFragments is a field that outlives the view, so it is cleared before refilling.
        // Otherwise a recreated view would add a second page each time.
        mFragments.clear();
        mFragments.add(new SearchHotFragmentByTaoBao());
    }

    @Override
    public void setFragmentListener() {

    }

    @Override
    public void post(Object obj) {

    }

    @Override
    public void post() {

    }

    private MyPagerAdapter mAdapter;
    @Override
    public void onFragmentActivityCreated() {
        // The adapter reads mFragments, so it assumes findFragmentViewById has already filled the
        // list. It is bound to this fragment's child fragment manager and view lifecycle.
        mAdapter=new MyPagerAdapter(getChildFragmentManager(), getViewLifecycleOwner().getLifecycle());
        viewPager.setAdapter(mAdapter);
        // Swiping is off, so the user cannot drag between pages; with a single page this only
        // blocks the drag gesture.
        viewPager.setUserInputEnabled(false);
    }

    private ViewPager2 viewPager;
    private ArrayList<BaseFragment> mFragments = new ArrayList<>();
    /**
     * Adapter that maps each pager position straight to an index in mFragments. Only the
     * FragmentManager plus Lifecycle constructor is called in this class.
     */
    private class MyPagerAdapter extends FragmentStateAdapter {

        public MyPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        public MyPagerAdapter(@NonNull Fragment fragment) {
            super(fragment);
        }

        public MyPagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
            super(fragmentManager, lifecycle);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {

            // The page at a position is the instance already in the list, so position 0 returns
            // the SearchHotFragmentByTaoBao added in findFragmentViewById.
            return mFragments.get(position);
        }

        @Override
        public int getItemCount() {
            // The page count follows the list size, so one entry gives one page, and an empty list
            // shows nothing.
            return mFragments.size();
        }

    }

    @Override
    public void onFragmentCreate() {

    }
}
