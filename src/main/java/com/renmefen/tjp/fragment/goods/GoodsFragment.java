/*
 * Shows the detail screen for one product passed in the fragment arguments, with recommended
 * similar products in a two-column grid under a header. The header holds the banner, price,
 * coupon, shop and web-detail sections and is attached only when the similar-goods request
 * succeeds. As the list scrolls, the distance scrolled drives the fade of the top title bar and
 * whether the back-to-top button shows. The bottom bar handles favouriting, opening the home
 * screen and buying: buying first checks for a stored token and the server login, then passes the
 * whole detail model to the next activity. The shared detail model also holds the favourite flag
 * that the favourite button reads and updates.
 */
package com.renmefen.tjp.fragment.goods;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.renmefen.tjp.R;
import com.renmefen.tjp.activity.GoodsInfoActivity;
import com.renmefen.tjp.activity.TransformActivity;
import com.renmefen.tjp.adapter.goods.GoodsBannerAdapter2;
import com.renmefen.tjp.adapter.goods.GoodsItemCallback;
import com.renmefen.tjp.adapter.goods.GoodsRecommendGridAdapter;
import com.renmefen.tjp.adapter.goods.GridDividerItemHeaderDecoration;
import com.renmefen.tjp.base.BaseProjectFragment;
import com.renmefen.tjp.biyingniao.BynUtils;
import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.model.goods.v2.BynGoodsData;
import com.renmefen.tjp.biyingniao.model.goods.v2.BynTBGoodsDetailModel;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynGoodsDataV3;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynGoodsModelV3;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.goods.v2.BynTaoBaoGoodsUtils;
import com.renmefen.tjp.biyingniao.utils.user.v2.BynUserUtils;
import com.renmefen.tjp.utils.TjpUtils;
import com.renmefen.tjp.view.CustomTextView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsFragment extends BaseProjectFragment implements View.OnClickListener {
    private RecyclerView recyclerView;
    private LinearLayout topTitleLin;
    private GridLayoutManager gridLayoutManager;

    private LinearLayout homeBtn;
    private LinearLayout collectBtn;
    private LinearLayout shareBtn;
    private LinearLayout buyBtn;
    private ImageButton topBtn;
    private TwinklingRefreshLayout twinklingRefreshLayout;
    private BynTBGoodsDetailModel bynTaoBaoGoodsDetail;


    /**
     * Gson type token that initViewRecommend uses to parse the data string of the similar-goods
     * response.
     */
    private Type type = new TypeToken<BynGoodsData>() {
    }.getType();

    private BynGoodsDataV3 bynGoodsData;
    /**
     * The list shown by the grid adapter; never null after initViewRecommend, because missing data
     * becomes an empty list.
     */
    private List<BynGoodsModelV3> goodsRecommend;
    private GoodsRecommendGridAdapter goodsRecommendGridAdapter;
    /**
     * Screen size in pixels, read once in onFragmentCreate; the width sets the banner height and
     * the title fade distance, and the height sets the back-to-top threshold.
     */
    private float screenWidth, screenHeight;
    private DisplayMetrics localDisplayMetrics;

    @Override
    public int setFragmentContentView() {
        return R.layout.goods_fragment;
    }

    @Override
    public void onFragmentCreate() {
        // Requires a Serializable detail model under the argument key "0"; most methods below read
        // it with no null check.
        bynTaoBaoGoodsDetail = (BynTBGoodsDetailModel) getArguments().getSerializable("0");

        localDisplayMetrics = getResources().getDisplayMetrics();
        screenWidth = localDisplayMetrics.widthPixels;
        screenHeight = localDisplayMetrics.heightPixels;
    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        topTitleLin = (LinearLayout) view.findViewById(R.id.topTitleLin);
        // Pull-to-refresh is set up with a progress header, and load-more is turned off.
        twinklingRefreshLayout = view.findViewById(R.id.twinklingRefreshLayout);
        ProgressLayout headerView = new ProgressLayout(getContext());
        headerView.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.text_color_6));
        twinklingRefreshLayout.setHeaderView(headerView);
        twinklingRefreshLayout.setEnableLoadmore(false);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Two columns, vertical; GridLayoutManager extends LinearLayoutManager, which is what lets
        // getScrollYDistance cast it.
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new GridDividerItemHeaderDecoration(getContext()));

        homeBtn = (LinearLayout) view.findViewById(R.id.homeBtn);
        collectBtn = (LinearLayout) view.findViewById(R.id.collectBtn);
        // The favourite, share and buy label views are kept in fields so the init methods called
        // from onFragmentActivityCreated and onResume can update them.
        collectBtnIcon = (ImageView) view.findViewById(R.id.collectBtnIcon);
        collectBtnTv = (TextView) view.findViewById(R.id.collectBtnTv);
        shareBtn = (LinearLayout) view.findViewById(R.id.shareBtn);
        shareBtnTitle2 = (TextView) view.findViewById(R.id.shareBtnTitle2);
        buyBtn = (LinearLayout) view.findViewById(R.id.buyBtn);
        buyBtnTitle = (TextView) view.findViewById(R.id.buyBtnTitle);
        buyBtnTitle2 = (TextView) view.findViewById(R.id.buyBtnTitle2);
        topBtn = (ImageButton) view.findViewById(R.id.topBtn);
    }

    @Override
    public void setFragmentListener() {
        // Uses the views found in findFragmentViewById and the model from onFragmentCreate, so it
        // must run after both.
        setSysTranslucentTitleColor(0, null, true);
        setTitleView(bynTaoBaoGoodsDetail.getTitle());

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // getScrollYDistance also updates the position and scrollY fields, so it must run
                // before the position check and before setTopTitleLin, which reads scrollY.
                int scrollYDistance = getScrollYDistance();
                // The back-to-top button is shown or hidden only while the first adapter position
                // is the first visible item; once it has scrolled off, the button keeps its last
                // state. With a 1920-pixel-high screen, the threshold is 1920 / 2 = 960 pixels.
                if (position == 0) {
                    if (scrollYDistance >= (int) screenHeight / 2) {
                        topBtn.setVisibility(View.VISIBLE);
                    } else {
                        topBtn.setVisibility(View.GONE);
                    }
                }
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
        // Order matters: initTopTitleLin sets alphaHeight before any scroll event uses it.
        // initCollect reads the favourite flag the model arrived with.
        initTopTitleLin();
        initCollect(bynTaoBaoGoodsDetail.isIs_collect());
        initShareBtn();
        initBuyBtn();

        getRecommendGoods();
    }

    private void getRecommendGoods() {
        // Only the model-bearing success callback has an effect. On failure nothing is shown, and
        // the list is left with no adapter, so the header does not appear either.
        BynTaoBaoGoodsUtils.getInstance(getContext()).getGoodsSimilar(bynTaoBaoGoodsDetail.getItem_id(), 1, 10, new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String json) {

            }

            @Override
            public void onFailureCallback(int code, String msg) {

            }

            @Override
            public void onSuccessCallback(String json, BynBaseModel bynBaseModel) {
                initViewRecommend(bynBaseModel.data);
            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Parses the response data and fills the grid. The first call builds the adapter, wraps it in
     * a SmartRecyclerAdapter carrying the detail header, and attaches it. Later calls only swap
     * the models and refresh, so the header is built once.
     */
    private void initViewRecommend(String object) {
        bynGoodsData = gson.fromJson(object, type);
        if (bynGoodsData.getData() == null) {
            goodsRecommend = new ArrayList<>();
        } else {
            goodsRecommend = bynGoodsData.getData();
        }

        if (goodsRecommendGridAdapter == null) {
            goodsRecommendGridAdapter = new GoodsRecommendGridAdapter(getContext(), goodsRecommend, goodsRecommendCallback);
            SmartRecyclerAdapter smartRecyclerAdapter = new SmartRecyclerAdapter(goodsRecommendGridAdapter);
            smartRecyclerAdapter.setHeaderView(initHeaderView());
            recyclerView.setAdapter(smartRecyclerAdapter);
        } else {
            goodsRecommendGridAdapter.setModels(goodsRecommend);
            goodsRecommendGridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the detail screen for the tapped recommendation, passing platform id, item id and
     * activity id under the keys "0", "1" and "2".
     */
    private GoodsItemCallback goodsRecommendCallback = new GoodsItemCallback() {
        @Override
        public void itemCallback(int position, BynGoodsModelV3 goodsModel) {
            Map<String, Object> map = new HashMap<>();
            map.put("0", goodsModel.getPlatform_id());
            map.put("1", goodsModel.getItem_id());
            map.put("2", goodsModel.getActivity_id());
            jumpActivity(GoodsInfoActivity.class, false, map);
        }
    };


    /**
     * Views inside the header layout; they are filled by initHeaderView and stay null until it has
     * run.
     */
    CustomTextView discountPrice;
    TextView goodsSales;
    TextView goodsPrice;
    TextView goodsTitle;
    ViewPager bannerViewPager;
    ConstraintLayout priceLin;
    TextView mallName;
    View headerView;
    ConstraintLayout couponsLin;
    CustomTextView couponsPrice;
    Button couponsBtn;
    TextView couponsTime;
    ConstraintLayout shopLin;
    SimpleDraweeView shopIcon;
    TextView shopName;
    TextView intentShop;
    TextView goodsScore;
    TextView shopScore;
    TextView logisticsScore;
    WebView webView;
    LinearLayout showHideBtn;
    ImageView showHideIcon;
    TextView showHideTv;
    ConstraintLayout goodsWebLin;
    TextView tips;

    /**
     * Inflates the header layout and looks up its views only on the first call. The finally block
     * runs all five section initialisers on every call, even after an exception, so each section
     * is refilled from the current detail model. Each section initialiser except the banner one
     * catches its own errors and hides its section instead of failing the whole header.
     */
    private View initHeaderView() {
        try {
            if (headerView == null) {
                headerView = LinearLayout.inflate(getContext(), R.layout.goods_info_header_view, null);
                bannerViewPager = headerView.findViewById(R.id.bannerViewPager);
                // Banner height equals the screen width, so the banner is square: on a
                // 1080-pixel-wide screen it is 1080 by 1080.
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) screenWidth);
                bannerViewPager.setLayoutParams(layoutParams);

                priceLin = (ConstraintLayout) headerView.findViewById(R.id.priceLin);
                discountPrice = (CustomTextView) headerView.findViewById(R.id.discountPrice);
                tips = (TextView) headerView.findViewById(R.id.tips);
                goodsSales = (TextView) headerView.findViewById(R.id.goodsSales);
                goodsPrice = (TextView) headerView.findViewById(R.id.goodsPrice);
                goodsTitle = (TextView) headerView.findViewById(R.id.goodsTitle);
                mallName = (TextView) headerView.findViewById(R.id.mallName);

                couponsLin = (ConstraintLayout) headerView.findViewById(R.id.couponsLin);
                couponsPrice = (CustomTextView) headerView.findViewById(R.id.couponsPrice);
                couponsBtn = (Button) headerView.findViewById(R.id.couponsBtn);
                couponsTime = (TextView) headerView.findViewById(R.id.couponsTime);


                shopLin = (ConstraintLayout) headerView.findViewById(R.id.shopLin);
                shopIcon = (SimpleDraweeView) headerView.findViewById(R.id.shopIcon);
                shopName = (TextView) headerView.findViewById(R.id.shopName);
                intentShop = (TextView) headerView.findViewById(R.id.intentShop);
                goodsScore = (TextView) headerView.findViewById(R.id.goodsScore);
                shopScore = (TextView) headerView.findViewById(R.id.shopScore);
                logisticsScore = (TextView) headerView.findViewById(R.id.logisticsScore);

                goodsWebLin = (ConstraintLayout) headerView.findViewById(R.id.goodsWebLin);
                showHideBtn = (LinearLayout) headerView.findViewById(R.id.showHideBtn);
                showHideTv = (TextView) headerView.findViewById(R.id.showHideTv);
                showHideIcon = (ImageView) headerView.findViewById(R.id.showHideIcon);
                webView = (WebView) headerView.findViewById(R.id.webView);
                WebSettings mWebSettings = webView.getSettings();
                // JavaScript is turned on for the product detail page loaded in initGoodsWebInfo.
                mWebSettings.setJavaScriptEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(e.getMessage());
        } finally {
            initBannerView();
            initPriceLinView();
            initCouponsLinView();
            initShopLinView();
            initGoodsWebInfo();
        }
        return headerView;
    }

    GoodsBannerAdapter2 goodsBannerAdapter;

    /**
     * A new adapter is built from the model's image list and cover image on each call. The
     * page-change listener has no behaviour.
     */
    private void initBannerView() {
        goodsBannerAdapter = new GoodsBannerAdapter2(getContext(), bynTaoBaoGoodsDetail.getImages(), bynTaoBaoGoodsDetail.getCover_image(), null);
        bannerViewPager.setAdapter(goodsBannerAdapter);
        bannerViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * 商品价格和名称初始化
     */
    private void initPriceLinView() {
        try {
            // With no coupon, the original price and tips are made INVISIBLE rather than GONE, so
            // they keep their space in the layout.
            if (BynUtils.isCouponEmpty(bynTaoBaoGoodsDetail.getCoupon_money())) {
                goodsPrice.setVisibility(View.INVISIBLE);
                tips.setVisibility(View.INVISIBLE);
            }
            priceLin.setVisibility(View.VISIBLE);
            discountPrice.setText(bynTaoBaoGoodsDetail.getDiscount_price());
            goodsSales.setText("月销" + bynTaoBaoGoodsDetail.getMonth_sales());
            goodsPrice.setText("原价 ¥" + bynTaoBaoGoodsDetail.getPrice());
            String name = BynUtils.getMallName(bynTaoBaoGoodsDetail.getMall_id());
            String title = bynTaoBaoGoodsDetail.getTitle();
            // When the mall id maps to a name, the mall label gets a mall-specific background and
            // the title is indented with three full-width spaces. Otherwise the title is shown as
            // it is.
            if (!TextUtils.isEmpty(name)) {
                mallName.setText(name);
                mallName.setBackgroundResource(BynUtils.getMallBg(getContext(), bynTaoBaoGoodsDetail.getMall_id()));
                goodsTitle.setText("　　　" + title);
            } else {
                goodsTitle.setText(title);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(e.getMessage());
            // Any error while filling the prices hides the whole price area rather than leaving it
            // partly filled.
            priceLin.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化优惠券信息
     */
    private void initCouponsLinView() {
        try {
            // The coupon area shows only when the coupon amount is not empty according to
            // isCouponEmpty. Both the area and its button lead to buy() through onClick.
            if (!BynUtils.isCouponEmpty(bynTaoBaoGoodsDetail.getCoupon_money())) {
                couponsLin.setVisibility(View.VISIBLE);
                couponsPrice.setText(bynTaoBaoGoodsDetail.getCoupon_money());
                // The validity line needs both the start and end times; if either is empty, the
                // line is cleared instead of showing half a range.
                if (TextUtils.isEmpty(bynTaoBaoGoodsDetail.getCoupon_starttime()) || TextUtils.isEmpty(bynTaoBaoGoodsDetail.getCoupon_endtime())) {
                    couponsTime.setText("");
                } else {
                    couponsTime.setText(bynTaoBaoGoodsDetail.getCoupon_starttime() + " - " + bynTaoBaoGoodsDetail.getCoupon_endtime());
                }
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

    private void initShopLinView() {
        try {
            shopLin.setVisibility(View.VISIBLE);
            // The logo URL goes through getHttpsUrl before it is parsed and handed to the image
            // view.
            shopIcon.setImageURI(Uri.parse(BynUtils.getHttpsUrl(bynTaoBaoGoodsDetail.getShop_logo())));
            shopName.setText(bynTaoBaoGoodsDetail.getShop_name());

            // Without rating info, the three score views keep whatever text the layout gives them.
            if (bynTaoBaoGoodsDetail.getDsr_info() != null) {
                goodsScore.setText(String.valueOf(bynTaoBaoGoodsDetail.getDsr_info().getDescriptionMatch()));
                shopScore.setText(String.valueOf(bynTaoBaoGoodsDetail.getDsr_info().getServiceAttitude()));
                logisticsScore.setText(String.valueOf(bynTaoBaoGoodsDetail.getDsr_info().getDeliverySpeed()));
            }

            shopLin.setOnClickListener(this);
            intentShop.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
            showToast(e.getMessage());
            shopLin.setVisibility(View.GONE);
        }
    }

    private void initGoodsWebInfo() {
        try {
            // The detail section shows only when the model has a detail URL. The icon and label
            // first reflect the web view's visibility in the layout, and each tap then toggles the
            // web view between VISIBLE and GONE and updates both.
            if (!TextUtils.isEmpty(bynTaoBaoGoodsDetail.getDetail_web_url())) {
                goodsWebLin.setVisibility(View.VISIBLE);
                webView.loadUrl(bynTaoBaoGoodsDetail.getDetail_web_url());
                showHideIcon.setImageResource(webView.getVisibility() == View.VISIBLE ? R.drawable.icon_goods_detail_close : R.drawable.icon_goods_detail_open);
                showHideTv.setText(webView.getVisibility() == View.VISIBLE ? "收起" : "展开");
                showHideBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        webView.setVisibility(webView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        showHideIcon.setImageResource(webView.getVisibility() == View.VISIBLE ? R.drawable.icon_goods_detail_close : R.drawable.icon_goods_detail_open);
                        showHideTv.setText(webView.getVisibility() == View.VISIBLE ? "收起" : "展开");
                    }
                });
            } else {
                goodsWebLin.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(e.getMessage());
            goodsWebLin.setVisibility(View.GONE);
        }
    }

    private ImageView collectBtnIcon;
    private TextView collectBtnTv;

    /**
     * Updates the icon, label and colour for the given favourite state, then writes that state
     * back into the model. collectBase reads that flag to decide whether the next tap adds or
     * removes the favourite.
     */
    private void initCollect(boolean isCollect) {
        try {
            if (isCollect) {
                collectBtnIcon.setImageResource(R.drawable.icon_good_collect_select);
                collectBtnTv.setText("已收藏");
                collectBtnTv.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_10));
            } else {
                collectBtnIcon.setImageResource(R.drawable.icon_good_collect);
                collectBtnTv.setText("收藏");
                collectBtnTv.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_8));
            }
            bynTaoBaoGoodsDetail.setIs_collect(isCollect);
        } catch (Exception e) {
            e.printStackTrace();
            showToast(e.getMessage());
        }
    }

    private TextView shareBtnTitle2;

    /**
     * The earnings line shows only when a login token is stored, the commission string is not
     * empty and the commission amount is not zero. The amount is converted with changeF2Y before
     * "元" is appended. onResume calls this again, so a login made on another screen shows up on
     * return.
     */
    private void initShareBtn() {
        try {
            if (TjpUtils.isEmptyBynToken(getContext()) || TextUtils.isEmpty(bynTaoBaoGoodsDetail.getFl_commission()) || bynTaoBaoGoodsDetail.getFl_commission_amount() == 0) {
                shareBtnTitle2.setVisibility(View.GONE);
            } else {
                shareBtnTitle2.setVisibility(View.VISIBLE);
                shareBtnTitle2.setText("收益" + BynUtils.changeF2Y(bynTaoBaoGoodsDetail.getFl_commission_amount()) + "元");
            }
        } catch (Exception e) {
            shareBtnTitle2.setVisibility(View.GONE);
            e.printStackTrace();
            showToast(e.getMessage());
        }
    }

    private TextView buyBtnTitle;
    private TextView buyBtnTitle2;

    private void initBuyBtn() {
        try {
            // With a coupon, the buy button says "立即领券" and shows the saving as "省" + amount +
            // "元". Without one, it says "立即购买" and hides the second line.
            if (!BynUtils.isCouponEmpty(bynTaoBaoGoodsDetail.getCoupon_money())) {
                buyBtnTitle.setText("立即领券");
                buyBtnTitle2.setVisibility(View.VISIBLE);
                buyBtnTitle2.setText("省" + bynTaoBaoGoodsDetail.getCoupon_money() + "元");
            } else {
                buyBtnTitle.setText("立即购买");
                buyBtnTitle2.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast(e.getMessage());
            buyBtnTitle2.setVisibility(View.GONE);
        }
    }


    /**
     * scrollY holds the last distance from getScrollYDistance, position holds the first visible
     * adapter position found there, and alphaHeight is the scroll distance over which the title
     * bar fades in.
     */
    private int scrollY = 0;
    private int position;
    private int alphaHeight = 0;

    private void initTopTitleLin() {
        // Half the screen width; with a 1080-pixel-wide screen, the bar is fully opaque after 540
        // pixels of scrolling.
        alphaHeight = (int) screenWidth / 2;
        // Top padding equal to the status bar height keeps the title content below the status bar.
        topTitleLin.setPadding(0, getStatusBarHeight(getActivity()), 0, 0);
        // scrollY is still 0 here, so the bar starts in its transparent state with white icons on
        // dark round backgrounds.
        setTopTitleLin(scrollY);
        getLeftBtn1().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    /**
     * Three states by distance. At 0, the bar and title are transparent with white back and share
     * icons on dark round backgrounds. Between 0 and alphaHeight, only the alpha changes. From
     * alphaHeight on, the bar is opaque with black icons on transparent backgrounds. A negative
     * distance matches no branch and changes nothing.
     */
    private void setTopTitleLin(int scrollYDistance) {
        if (scrollYDistance == 0) {
            // mutate() gives this view its own copy of the background drawable, so changing its
            // alpha does not affect other views that share it.
            topTitleLin.getBackground().mutate().setAlpha(0);
            getTitleTextView().setTextColor(Color.argb(0, 0, 0, 0));
            getLeftBtn1().setBackgroundResource(R.drawable.bg_black_50_r16);
            getRightBtn1().setBackgroundResource(R.drawable.bg_black_50_r16);
            setLeft1Btn(R.drawable.icon_back_white);
            setRight1Btn(R.drawable.icon_share_white);
        } else if ((scrollYDistance > 0) && (scrollYDistance <= alphaHeight)) {
            // The alpha comes from the scrollY field, which getScrollYDistance has just set to the
            // same value. For example, scrollY 270 and alphaHeight 540 give 270 * 255 / 540 = 127.
            int alpha = (scrollY * 255) / alphaHeight;
            getTitleTextView().setTextColor(Color.argb(alpha, 0, 0, 0));
            topTitleLin.getBackground().mutate().setAlpha(alpha);
        } else if (scrollYDistance >= alphaHeight) {
            topTitleLin.getBackground().mutate().setAlpha(255);
            getTitleTextView().setTextColor(Color.argb(255, 0, 0, 0));
            getLeftBtn1().setBackgroundResource(R.drawable.bg_transparent_r16);
            getRightBtn1().setBackgroundResource(R.drawable.bg_transparent_r16);
            setLeft1Btn(R.drawable.icon_back_black);
            setRight1Btn(R.drawable.icon_share_black);
        }
    }

    /**
     * 滚动的距离
     */
    private int getScrollYDistance() {
        try {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager != null) {
                position = layoutManager.findFirstVisibleItemPosition();
                View firstVisiableChildView = layoutManager.findViewByPosition(position);
                if (firstVisiableChildView != null) {
                    int itemHeight = firstVisiableChildView.getHeight();
                    return scrollY = (position) * itemHeight - firstVisiableChildView.getTop();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void post() {

    }

    @Override
    public void post(Object object) {

    }

    @Override
    public void onClick(View view) {
        // The coupon button, the coupon area and the buy button all go through buy(). Ids with no
        // case here do nothing in this handler.
        switch (view.getId()) {
            case R.id.homeBtn:
                jumpActivityAndFinish(getMainActivity(), true);
                break;
            case R.id.collectBtn:
                collectBase();
                break;
            case R.id.buyBtn:
                buy();
                break;
            case R.id.topBtn:
                // Jumping to the top also resets the title bar to its transparent state and hides
                // the button directly, without waiting for the scroll listener.
                recyclerView.scrollToPosition(0);
                setTopTitleLin(0);
                topBtn.setVisibility(View.GONE);
                break;
            case R.id.couponsBtn:
                buy();
                break;
            case R.id.couponsLin:
                buy();
                break;
        }
    }

    /**
     * The model's favourite flag, kept current by initCollect, decides whether the tap adds or
     * removes the favourite.
     */
    private void collectBase() {
        if (bynTaoBaoGoodsDetail.isIs_collect()) {
            collectCancel();
        } else {
            collect();
        }
    }

    private void collect() {
        // Sends mall id, item id, price, title and cover image. On success it shows the server
        // message and switches the UI and model to favourited; on failure it only shows the
        // message, and the state is left as it was.
        BynTaoBaoGoodsUtils.getInstance(getActivity()).goodsCollect(bynTaoBaoGoodsDetail.getMall_id()
                , bynTaoBaoGoodsDetail.getItem_id()
                , bynTaoBaoGoodsDetail.getPrice()
                , bynTaoBaoGoodsDetail.getTitle()
                , bynTaoBaoGoodsDetail.getCover_image(), new BynHttpCallback() {
                    @Override
                    public void onSuccessCallback(String json) {

                    }

                    @Override
                    public void onFailureCallback(int code, String msg) {
                        showToast(msg);
                    }

                    @Override
                    public void onSuccessCallback(String json, BynBaseModel bynBaseModel) {
                        showToast(bynBaseModel.msg);
                        initCollect(true);
                    }

                    @Override
                    public void onAuthorizationFailureCallback() {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void collectCancel() {
        // Removing needs only the mall id and item id. On success it shows the server message and
        // switches the UI and model back to not favourited.
        BynTaoBaoGoodsUtils.getInstance(getActivity()).goodsCollectCancel(bynTaoBaoGoodsDetail.getMall_id()
                , bynTaoBaoGoodsDetail.getItem_id(), new BynHttpCallback() {
                    @Override
                    public void onSuccessCallback(String json) {

                    }

                    @Override
                    public void onFailureCallback(int code, String msg) {
                        showToast(msg);
                    }

                    @Override
                    public void onSuccessCallback(String json, BynBaseModel bynBaseModel) {
                        showToast(bynBaseModel.msg);
                        initCollect(false);
                    }

                    @Override
                    public void onAuthorizationFailureCallback() {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Goes to login at once when no token is stored; otherwise it asks the server to confirm the
     * login first. Only a confirmed login opens TransformActivity, with the whole detail model
     * under the key "0". An authorisation failure also goes to login, and other failures only show
     * the message.
     */
    private void buy() {
        if (TjpUtils.isEmptyBynToken(getContext())) {
            jumpActivity(getLoginActivity());
        } else {
            BynUserUtils.getInstance(getContext()).checkLogin(new BynHttpCallback() {
                @Override
                public void onSuccessCallback(String json) {

                }

                @Override
                public void onFailureCallback(int code, String msg) {
                    showToast(msg);
                }

                @Override
                public void onSuccessCallback(String json, BynBaseModel bynBaseModel) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("0", bynTaoBaoGoodsDetail);
                    jumpActivity(TransformActivity.class, false, map);
                }

                @Override
                public void onAuthorizationFailureCallback() {
                    jumpActivity(getLoginActivity());
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the earnings line, which depends on the stored login token.
        initShareBtn();
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }
}
