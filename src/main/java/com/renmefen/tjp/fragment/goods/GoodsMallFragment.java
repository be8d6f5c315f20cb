/*
 * Shows a row of channel tabs (a SearchChannelFragment in the layout) above a ViewPager2 with one
 * search-result page per channel, and keeps the two in step. onFragmentCreate copies the search
 * type ("0") and keyword ("1") arguments into a shared bundle and takes the child manager.
 * findFragmentViewById then finds the tab fragment through that manager. onFragmentActivityCreated
 * builds the pages from the tab fragment's channel list and only then attaches the adapter.
 * Swiping a page updates the tabs, tapping a tab moves the pager, and searchValueChange pushes a
 * new keyword to the page last selected.
 */
package com.renmefen.tjp.fragment.goods;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.renmefen.tjp.R;
import com.renmefen.tjp.base.BaseFragment;
import com.renmefen.tjp.base.BaseProjectFragment;
import com.renmefen.tjp.fragment.search.SearchChannelFragment;
import com.renmefen.tjp.utils.SoftKeyboardUtil;

import java.util.ArrayList;

public class GoodsMallFragment extends BaseProjectFragment implements SearchChannelFragment.ChannelChangeCallback {

    /**
     * Declared in this fragment's layout and wired both ways: it reports tab taps to channelChange
     * and receives page changes through setChannelChange.
     */
    private SearchChannelFragment searchChannelFragment;

    private FragmentManager fragmentManager;

    private FragmentTransaction fragmentTransaction;

    private MyPagerAdapter mAdapter;

    private ViewPager2 viewPager;

    /**
     * Pages in channel order, so an index here is both the pager position and the tab position;
     * the adapter serves these same instances.
     */
    private ArrayList<BaseFragment> mFragments = new ArrayList<>();

    /**
     * Given as arguments to every page, so all pages share one search type ("0") and keyword
     * ("1").
     */
    private Bundle bundle = new Bundle();

    private int searchType;

    private String searchValue;

    /**
     * Set only in onPageSelected; searchValueChange posts the new keyword to this page alone.
     */
    private BaseFragment currentFragment;

    @Override
    public int setFragmentContentView() {
        return R.layout.goods_mall_fragment;
    }

    @Override
    public void onFragmentCreate() {
        // getInt falls back to 0 when "0" is absent, but getArguments itself must be non-null
        // here.
        searchType = getArguments().getInt("0");
        searchValue = getArguments().getString("1");
        bundle.putInt("0", searchType);
        bundle.putString("1", searchValue);

        // The tab fragment sits inside this fragment's own layout, so it is registered with the
        // child manager and not the activity's.
        fragmentManager = getChildFragmentManager();
    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        // The view with this id must hold a SearchChannelFragment, or the cast throws.
        searchChannelFragment = (SearchChannelFragment) fragmentManager.findFragmentById(R.id.searchChannelFragment);
        searchChannelFragment.setChannelChangeCallback(this);

        viewPager = view.findViewById(R.id.viewPager);
    }

    @Override
    public void setFragmentListener() {

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);

            }


            @Override
            public void onPageSelected(int position) {

                // A swipe hides any open keyboard left by the search field before the new page
                // shows.
                SoftKeyboardUtil.hideSoftKeyboard(getActivity());

                // Keeps the tab highlight on the page now shown, since the swipe did not come from
                // a tab tap.
                searchChannelFragment.setChannelChange(position);

                setCurrentFragment(mFragments.get(position));

            }
        });

    }

    @Override
    public void onFragmentActivityCreated() {

        // Without the tab fragment no pages are built, and the pager is given an empty adapter.
        if (searchChannelFragment != null) {
            for (String channel : searchChannelFragment.getChannels()) {
                BaseFragment fragment = buildChannelFragment(channel);
                fragment.setArguments(bundle);
                mFragments.add(fragment);
            }
        }

        // The list must be filled before the adapter is attached, since getItemCount reads its
        // size. This constructor hosts the pages in this fragment's child manager and lifecycle.
        mAdapter = new MyPagerAdapter(this);

        viewPager.setAdapter(mAdapter);

    }

    @Override
    public void post() {

    }

    @Override
    public void post(Object object) {

    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    /**
     * Maps each of the five channel names to its own page class; any other name falls through the
     * switch and returns null.
     */
    public static BaseFragment buildChannelFragment(String fragmentName) {
        BaseFragment fragment = null;
        switch (fragmentName) {
            case "淘宝":
                fragment = new GoodsListBySearchFragmentTb();
                break;
            case "京东":
                fragment = new GoodsListBySearchFragmentJd();
                break;
            case "拼多多":
                fragment = new GoodsListBySearchFragmentPdd();
                break;
            case "唯品会":
                fragment = new GoodsListBySearchFragmentVip();
                break;
            case "苏宁":
                fragment = new GoodsListBySearchFragmentSn();
                break;
        }
        return fragment;
    }

    /**
     * Hands out the prebuilt instances from mFragments instead of making a new fragment per
     * position.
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
            return mFragments.get(position);
        }

        @Override
        public int getItemCount() {
            return mFragments.size();
        }

    }

    public void setCurrentFragment(BaseFragment currentFragment) {
        this.currentFragment = currentFragment;
    }

    /**
     * Called by the tab fragment on a tap; jumping without smooth scroll avoids paging through
     * every page between the two positions. ViewPager2 then fires onPageSelected for a new
     * position, which records the current page and echoes the position back to the tabs.
     */
    @Override
    public String channelChange(int position, String channel) {

        viewPager.setCurrentItem(position, false);

        return channel;
    }

    public void searchValueChange(String searchValue) {
        this.searchValue = searchValue;
        // Pages share this bundle as their arguments, so one created (or re-created) later starts from the new
        // keyword instead of fetching the old one first.
        bundle.putString("1", searchValue);
        // Needs a page to have been selected first, since currentFragment is only assigned in
        // onPageSelected.
        currentFragment.post(searchValue);
    }
}
