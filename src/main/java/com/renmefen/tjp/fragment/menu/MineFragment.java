/*
 * Shows the user's account page as a vertical RecyclerView with an empty data list plus an
 * inflated header that holds the name, avatar, invite code, balance and earnings figures, and a
 * set of buttons. After the views are bound, onFragmentActivityCreated sizes the overlay title bar
 * and starts a one-time user-info request. Its success callback parses the response into bynUser
 * and builds the adapter, which inflates the header and fills it from bynUser. A scroll listener
 * turns the list offset into an alpha from 0 to 255, so the overlay title fades in. Every click
 * listener set here is this fragment, whose switch forwards to protected hooks that subclasses can
 * override.
 */
package com.renmefen.tjp.fragment.menu;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.renmefen.tjp.R;
import com.renmefen.tjp.activity.AiChangeLinkActivity;
import com.renmefen.tjp.activity.CollectActivity;
import com.renmefen.tjp.activity.MyEarningsActivity;
import com.renmefen.tjp.activity.MyPosterActivity;
import com.renmefen.tjp.activity.SettingActivity;
import com.renmefen.tjp.activity.order.OrderActivity;
import com.renmefen.tjp.adapter.mine.MineViewAdapter;
import com.renmefen.tjp.base.BaseMenuFragment;
import com.renmefen.tjp.biyingniao.BynUtils;
import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.model.user.v2.BynUserModel;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.user.v3.BynUserUtilsV3;
import com.renmefen.tjp.view.index.IndexLayoutView;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Subclasses change the header's data and actions by overriding the protected getters and to...
 * hooks instead of editing onClick or the header wiring.
 */
public class MineFragment extends BaseMenuFragment implements View.OnClickListener {

    private RecyclerView recyclerView;
    private IndexLayoutView topTitleLin;
    private TextView titleName;
    private LinearLayoutManager linearLayoutManager;
    private MineViewAdapter mineViewAdapter;
    private ConstraintLayout headerTitleLin;
    private TextView userName;
    private SimpleDraweeView userIcon;
    private TextView fsTotal;
    private ConstraintLayout fsLin, withdrawLin, advertLin;
    private LinearLayout rootSettingBtn, myEarningsBtn, myOrderBtn, myFansBtn, myInviteBtn, guideBtn, urlBtn, collectBtn, promoteOrderBtn;
    private ConstraintLayout inviteCodeLin;
    private TextView copyInviteCodeBtn, hideInviteCodeBtn, inviteCode;
    private SimpleDraweeView advertImg;
    private TextView balanceTv;
    private Button balanceBtn;
    private TextView earningsTv, estimateTv, earningsLastMonthValue, estimateLastMonthValue;
    private View headerView;
    /**
     * Read once in onFragmentCreate; the screen size fixes the fade distance and the advert image
     * size.
     */
    private DisplayMetrics localDisplayMetrics;
    private float screenWidth, screenHeight;
    /**
     * scrollY holds the last offset computed by getScrollYDistance, and setTopTitleLin reads it.
     * alphaHeight is the scroll distance over which the title bar goes from transparent to opaque,
     * set in initTopTitleLin.
     */
    private int position, scrollY = 0, alphaHeight = 0;
    private LinearLayout rootMsgBtn;
    private ImageView msgIcon, settingIcon;
    private TextView msgTitle, settingTitle;
    private LinearLayout msgBtn;
    private LinearLayout settingBtn;
    /**
     * Stays null until the first successful user-info response. Every bynUser getter below
     * dereferences it, so header filling must wait for that response.
     */
    private BynUserModel bynUser;

    @Override
    public int setFragmentContentView() {
        return R.layout.mine_fragment;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    public void onFragmentCreate() {
        // initTopTitleLin reads screenWidth, so this must run before onFragmentActivityCreated.
        localDisplayMetrics = getResources().getDisplayMetrics();
        screenWidth = localDisplayMetrics.widthPixels;
        screenHeight = localDisplayMetrics.heightPixels;
    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        topTitleLin = view.findViewById(R.id.topTitleLin);
        titleName = view.findViewById(R.id.titleName);
        rootSettingBtn = view.findViewById(R.id.rootSettingBtn);
        settingIcon = view.findViewById(R.id.settingIcon);
        settingTitle = view.findViewById(R.id.settingTitle);
        rootMsgBtn = view.findViewById(R.id.rootMsgBtn);
        // The top-bar message button is controlled by an overridable hook, which returns INVISIBLE
        // by default, so it keeps its space in the bar.
        rootMsgBtn.setVisibility(getRootMsgBtnVisibility());
        msgIcon = view.findViewById(R.id.msgIcon);
        msgTitle = view.findViewById(R.id.msgTitle);
    }

    @Override
    public void setFragmentListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recomputes the offset on every scroll event rather than adding up dy, so the
                // fade matches the current position even after the adapter is replaced.
                setTopTitleLin(getScrollYDistance());
            }
        });

        rootSettingBtn.setOnClickListener(this);
        rootMsgBtn.setOnClickListener(this);
    }

    @Override
    public void onFragmentActivityCreated() {
        // Sizing the title bar comes first, so it starts fully transparent before any data
        // arrives. getUserInfo then fills the list asynchronously.
        initTopTitleLin();
        getUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only at creation, so the status-bar setting is applied again
        // after returning from any activity started by the buttons below.
        setSysTranslucentTitleColor(0, null, false);
    }

    protected void getUserInfo() {
        // Once a user is loaded, later calls make no new request, so the header keeps its first
        // values for the life of this fragment instance.
        if (bynUser != null) return;
        BynUserUtilsV3.getInstance(getContext()).getUserInfo(new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String msg, BynBaseModel bynModel) {
                // bynModel.data is parsed with the inherited gson instance. initView is called
                // only after bynUser is set, because filling the header dereferences it.
                bynUser = gson.fromJson(bynModel.data, BynUserModel.class);
                initView();
            }

            @Override
            public void onSuccessCallback(String msg) {

            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onFailureCallback(int code, String msg) {
                // On failure the server message is shown and bynUser stays null, so a later
                // getUserInfo call will request again.
                showToast(msg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void post() {

    }

    @Override
    public void post(Object object) {

    }

    private void initTopTitleLin() {
        // The cast binds to screenWidth before the integer division: a width of 1081 px gives 1081
        // / 2 = 540, so the title is fully opaque after 540 px of scrolling.
        alphaHeight = (int) screenWidth / 2;
        // The bar's height is the dip2px value of 54 plus the status bar height. The top padding
        // of the same size pushes its contents below the status bar while its background still
        // fills behind it.
        topTitleLin.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, dip2px(Objects.requireNonNull(getContext()), 54) + getStatusBarHeight(Objects.requireNonNull(getActivity()))));
        topTitleLin.setPadding(0, getStatusBarHeight(Objects.requireNonNull(getActivity())), 0, 0);
        // scrollY starts at 0, so the first call takes the transparent branch and hides the icons,
        // the title text and the background.
        setTopTitleLin(scrollY);
    }

    //修改标题头部的样式，实现滑动后标题会慢慢显示
    private void setTopTitleLin(int scrollYDistance) {
        // A negative distance matches none of the three branches, so the alpha values from the
        // previous call remain unchanged.
        if (scrollYDistance == 0) {
            topTitleLin.getBackground().mutate().setAlpha(0);
            msgIcon.getDrawable().mutate().setAlpha(0);
            settingIcon.getDrawable().mutate().setAlpha(0);
            titleName.setTextColor(Color.argb(0, 255, 255, 255));
            msgTitle.setTextColor(Color.argb(0, 255, 255, 255));
            settingTitle.setTextColor(Color.argb(0, 255, 255, 255));
        } else if (scrollYDistance > 0 && scrollYDistance <= alphaHeight) {
            // The alpha comes from the scrollY field, not from scrollYDistance. With alphaHeight
            // 540 and scrollY 270, this gives 270 * 255 / 540 = 127. When scrollYDistance equals
            // alphaHeight, this branch runs first and still yields 255.
            int alpha = scrollY * 255 / alphaHeight;
            topTitleLin.getBackground().mutate().setAlpha(alpha);
            msgIcon.getDrawable().mutate().setAlpha(alpha);
            settingIcon.getDrawable().mutate().setAlpha(alpha);
            titleName.setTextColor(Color.argb(alpha, 255, 255, 255));
            msgTitle.setTextColor(Color.argb(alpha, 255, 255, 255));
            settingTitle.setTextColor(Color.argb(alpha, 255, 255, 255));
        } else if (scrollYDistance >= alphaHeight) {
            topTitleLin.getBackground().mutate().setAlpha(255);
            msgIcon.getDrawable().mutate().setAlpha(255);
            settingIcon.getDrawable().mutate().setAlpha(255);
            titleName.setTextColor(Color.argb(255, 255, 255, 255));
            msgTitle.setTextColor(Color.argb(255, 255, 255, 255));
            settingTitle.setTextColor(Color.argb(255, 255, 255, 255));
        }
    }

    private int getScrollYDistance() {
        // y stays 0 when there is no layout manager, no visible child view, or an exception, and 0
        // maps to a fully transparent title.
        int firstVisiblePosition, y = 0;
        try {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            //屏幕上可见的第一条数据在集合中位置
            if (layoutManager != null) {
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                this.position = firstVisiblePosition;
                View firstVisiableChildView = layoutManager.findViewByPosition(firstVisiblePosition);
                if (firstVisiableChildView != null) {
                    int itemHeight = firstVisiableChildView.getHeight();
                    // The offset is the visible position times the height of that first visible
                    // child, minus its top. Position 0 with top -300 gives 300. Position 2 with
                    // height 400 and top -50 gives 2*400+50 = 850.
                    y = firstVisiblePosition * itemHeight - firstVisiableChildView.getTop();
                    scrollY = y;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return y;
    }

    protected void initView() {
        ArrayList<String> arr = new ArrayList<>();
        // The data list is empty, so the scrollable content comes from the header that the
        // wrapping adapter adds.
        mineViewAdapter = new MineViewAdapter(getContext(), arr, null);
        // Each call builds a new wrapper and replaces the RecyclerView's adapter. The header view
        // itself is cached and reused.
        SmartRecyclerAdapter adapter = new SmartRecyclerAdapter(mineViewAdapter);
        adapter.setHeaderView(initHeaderView());
        recyclerView.setAdapter(adapter);
    }

    private View initHeaderView() {
        try {
            // The header is inflated only once. Later calls skip straight to the finally block,
            // which refreshes its text.
            if (headerView == null) {
                headerView = LinearLayout.inflate(getContext(), R.layout.mine_info_header_view, null);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                headerView.setLayoutParams(layoutParams);
                headerTitleLin = headerView.findViewById(R.id.headerTitleLin);
                // The header gets the same status-bar top padding as the overlay bar, so its own
                // title row lines up with it.
                headerTitleLin.setPadding(0, getStatusBarHeight(Objects.requireNonNull(getActivity())), 0, 0);
                settingBtn = headerView.findViewById(R.id.settingBtn);
                settingBtn.setOnClickListener(this);
                msgBtn = headerView.findViewById(R.id.msgBtn);
                msgBtn.setOnClickListener(this);
                msgBtn.setVisibility(getMsgBtnVisibility());
                userName = headerView.findViewById(R.id.userName);
                userIcon = headerView.findViewById(R.id.userIcon);
                inviteCodeLin = headerView.findViewById(R.id.inviteCodeLin);
                inviteCode = headerView.findViewById(R.id.inviteCode);
                copyInviteCodeBtn = headerView.findViewById(R.id.copyInviteCodeBtn);
                copyInviteCodeBtn.setOnClickListener(this);
                // This button is looked up inside headerTitleLin rather than the whole header, so
                // it must sit within that row in the layout.
                hideInviteCodeBtn = headerTitleLin.findViewById(R.id.hideInviteCodeBtn);
                hideInviteCodeBtn.setOnClickListener(this);
                fsLin = headerView.findViewById(R.id.fsLin);
                fsLin.setOnClickListener(this);
                fsTotal = headerView.findViewById(R.id.fsTotal);
                withdrawLin = headerView.findViewById(R.id.withdrawLin);
                balanceTv = headerView.findViewById(R.id.balanceTv);
                balanceBtn = headerView.findViewById(R.id.balanceBtn);
                balanceBtn.setOnClickListener(this);
                withdrawLin.setVisibility(getWithdrawVisibility());
                earningsTv = headerView.findViewById(R.id.earningsTv);
                earningsLastMonthValue = headerView.findViewById(R.id.earningsLastMonthValue);
                estimateTv = headerView.findViewById(R.id.estimateTv);
                estimateLastMonthValue = headerView.findViewById(R.id.estimateLastMonthValue);
                myEarningsBtn = headerView.findViewById(R.id.myEarningsBtn);
                myEarningsBtn.setOnClickListener(this);
                myOrderBtn = headerView.findViewById(R.id.myOrderBtn);
                myOrderBtn.setOnClickListener(this);
                myFansBtn = headerView.findViewById(R.id.myFansBtn);
                myFansBtn.setOnClickListener(this);
                myInviteBtn = headerView.findViewById(R.id.myInviteBtn);
                myInviteBtn.setOnClickListener(this);
                guideBtn = headerView.findViewById(R.id.guideBtn);
                guideBtn.setOnClickListener(this);
                urlBtn = headerView.findViewById(R.id.urlBtn);
                urlBtn.setOnClickListener(this);
                collectBtn = headerView.findViewById(R.id.collectBtn);
                collectBtn.setOnClickListener(this);
                promoteOrderBtn = headerView.findViewById(R.id.promoteOrderBtn);
                promoteOrderBtn.setOnClickListener(this);
                advertLin = headerView.findViewById(R.id.advertLin);
                advertImg = headerView.findViewById(R.id.advertImg);
                // The advert keeps a 4:1 ratio at the screen width minus the dip2px value of 30.
                // For example, 1080 - 90 = 990 px wide and (int)(990 * 0.25) = 247 px high.
                int w = (int) (screenWidth - dip2px(getContext(), 30));
                int h = (int) (w * 0.25);
                advertImg.setLayoutParams(new ConstraintLayout.LayoutParams(w, h));
                advertLin.setOnClickListener(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even if wiring threw an exception. If the failure left a field null,
            // initUserInfoView then throws a NullPointerException from here.
            initUserInfoView();
        }
        return headerView;
    }

    protected void initUserInfoView() {
        userName.setText(getUserName());
        // The avatar URL is passed through BynUtils.getHttpsUrl before it is parsed and loaded
        // into the SimpleDraweeView.
        userIcon.setImageURI(Uri.parse(getUserIcon()));
        // getFans returns 0 in this class, so the fans count shows "0" unless a subclass overrides
        // it.
        fsTotal.setText(String.valueOf(getFans()));
        inviteCode.setText(initRecommendCode());
        initInviteCodeView();
        balanceTv.setText(getBalanceAmount());
        earningsTv.setText(getTodayPreAmount());
        earningsLastMonthValue.setText(getLastMonthSettleAmount());
        estimateTv.setText(getThisMonthPreAmount());
        estimateLastMonthValue.setText(getLastMonthPreAmount());
        advertLin.setVisibility(advertVisibility());
        // advertSrc returns null by default. TextUtils.isEmpty treats null as empty, so the
        // placeholder drawable is shown instead.
        if (!TextUtils.isEmpty(advertSrc())) {
            advertImg.setImageURI(Uri.parse(advertSrc()));
        } else {
            advertImg.setImageResource(R.drawable.placeholder_advert);
        }
    }

    protected String getUserName() {
        return bynUser.getName();
    }

    protected String getUserIcon() {
        return BynUtils.getHttpsUrl(bynUser.getAvatar());
    }

    protected int getFans() {
        return 0;
    }

    private String initRecommendCode() {
        // The real code is shown only while the stored show-code flag is true. Otherwise six
        // asterisks mask it.
        return bynSpImp.isShowCode() ? getRecommendCode() : "******";
    }

    protected String getRecommendCode() {
        return bynUser.getRecommend_code();
    }

    protected String getBalanceAmount() {
        return bynUser.getBalance_amount();
    }

    protected String getTodayPreAmount() {
        return bynUser.getToday_pre_amount();
    }

    protected String getLastMonthSettleAmount() {
        return bynUser.getLast_month_settle_amount();
    }

    protected String getThisMonthPreAmount() {
        return bynUser.getThis_month_pre_amount();
    }

    protected String getLastMonthPreAmount() {
        return bynUser.getLast_month_pre_amount();
    }

    @Override
    public void onClick(View v) {
        // Several ids share one action: both fans views open the fans hook, and the header and
        // top-bar settings buttons both open SettingActivity. An id not listed here does nothing.
        switch (v.getId()) {
            case R.id.fsLin:
            case R.id.myFansBtn:
                toMyFans();
                break;
            case R.id.settingBtn:
            case R.id.rootSettingBtn:
                jumpActivity(SettingActivity.class);
                break;
            case R.id.myEarningsBtn:
                toMyEarnings();
                break;
            case R.id.myOrderBtn:
                toMyOrder();
                break;
            case R.id.myInviteBtn:
                toPoster();
                break;
            case R.id.guideBtn:
                toGuide();
                break;
            case R.id.urlBtn:
                toAiLink();
                break;
            case R.id.collectBtn:
                jumpActivity(CollectActivity.class);
                break;
            case R.id.advertLin:
                toAdvert();
                break;
            case R.id.copyInviteCodeBtn:    //复制用户邀请码
                copyInviteCode();
                break;
            case R.id.balanceBtn:   //提现
                toWithdrawal();
                break;
            case R.id.rootMsgBtn:   //顶部消息
            case R.id.msgBtn:
                toRootMsg();
                break;
            case R.id.promoteOrderBtn:
                toPromoteOrder();//推广订单
                break;
            case R.id.hideInviteCodeBtn://是否显示邀请码
                setCodeView();
                break;
        }
    }

    private void setCodeView() {
        // Flips the stored flag, then rebuilds the text through initRecommendCode, which reads the
        // flag just written. The button label names the action now available: 显示 while masked and
        // 隐藏 while shown.
        if (bynSpImp.isShowCode()) {
            hideInviteCodeBtn.setText("显示");
            bynSpImp.setShowCode(false);
            inviteCode.setText(initRecommendCode());
        } else {
            hideInviteCodeBtn.setText("隐藏");
            bynSpImp.setShowCode(true);
            inviteCode.setText(initRecommendCode());
        }
    }

    private void initInviteCodeView() {
        // Sets the label from the stored flag on each refresh, so it matches the state saved by
        // setCodeView.
        if (bynSpImp.isShowCode()) {
            hideInviteCodeBtn.setText("隐藏");
        } else {
            hideInviteCodeBtn.setText("显示");
        }
        inviteCode.setText(initRecommendCode());
        if (inviteCodeLin != null) {
            // isEmpty returns true for a null code before equals runs, so null never reaches
            // equals. A missing code or the value 无 hides the row with INVISIBLE, so it keeps its
            // space.
            if (TextUtils.isEmpty(getRecommendCode()) || getRecommendCode().equals("无")) {
                inviteCodeLin.setVisibility(View.INVISIBLE);
            } else {
                inviteCodeLin.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Copies the invite code shown in the header. The empty hooks below do nothing in this class.
     * Subclasses override them to supply the action.
     */
    protected void copyInviteCode() {
        // The success toast appears only when BynUtils.copyRecommend returns true. The copied
        // value is the real code even while the text on screen is masked.
        if (BynUtils.copyRecommend(getContext(), getRecommendCode())) {
            showToast("复制成功");
        }
    }

    protected void toWithdrawal() {

    }

    protected void toGuide() {

    }

    protected void toPoster() {
        jumpActivity(MyPosterActivity.class);
    }

    protected void toMyFans() {

    }

    protected void toMyOrder() {
        jumpActivity(OrderActivity.class);
    }

    protected void toMyEarnings() {
        jumpActivity(MyEarningsActivity.class);
    }

    protected void toAiLink() {
        jumpActivity(AiChangeLinkActivity.class);
    }

    protected void toAdvert() {

    }

    protected void toRootMsg() {

    }

    protected void toPromoteOrder() {

    }

    protected int getMsgBtnVisibility() {
        // Both message buttons default to INVISIBLE and the advert row to GONE, while the withdraw
        // row defaults to VISIBLE. Subclasses choose by overriding these hooks, which are read
        // only when the views are wired or refreshed.
        return View.INVISIBLE;
    }

    protected int getRootMsgBtnVisibility() {
        return View.INVISIBLE;
    }

    protected String advertSrc() {
        return null;
    }

    protected int advertVisibility() {
        return View.GONE;
    }

    public int getWithdrawVisibility() {
        return View.VISIBLE;
    }
}
