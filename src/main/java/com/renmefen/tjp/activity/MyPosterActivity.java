/*
 * Shows the user's invite posters in a looping banner and lets the user copy or share the one
 * currently selected. findViewById sizes each poster from the screen width, and init then requests
 * the poster URLs. initViewPager applies that size to the standalone imgView and to each banner
 * page before it hands the list to the banner. The copy and share actions both read the banner's
 * list and current index, so they only act once the request has filled it.
 */
package com.renmefen.tjp.activity;

import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renmefen.tjp.R;
import com.renmefen.tjp.base.BaseProjectFragmentActivity;
import com.renmefen.tjp.biyingniao.BynUtils;
import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.model.poster.BynPosterData;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.user.v2.BynUserUtils;
import com.renmefen.tjp.yunzhong.model.share.YzShareModel;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.holder.ViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPosterActivity extends BaseProjectFragmentActivity {

    private BannerViewPager<String, NetViewHolder> bannerView;
    private LinearLayout copyLinkBtn, shareBtn;

    private LinearLayout imageLin;
    private SimpleDraweeView imgView;

    /**
     * Poster size in pixels, written in findViewById and initViewPager and read by NetViewHolder
     * at bind time; itemWidth is the screen width minus 100dp.
     */
    private float itemWidth;
    private float itemHigh;
    private DisplayMetrics localDisplayMetrics;
    private float scaleRatio;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.my_poster_activity);
    }

    @Override
    public void findViewById() {
        localDisplayMetrics = getResources().getDisplayMetrics();
        itemWidth = localDisplayMetrics.widthPixels - dip2px(MyPosterActivity.this, 100.0F);
        // Both branches set the same ratio, itemWidth / 640, so it holds whether the screen is
        // wider or narrower than 640px.
        if ((itemWidth - 640) > 0) {
            scaleRatio = itemWidth / 640;
        } else {
            scaleRatio = itemWidth / 640;
        }
        // Example: on a 1080px-wide screen where 100dp is 300px, itemWidth is 780, scaleRatio is
        // 780 / 640 = 1.21875 and itemHigh is (int) 1228.5 = 1228, which keeps the 640:1008 poster
        // shape.
        itemHigh = (int) (1008 * scaleRatio);

        setSysTitleColor(R.color.white, true);
        bannerView = (BannerViewPager) findViewById(R.id.bannerView);
        copyLinkBtn = (LinearLayout) findViewById(R.id.copyLinkBtn);
        shareBtn = (LinearLayout) findViewById(R.id.shareBtn);

        imageLin = (LinearLayout) findViewById(R.id.imageLin);
        imgView = (SimpleDraweeView) findViewById(R.id.imgView);
    }

    @Override
    public void setListener() {
        setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        copyLinkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                copyPosterUrl();
            }
        });

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePosterBase();
            }
        });

        // A long-press on the poster image also shares it; returning false leaves the long-press
        // event unconsumed.
        imgView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                sharePosterBase();

                return false;
            }
        });
    }

    /**
     * Copies the URL of the page at the banner's current index; the success toast appears only
     * when BynUtils.copyRecommend returns true.
     */
    protected void copyPosterUrl() {
        if (bannerView.getList() == null || bannerView.getList().isEmpty()) {
            showToast("暂无海报数据");
            return;
        }

        if (BynUtils.copyRecommend(MyPosterActivity.this, bannerView.getList().get(bannerView.getCurrentItem()))) {
            showToast("复制成功");
        }
    }

    /**
     * Uses the same empty-list guard as copyPosterUrl, so sharing before the poster request
     * succeeds only shows a toast.
     */
    private void sharePosterBase() {
        if (bannerView.getList() == null || bannerView.getList().isEmpty()) {
            showToast("暂无海报数据");
            return;
        }

        sharePoster(bannerView.getList().get(bannerView.getCurrentItem()));
    }

    /**
     * Opens the image share sheet (WeChat, Moments, save) for the poster shown.
     */
    public void sharePoster(String url) {
        YzShareModel yzShareModel = new YzShareModel();
        yzShareModel.setImgUrl(url);
        Map<String, Object> map = new HashMap<>();
        // The model holding the image URL goes to jumpActivity in a map under the key "0".
        map.put("0", yzShareModel);
        jumpActivity(ShareActivity.class, false, map);
    }

    protected void init() {
        // Called from onCreate; the size fields set in findViewById are passed on from here, so
        // findViewById must have run before the response arrives. On failure only a toast is
        // shown, and the banner stays empty.
        BynUserUtils.getInstance(this).getInvitePoster(new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String msg, BynBaseModel model) {
                BynPosterData posters = gson.fromJson(model.data, BynPosterData.class);

                initViewPager(posters.getPosters(), (int) itemWidth, (int) itemHigh);
            }

            @Override
            public void onFailureCallback(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onAuthorizationFailureCallback() {
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSuccessCallback(String msg) {
            }
        });
    }

    /**
     * width and high are the target size, and a 0 for either falls back to 640 or 1008. Because
     * init passes the current itemWidth, scaleRatio is normally 1 and itemHigh stays the same. If
     * itemWidth is 0, width becomes 640, so the ratio and the height are both 0.
     */
    protected void initViewPager(List<String> list, int width, int high) {
        if (width == 0) {
            width = 640;
        }
        if (high == 0) {
            high = 1008;
        }
        if ((itemWidth - width) > 0) {
            scaleRatio = itemWidth / width;
        } else {
            scaleRatio = itemWidth / width;
        }
        itemHigh = (int) (high * scaleRatio);
        // The LayoutParams type must match the parent of imgView in this layout. The first URL,
        // if any, fills imgView.
        imgView.setLayoutParams(new FrameLayout.LayoutParams((int) itemWidth, (int) itemHigh));
        if (!list.isEmpty()) {
            imgView.setImageURI(Uri.parse(list.get(0)));
        }

        // Paging is manual and loops, with no indicator; the holder creator gives each page its
        // own NetViewHolder, which binds one URL.
        bannerView.setInterval(0)
                .setCanLoop(true)
                .setAutoPlay(false)
                .setIndicatorVisibility(View.GONE)
                .setIndicatorHeight(0)
                .setRevealWidth(50)
                .setPageTransformerStyle(32)
                .setPageMargin(90)
                .setPageStyle(8)
                .setScrollDuration(1000)
                .setHolderCreator(() -> new NetViewHolder())
                .create(list);
    }

    /**
     * Binds one poster URL for each banner page. It reads the outer itemWidth and itemHigh when
     * bound, so the pages use the size set in initViewPager. The LinearLayout.LayoutParams must
     * match the image's parent in poster_item_view.
     */
    class NetViewHolder implements ViewHolder<String> {

        @Override
        public void onBind(View view, String data, int position, int size) {
            SimpleDraweeView imageView = view.findViewById(R.id.imgView);

            imageView.setLayoutParams(new LinearLayout.LayoutParams((int) itemWidth, (int) itemHigh));
            imageView.setImageURI(Uri.parse(data));
        }

        @Override
        public int getLayoutId() {
            return R.layout.poster_item_view;
        }
    }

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
}
