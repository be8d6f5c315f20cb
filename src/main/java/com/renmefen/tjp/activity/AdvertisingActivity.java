/*
 * Shows ad tasks and paged reward records in two panes that switch in place. onCreate requests the
 * tasks. When that request completes, the first page of reward records is requested. Tapping a
 * task in AdvertAdapter fires advertCallback, which claims a reward and then reloads record page
 * 1. The shared page field sets which page getRewardLog asks for, and it also tells initRewardLog
 * whether the response replaces the list or extends it. Refresh, load-more, a failed load and a
 * claim each change it.
 */
package com.renmefen.tjp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.renmefen.tjp.R;
import com.renmefen.tjp.adapter.advert.AdvertAdapter;
import com.renmefen.tjp.adapter.advert.AdvertRewardLogAdapter;
import com.renmefen.tjp.base.BaseProjectFragmentActivity;
import com.renmefen.tjp.yunzhong.model.YzBaseModel;
import com.renmefen.tjp.yunzhong.model.advert.AdvertRewardLogData;
import com.renmefen.tjp.yunzhong.model.advert.AdvertRewardLogModel;
import com.renmefen.tjp.yunzhong.model.advert.AdvertTaskModel;
import com.renmefen.tjp.yunzhong.utils.YzHttpCallback;
import com.renmefen.tjp.yunzhong.utils.advert.YzAdvertUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 广告中心：广告任务与奖励记录两页。
 * 点广告即看完广告（本机没有广告服务，看广告这一步直接算看完），随后领取奖励并刷新奖励记录。
 */
public class AdvertisingActivity extends BaseProjectFragmentActivity {

    /**
     * Tab labels; switchTab recolours them to mark the selected pane.
     */
    private TextView taskTabTv, logTabTv;
    private RecyclerView taskRecyclerView;
    /**
     * Wraps logRecyclerView and is the reward-record pane that switchTab shows or hides; it
     * supplies pull-to-refresh and load-more.
     */
    private TwinklingRefreshLayout twinklingRefreshLayout;
    private RecyclerView logRecyclerView;

    /**
     * Stays null until the first successful task response; each later task response builds a new
     * one.
     */
    private AdvertAdapter advertAdapter;
    /**
     * initRewardLog treats null as "no list yet" and creates the adapter on the first record
     * response, whatever the page.
     */
    private AdvertRewardLogAdapter advertRewardLogAdapter;

    /**
     * Gson needs a full generic Type to build a List of models; the anonymous TypeToken subclass
     * captures List<AdvertTaskModel>.
     */
    private Type taskType = new TypeToken<List<AdvertTaskModel>>() {
    }.getType();

    // 奖励记录页码从 1 开始，刷新回到 1，加载更多加 1
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getAdverts();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.advertising_activity);
    }

    @Override
    public void findViewById() {
        setSysTitleColor(R.color.white, true);
        setTitleView("广告中心");

        taskTabTv = findViewById(R.id.taskTabTv);
        logTabTv = findViewById(R.id.logTabTv);

        taskRecyclerView = findViewById(R.id.taskRecyclerView);
        taskRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        twinklingRefreshLayout = findViewById(R.id.twinklingRefreshLayout);
        // Pull-down header tinted text_color_6, the same colour switchTab gives the selected tab.
        ProgressLayout headerView = new ProgressLayout(this);
        headerView.setColorSchemeColors(ContextCompat.getColor(this, R.color.text_color_6));
        twinklingRefreshLayout.setHeaderView(headerView);
        logRecyclerView = findViewById(R.id.logRecyclerView);
        logRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void setListener() {
        setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        taskTabTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(0);
            }
        });
        logTabTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTab(1);
            }
        });
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Back to page 1 so initRewardLog replaces the list instead of appending to it.
                page = 1;
                getRewardLog();
                // Called right after the request is sent, so the header closes without waiting for
                // the response.
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Incremented before the request. A failed load rolls it back, e.g. a failure on
                // page 3 returns it to 2, so the next load-more asks for page 3 again.
                page++;
                getRewardLog();
                refreshLayout.finishLoadmore();
            }
        });
    }

    /**
     * 0 广告任务，1 奖励记录
     */
    private void switchTab(int index) {
        // Index 0 shows the task list and hides the record pane, and 1 does the reverse. Any other
        // value hides both panes and gives both tabs text_color_1.
        taskRecyclerView.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        twinklingRefreshLayout.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        taskTabTv.setTextColor(ContextCompat.getColor(this, index == 0 ? R.color.text_color_6 : R.color.text_color_1));
        logTabTv.setTextColor(ContextCompat.getColor(this, index == 1 ? R.color.text_color_6 : R.color.text_color_1));
    }

    /**
     * 广告任务
     */
    private void getAdverts() {
        YzAdvertUtils.getInstance(this).getFlyersAdvert(new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String jsonString, YzBaseModel yzBaseModel) {
                // Gson returns null for null data or a JSON null, and the fallback below then
                // gives the adapter an empty list.
                List<AdvertTaskModel> adverts = gson.fromJson(yzBaseModel.data, taskType);
                advertAdapter = new AdvertAdapter(AdvertisingActivity.this, adverts == null ? new ArrayList<>() : adverts, advertCallback);
                taskRecyclerView.setAdapter(advertAdapter);
            }

            @Override
            public void onSuccessCallback(String jsonString) {

            }

            @Override
            public void onFailureCallback(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onAuthorizationFailureCallback() {
                jumpActivity(getLoginActivity());
            }

            @Override
            public void onComplete() {
                // YzAdvertUtils 只保存最后一次请求的回调，所以奖励记录等广告任务返回后再取
                getRewardLog();
            }
        });
    }

    /**
     * 看完广告，领取奖励
     */
    private AdvertAdapter.ConnectCallback advertCallback = new AdvertAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, AdvertTaskModel model) {
            // The loading dialog stays up until this request's onComplete.
            showSweetDialogLoading("领取中...");
            YzAdvertUtils.getInstance(AdvertisingActivity.this).flyersAdvertReward(new YzHttpCallback() {
                @Override
                public void onSuccessCallback(String jsonString, YzBaseModel yzBaseModel) {
                    // Shows the server's message as given, even if it is empty.
                    showToast(yzBaseModel.msg);
                }

                @Override
                public void onSuccessCallback(String jsonString) {

                }

                @Override
                public void onFailureCallback(int code, String msg) {
                    showToast(msg);
                }

                @Override
                public void onAuthorizationFailureCallback() {
                    jumpActivity(getLoginActivity());
                }

                @Override
                public void onComplete() {
                    // Dismissing the dialog and reloading records happen in onComplete, so they do
                    // not depend on which result branch ran.
                    dismissSweetAlertLoadingDialog();
                    // 领取后刷新奖励记录
                    page = 1;
                    getRewardLog();
                }
            });
        }
    };

    /**
     * 奖励记录
     */
    private void getRewardLog() {
        // Reads the page field when the request is built, so every caller sets page before
        // calling.
        YzAdvertUtils.getInstance(this).flyersAdvertRewardLog(page, new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String jsonString, YzBaseModel yzBaseModel) {
                initRewardLog(yzBaseModel.data);
            }

            @Override
            public void onSuccessCallback(String jsonString) {

            }

            @Override
            public void onFailureCallback(int code, String msg) {
                // Only pages above 1 are rolled back, so a failed refresh stays on page 1.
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
     * Decodes the record wrapper and merges its list into the adapter. The first response creates
     * the adapter. After that, page 1 replaces the rows through setModels, and a higher page
     * appends them one by one, e.g. ten rows on page 2 go after the existing rows. A null wrapper
     * or list counts as empty, so a page-1 response with no data clears the list.
     */
    private void initRewardLog(String data) {
        AdvertRewardLogData logData = gson.fromJson(data, AdvertRewardLogData.class);
        List<AdvertRewardLogModel> logs = logData == null || logData.getData() == null ? new ArrayList<>() : logData.getData();
        // 第一次建适配器；之后第 1 页替换，后面的页追加
        if (advertRewardLogAdapter == null) {
            advertRewardLogAdapter = new AdvertRewardLogAdapter(this, logs, null);
            logRecyclerView.setAdapter(advertRewardLogAdapter);
        } else if (page > 1) {
            for (AdvertRewardLogModel log : logs) {
                advertRewardLogAdapter.addItem(log);
            }
            // One full refresh after the loop instead of one per added row.
            advertRewardLogAdapter.notifyDataSetChanged();
        } else {
            advertRewardLogAdapter.setModels(logs);
            advertRewardLogAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Base-class switches: not full screen, title bar shown, isIntentAnimation enabled.
     */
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
