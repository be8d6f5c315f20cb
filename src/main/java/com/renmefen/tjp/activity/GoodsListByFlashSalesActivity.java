/*
 * Shows flash-sale goods by time slot. It requests the slot list, parses the JSON into
 * BynFlashSalesTimeModel items, and feeds that list to a horizontal title strip and to a
 * ViewPager2 holding one GoodsFlashSalesFragment per slot. The strip and the pager keep each other
 * in step: tapping a title moves the pager through callback, and each page change writes the
 * position back into the title adapter and scrolls the strip. flashSalesTimeModels is state shared
 * by both adapters and buildTimeFragment, so it must be assigned before either adapter is
 * installed.
 */
package com.renmefen.tjp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.reflect.TypeToken;
import com.renmefen.tjp.R;
import com.renmefen.tjp.adapter.goods.GoodsFlashSalesTitleAdapter;
import com.renmefen.tjp.base.BaseFragment;
import com.renmefen.tjp.base.BaseProjectFragmentActivity;
import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.model.goods.BynFlashSalesTimeModel;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.goods.v2.BynGoodsUtils;
import com.renmefen.tjp.fragment.goods.GoodsFlashSalesFragment;
import com.renmefen.tjp.view.index.IndexLayoutView;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Objects;

public class GoodsListByFlashSalesActivity extends BaseProjectFragmentActivity {

    private IndexLayoutView topLin;
    private LinearLayout titleLin;
    private RecyclerView timeRecyclerView;
    private ViewPager2 viewPager;
    private MyPagerAdapter mAdapter;
    private List<BynFlashSalesTimeModel> flashSalesTimeModels;
    private BaseFragment currentFragment;
    private GoodsFlashSalesTitleAdapter goodsFlashSalesTitleAdapter;
    /**
     * Gson needs this reflected generic type to turn the response array into a List of slot
     * models, because List.class alone would lose the element type.
     */
    private Type type = new TypeToken<List<BynFlashSalesTimeModel>>() {
    }.getType();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request starts after super.onCreate, and its success path uses timeRecyclerView and
        // viewPager, which findViewById assigns.
        initView();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.goods_list_by_flash_sales_activity);
    }

    @Override
    public void findViewById() {
        topLin = (IndexLayoutView) findViewById(R.id.topLin);
        // The header height is 108 converted by dip2px plus the status bar height. For example,
        // 324 px plus a 72 px status bar gives a header 396 px tall.
        topLin.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dip2px(GoodsListByFlashSalesActivity.this, 108) + getStatusBarHeight(GoodsListByFlashSalesActivity.this)));
        titleLin = (LinearLayout) findViewById(R.id.titleLin);
        setSysTranslucentTitleColor(Color.TRANSPARENT, titleLin, false);
        setTitleView("限时抢购");
        timeRecyclerView = (RecyclerView) findViewById(R.id.timeRecyclerView);
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        // Horizontal so that the time slots line up as a scrollable strip of titles.
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        timeRecyclerView.setLayoutManager(mLinearLayoutManager);
        viewPager = (ViewPager2) findViewById(R.id.viewPager);
    }

    @Override
    public void setListener() {
        setLeft1Btn(R.drawable.icon_back_white, new View.OnClickListener() {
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
                // The title adapter exists only after the first successful response, so page
                // events before then are ignored.
                if (goodsFlashSalesTitleAdapter != null) {
                    // setTagId records the selected slot, and notifyDataSetChanged redraws every
                    // title with the new tag id.
                    goodsFlashSalesTitleAdapter.setTagId(position);
                    goodsFlashSalesTitleAdapter.notifyDataSetChanged();
                    timeRecyclerView.scrollToPosition(position);
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) timeRecyclerView.getLayoutManager();
                    // An offset of 0 puts the selected title at the strip's start edge rather than
                    // merely scrolling it into view, so choosing page 3 of 6 brings that title to
                    // the left.
                    linearLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        });
    }

    private void initView() {
        BynGoodsUtils.getInstance(this).getGoodsFlashSalePost(new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String result, BynBaseModel baseModel) {
                initView(baseModel.data);
            }

            @Override
            public void onSuccessCallback(String result) {

            }

            @Override
            public void onFailureCallback(int resultCode, String resultInfo) {
                // A failed request only shows the returned message, and the strip and pager stay
                // empty.
                showToast(resultInfo);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onAuthorizationFailureCallback() {
                // An authorization failure sends the user to the login screen.
                jumpActivity(getLoginActivity());
            }
        });

    }

    private void initView(String data) {
        // Assigned first because both adapters and buildTimeFragment read this list.
        flashSalesTimeModels = gson.fromJson(data, type);
        // The title adapter is created once and reused on later loads, while the pager gets a
        // fresh adapter every time.
        if (goodsFlashSalesTitleAdapter == null) {
            goodsFlashSalesTitleAdapter = new GoodsFlashSalesTitleAdapter(GoodsListByFlashSalesActivity.this, flashSalesTimeModels, callback);
            timeRecyclerView.setAdapter(goodsFlashSalesTitleAdapter);
        } else {
            goodsFlashSalesTitleAdapter.setModels(flashSalesTimeModels);
            goodsFlashSalesTitleAdapter.notifyDataSetChanged();
        }
        mAdapter = new MyPagerAdapter(getSupportFragmentManager(), getLifecycle());
        viewPager.setAdapter(mAdapter);
        // ViewPager2 hosts its pages in an internal RecyclerView at child 0. Prefetch is turned
        // off and the view cache is sized to the slot count, so with 5 slots up to 5 page views
        // can stay cached instead of being rebuilt when the user swipes back.
        Objects.requireNonNull(((RecyclerView) viewPager.getChildAt(0)).getLayoutManager()).setItemPrefetchEnabled(false);
        ((RecyclerView) viewPager.getChildAt(0)).setItemViewCacheSize(flashSalesTimeModels.size());
        // Opens on the slot the title adapter reports as selected, with no scroll animation.
        viewPager.setCurrentItem(goodsFlashSalesTitleAdapter.getTagId(), false);
    }

    public BaseFragment buildTimeFragment(int tag) {
        Bundle bundle = new Bundle();
        // Each page receives its own slot model under key "0", and tag must be a valid index into
        // flashSalesTimeModels.
        bundle.putParcelable("0", flashSalesTimeModels.get(tag));
        GoodsFlashSalesFragment mGoodsFlashSalesFragment = new GoodsFlashSalesFragment();
        mGoodsFlashSalesFragment.setArguments(bundle);
        return mGoodsFlashSalesFragment;
    }

    public BaseFragment buildTimeFragment() {
        return new GoodsFlashSalesFragment();
    }

    /**
     * A title tap jumps the pager directly, and the resulting onPageSelected then updates the
     * strip, so the two never have to be changed separately.
     */
    private final GoodsFlashSalesTitleAdapter.ConnectCallback callback = new GoodsFlashSalesTitleAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, BynFlashSalesTimeModel timeModel) {
            if (viewPager != null) {
                viewPager.setCurrentItem(position, false);
            }
        }
    };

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
            return buildTimeFragment(position);
        }

        @Override
        public int getItemCount() {
            // The page count follows the parsed slot list, with one page per slot.
            return flashSalesTimeModels.size();
        }
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    public void setCurrentFragment(BaseFragment currentFragment) {
        this.currentFragment = currentFragment;
    }
}
