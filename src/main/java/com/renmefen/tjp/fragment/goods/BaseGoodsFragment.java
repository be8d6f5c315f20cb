/*
 * Shows one goods detail as a single scrolling page. The detail model from argument "0" fills a
 * header view with a square image banner, a price and sales row, a coupon row and a collapsible
 * picture list. That header is the only row of an otherwise empty RecyclerView, and a bottom bar
 * offers home, collect, share and buy. Scrolling fades the title bar from transparent to opaque
 * over half a screen width, and shows a back-to-top button after half a screen height. Collecting
 * flips isCollect through a network call, while buy and shareGoods are empty hooks that subclasses
 * override after reading their own model in initChannelGoodsDetail.
 */
package com.renmefen.tjp.fragment.goods;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.renmefen.tjp.R;
import com.renmefen.tjp.adapter.goods.GoodsBannerAdapter2;
import com.renmefen.tjp.adapter.goods.GoodsDetailAdapter;
import com.renmefen.tjp.adapter.goods.GoodsRecommendGridAdapter;
import com.renmefen.tjp.base.BaseProjectFragment;
import com.renmefen.tjp.biyingniao.BynUtils;
import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynGoodsDetailModelV3;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynGoodsModelV3;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.goods.v2.BynTaoBaoGoodsUtils;
import com.renmefen.tjp.utils.TjpUtils;
import com.renmefen.tjp.view.CustomTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情页(v3)的公共部分：轮播图、价格、优惠券、图文详情，以及底部的首页/收藏/分享/购买。
 * 参数 "0" 为 BynGoodsDetailModelV3，各平台子类在 initChannelGoodsDetail 里读取参数 "1"
 * 的平台详情，并实现购买和分享。
 */
public class BaseGoodsFragment extends BaseProjectFragment implements View.OnClickListener {

    // 商品详情公共model
    protected BynGoodsDetailModelV3 bynGoodsDetailModel;

    private TwinklingRefreshLayout twinklingRefreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout topTitleLin;
    private ImageButton topBtn;
    private LinearLayout homeBtn, collectBtn, shareBtn, buyBtn;
    private ImageView collectBtnIcon;
    private TextView collectBtnTv, shareBtnTitle2, buyBtnTitle, buyBtnTitle2;

    private View headerView;
    private ViewPager bannerViewPager;
    private View priceLin;
    private CustomTextView discountPrice;
    private TextView tips, goodsSales, goodsPrice, goodsTitle, mallName;
    private View couponsLin;
    private CustomTextView couponsPrice;
    private Button couponsBtn;
    private TextView couponsTime;
    // 图文详情
    protected View goodsWebLin;
    protected RecyclerView goodsWebRecyclerView;
    private LinearLayout showHideBtn;
    private ImageView showHideIcon;
    private TextView showHideTv;

    /**
     * Display size in pixels, read once in onFragmentCreate. The width sizes the square banner and
     * the title fade distance, and the height decides when the back-to-top button appears.
     */
    private float screenWidth, screenHeight;
    // 是否已收藏：详情的 is_collect，收藏/取消成功后更新
    private boolean isCollect = false;

    @Override
    public int setFragmentContentView() {
        return R.layout.goods_fragment;
    }

    @Override
    public void onFragmentCreate() {
        // Every later setup step reads bynGoodsDetailModel without a null check, so argument "0"
        // has to hold a BynGoodsDetailModelV3.
        bynGoodsDetailModel = (BynGoodsDetailModelV3) getArguments().getSerializable("0");
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // 子类读取各自平台的详情
        initChannelGoodsDetail(getArguments());
    }

    /**
     * 根据平台初始化参数 如果需要的话
     */
    protected void initChannelGoodsDetail(Bundle bundle) {

    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        topTitleLin = view.findViewById(R.id.topTitleLin);
        twinklingRefreshLayout = view.findViewById(R.id.twinklingRefreshLayout);
        // 只展示详情，不刷新不加载
        twinklingRefreshLayout.setEnableRefresh(false);
        twinklingRefreshLayout.setEnableLoadmore(false);
        recyclerView = view.findViewById(R.id.recyclerView);
        // The outer list uses a LinearLayoutManager because getScrollYDistance casts its manager
        // to that type.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        homeBtn = view.findViewById(R.id.homeBtn);
        collectBtn = view.findViewById(R.id.collectBtn);
        collectBtnIcon = view.findViewById(R.id.collectBtnIcon);
        collectBtnTv = view.findViewById(R.id.collectBtnTv);
        shareBtn = view.findViewById(R.id.shareBtn);
        shareBtnTitle2 = view.findViewById(R.id.shareBtnTitle2);
        buyBtn = view.findViewById(R.id.buyBtn);
        buyBtnTitle = view.findViewById(R.id.buyBtnTitle);
        buyBtnTitle2 = view.findViewById(R.id.buyBtnTitle2);
        topBtn = view.findViewById(R.id.topBtn);
    }

    @Override
    public void setFragmentListener() {
        setSysTranslucentTitleColor(0, null, true);
        // The title text starts fully transparent; setTopTitleLin fades it in as the page scrolls.
        setTitleView(bynGoodsDetailModel.getTitle());
        // The title bar's right button shares just like the bottom share button; setTopTitleLin
        // later changes its icon and background with the scroll state.
        setRight1Btn(R.drawable.icon_share_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareGoods();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: on a 1920 pixel tall screen the back-to-top button shows once the
                // estimated scroll reaches 960 and hides below that. The same distance then drives
                // the title bar.
                int scrollYDistance = getScrollYDistance();
                topBtn.setVisibility(scrollYDistance >= (int) screenHeight / 2 ? View.VISIBLE : View.GONE);
                setTopTitleLin(scrollYDistance);
            }
        });
        homeBtn.setOnClickListener(this);
        collectBtn.setOnClickListener(this);
        shareBtn.setOnClickListener(this);
        buyBtn.setOnClickListener(this);
        topBtn.setOnClickListener(this);
    }

    @Override
    public void onFragmentActivityCreated() {
        initTopTitleLin();
        // This seeds isCollect from the detail's is_collect, and collectBase reads that flag to
        // choose between collect and cancel.
        initCollect(bynGoodsDetailModel.isIs_collect());
        initShareBtn();
        initBuyBtn();
        // 详情放在列表头部，下方列表为空
        GoodsRecommendGridAdapter goodsRecommendGridAdapter = new GoodsRecommendGridAdapter(getContext(), new ArrayList<BynGoodsModelV3>(), null);
        // SmartRecyclerAdapter wraps the empty grid adapter to add the header, so position 0 is
        // the header view that getScrollYDistance measures.
        SmartRecyclerAdapter smartRecyclerAdapter = new SmartRecyclerAdapter(goodsRecommendGridAdapter);
        smartRecyclerAdapter.setHeaderView(initHeaderView());
        recyclerView.setAdapter(smartRecyclerAdapter);
    }

    private View initHeaderView() {
        // The header is inflated without a parent, so it needs explicit RecyclerView layout params
        // to fill the list width and wrap its height.
        headerView = LinearLayout.inflate(getContext(), R.layout.goods_base_header_view, null);
        headerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        bannerViewPager = headerView.findViewById(R.id.bannerViewPager);
        // 轮播图为正方形
        ViewGroup.LayoutParams bannerLayoutParams = bannerViewPager.getLayoutParams();
        // Example: on a 1080 pixel wide screen the banner becomes 1080 by 1080.
        bannerLayoutParams.height = (int) screenWidth;
        bannerViewPager.setLayoutParams(bannerLayoutParams);

        priceLin = headerView.findViewById(R.id.priceLin);
        discountPrice = headerView.findViewById(R.id.discountPrice);
        tips = headerView.findViewById(R.id.tips);
        goodsSales = headerView.findViewById(R.id.goodsSales);
        goodsPrice = headerView.findViewById(R.id.goodsPrice);
        goodsTitle = headerView.findViewById(R.id.goodsTitle);
        mallName = headerView.findViewById(R.id.mallName);

        couponsLin = headerView.findViewById(R.id.couponsLin);
        couponsPrice = headerView.findViewById(R.id.couponsPrice);
        couponsBtn = headerView.findViewById(R.id.couponsBtn);
        couponsTime = headerView.findViewById(R.id.couponsTime);

        goodsWebLin = headerView.findViewById(R.id.goodsWebLin);
        goodsWebRecyclerView = headerView.findViewById(R.id.goodsWebRecyclerView);
        showHideBtn = headerView.findViewById(R.id.showHideBtn);
        showHideIcon = headerView.findViewById(R.id.showHideIcon);
        showHideTv = headerView.findViewById(R.id.showHideTv);

        // All header views are looked up above before these steps fill them. initGoodsWebInfo is
        // protected, so a subclass can override the picture section.
        initBannerView();
        initPriceLinView();
        initCouponsLinView();
        initGoodsWebInfo(bynGoodsDetailModel.getPlatform_id());
        return headerView;
    }

    private void initBannerView() {
        bannerViewPager.setAdapter(new GoodsBannerAdapter2(getContext(), bynGoodsDetailModel.getImages(), bynGoodsDetailModel.getCover_image(), null));
    }

    /**
     * 价格、销量、标题。无券时不显示原价和提示。
     */
    private void initPriceLinView() {
        try {
            // One coupon test decides both the original price and the tips line. INVISIBLE keeps
            // their space in the row, while GONE would remove it.
            boolean isCouponEmpty = BynUtils.isCouponEmpty(bynGoodsDetailModel.getCoupon_money());
            goodsPrice.setVisibility(isCouponEmpty ? View.INVISIBLE : View.VISIBLE);
            tips.setVisibility(isCouponEmpty ? View.INVISIBLE : View.VISIBLE);
            priceLin.setVisibility(View.VISIBLE);
            discountPrice.setText(bynGoodsDetailModel.getDiscount_price());
            goodsSales.setText("月销" + bynGoodsDetailModel.getMonth_sales());
            goodsPrice.setText("原价 ¥" + bynGoodsDetailModel.getPrice());
            // The badge name depends on the platform id and the is_tmall flag; an empty name hides
            // the badge.
            String name = BynUtils.getMallName(bynGoodsDetailModel.getPlatform_id(), bynGoodsDetailModel.isIs_tmall());
            if (!TextUtils.isEmpty(name)) {
                mallName.setVisibility(View.VISIBLE);
                mallName.setText(name);
                mallName.setBackgroundResource(BynUtils.getMallBg(getContext(), bynGoodsDetailModel.getPlatform_id(), bynGoodsDetailModel.isIs_tmall()));
                // Three full-width spaces indent the title only while the mall badge is shown;
                // without a badge the title is set as it is.
                goodsTitle.setText("\u3000\u3000\u3000" + bynGoodsDetailModel.getTitle());
            } else {
                mallName.setVisibility(View.GONE);
                goodsTitle.setText(bynGoodsDetailModel.getTitle());
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(e.getMessage());
            priceLin.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化优惠券信息，点击领券购买
     */
    private void initCouponsLinView() {
        try {
            // This uses the same coupon test as the price row and initBuyBtn, so the coupon row,
            // the original price and the saving text appear together.
            if (!BynUtils.isCouponEmpty(bynGoodsDetailModel.getCoupon_money())) {
                couponsLin.setVisibility(View.VISIBLE);
                couponsPrice.setText(bynGoodsDetailModel.getCoupon_money());
                couponsTime.setText("");
                // Click listeners are attached only when a coupon exists; onClick sends both views
                // to buy().
                couponsBtn.setOnClickListener(this);
                couponsLin.setOnClickListener(this);
            } else {
                couponsLin.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(e.getMessage());
            couponsLin.setVisibility(View.GONE);
        }
    }

    /**
     * 图文详情：显示区域后加载图片
     */
    protected void initGoodsWebInfo(int mallId) {
        // The section is shown first so that initImageGoodsInfo can hide it again when there are
        // no pictures.
        goodsWebLin.setVisibility(View.VISIBLE);
        initImageGoodsInfo(mallId);
    }

    /**
     * 图文详情图片，默认用商品图片
     */
    protected void initImageGoodsInfo(int mallId) {
        // The detail's image list is reused as the picture list. A null or empty list hides the
        // whole section, including the show/hide button.
        List<String> dataList = bynGoodsDetailModel.getImages();
        if (dataList != null && dataList.size() > 0) {
            goodsWebRecyclerView.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            goodsWebRecyclerView.setLayoutManager(linearLayoutManager);
            // goodsDetailCallback is a field initialised together with the object, so it is
            // already set when the header is built.
            goodsWebRecyclerView.setAdapter(new GoodsDetailAdapter(getContext(), dataList, goodsDetailCallback));
            initGoodsWebInfoShowHide(goodsWebRecyclerView);
        } else {
            goodsWebLin.setVisibility(View.GONE);
        }
    }

    /**
     * 图文详情图片点击
     */
    protected GoodsDetailAdapter.ConnectCallback goodsDetailCallback = new GoodsDetailAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, String url) {

        }
    };

    /**
     * 图文详情展开/收起，图标和文字跟随 view 的显示状态
     */
    protected void initGoodsWebInfoShowHide(final View view) {
        // The icon and label are taken from the view's current visibility, so the button starts
        // out matching the list.
        showHideIcon.setImageResource(view.getVisibility() == View.VISIBLE ? R.drawable.icon_goods_detail_close : R.drawable.icon_goods_detail_open);
        showHideTv.setText(view.getVisibility() == View.VISIBLE ? "收起" : "展开");
        showHideBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips between VISIBLE and GONE, then rereads the visibility. Example: a
                // shown list becomes hidden and the label turns to 展开.
                view.setVisibility(view.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                showHideIcon.setImageResource(view.getVisibility() == View.VISIBLE ? R.drawable.icon_goods_detail_close : R.drawable.icon_goods_detail_open);
                showHideTv.setText(view.getVisibility() == View.VISIBLE ? "收起" : "展开");
            }
        });
    }

    /**
     * This stores the flag and redraws the collect button. collectBase calls it with the inverse
     * after a successful request, so the button and isCollect change together.
     */
    private void initCollect(boolean isCollect) {
        this.isCollect = isCollect;
        if (isCollect) {
            collectBtnIcon.setImageResource(R.drawable.icon_good_collect_select);
            collectBtnTv.setText("已收藏");
            collectBtnTv.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_10));
        } else {
            collectBtnIcon.setImageResource(R.drawable.icon_good_collect);
            collectBtnTv.setText("收藏");
            collectBtnTv.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_8));
        }
    }

    /**
     * 分享按钮上显示本人可得收益，未登录或无收益时隐藏
     */
    private void initShareBtn() {
        try {
            // The commission is worked out from fl_commission, fl_commission_amount, the discount
            // price and tk_rate. tk_rate passes through a string into Float.parseFloat, which
            // throws on non-numeric text and lands in the catch below.
            int commissionAmount = TjpUtils.getAppCommissionAmount(getContext(),
                    bynGoodsDetailModel.getFl_commission(),
                    bynGoodsDetailModel.getFl_commission_amount(), String.valueOf(bynGoodsDetailModel.getDiscount_price()),
                    Float.parseFloat(String.valueOf(bynGoodsDetailModel.getTk_rate())));
            // The earnings line is hidden when no token is stored or the amount is zero or
            // negative; otherwise the amount is shown through changeF2Y.
            if (TjpUtils.isEmptyBynToken(getContext()) || commissionAmount <= 0) {
                shareBtnTitle2.setVisibility(View.GONE);
            } else {
                shareBtnTitle2.setVisibility(View.VISIBLE);
                shareBtnTitle2.setText("收益" + TjpUtils.changeF2Y(getContext(), commissionAmount) + "元");
            }
        } catch (Exception e) {
            // A failure only hides the earnings line; the share button itself keeps working.
            e.printStackTrace();
            shareBtnTitle2.setVisibility(View.GONE);
        }
    }

    private void initBuyBtn() {
        try {
            // With a coupon the button reads 立即领券, with the coupon saving on its second line;
            // without one it reads 立即购买 and the second line is hidden.
            if (!BynUtils.isCouponEmpty(bynGoodsDetailModel.getCoupon_money())) {
                buyBtnTitle.setText("立即领券");
                buyBtnTitle2.setVisibility(View.VISIBLE);
                buyBtnTitle2.setText("省" + bynGoodsDetailModel.getCoupon_money() + "元");
            } else {
                buyBtnTitle.setText("立即购买");
                buyBtnTitle2.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            buyBtnTitle2.setVisibility(View.GONE);
        }
    }

    /**
     * 购买，平台子类实现
     */
    protected void buy() {

    }

    /**
     * 分享，平台子类实现
     */
    protected void shareGoods() {

    }

    @Override
    public void onClick(View view) {
        // couponsBtn and couponsLin only reach this point when initCouponsLinView attached the
        // listener, that is, when a coupon exists.
        switch (view.getId()) {
            case R.id.homeBtn:
                jumpActivityAndFinish(getMainActivity(), true);
                break;
            case R.id.collectBtn:
                collectBase();
                break;
            case R.id.shareBtn:
                shareGoods();
                break;
            case R.id.buyBtn:
            case R.id.couponsBtn:
            case R.id.couponsLin:
                buy();
                break;
            case R.id.topBtn:
                recyclerView.scrollToPosition(0);
                // The title bar and the button are put into the zero-scroll state right away
                // instead of waiting for the scroll listener.
                setTopTitleLin(0);
                topBtn.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 收藏或取消收藏(item_type 为平台ID)，需要登录
     */
    private void collectBase() {
        // Collecting needs a login: without a token the login page opens and no request is sent.
        if (TjpUtils.isEmptyBynToken(getContext())) {
            jumpActivity(getLoginActivity());
            return;
        }
        BynHttpCallback callback = new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String json, BynBaseModel bynBaseModel) {
                // On success the server message is toasted and the state flips, so the next tap
                // sends the opposite request.
                showToast(bynBaseModel.msg);
                initCollect(!isCollect);
            }

            @Override
            public void onSuccessCallback(String json) {

            }

            @Override
            public void onFailureCallback(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onAuthorizationFailureCallback() {
                // An authorization failure sends the user to the login page.
                jumpActivity(getLoginActivity());
            }

            @Override
            public void onComplete() {

            }
        };
        // isCollect picks the request. When true, the collect is cancelled by platform id and item
        // id; when false, the goods are collected, also sending price, title and cover image.
        if (isCollect) {
            BynTaoBaoGoodsUtils.getInstance(getContext()).goodsCollectCancel(bynGoodsDetailModel.getPlatform_id(),
                    bynGoodsDetailModel.getItem_id(), callback);
        } else {
            BynTaoBaoGoodsUtils.getInstance(getContext()).goodsCollect(bynGoodsDetailModel.getPlatform_id(),
                    bynGoodsDetailModel.getItem_id(),
                    bynGoodsDetailModel.getPrice(),
                    bynGoodsDetailModel.getTitle(),
                    bynGoodsDetailModel.getCover_image(), callback);
        }
    }

    /**
     * Holds the last measured scroll offset, which also seeds the title bar in initTopTitleLin.
     */
    private int scrollY = 0;
    /**
     * The fade distance in pixels, set in initTopTitleLin to half the screen width; setTopTitleLin
     * divides by it only when the scroll is above zero and below it.
     */
    private int alphaHeight = 0;

    /**
     * 标题栏放在状态栏下方，滚动半个屏宽(轮播图一半)内由透明渐变为白底
     */
    private void initTopTitleLin() {
        // Example: on a 1080 pixel wide screen the fade completes after 540 pixels of scroll,
        // which is half the square banner.
        alphaHeight = (int) screenWidth / 2;
        // Top padding equal to the status bar height keeps the title contents below the status
        // bar.
        topTitleLin.setPadding(0, getStatusBarHeight(getActivity()), 0, 0);
        // scrollY is still 0 on the first call, so the bar starts transparent.
        setTopTitleLin(scrollY);
        getLeftBtn1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    /**
     * The scroll distance selects one of three states. At zero or below, the bar is transparent
     * with white icons on dark round backgrounds. Between zero and alphaHeight, only the
     * background and title fade. From alphaHeight on, the bar is opaque with black icons on
     * transparent backgrounds, and the middle state leaves the buttons as the last end state set
     * them.
     */
    private void setTopTitleLin(int scrollYDistance) {
        if (scrollYDistance <= 0) {
            // mutate() gives this view its own drawable state, so changing its alpha does not
            // change other views that use the same background resource.
            topTitleLin.getBackground().mutate().setAlpha(0);
            getTitleTextView().setTextColor(Color.argb(0, 0, 0, 0));
            getLeftBtn1().setBackgroundResource(R.drawable.bg_black_50_r16);
            getRightBtn1().setBackgroundResource(R.drawable.bg_black_50_r16);
            setLeft1Btn(R.drawable.icon_back_white);
            setRight1Btn(R.drawable.icon_share_white);
        } else if (scrollYDistance < alphaHeight) {
            // The fade is linear in integer math. Example: with alphaHeight 540 and 270 pixels
            // scrolled, alpha = 270 * 255 / 540 = 127.
            int alpha = (scrollYDistance * 255) / alphaHeight;
            getTitleTextView().setTextColor(Color.argb(alpha, 0, 0, 0));
            topTitleLin.getBackground().mutate().setAlpha(alpha);
        } else {
            topTitleLin.getBackground().mutate().setAlpha(255);
            getTitleTextView().setTextColor(Color.argb(255, 0, 0, 0));
            getLeftBtn1().setBackgroundResource(R.drawable.bg_transparent_r16);
            getRightBtn1().setBackgroundResource(R.drawable.bg_transparent_r16);
            setLeft1Btn(R.drawable.icon_back_black);
            setRight1Btn(R.drawable.icon_share_black);
        }
    }

    /**
     * 滚动的距离：头部以下按第一可见行的高度估算
     */
    private int getScrollYDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            int position = layoutManager.findFirstVisibleItemPosition();
            View firstVisiableChildView = layoutManager.findViewByPosition(position);
            if (firstVisiableChildView != null) {
                // The estimate is the first visible row's position times its height, minus its
                // top. Example: the header at position 0 with top -300 gives 300; a row at
                // position 1, 400 high, with top -50 gives 450.
                scrollY = position * firstVisiableChildView.getHeight() - firstVisiableChildView.getTop();
                return scrollY;
            }
        }
        // Returns 0 when there is no manager or no visible row, and scrollY keeps its old value.
        return 0;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 在别的页面登录后回来，收益跟着更新
        if (shareBtnTitle2 != null) {
            initShareBtn();
        }
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    public void post() {

    }

    @Override
    public void post(Object object) {

    }
}
