/*
 * Shows one swipeable page per essay channel, each an EssayListFragment that gets the id passed in
 * the launching intent. The channel names come from the EssayChannelFragment in the layout.
 * initView builds one page per name into mFragments, and the pager adapter serves those pages by
 * position. Selection is kept in step both ways: a swipe tells the channel strip the new position,
 * and a channel picked in the strip moves the pager through channelChange. initView needs the
 * views found in findViewById, so it runs after super.onCreate.
 */
package com.renmefen.tjp.activity.college;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.renmefen.tjp.fragment.college.EssayChannelFragment;
import com.renmefen.tjp.fragment.college.EssayListFragment;

import java.util.ArrayList;
import java.util.Objects;

public class EssayListActivity extends BaseProjectFragmentActivity implements EssayChannelFragment.ChannelChangeCallback {

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    private int id;
    private String title;
    /**
     * Channel strip declared in the layout; it supplies the channel names that decide the pages
     * and reports picks through channelChange.
     */
    private EssayChannelFragment essayChannelFragment;

    private ViewPager2 viewPager;
    /**
     * Holds the page last selected in the pager; it is set only from onPageSelected.
     */
    private BaseFragment currentFragment;
    /**
     * Pages in channel order; the adapter serves them by position, so a page's index equals its
     * channel's index.
     */
    private ArrayList<BaseFragment> mFragments = new ArrayList<>();
    private MyPagerAdapter mAdapter;

    private Bundle bundle = new Bundle();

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
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The extras are read before super.onCreate: the id goes into every page's arguments and
        // the title is shown by findViewById.
        id = getIntent().getIntExtra("0", 0);
        title = getIntent().getStringExtra("1");

        super.onCreate(savedInstanceState);

        // initView runs after super.onCreate because it needs essayChannelFragment and viewPager
        // to be found already; if the channel fragment is missing, no pages are built.
        initView();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.essay_list_activity);
    }

    @Override
    public void findViewById() {
        setSysTitleColor(R.color.white, true);
        setTitleView(title);

        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        // The channel fragment is static in the layout, so it is looked up rather than added;
        // registering this activity lets channel picks reach channelChange.
        essayChannelFragment = (EssayChannelFragment) fragmentManager.findFragmentById(R.id.essayChannelFragment);
        essayChannelFragment.setChannelChangeCallback(this);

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
                // A swipe moves the channel strip to the same index, keeping both views in step.
                essayChannelFragment.setChannelChange(position);
                setCurrentFragment(mFragments.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    private void setCurrentFragment(BaseFragment currentFragment) {
        this.currentFragment = currentFragment;
    }

    private void initView() {
        if (essayChannelFragment != null) {
            // 每页都从 "0" 读 id
            bundle.putInt("0", id);
            // Builds one page per channel name, in the order getChannels returns them; for
            // example, three names give pages 0, 1 and 2.
            for (String channelName : essayChannelFragment.getChannels()) {
                BaseFragment baseFragment = buildChannelFragment(channelName);
                // Every page receives the same Bundle instance, holding the id under "0".
                baseFragment.setArguments(bundle);
                mFragments.add(baseFragment);
            }
        }

        // A limit equal to the page count keeps every page created and alive, rather than
        // rebuilding pages as the user swipes.
        viewPager.setOffscreenPageLimit(mFragments.size());
        mAdapter = new MyPagerAdapter(this);
        viewPager.setAdapter(mAdapter);

        // ViewPager2 hosts its pages in an internal RecyclerView, which is its first child.
        // Turning off prefetch and caching as many item views as there are pages keeps each page's
        // view held instead of recycled.
        RecyclerView recyclerView = (RecyclerView) viewPager.getChildAt(0);
        Objects.requireNonNull(recyclerView.getLayoutManager()).setItemPrefetchEnabled(false);

        recyclerView.setItemViewCacheSize(mFragments.size());
    }

    /**
     * Serves the prebuilt pages from mFragments instead of creating new ones, so the page count
     * and order are exactly those of the list.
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
            // Returns the instance already in the list at this position; ViewPager2 asks only for
            // positions below getItemCount.
            return mFragments.get(position);
        }

        @Override
        public int getItemCount() {
            return mFragments.size();
        }
    }

    /**
     * Maps a channel name to its page: each of the three listed names yields a new
     * EssayListFragment, and any other name yields null.
     */
    public static BaseFragment buildChannelFragment(@NonNull String channelName) {
        BaseFragment baseFragment = null;

        switch (channelName) {
            case "全部":
                baseFragment = new EssayListFragment();
                break;
            case "图文":
                baseFragment = new EssayListFragment();
                break;
            case "视频":
                baseFragment = new EssayListFragment();
                break;
        }

        return baseFragment;
    }


    @Override
    public String channelChange(int position, String channelName) {
        viewPager.setCurrentItem(position, false);
        return channelName;
    }


}
