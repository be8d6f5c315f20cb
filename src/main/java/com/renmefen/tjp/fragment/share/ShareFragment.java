/*
 * Builds the goods sharing screen: it posts the goods to BynGoodsUtils, and on success it fills a
 * list header with two parts. One is an editable share text built from selectable options; the
 * other is a grid of goods images that can be selected. onFragmentActivityCreated runs
 * initRecommendBank, which subclasses override, before the request; the header then hands
 * recommendBank to ShareBankAdapter and calls the refreshRecommendView hook to compose the text.
 * The share buttons copy that text and queue downloads of the selected images, tracking them with
 * the shared pendingDownloads and failedDownloads counters. The WeChat buttons then open WeChat.
 */
package com.renmefen.tjp.fragment.share;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.renmefen.tjp.R;
import com.renmefen.tjp.activity.ShareGoodsActivity;
import com.renmefen.tjp.adapter.goods.GoodsRecommendGridAdapter;
import com.renmefen.tjp.adapter.share.ShareBankAdapter;
import com.renmefen.tjp.adapter.share.ShareDividerItemDecoration;
import com.renmefen.tjp.adapter.share.ShareGoodsImgAdapter;
import com.renmefen.tjp.base.BaseProjectFragment;
import com.renmefen.tjp.biyingniao.BynUtils;
import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.model.goods.BynPromotionModel;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynGoodsDetailModelV3;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynGoodsModelV3;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.goods.v2.BynGoodsUtils;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class ShareFragment extends BaseProjectFragment implements View.OnClickListener {



    /**
     * These labels are the entries that subclasses put into recommendBank, and they are also the
     * keys that subclasses look up in shareBankAdapter's map.
     */
    public static final String RECOMMEND_TITLE = "标题";
    public static final String RECOMMEND_COMMISSION = "收益";
    public static final String RECOMMEND_INVITE_CODE = "邀请码";
    public static final String RECOMMEND_INVITE_LINK = "链接";
    private TwinklingRefreshLayout twinklingRefreshLayout;
    private RecyclerView recyclerView;
    private ShareGoodsActivity activity;
    private LinearLayout weChatBtn, shareWeChatPyqBtn, shareLocalBtn;
    private GoodsRecommendGridAdapter goodsRecommendGridAdapter;
    private BynGoodsDetailModelV3 bynGoodsDetailModel;


    @Override
    public int setFragmentContentView() {
        return R.layout.share_fragment;
    }

    @Override
    public void onFragmentCreate() {
        // Argument "0" holds the goods model whose images fill the image grid; subclasses read
        // their own model from argument "1". getArguments() must be non-null here.
        this.bynGoodsDetailModel = (BynGoodsDetailModelV3) getArguments().getSerializable("0");
    }

    @Override
    public void findFragmentViewById(View fragmentView, Bundle savedInstanceState) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        twinklingRefreshLayout = fragmentView.findViewById(R.id.twinklingRefreshLayout);
        recyclerView = fragmentView.findViewById(R.id.recyclerView);

        twinklingRefreshLayout.setEnableRefresh(false);
        twinklingRefreshLayout.setEnableLoadmore(false);
        recyclerView.setLayoutManager(linearLayoutManager);
        weChatBtn = fragmentView.findViewById(R.id.weChatBtn);
        shareWeChatPyqBtn = fragmentView.findViewById(R.id.shareWeChatPyqBtn);
        shareLocalBtn = fragmentView.findViewById(R.id.shareLocalBtn);
        // When the wx_app_id string resource is empty, both WeChat buttons are made INVISIBLE, so
        // they keep their layout space but cannot be tapped.
        if (TextUtils.isEmpty(getResources().getString(R.string.wx_app_id))) {
            shareWeChatPyqBtn.setVisibility(View.INVISIBLE);
            weChatBtn.setVisibility(View.INVISIBLE);
        } else {
            shareWeChatPyqBtn.setVisibility(View.VISIBLE);
            weChatBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Subclasses override this, and initView posts whatever it returns; ShareFragmentJd and
     * ShareFragmentPdd also append it to the share text as the goods link.
     */
    public String getGoodsBuyUrl() {
        return "https://baidu.com";
    }

    @Override
    public void setFragmentListener() {
        weChatBtn.setOnClickListener(this);
        shareWeChatPyqBtn.setOnClickListener(this);
        shareLocalBtn.setOnClickListener(this);
    }

    /**
     * Stays null until the request in initView succeeds; initShareImg reads its promotion URL, so
     * the header must not be built before that callback runs.
     */
    private BynPromotionModel bynPromotionModel;

    @Override
    public void onFragmentActivityCreated() {
        // initRecommendBank has to fill recommendBank before the header is built, because
        // initShareBank hands that same list to ShareBankAdapter.
        activity = (ShareGoodsActivity) getActivity();
        initRecommendBank();
        initView();
    }

    private void initView() {
        showSweetDialogLoading("加载中...");
        // The body posted is the activity's goods model, not the argument model. onComplete
        // dismisses the loading dialog, and an authorization failure opens the login activity
        // instead of showing a toast.
        BynGoodsUtils.getInstance(getContext()).getGoodsGeneratePost(activity.getGoodsDetailModel(), getGoodsBuyUrl(), new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String jsonString) {

            }

            @Override
            public void onSuccessCallback(String jsonString, BynBaseModel bynBaseModel) {
                // bynPromotionModel has to be assigned before initRecommendView, because building
                // the header reads it.
                bynPromotionModel = gson.fromJson(bynBaseModel.data, BynPromotionModel.class);
                initRecommendView();
            }

            @Override
            public void onFailureCallback(int errorCode, String msg) {
                showToast(msg);
            }

            @Override
            public void onComplete() {
                dismissSweetAlertLoadingDialog();
            }

            @Override
            public void onAuthorizationFailureCallback() {
                jumpActivity(getLoginActivity());
            }
        });
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return false;
    }



    @Override
    public void post() {

    }

    @Override
    public void post(Object data) {

    }

    /**
     * The grid adapter always gets an empty list, so the list shows only the header. The header is
     * attached only on the first call, when goodsRecommendGridAdapter is still null.
     */
    private void initRecommendView() {
        List<BynGoodsModelV3> bynGoodsModelList = new ArrayList<>();
        if (goodsRecommendGridAdapter == null) {
            goodsRecommendGridAdapter = new GoodsRecommendGridAdapter(getContext(), bynGoodsModelList, null);
            SmartRecyclerAdapter smartRecyclerAdapter = new SmartRecyclerAdapter(goodsRecommendGridAdapter);
            smartRecyclerAdapter.setHeaderView(initHeaderView());
            recyclerView.setAdapter(smartRecyclerAdapter);
        } else {
            // Later calls only reset the grid to the empty list and do not rebuild the header.
            goodsRecommendGridAdapter.setModels(bynGoodsModelList);
            goodsRecommendGridAdapter.notifyDataSetChanged();
        }
    }

    View headerView;
    ConstraintLayout recommendLin;
    RecyclerView recommendRecyclerView;
    TextView recommendInfo;
    TextView copyBtn;

    TextView allSelectBtn;
    TextView itemCountSize;
    TextView itemCount;
    RecyclerView goodsImgRecyclerView;

    /**
     * Views and click listeners are set up only once, while headerView is null. Each call still
     * rebuilds both header adapters, which resets any selections made earlier.
     */
    private View initHeaderView() {
        if (headerView == null) {
            headerView = LinearLayout.inflate(getContext(), R.layout.share_hader_view, null);
            headerView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            recommendLin = headerView.findViewById(R.id.recommendLin);
            copyBtn = headerView.findViewById(R.id.copyBtn);
            recommendRecyclerView = headerView.findViewById(R.id.recommendRecyclerView);
            recommendInfo = headerView.findViewById(R.id.recommendInfo);
            LinearLayoutManager recommendLinearLayoutManager = new LinearLayoutManager(getContext());
            recommendLinearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            recommendRecyclerView.setLayoutManager(recommendLinearLayoutManager);
            RecyclerView.ItemDecoration shareItemDecoration = new ShareDividerItemDecoration(getContext());
            recommendRecyclerView.addItemDecoration(shareItemDecoration);

            allSelectBtn = headerView.findViewById(R.id.allSelectBtn);
            itemCount = headerView.findViewById(R.id.itemCount);
            itemCountSize = headerView.findViewById(R.id.itemCountSize);
            goodsImgRecyclerView = headerView.findViewById(R.id.goodsImgRecyclerView);
            GridLayoutManager goodsImgLayoutManager = new GridLayoutManager(getContext(), 3);
            goodsImgLayoutManager.setOrientation(RecyclerView.VERTICAL);
            goodsImgRecyclerView.setLayoutManager(goodsImgLayoutManager);
            recommendInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyRecommend();
                }
            });
            copyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyRecommend();
                }
            });
            allSelectBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button label decides the action: "全选" selects every image and any other
                    // label clears them; itemCountView keeps the label in step with the selection.
                    if (allSelectBtn.getText().toString().trim().equals("全选")) {
                        allSelectGoodsImg();
                    } else {
                        clearAllSelectGoodsImg();
                    }
                }
            });
        }
        initShareBank();
        initShareImg();
        return headerView;
    }

    ShareBankAdapter shareBankAdapter;
    /**
     * Subclasses fill this in initRecommendBank; ShareBankAdapter shows these labels as selectable
     * options.
     */
    protected List<String> recommendBank = new ArrayList<>();

    private void initShareBank() {
        // Must run after initRecommendBank; refreshRecommendView then composes the text from the
        // adapter's starting selection.
        this.shareBankAdapter = new ShareBankAdapter(getContext(), recommendBank, callback);
        recommendRecyclerView.setAdapter(shareBankAdapter);
        refreshRecommendView();
    }

    /**
     * Empty in the base class, so without an override recommendBank stays empty and no options are
     * shown.
     */
    public void initRecommendBank() {

    }

    /**
     * Empty in the base class; subclasses rebuild recommendInfo from shareBankAdapter's map here.
     */
    public void refreshRecommendView() {

    }

    private ShareBankAdapter.ConnectCallback callback = new ShareBankAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, String key) {
            // The adapter's map is updated by the option label (key), not by position, and the
            // share text is then rebuilt from it.
            shareBankAdapter.putMap(key);
            refreshRecommendView();
        }
    };


    ShareGoodsImgAdapter shareGoodsImgAdapter;
    /**
     * pendingDownloads counts queued tasks that have not yet reported completed, error or warn;
     * failedDownloads counts how many of them reported error.
     */
    private int pendingDownloads, failedDownloads;

    private void initShareImg() {
        // Needs both models: the argument model supplies the image list and bynPromotionModel
        // supplies the promotion URL given to the adapter.
        this.shareGoodsImgAdapter = new ShareGoodsImgAdapter(getContext(), bynGoodsDetailModel.getImages(), bynPromotionModel.getPromotion_url(), shareGoodsImgCallback);
        goodsImgRecyclerView.setAdapter(shareGoodsImgAdapter);
        // itemCountSize shows the total number of images, and itemCount shows how many are
        // selected.
        itemCountSize.setText(String.valueOf(shareGoodsImgAdapter.getItemCount()));
    }

    private ShareGoodsImgAdapter.ConnectCallback shareGoodsImgCallback = new ShareGoodsImgAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, String key) {
            // The adapter's selection for that image position is updated, and then the counter and
            // the select-all label are refreshed.
            shareGoodsImgAdapter.setMap(position);
            itemCountView();
        }
    };

    private void allSelectGoodsImg() {
        if (shareGoodsImgAdapter != null) {
            // initMap(true) marks every image position as selected; clearAllSelectGoodsImg passes
            // false to clear them. Both redraw the grid and the counter.
            shareGoodsImgAdapter.initMap(true);
            shareGoodsImgAdapter.notifyDataSetChanged();
            itemCountView();
        }
    }

    private void clearAllSelectGoodsImg() {
        if (shareGoodsImgAdapter != null) {
            shareGoodsImgAdapter.initMap(false);
            shareGoodsImgAdapter.notifyDataSetChanged();
            itemCountView();
        }
    }


    private void itemCountView() {
        if (shareGoodsImgAdapter != null) {
            itemCount.setText(String.valueOf(shareGoodsImgAdapter.getMapByValue(true)));

        }
        // For example, with 3 images and 3 selected the label becomes "清除"; after clearing, 0 is
        // not equal to 3, so it goes back to "全选".
        allSelectBtn.setText(shareGoodsImgAdapter.getMapByValue(true) == shareGoodsImgAdapter.getItemCount() ? "清除" : "全选");
    }

    private void copyRecommend() {
        // The toast appears only when BynUtils.copyRecommend returns true.
        if (BynUtils.copyRecommend(getContext(), recommendInfo.getText().toString().trim())) {
            showToast("复制成功");
        }
    }

    private void downloadGoodsImg() {
        if (shareGoodsImgAdapter == null) {
            showToast("暂无素材");
            return;
        }
        // All tasks share downloadListener, which reports each task's end to onDownloadFinished.
        FileDownloadQueueSet queueSet = new FileDownloadQueueSet(downloadListener);
        List<BaseDownloadTask> tasks = new ArrayList<>();
        for (int i = 0; i < shareGoodsImgAdapter.getMap().size(); i++) {
            // Only positions marked true in the adapter's map get a task; each task is tagged with
            // its image index.
            if (shareGoodsImgAdapter.getMap().get(i)) {
                // The file name is built from the storage path plus the name and suffix taken from
                // the image URL; passing false to setPath marks that path as a file, not a
                // directory.
                String path = getStoragePath() + "/" + getFileName(shareGoodsImgAdapter.getImgUrl(i)) + getFileSuffix(shareGoodsImgAdapter.getImgUrl(i));
                BaseDownloadTask task = FileDownloader.getImpl().create(shareGoodsImgAdapter.getImgUrl(i))
                        .setTag(i)
                        .setPath(path, false);
                tasks.add(task);
            }
        }
        // Each task gets one automatic retry before it reports error; downloadTogether runs the
        // tasks in parallel.
        queueSet.setAutoRetryTimes(1);
        queueSet.downloadTogether(tasks);
        // The failure count is reset only when no earlier batch is still running, so batches that
        // overlap share one result.
        if (pendingDownloads == 0) {
            failedDownloads = 0;
        }
        pendingDownloads += tasks.size();
        queueSet.start();
    }

    /**
     * For example, with 2 queued tasks where one errors: pending goes 2 to 1 with failed 1, then
     * to 0 on completion; no toast is shown because failed is 1.
     */
    private void onDownloadFinished(boolean failed) {
        if (failed) {
            failedDownloads++;
        }
        pendingDownloads--;
        // The success toast needs every pending task to have ended and none to have failed.
        if (pendingDownloads == 0 && failedDownloads == 0) {
            showToast("保存成功");
        }
    }

    private FileDownloadListener downloadListener = new FileDownloadListener() {
        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            System.out.println("pending");
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            int position = (int) task.getTag();
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            // The saved file path is passed to fileDownloadCompleted before the counters are
            // updated.
            fileDownloadCompleted(task.getPath());
            onDownloadFinished(false);
        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            System.out.println("paused");
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            showToast("error=" + e.getMessage());
            onDownloadFinished(true);
        }

        // A warn ends the task but counts as success, so it does not block the success toast.
        @Override
        protected void warn(BaseDownloadTask task) {
            System.out.println("warn");
            onDownloadFinished(false);
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        // Both WeChat buttons open WeChat only after the material has been assembled; the local
        // button only copies the text and downloads the images.
        switch (v.getId()) {
            case R.id.weChatBtn:
            case R.id.shareWeChatPyqBtn:
                if (assemblyMaterial()) {
                    toWeChat();
                }
                break;
            case R.id.shareLocalBtn:
                assemblyMaterial();
                break;
        }
    }

    private boolean assemblyMaterial() {
        // Nothing is downloaded or copied unless at least one image is selected; returning false
        // keeps the WeChat buttons from opening WeChat.
        if (shareGoodsImgAdapter == null || shareGoodsImgAdapter.getMapByValue(true) == 0) {
            showToast("请选择要保存的图片");
            return false;
        } else {
            downloadGoodsImg();
            copyRecommend();
            // The success toast appears once every queued download has completed.
            return true;
        }
    }

    private void toWeChat() {
        // 未安装微信时 startActivity 会抛异常，先提示(同 BaseProjectShareFragmentActivity.toWeChat)
        if (!WXAPIFactory.createWXAPI(getContext(), getResources().getString(R.string.wx_app_id), false).isWXAppInstalled()) {
            showToast("您还未安装微信客户端");
            return;
        }
        // The intent starts WeChat's launcher activity explicitly in a new task and carries no
        // content; only the text already copied and the images already downloaded are available
        // there.
        Intent intent = new Intent();
        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        startActivity(intent);
    }
}
