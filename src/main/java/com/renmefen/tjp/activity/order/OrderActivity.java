/*
 * Shows the user's orders as one swipeable page per platform channel, with a channel bar fragment
 * above the pager. The channel list comes from the embedded OrderChannelFragment, and initView
 * builds one page per channel in that same order, so a pager index and a channel index name the
 * same platform. The two stay in step both ways: a page change selects its channel, and a channel
 * tap moves the pager. initView needs orderChannelFragment and viewPager to be looked up first.
 */
package com.renmefen.tjp.activity.order;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.renmefen.tjp.R;
import com.renmefen.tjp.base.BaseFragment;
import com.renmefen.tjp.base.BaseProjectFragmentActivity;
import com.renmefen.tjp.fragment.order.OrderChannelFragment;
import com.renmefen.tjp.fragment.order.OrderTypeFragmentByJd;
import com.renmefen.tjp.fragment.order.OrderTypeFragmentByPdd;
import com.renmefen.tjp.fragment.order.OrderTypeFragmentByTb;

import java.util.ArrayList;
import java.util.Objects;

/**
 * 我的订单（比应鸟）：平台频道（TjpUtils.getOrderChannel）在上，每个平台一页订单列表，
 * 页内再按状态筛选。与 YzOrderActivity 结构相同。
 */
public class OrderActivity extends BaseProjectFragmentActivity {

    private FragmentManager fragmentManager;
    private OrderChannelFragment orderChannelFragment;
    private ViewPager2 viewPager;
    /**
     * Holds one page fragment per channel, indexed like the channel list. The adapter hands these
     * exact instances to the pager.
     */
    private ArrayList<BaseFragment> mFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.my_order_activity);
    }

    @Override
    public void findViewById() {
        fragmentManager = getSupportFragmentManager();
        setSysTitleColor(R.color.white, true);
        setTitleView("我的订单");
        // The channel bar is declared in the layout, so it is fetched from the fragment manager
        // instead of being created here.
        orderChannelFragment = (OrderChannelFragment) fragmentManager.findFragmentById(R.id.orderChannelFragment);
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
            public void onPageSelected(int position) {
                // 滑动页面时同步频道选中项
                orderChannelFragment.setChannelChange(position);
            }
        });

        orderChannelFragment.setChannelChangeCallback(new OrderChannelFragment.ChannelChangeCallback() {
            @Override
            public String channelChange(int index, String channelName) {
                // Passing false jumps without the slide animation, so tapping a distant channel
                // does not scroll through the pages in between.
                viewPager.setCurrentItem(index, false);
                // Returns the name unchanged, since the callback has to give a string back.
                return channelName;
            }
        });
    }

    /**
     * 每个平台一页，顺序与频道一致
     */
    private void initView() {
        // This order must match the channel order, because both callbacks treat pager position i
        // as channel i.
        for (String channel : orderChannelFragment.getChannels()) {
            mFragments.add(buildChannelFragment(channel));
        }
        // The adapter reads mFragments directly, so the list must be filled before this call.
        viewPager.setAdapter(new MyPagerAdapter(this));
        // 所有页面常驻
        Objects.requireNonNull(((RecyclerView) viewPager.getChildAt(0)).getLayoutManager()).setItemPrefetchEnabled(false);
        ((RecyclerView) viewPager.getChildAt(0)).setItemViewCacheSize(mFragments.size());
    }

    /**
     * 频道名对应平台订单页
     */
    public static BaseFragment buildChannelFragment(String title) {
        // Any name other than the three handled below leaves this null.
        BaseFragment baseFragment = null;
        switch (title) {
            case "淘宝":
                baseFragment = new OrderTypeFragmentByTb();
                break;
            case "京东":
                baseFragment = new OrderTypeFragmentByJd();
                break;
            case "拼多多":
                baseFragment = new OrderTypeFragmentByPdd();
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
     * Serves the prebuilt fragments by position, and the page count follows mFragments.size().
     */
    private class MyPagerAdapter extends FragmentStateAdapter {
        public MyPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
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
