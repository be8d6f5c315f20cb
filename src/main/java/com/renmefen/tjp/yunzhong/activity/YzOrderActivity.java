/*
 * Shows the user's orders as swipeable pages, one per channel title supplied by the
 * YzOrderChangeFragment embedded in the layout, and adds a title-bar button that opens
 * CouponOrderActivity. initView asks the channel fragment for its titles, builds one page fragment
 * per title in the same order, and gives that list to a ViewPager2 adapter, so a channel index and
 * a page index name the same entry. Swiping a page pushes the new index to the channel strip, and
 * tapping a channel moves the pager to that index, which keeps the two in step.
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
import com.renmefen.tjp.activity.coupon.CouponOrderActivity;
import com.renmefen.tjp.base.BaseFragment;
import com.renmefen.tjp.base.BaseProjectFragmentActivity;
import com.renmefen.tjp.utils.SoftKeyboardUtil;
import com.renmefen.tjp.yunzhong.fragment.order.YzOrderChangeFragment;
import com.renmefen.tjp.yunzhong.fragment.order.YzOrderTypeFragmentByAll;
import com.renmefen.tjp.yunzhong.fragment.order.YzOrderTypeFragmentByCompleteSettlement;
import com.renmefen.tjp.yunzhong.fragment.order.YzOrderTypeFragmentByFailure;
import com.renmefen.tjp.yunzhong.fragment.order.YzOrderTypeFragmentByPendingSettlement;

import java.util.ArrayList;
import java.util.Objects;
import com.renmefen.tjp.utils.RouterUtils;

@Route(path = RouterUtils.ROUTER_YZ_ORDER_ACTIVITY)
public class YzOrderActivity extends BaseProjectFragmentActivity {

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Channel strip found in the layout by findViewById. initView reads its titles and both
     * listeners call into it, so it has to be set before either runs.
     */
    private YzOrderChangeFragment orderChannelFragment;
    private BaseFragment currentFragment;
    private ViewPager2 viewPager;
    private MyPagerAdapter mAdapter;
    /**
     * Page fragments in channel order. The adapter serves these exact instances, and both
     * listeners index into the list with the shared position.
     */
    private ArrayList<BaseFragment> mFragments = new ArrayList<>();
    /**
     * A single Bundle is set as the arguments of every page; no entries are put into it here.
     */
    private Bundle bundle = new Bundle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.order_activity);
    }

    @Override
    public void findViewById() {
        fragmentManager = getSupportFragmentManager();
        setSysTitleColor(R.color.white, true);
        setTitleView("我的订单");
        orderChannelFragment = (YzOrderChangeFragment) fragmentManager.findFragmentById(R.id.orderChannelFragment);
        // ViewPager2 lays its pages out through an internal RecyclerView, which initView later
        // reaches as child 0 to tune caching.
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
        setRight1Btn("卡券订单", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpActivity(CouponOrderActivity.class);
            }
        });

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                SoftKeyboardUtil.hideSoftKeyboard(YzOrderActivity.this);
                // Moves the channel strip's selection to the page the user swiped to.
                orderChannelFragment.setChannelChange(position);
                setCurrentFragment(mFragments.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });

        // A channel tap selects its page directly. When the index differs from the current one,
        // ViewPager2 then also reports it through onPageSelected above.
        orderChannelFragment.setChannelChangeCallback(new YzOrderChangeFragment.ChannelChangeCallback() {
            @Override
            public String channelChange(int position, String navId) {
                setCurrentFragment(mFragments.get(position));
                // Passing false jumps to the page without the smooth-scroll animation. The
                // callback's return value is just the navId it was given.
                viewPager.setCurrentItem(position, false);
                return navId;
            }
        });
    }

    private void initView() {
        // If no channel fragment was found, mFragments stays empty and the adapter reports zero
        // pages.
        if (orderChannelFragment != null) {
            for (String navId : orderChannelFragment.getChannels()) {
                BaseFragment baseFragment = buildChannelFragment(navId);
                baseFragment.setArguments(bundle);
                mFragments.add(baseFragment);
            }
        }
        // The adapter is attached only after mFragments is filled, because getItemCount and
        // createFragment read that list.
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
     * Maps each of the four known order titles to a new page fragment, so "全部" gives a
     * YzOrderTypeFragmentByAll; any other title leaves the result null.
     */
    public static BaseFragment buildChannelFragment(String title) {
        BaseFragment baseFragment = null;

        switch (title) {
            case "全部":
                baseFragment = new YzOrderTypeFragmentByAll();
                break;
            case "已结算":
                baseFragment = new YzOrderTypeFragmentByCompleteSettlement();
                break;
            case "待结算":
                baseFragment = new YzOrderTypeFragmentByPendingSettlement();
                break;
            case "失效":
                baseFragment = new YzOrderTypeFragmentByFailure();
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
     * Returns the prebuilt fragments from mFragments by position rather than creating new ones, so
     * page i is the fragment built for channel i. Only the FragmentActivity constructor is used in
     * this class.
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
