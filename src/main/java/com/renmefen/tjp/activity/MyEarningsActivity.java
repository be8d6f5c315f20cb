/*
 * Shows the signed-in user's earnings report. onCreate requests the report once through
 * BynUserUtils, and the success callback parses the response data into reportModel and then fills
 * eleven TextViews through initView. Each shown value comes from its own small protected init*
 * getter, so a subclass can change one figure by overriding that getter. The nine help icons share
 * one click handler, which routes them to the tips0 to tips4 hooks, and each hook ends in
 * showTips. initView needs both reportModel and the views bound in findViewById to be set before
 * it runs.
 */
package com.renmefen.tjp.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renmefen.tjp.R;
import com.renmefen.tjp.base.BaseProjectFragmentActivity;
import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.model.user.BynUserReportModel;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.user.v2.BynUserUtils;

public class MyEarningsActivity extends BaseProjectFragmentActivity implements View.OnClickListener {

    private LinearLayout titleLin;

    /**
     * Money and count fields that initView fills from reportModel; they keep their layout text
     * until the report request succeeds.
     */
    private TextView cumulativeEarnings, balance, lastMonthSettleAmount, thisMonthPreAmount, lastMonthPreAmount;
    /**
     * Help icons; setListener wires each one to this activity's onClick, so a new icon also needs
     * a case in that switch.
     */
    private ImageView lastMonthSettleAmountHelp, thisMonthPreAmountHelp, lastMonthPreAmountHelp, todayPreAmountHelp,
            yesterdayPreAmountHelp, todayOrderCountHelp, yesterdayOrderCountHelp, todaySalesAmountHelp,
            yesterdaySalesAmountHelp;
    private TextView todayOrderCount, todayPreAmount, todaySalesAmount, yesterdayOrderCount,
            yesterdayPreAmount, yesterdaySalesAmount;

    /**
     * Null until the success callback in getReport parses the response; every init* getter
     * dereferences it, so none of them may run earlier.
     */
    private BynUserReportModel reportModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request starts right after super.onCreate, and its result arrives later through the
        // callback; the views that initView writes to must already be bound when it does.
        getReport();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.my_earnings_activity);
    }

    @Override
    public void findViewById() {
        titleLin = (LinearLayout) findViewById(R.id.titleLin);
        setSysTranslucentTitleColor(0, titleLin, false);

        cumulativeEarnings = (TextView) findViewById(R.id.cumulativeEarnings);
        balance = (TextView) findViewById(R.id.balance);
        lastMonthSettleAmount = (TextView) findViewById(R.id.lastMonthSettleAmount);
        thisMonthPreAmount = (TextView) findViewById(R.id.thisMonthPreAmount);
        lastMonthPreAmount = (TextView) findViewById(R.id.lastMonthPreAmount);

        todayOrderCount = (TextView) findViewById(R.id.todayOrderCount);
        todayPreAmount = (TextView) findViewById(R.id.todayPreAmount);
        todaySalesAmount = (TextView) findViewById(R.id.todaySalesAmount);
        yesterdayOrderCount = (TextView) findViewById(R.id.yesterdayOrderCount);
        yesterdayPreAmount = (TextView) findViewById(R.id.yesterdayPreAmount);
        yesterdaySalesAmount = (TextView) findViewById(R.id.yesterdaySalesAmount);

        lastMonthSettleAmountHelp = (ImageView) findViewById(R.id.lastMonthSettleAmountHelp);
        thisMonthPreAmountHelp = (ImageView) findViewById(R.id.thisMonthPreAmountHelp);
        lastMonthPreAmountHelp = (ImageView) findViewById(R.id.lastMonthPreAmountHelp);

        todayPreAmountHelp = (ImageView) findViewById(R.id.todayPreAmountHelp);
        yesterdayPreAmountHelp = (ImageView) findViewById(R.id.yesterdayPreAmountHelp);
        todayOrderCountHelp = (ImageView) findViewById(R.id.todayOrderCountHelp);
        yesterdayOrderCountHelp = (ImageView) findViewById(R.id.yesterdayOrderCountHelp);
        todaySalesAmountHelp = (ImageView) findViewById(R.id.todaySalesAmountHelp);
        yesterdaySalesAmountHelp = (ImageView) findViewById(R.id.yesterdaySalesAmountHelp);
    }

    @Override
    public void setListener() {
        setTitleView("我的收益");
        setLeft1Btn(R.drawable.icon_back_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        // The right title button shows the same tip as the last-month-settled icon, through tips0.
        setRight1Btn(R.drawable.icon_tips, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tips0("");
            }
        });

        // All nine icons share this activity as their listener, and onClick tells them apart by
        // view id.
        lastMonthSettleAmountHelp.setOnClickListener(this);
        thisMonthPreAmountHelp.setOnClickListener(this);
        lastMonthPreAmountHelp.setOnClickListener(this);
        todayPreAmountHelp.setOnClickListener(this);
        yesterdayPreAmountHelp.setOnClickListener(this);
        todayOrderCountHelp.setOnClickListener(this);
        yesterdayOrderCountHelp.setOnClickListener(this);
        todaySalesAmountHelp.setOnClickListener(this);
        yesterdaySalesAmountHelp.setOnClickListener(this);
    }

    /**
     * Fetches the report asynchronously. On success the raw data field is parsed with the
     * inherited gson into BynUserReportModel and shown. On failure the server message is only
     * toasted, and the screen keeps its previous values.
     */
    protected void getReport() {
        BynUserUtils.getInstance(this).getUserReport(new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String msg, BynBaseModel model) {
                reportModel = gson.fromJson(model.data, BynUserReportModel.class);
                initView();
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
     * Copies each figure from reportModel into its view; the cumulative earnings view shows the
     * model's withdraw amount field.
     */
    protected void initView() {
        cumulativeEarnings.setText(initWithdrawAmount());
        balance.setText(initBalanceAmount());
        lastMonthSettleAmount.setText(initLastMonthSettleAmount());
        thisMonthPreAmount.setText(initThisMonthPreAmount());
        lastMonthPreAmount.setText(initLastMonthPreAmount());

        todayOrderCount.setText(initTodayOrderCount());
        todayPreAmount.setText(initTodayPreAmount());
        todaySalesAmount.setText(initTodaySalesAmount());
        yesterdayOrderCount.setText(initYesterdayOrderCount());
        yesterdayPreAmount.setText(initYesterdayPreAmount());
        yesterdaySalesAmount.setText(initYesterdaySalesAmount());
    }

    //    累计收益
    protected String initWithdrawAmount() {
        return reportModel.getWithdraw_amount();
    }

    //    可用金额
    protected String initBalanceAmount() {
        return reportModel.getBalance_amount();
    }

    //    上月结算金额
    protected String initLastMonthSettleAmount() {
        return reportModel.getLast_month_settle_amount();
    }

    //    本月预估金额
    protected String initThisMonthPreAmount() {
        return reportModel.getThis_month_pre_amount();
    }

    //    上月预估金额
    protected String initLastMonthPreAmount() {
        return reportModel.getLast_month_pre_amount();
    }

    //    今日单量
    protected String initTodayOrderCount() {
        // The count is turned into text with String.valueOf before it reaches setText, while the
        // amount getters used here already return strings.
        return String.valueOf(reportModel.getToday_order_count());
    }

    //    今日预估
    protected String initTodayPreAmount() {
        return reportModel.getToday_pre_amount();
    }

    //    今日销售额
    protected String initTodaySalesAmount() {
        // Sales figures are not read from the report; today's and yesterday's sales both always
        // display a dash.
        return "-";
    }

    //    昨日单量
    protected String initYesterdayOrderCount() {
        return String.valueOf(reportModel.getYesterday_order_count());
    }

    //    昨日预估
    protected String initYesterdayPreAmount() {
        return reportModel.getYesterday_pre_amount();
    }

    //    昨日销售额
    protected String initYesterdaySalesAmount() {
        return "-";
    }

    /**
     * Shows msg in a two-button dialog. A null or empty msg returns before any dialog state is
     * touched, so the empty string that every caller in this class passes shows nothing unless a
     * subclass overrides the tips hook to give text.
     */
    private void showTips(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        setSweetDialogCancelButton(false);
        // Both button listeners do the same thing and only dismiss the dialog, so neither choice
        // has any other effect.
        showSweetDialog("提示", msg,
                "取消", "关闭",
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        dismissInitSweetAlertDialog();
                    }
                },
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        dismissInitSweetAlertDialog();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Cases fall through in groups. The last-month settled icon goes to tips0. The this-month,
        // last-month, today and yesterday estimate icons go to tips2. The two order-count icons go
        // to tips3, and the two sales icons go to tips4. Any other id is ignored.
        switch (v.getId()) {
            //            上月结算金额
            case R.id.lastMonthSettleAmountHelp:
                tips0("");
                break;
            //            本月预估金额
            //            上月预估金额
            case R.id.thisMonthPreAmountHelp:
            case R.id.lastMonthPreAmountHelp:
                //            今日预估
            case R.id.todayPreAmountHelp:
                //            昨日预估
            case R.id.yesterdayPreAmountHelp:
                tips2("");
                break;
            //            今日单量
            //            昨日单量
            case R.id.todayOrderCountHelp:
            case R.id.yesterdayOrderCountHelp:
                tips3("");
                break;
            //            今日销售额
            //            昨日销售额
            case R.id.todaySalesAmountHelp:
            case R.id.yesterdaySalesAmountHelp:
                tips4("");
                break;
        }
    }

    /**
     * Per-topic tip hooks, each passing its text unchanged to showTips; a subclass can override
     * one to give text for that group of icons.
     */
    protected void tips0(String tips) {
        showTips(tips);
    }

    protected void tips1(String tips) {
        showTips(tips);
    }

    protected void tips2(String tips) {
        showTips(tips);
    }

    protected void tips3(String tips) {
        showTips(tips);
    }

    protected void tips4(String tips) {
        showTips(tips);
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
