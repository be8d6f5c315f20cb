/*
 * Shows the user's favourites: a titled screen with a back button, a SearchChannelFragment
 * declared in the layout, and a ViewPager2 whose pages come from mFragments, which initView fills
 * with one CollectFragment. findViewById fetches the views and hooks up the channel fragment, and
 * setListener wires the back button and page changes. initView, called after super.onCreate, fills
 * mFragments and attaches the adapter. Selecting a page sends its index to the channel fragment
 * and stores that page's fragment as currentFragment.
 */
package com.renmefen.tjp.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.renmefen.tjp.R;
import com.renmefen.tjp.base.BaseFragment;
import com.renmefen.tjp.base.BaseProjectFragmentActivity;
import com.renmefen.tjp.fragment.collect.CollectFragment;
import com.renmefen.tjp.fragment.search.SearchChannelFragment;

import java.util.ArrayList;
import java.util.Objects;

public class CollectActivity extends BaseProjectFragmentActivity {


    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private SearchChannelFragment searchChannelFragment;
    private BaseFragment currentFragment;
    /**
     * Backing list for the pager, where the index is the page position. Entries must be added
     * before the adapter is set, and positions passed to get() must stay below its size.
     */
    private ArrayList<BaseFragment> mFragments = new ArrayList<>();
    private ViewPager2 viewPager;
    private Bundle bundle = new Bundle();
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

        /**
         * Returns the instance already stored at that index instead of building a new one, so the
         * page and mFragments hold the same object.
         */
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
    private MyPagerAdapter mAdapter;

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
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.collect_activity);
    }

    @Override
    public void findViewById() {
        setSysTitleColor(R.color.white,true);
        setTitleView("我的收藏");
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // The channel fragment is part of the layout and is fetched by id. If the layout has no
        // fragment with that id, the next call throws NullPointerException.
        searchChannelFragment = (SearchChannelFragment) fragmentManager.findFragmentById(R.id.searchChannelFragment);
        searchChannelFragment.setChannelChangeCallback(changeCallback);
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    public void setListener() {
        setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the channel fragment's selection in step with swipes. The same position
                // indexes mFragments directly, so the list and the adapter count must match.
                searchChannelFragment.setChannelChange(position);
                setCurrentFragment(mFragments.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }
    private SearchChannelFragment.ChannelChangeCallback changeCallback = new SearchChannelFragment.ChannelChangeCallback() {
        @Override
        public String channelChange(int goodsType, String searchText) {
            return null;
        }
    };

    /**
     * Reads viewPager, so it relies on findViewById having assigned it before this runs.
     */
    private void initView() {
        mFragments.add(new CollectFragment());
        // With one fragment this sets an offscreen limit of 1. The limit and the cache size below
        // both follow the list length, so every page stays built.
        viewPager.setOffscreenPageLimit(mFragments.size());
        mAdapter = new MyPagerAdapter(CollectActivity.this);
        viewPager.setAdapter(mAdapter);
        // ViewPager2 draws its pages through an inner RecyclerView at child 0. Turning off
        // prefetch and sizing the view cache to the page count keeps every page's view alive
        // instead of recycled. requireNonNull throws if no layout manager is set.
        Objects.requireNonNull(((RecyclerView) viewPager.getChildAt(0)).getLayoutManager()).setItemPrefetchEnabled(false);
        ((RecyclerView) viewPager.getChildAt(0)).setItemViewCacheSize(mFragments.size());   /*预加载全部item*/
    }

    /**
     * Returns a fresh CollectFragment for each of the five listed names, and null for any other
     * name. A null channelName makes the String switch throw NullPointerException.
     */
    public static BaseFragment buildChannelFragment(String channelName) {
        BaseFragment channelFragment = null;
        switch (channelName) {
            case "拼多多":
                channelFragment = new CollectFragment();
                break;
            case "京东":
                channelFragment = new CollectFragment();
                break;
            case "唯品会":
                channelFragment = new CollectFragment();
                break;
            case "淘宝":
                channelFragment = new CollectFragment();
                break;
            case "苏宁":
                channelFragment = new CollectFragment();
                break;
        }
        return channelFragment;
    }

    public void setCurrentFragment(BaseFragment currentFragment) {
        this.currentFragment = currentFragment;
    }

}
