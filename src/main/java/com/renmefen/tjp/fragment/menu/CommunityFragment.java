/*
 * Shows a vertical, paged list of goods for one material id, with pull-to-refresh and load-more.
 * Both the first display and each refresh call initGoods, which resets page to 1; load-more raises
 * page first and then calls getGoods. The request callback hands the response data to initView,
 * which parses it and then builds the adapter, appends to it, or replaces its items, depending on
 * page. Row actions from the adapter come back through callback: buy opens GoodsInfoActivity at
 * once, while the other actions go through getGoodInfo, which fetches the details and then copies
 * text or opens the image page. The fields page and sort are shared by the request code and the
 * response code.
 */
package com.renmefen.tjp.fragment.menu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.renmefen.tjp.R;
import com.renmefen.tjp.activity.GoodsImgActivity;
import com.renmefen.tjp.activity.GoodsInfoActivity;
import com.renmefen.tjp.adapter.community.CommunityAdapter;
import com.renmefen.tjp.base.BaseMenuFragment;
import com.renmefen.tjp.biyingniao.BynUtils;
import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynGoodsDataV3;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynGoodsDetailModelV3;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynGoodsModelV3;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynTBGoodsDetailModelV3;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.goods.v3.BynTaoBaoGoodsUtilsV3;
import com.renmefen.tjp.utils.TjpUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class CommunityFragment extends BaseMenuFragment {
    private RecyclerView recyclerView;
    private TwinklingRefreshLayout twinklingRefreshLayout;
    /**
     * Holds only the most recently parsed page, not the whole list; on the first response it is
     * passed to the adapter's constructor.
     */
    private List<BynGoodsModelV3> goods;
    /**
     * Gson target for the list response, created once through an anonymous TypeToken subclass so
     * the generic type survives erasure.
     */
    private Type type = new TypeToken<BynGoodsDataV3>() {
    }.getType();
    private CommunityAdapter communityAdapter;
    /**
     * Page number sent with each request, starting at 1; initView reads it again to choose between
     * appending and replacing.
     */
    private int page = 1;
    // 排序
    private String sort = "";
    // 页面检索参数
    private String searchValue = "13366";
    @Override
    public int setFragmentContentView() {
        return R.layout.community_fragment;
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
    public void onFragmentCreate() {

    }

    @Override
    public void findFragmentViewById(View viewRoot, Bundle savedInstanceState) {
        twinklingRefreshLayout = viewRoot.findViewById(R.id.twinklingRefreshLayout);
        ProgressLayout progressLayout = new ProgressLayout(getContext());
        // requireNonNull throws if the fragment has no context at this point.
        progressLayout.setColorSchemeColors(ContextCompat.getColor(Objects.requireNonNull(getContext()), R.color.text_color_6));
        twinklingRefreshLayout.setHeaderView(progressLayout);

        recyclerView = viewRoot.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void setFragmentListener() {
        setTitleView(initTitle("社区"));
        // Both handlers finish the layout's indicator right after the request is sent, not when
        // the response arrives.
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                initGoods(false);
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Raised before the request so getGoods sends the next page number; the failure
                // handler steps it back.
                page++;
                getGoods(sort);
                refreshLayout.finishLoadmore();
            }
        });
    }

    @Override
    public void onFragmentActivityCreated() {
        initGoods(false);
    }

    @Override
    public void post() {

    }

    @Override
    public void post(Object obj) {

    }

    /**
     * 初始化商品信息
     * @param isLoading
     */
    protected void initGoods(boolean isLoading) {
        // The loading dialog appears only when isLoading is true; both calls in this class pass
        // false.
        if (isLoading) {
            showSweetDialogLoading("加载中...");
        }
        // Reset before the request so that initView sees page 1 and replaces the list instead of
        // appending to it.
        page = 1;
        getGoods(sort);
    }

    /**
     * 请求商品列表
     * @param sort
     */
    private void getGoods(String sort) {
        // Stored so that later load-more calls, which pass this.sort, reuse the same ordering.
        this.sort = sort;
        BynTaoBaoGoodsUtilsV3.getInstance(getContext()).getGoodsByMaterialId(page, searchValue, sort, new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String jsonString, BynBaseModel bynBaseModel) {
                // bynBaseModel.data is the raw JSON string, parsed in initView.
                initView(bynBaseModel.data);
            }

            @Override
            public void onSuccessCallback(String jsonString) {

            }

            @Override
            public void onFailureCallback(int resultCode, String msg) {
                // The failed page was not loaded, so the next load-more asks for it again.
                if (page > 1) {
                    page--;
                }
                showToast(msg);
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
     * 转换为对象
     * @param data
     * @return
     */
    protected List<BynGoodsModelV3> initBynGoods(String data) {
        // Gson returns null for a null or empty input, and getData may be null, so both cases
        // yield an empty list and callers never receive null.
        BynGoodsDataV3 bynGoodsData = gson.fromJson(data,type);
        return bynGoodsData == null || bynGoodsData.getData() == null ? new ArrayList<>() : bynGoodsData.getData();
    }

    private void initView(String data) {
        goods = initBynGoods(data);
        // Example: the first response with 20 items builds the adapter from them; load-more on
        // page 2 adds each new item; a later refresh with page back at 1 calls setModels to
        // replace them all.
        if (communityAdapter == null) {
            communityAdapter = new CommunityAdapter(getContext(), goods, callback);
            recyclerView.setAdapter(communityAdapter);
        }else {
            if (page > 1) {
                for (BynGoodsModelV3 good : goods) {
                    communityAdapter.addItem(good);
                }
            }else {
                communityAdapter.setModels(goods);
            }
            // One full refresh after either the append or the replace.
            communityAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Routes each adapter row action to a screen jump or to a detail request with a type code.
     */
    private CommunityAdapter.ConnectCallback callback = new CommunityAdapter.ConnectCallback() {
        @Override
        public void itemBuyCallback(int position, BynGoodsModelV3 model) {
            // Positional string keys: "0" is the platform and "1" is the item id, as in getGoodInfo
            // case 2.
            Map<String,Object> map = new HashMap<>();
            // 商品平台
            map.put("0", model.getPlatform_id());
            // 商品ID
            map.put("1", model.getItem_id());
            // 方案ID
            map.put("2", model.getActivity_id());
            jumpActivity(GoodsInfoActivity.class, false, map);
        }

        @Override
        public void itemCallback(int position, BynGoodsModelV3 model) {
            // A row tap uses type 2, copy-info uses 0 and copy-tkl uses 1, matching the switch in
            // getGoodInfo.
            getGoodInfo(model, 2);
        }

        @Override
        public void itemCopyInfo(int position, BynGoodsModelV3 model, String msg) {
            getGoodInfo(model, 0);
        }

        @Override
        public void itemCopyTkl(int position, BynGoodsModelV3 model) {
            getGoodInfo(model, 1);
        }
    };

    /**
     * 获取商品详情
     * @param model
     * @param type:0:复制推荐文案 1：复制淘口令 2:图片中转
     */
    private void getGoodInfo(BynGoodsModelV3 model, int type) {
        // The dialog is closed in onComplete of the detail request.
        showSweetDialogLoading("获取中...");
        BynTaoBaoGoodsUtilsV3.getInstance(getContext()).getGoodsDetailById(model.getItem_id(), model.getPlatform_id(), model.getActivity_id(), new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String jsonString, BynBaseModel bynBaseModel) {
                // The same data is parsed into two model classes: the TB model supplies the copied
                // text and the map keys, and the other model is passed whole under key "4".
                BynTBGoodsDetailModelV3 tbGoodsDetailModel = gson.fromJson(bynBaseModel.data, BynTBGoodsDetailModelV3.class);
                BynGoodsDetailModelV3 bynGoodsDetailModel = gson.fromJson(bynBaseModel.data, BynGoodsDetailModelV3.class);
                // A type value outside 0 to 2 matches no case, so nothing happens after the fetch.
                switch (type) {
                    case 0:
                        // The toast appears only when copyRecommend returns true.
                        if (BynUtils.copyRecommend(getContext(), refreshRecommendView(tbGoodsDetailModel).toString())) {
                            showToast("复制成功");
                        }
                        break;
                    case 1:
                        if (BynUtils.copyRecommend(getContext(), tbGoodsDetailModel.getTkl())) {
                            showToast("复制成功");
                        }
                        break;
                    case 2:
                        // 跳转商品图片页
                        Map<String, Object> map = new HashMap<>();
                        // Keys "0" to "4" carry the platform, item id, activity id, image list and
                        // full detail model, as GoodsImgActivity reads them.
                        map.put("0", tbGoodsDetailModel.getPlatform_id());
                        map.put("1", tbGoodsDetailModel.getItem_id());
                        map.put("2", tbGoodsDetailModel.getActivity_id());
                        map.put("3", tbGoodsDetailModel.getImages());
                        map.put("4", bynGoodsDetailModel);
                        jumpActivity(GoodsImgActivity.class, false, map);
                        break;
                }
            }

            @Override
            public void onSuccessCallback(String jsonString) {

            }

            @Override
            public void onFailureCallback(int resultCode, String msg) {
                showToast(msg);
            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onComplete() {
                dismissSweetAlertLoadingDialog();
            }
        });
    }

    /**
     * 刷新推荐文案
     */
    public StringBuilder refreshRecommendView(BynTBGoodsDetailModelV3 detail) {
        // The text is built in this order: title, an optional sale price, the final price, the
        // extra saving, a divider, the app link, the invite code, an optional tkl block and the
        // goods link.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(detail.getTitle()).append("\n");
        // The 在售价 line is added only when isCouponEmpty reports a non-empty coupon amount.
        if (!BynUtils.isCouponEmpty(detail.getCoupon_money())) {
            stringBuilder.append("【在售价】").append(detail.getPrice()).append("元\n");
        }
        stringBuilder.append("【到手价】").append(detail.getDiscount_price()).append("元\n");
        // The commission amount goes through BynUtils.changeF2Y before it is appended.
        stringBuilder.append("【用").append(getString(R.string.app_name)).append("再省】").append(BynUtils.changeF2Y(detail.getFl_commission_amount())).append("元\n");
        stringBuilder.append("--------------------\n");
        stringBuilder.append("【下载APP】").append(TjpUtils.getAppUrl(getContext())).append("\n");
        stringBuilder.append("【邀请码】").append(TjpUtils.getRecommendCode(getContext())).append("\n");
        // assembleTkl is called twice with the same input; the block is added only when its result
        // is non-empty.
        if (!TextUtils.isEmpty(BynUtils.assembleTkl(detail.getTkl()))) {
            stringBuilder.append("--------------------\n");
            stringBuilder.append(BynUtils.assembleTkl(detail.getTkl()));
        }

        stringBuilder.append("\n--------------------\n");
        stringBuilder.append("【商品链接】");
        stringBuilder.append(getGoodsBuyUrl(detail));
        return stringBuilder;
    }

    /**
     * 生成商品购买地址
     */
    public String getGoodsBuyUrl(BynTBGoodsDetailModelV3 detail) {
        // Fills the format string from resources with five arguments in order: domain, yz_i, the
        // item id, the constant 1 and the logged-in user id.
        return String.format(getContext().getResources().getString(R.string.yz_goods_info_url),
                getContext().getResources().getString(R.string.yz_domain),
                getContext().getResources().getString(R.string.yz_i),
                detail.getItem_id(),
                1,
                getLoginUserId());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The translucent title colour is applied again on each resume, using the root view.
        setSysTranslucentTitleColor(0, getRoot_view(), true);
    }
}
