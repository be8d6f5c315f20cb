/*
 * Shows a centred, full-width panel of goods images in a three-column grid, where the user picks
 * images and saves them to storage. onCreate takes the mall id, ids, image URLs and goods detail
 * from the intent. initView then asks for a promotion link built from the buy URL, and on success
 * initShareImg binds the images and that link to a CommunityGoodsImgAdapter. Taps, select-all and
 * the count label go through the adapter's selection map. saveImg queues parallel downloads, and
 * pendingDownloads and failedDownloads, shared with the listener, decide when the success toast
 * appears.
 */
package com.renmefen.tjp.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloadQueueSet;
import com.liulishuo.filedownloader.FileDownloader;
import com.renmefen.tjp.R;
import com.renmefen.tjp.adapter.community.CommunityGoodsImgAdapter;
import com.renmefen.tjp.adapter.share.ShareGoodsImgAdapter;
import com.renmefen.tjp.base.BaseProjectFragmentActivity;
import com.renmefen.tjp.biyingniao.BynUtils;
import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.model.goods.BynPromotionModel;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynGoodsDetailModelV3;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.goods.v2.BynGoodsUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsImgActivity extends BaseProjectFragmentActivity {
    private int mallId;
    private String itemId,activityId;
    private BynGoodsDetailModelV3 bynGoodsDetailModel;
    private List<String> images;
    private CommunityGoodsImgAdapter communityGoodsImgAdapter;
    private RecyclerView goodsImgRecyclerView;
    private BynPromotionModel bynPromotionModel;
    private ImageButton closeBtn;
    private TextView itemCount,itemCountSize,allSelectBtn;
    private Button saveImgBtn;
    /**
     * pendingDownloads counts queued downloads not yet completed, failed or warned.
     * failedDownloads counts errors in the current run and is reset only when a new save starts
     * with nothing pending.
     */
    private int pendingDownloads,failedDownloads;

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return false;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are keyed "0" to "4", and a missing mall id falls back to BynUtils.TB. They are
        // read before super.onCreate, so the fields are already set for any setup it triggers.
        mallId = getIntent().getIntExtra("0", BynUtils.TB);
        itemId = getIntent().getStringExtra("1");
        activityId = getIntent().getStringExtra("2");
        images = getIntent().getStringArrayListExtra("3");
        bynGoodsDetailModel = (BynGoodsDetailModelV3) getIntent().getSerializableExtra("4");
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.goods_img_activity);
    }

    @Override
    public void findViewById() {
        // Zero decor padding with match-parent width, wrap-content height and centre gravity makes
        // the window a full-width panel sized to its content. setFinishOnTouchOutside(false) stops
        // a tap outside it from closing the activity.
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        setFinishOnTouchOutside(false);
        itemCount = findViewById(R.id.itemCount);
        itemCountSize = findViewById(R.id.itemCountSize);
        allSelectBtn = findViewById(R.id.allSelectBtn);
        goodsImgRecyclerView = findViewById(R.id.goodsImgRecyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(GoodsImgActivity.this,3);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        goodsImgRecyclerView.setLayoutManager(gridLayoutManager);
        saveImgBtn = findViewById(R.id.saveImgBtn);
        closeBtn = findViewById(R.id.closeBtn);
    }

    @Override
    public void setListener() {
        //保存图片
        saveImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImg();
            }
        });
        //全选
        allSelectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                allSelectGoodsImg();
            }
        });
        //关闭
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    private void initView(){
        //获取推广地址
        showSweetDialogLoading("获取中...");
        // The loading dialog closes in onComplete whatever the outcome. The adapter is created
        // only on success, so until then select-all does nothing and save only prompts. An
        // authorization failure opens the login screen instead.
        BynGoodsUtils.getInstance(GoodsImgActivity.this).getGoodsGeneratePost(bynGoodsDetailModel, getGoodsBuyUrl(), new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String message) {

            }

            @Override
            public void onSuccessCallback(String message, BynBaseModel bynBaseModel) {
                // The response's data payload is parsed into the promotion model, whose promotion
                // URL initShareImg passes to the adapter.
                bynPromotionModel = gson.fromJson(bynBaseModel.data,BynPromotionModel.class);
                initShareImg();
            }

            @Override
            public void onFailureCallback(int code, String message) {
                showToast(message);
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

    /**
     * 获取购买连接
     */
    public String getGoodsBuyUrl() {
        // BynUtils.TB and TMALL fill a format resource with the domain, the yz_i string, itemId,
        // the literal 1 and the logged-in user id. PDD and JD use the detail model's coupon click
        // URL. Any other mall id returns the empty string.
        String url = "";
        switch (mallId) {
            case BynUtils.TB:
            case BynUtils.TMALL:
                url = String.format(getResources().getString(R.string.yz_goods_info_url),
                        getResources().getString(R.string.yz_domain),
                        getResources().getString(R.string.yz_i),
                        itemId,1,getLoginUserId());
                break;
            case BynUtils.PDD:
                url = bynGoodsDetailModel.getCoupon_click_url();
                break;
            case BynUtils.JD:
                url = bynGoodsDetailModel.getCoupon_click_url();
                break;
        }
        return url;
    }

    private ShareGoodsImgAdapter.ConnectCallback connectCallback = new ShareGoodsImgAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, String pKey) {
            communityGoodsImgAdapter.setMap(position);
            itemCountView();
        }
    };

    private void initShareImg(){
        communityGoodsImgAdapter = new CommunityGoodsImgAdapter(GoodsImgActivity.this,images,bynPromotionModel.getPromotion_url(),connectCallback);
        goodsImgRecyclerView.setAdapter(communityGoodsImgAdapter);
        // The total label is set once here from the item count; the selected label is updated
        // separately by itemCountView.
        itemCountSize.setText(String.valueOf(communityGoodsImgAdapter.getItemCount()));
    }

    /**
     * 全选
     */
    private void allSelectGoodsImg(){
        if(communityGoodsImgAdapter != null){
            // Fills the selection map with true, then notifyDataSetChanged redraws every cell so
            // the grid shows the new state before the count is refreshed.
            communityGoodsImgAdapter.initMap(true);
            communityGoodsImgAdapter.notifyDataSetChanged();
            itemCountView();
        }
    }

    /**
     * 选中一个显示
     */
    private void itemCountView(){
        if(communityGoodsImgAdapter != null){
            itemCount.setText(String.valueOf(communityGoodsImgAdapter.getMapByValue(true)));
        }
    }

    /**
     * 保存图片
     */
    private void saveImg(){
        // A missing adapter means the promotion request has not succeeded. That case and the
        // nothing-selected case end in the same prompt.
        if(communityGoodsImgAdapter != null){
            // Downloads start only when at least one image is selected. The success toast appears
            // once every queued download has completed, and each file reports back through downloadListener.
            if(communityGoodsImgAdapter.getMapByValue(true) != 0){
                downloadGoodsImg();
            }else {
                showToast("请选择要保存的图片");
            }
        }else {
            showToast("请选择要保存的图片");
        }
    }

    /**
     * 下载商品图片
     */
    private void downloadGoodsImg(){
        final FileDownloadQueueSet queueSet = new FileDownloadQueueSet(downloadListener);
        List<BaseDownloadTask> tasks = new ArrayList<>();
        // Walks indices 0 to size-1 of the selection map. Each i is both the selection index and
        // the image index passed to getImgUrl.
        for(int i=0;i< communityGoodsImgAdapter.getMap().size();i++){
            if(communityGoodsImgAdapter.getMap().get(i)){
                String path = getStoragePath() + "/"+getFileName(communityGoodsImgAdapter.getImgUrl(i)) + getFileSuffix(communityGoodsImgAdapter.getImgUrl(i));
                // The tag carries the index so completed() can report which image finished.
                // setPath with false treats path as a file, not a directory.
                final BaseDownloadTask task = FileDownloader.getImpl().create(communityGoodsImgAdapter.getImgUrl(i))
                        .setTag(i)
                        .setPath(path,false);
                tasks.add(task);
            }
        }
        // Each task gets one automatic retry, and downloadTogether runs the tasks in parallel
        // rather than in sequence.
        queueSet.setAutoRetryTimes(1);
        queueSet.downloadTogether(tasks);
        // Earlier failures are cleared only when nothing is pending, so tapping save during a run
        // merges both batches into one count. The counter is raised before start() so early
        // callbacks never push it below the real total.
        if(pendingDownloads == 0){
            failedDownloads = 0;
        }
        pendingDownloads += tasks.size();
        queueSet.start();
    }

    /**
     * Each completed, error or warn callback calls this once. For example, three images are
     * queued, two complete and one errors: pendingDownloads goes 3, 2, 1, 0, failedDownloads ends
     * at 1, and no success toast is shown.
     */
    private void onDownloadFinished(boolean failed){
        if(failed){
            failedDownloads++;
        }
        pendingDownloads--;
        if(pendingDownloads == 0 && failedDownloads == 0){
            showToast("保存成功");
        }
    }


    private FileDownloadListener downloadListener = new FileDownloadListener() {
        @Override
        protected void pending(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
            System.out.println("pending");
        }

        @Override
        protected void progress(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            // Passes the saved file path and the image index from the tag to fileDownloadCompleted
            // before the run is counted down.
            fileDownloadCompleted(task.getPath(), (int) task.getTag());
            onDownloadFinished(false);
        }

        @Override
        protected void paused(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
            System.out.println("paused");
        }

        @Override
        protected void error(final BaseDownloadTask task, final Throwable e) {
            // An error shows the exception message and counts as a failure, which suppresses the
            // success toast for the run.
            showToast("error="+e.getMessage());
            onDownloadFinished(true);
        }

        @Override
        protected void warn(final BaseDownloadTask task) {
            System.out.println("warn");
            // A warning counts as finished without failure, so the run can still end with the
            // success toast.
            onDownloadFinished(false);
        }
    };
}
