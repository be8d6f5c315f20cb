/*
 * Takes text from the intent, checks that it is not blank, and runs one deep search whose result
 * is shown as a product-card fragment. Subclasses can change the endpoint by overriding
 * deepSearch, or skip the search on open by overriding init. The validation and the shared
 * callback stay the same for all of them. The dialog opened in search is closed in the callback's
 * onComplete, and each found product replaces the card in R.id.mainView.
 */
package com.renmefen.tjp.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.renmefen.tjp.R;
import com.renmefen.tjp.base.BaseProjectFragmentActivity;
import com.renmefen.tjp.biyingniao.BynUtilsV2;
import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.model.goods.v2.BynGoodsModel;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.search.v2.BynSearchUtils;
import com.renmefen.tjp.fragment.search.ai.AiSearchFragment;
import com.renmefen.tjp.fragment.search.ai.AiSearchFragmentJd;

/**
 * 智能搜索: 用粘贴的文字 (淘口令、商品链接或标题) 深度搜索出对应商品, 以商品卡片显示。
 * <p>
 * extra "0" 是粘贴的文字 (路由跳转也以 String 传 "0")。结果是 v2 的 BynGoodsModel:
 * 京东商品用 AiSearchFragmentJd (搜索更多 / 立即购买), 其他商城用 AiSearchFragment。
 */
public class AiSearchActivity extends BaseProjectFragmentActivity {

    /**
     * Null when the intent has no "0" extra; search then shows the prompt instead of sending a
     * request.
     */
    protected String searchValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        searchValue = getIntent().getStringExtra("0");
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate returns; AiChangeLinkActivity overrides it to do nothing.
        init();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.ai_search_activity);
    }

    @Override
    public void findViewById() {
        setSysTitleColor(R.color.white, true);
        setTitleView("智能搜索");
    }

    @Override
    public void setListener() {
        setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    /**
     * 打开页面时搜索传入的文字
     */
    protected void init() {
        search(searchValue);
    }

    /**
     * 空白文字只提示, 不请求
     */
    protected void search(String value) {
        // The first check covers null and "". The second covers whitespace-only text such as "
        // ", which is not empty but trims to "".
        if (TextUtils.isEmpty(value) || TextUtils.isEmpty(value.trim())) {
            showToast("请先输入关键词");
            return;
        }
        showSweetDialogLoading("搜索中...");
        // The trimmed text is sent, e.g. " abc " becomes "abc".
        deepSearch(value.trim(), callback);
    }

    /**
     * 深度搜索淘口令; 子类换成其他入口
     */
    protected void deepSearch(String value, BynHttpCallback httpCallback) {
        BynSearchUtils.getInstance(this).deepSearchByTkl(value, httpCallback);
    }

    /**
     * One instance serves every search from this screen; a success passes the raw data string to
     * initGoodsView.
     */
    private BynHttpCallback callback = new BynHttpCallback() {
        @Override
        public void onSuccessCallback(String jsonString, BynBaseModel bynBaseModel) {
            initGoodsView(bynBaseModel.data);
        }

        @Override
        public void onSuccessCallback(String jsonString) {

        }

        @Override
        public void onFailureCallback(int statusCode, String message) {
            showToast(message);
        }

        @Override
        public void onAuthorizationFailureCallback() {
            jumpActivity(getLoginActivity());
        }

        @Override
        public void onComplete() {
            dismissSweetAlertLoadingDialog();
        }
    };

    /**
     * 没有商品 id 时表示没找到; 否则按商城放入对应的商品卡片, 替换上一次的结果
     */
    private void initGoodsView(String data) {
        // Gson returns null for null or empty data, which the next check reports as not found.
        BynGoodsModel bynGoodsModel = gson.fromJson(data, BynGoodsModel.class);
        if (bynGoodsModel == null || TextUtils.isEmpty(bynGoodsModel.getItem_id())) {
            showToast("很遗憾，没有找到此商品");
            return;
        }
        // Goods whose getMall_id equals BynUtilsV2.JD get the JD card; all others get the default
        // card.
        AiSearchFragment aiSearchFragment = bynGoodsModel.getMall_id() == BynUtilsV2.JD
                ? new AiSearchFragmentJd() : new AiSearchFragment();
        Bundle bundle = new Bundle();
        // The fragment receives the goods under key "0"; putSerializable needs BynGoodsModel to be
        // Serializable.
        bundle.putSerializable("0", bynGoodsModel);
        aiSearchFragment.setArguments(bundle);
        // A response can arrive after the activity has saved its state, where commit would throw.
        // commitAllowingStateLoss goes ahead anyway, at the risk that the change is lost on
        // restore.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.mainView, aiSearchFragment)
                .commitAllowingStateLoss();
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
}
