/*
 * Shows promotion orders as swipeable pages, one per channel title from the
 * YzPromoteOrderChangeFragment in the layout. initView turns each title into a level-specific page
 * fragment in channel order and gives the list to a ViewPager2 adapter, so a channel index and a
 * page index refer to the same entry. A swipe updates the channel strip, and a channel tap moves
 * the pager, keeping both on the same position.
 */
package com.renmefen.tjp.yunzhong.activity;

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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renmefen.tjp.R;
import com.renmefen.tjp.base.BaseFragment;
import com.renmefen.tjp.base.BaseProjectFragmentActivity;
import com.renmefen.tjp.utils.SoftKeyboardUtil;
import com.renmefen.tjp.yunzhong.fragment.order.YzPromoteOrderChangeFragment;
import com.renmefen.tjp.yunzhong.fragment.order.promote.YzPromoteOrderTypeFragmentByLevel1;
import com.renmefen.tjp.yunzhong.fragment.order.promote.YzPromoteOrderTypeFragmentByLevel2;

import java.util.ArrayList;
import java.util.Objects;
import com.renmefen.tjp.utils.RouterUtils;

@Route(path = RouterUtils.ROUTER_YZ_PROMOTE_ORDER_ACTIVITY)
public class YzPromoteOrderActivity extends BaseProjectFragmentActivity {

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Channel strip looked up by findViewById. initView and both listeners depend on it, so it has
     * to be set before they run.
     */
    private YzPromoteOrderChangeFragment promoteOrderChannelFragment;
    private BaseFragment currentFragment;
    private ViewPager2 viewPager;
    private MyPagerAdapter mAdapter;
    /**
     * Pages in the same order as the channel titles; the adapter returns these instances and both
     * listeners index into them by position.
     */
    private ArrayList<BaseFragment> mFragments = new ArrayList<>();
    /**
     * One shared Bundle becomes the arguments of every page; nothing is added to it here.
     */
    private Bundle bundle = new Bundle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.yz_promote_order_activity);
    }

    @Override
    public void findViewById() {
        fragmentManager = getSupportFragmentManager();
        setSysTitleColor(R.color.white, true);
        setTitleView("推广订单");
        promoteOrderChannelFragment = (YzPromoteOrderChangeFragment) fragmentManager.findFragmentById(R.id.promoteOrderChannelFragment);
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    public void setListener() {
        setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                SoftKeyboardUtil.hideSoftKeyboard(YzPromoteOrderActivity.this);
                // Swiping to page n marks channel n as selected on the strip.
                promoteOrderChannelFragment.setChannelChange(position);
                setCurrentFragment(mFragments.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });

        // A channel tap switches the pager to that position. When the index changes,
        // onPageSelected also runs for it.
        promoteOrderChannelFragment.setChannelChangeCallback(new YzPromoteOrderChangeFragment.ChannelChangeCallback() {
            @Override
            public String channelChange(int position, String navId) {
                setCurrentFragment(mFragments.get(position));
                // false makes the pager jump to the page without animating the scroll.
                viewPager.setCurrentItem(position, false);
                return navId;
            }
        });
    }

    private void initView() {
        // If the channel fragment is missing, no pages are built and the pager stays empty.
        if (promoteOrderChannelFragment != null) {
            for (String navId : promoteOrderChannelFragment.getChannels()) {
                BaseFragment baseFragment = buildChannelFragment(navId);
                baseFragment.setArguments(bundle);
                mFragments.add(baseFragment);
            }
        }
        // Created only after mFragments is complete, since the adapter's item count is the list's
        // size.
        mAdapter = new MyPagerAdapter(this);
        viewPager.setAdapter(mAdapter);
        // Keep every page alive: no prefetching, cache as many views as there are pages
        Objects.requireNonNull(((RecyclerView) viewPager.getChildAt(0)).getLayoutManager()).setItemPrefetchEnabled(false);
        ((RecyclerView) viewPager.getChildAt(0)).setItemViewCacheSize(mFragments.size());
    }


    public void setCurrentFragment(BaseFragment currentFragment) {
        this.currentFragment = currentFragment;
    }

    /**
     * "一级订单" maps to a YzPromoteOrderTypeFragmentByLevel1 and "二级订单" to a
     * YzPromoteOrderTypeFragmentByLevel2; any other title leaves the result null.
     */
    public static BaseFragment buildChannelFragment(String title) {
        BaseFragment baseFragment = null;

        switch (title) {
            case "一级订单":
                baseFragment = new YzPromoteOrderTypeFragmentByLevel1();
                break;
            case "二级订单":
                baseFragment = new YzPromoteOrderTypeFragmentByLevel2();
                break;
        }

        return baseFragment;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }


    /**
     * Serves the prebuilt fragments by index instead of constructing them, so the pager and the
     * channel strip share one ordering.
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
}
