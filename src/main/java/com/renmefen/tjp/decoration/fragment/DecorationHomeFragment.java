/*
 * Renders a home page from a stored decoration config and drives a floating button menu from the
 * same data. initDecorate fetches the config, saves the JSON string into yzSpImp and calls
 * initView, which parses it into DecorationData and turns each DecorationModel into a component
 * view by its component_key, stacked into a header above a RecyclerView. A suspend-button entry is
 * not stacked; its RemoteData sizes, places and fills parentBtn and up to four child buttons held
 * by ConstraintLayout circle constraints, which switchMenu animates. Child clicks go by is_minApp
 * to cpsCallback or the dialer, and onResume pushes the first component's background to the system
 * title.
 */
package com.renmefen.tjp.decoration.fragment;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.reflect.TypeToken;
import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.renmefen.tjp.R;
import com.renmefen.tjp.adapter.mine.MineViewAdapter;
import com.renmefen.tjp.decoration.model.DecorationData;
import com.renmefen.tjp.decoration.model.DecorationModel;
import com.renmefen.tjp.decoration.view.blank.CPSBlankView;
import com.renmefen.tjp.decoration.view.buttons.CPSButtonsView;
import com.renmefen.tjp.decoration.view.cube.CPSCubeView;
import com.renmefen.tjp.decoration.view.goods.cps.CPSGoodsListView;
import com.renmefen.tjp.decoration.view.goods.yz.YzGoodsListView;
import com.renmefen.tjp.decoration.view.line.CPSLineView;
import com.renmefen.tjp.decoration.view.notice.CPSNoticeView;
import com.renmefen.tjp.decoration.view.recommend.CPSRecommendView;
import com.renmefen.tjp.decoration.view.sales.CPSFlashSalesView;
import com.renmefen.tjp.decoration.view.search.CPSSearchView;
import com.renmefen.tjp.decoration.view.simplegraph.CPSSimpleGraphView;
import com.renmefen.tjp.decoration.view.slideshow.CPSSlideshowView;
import com.renmefen.tjp.decoration.view.suspendbutton.CPSSuspendButtonView;
import com.renmefen.tjp.decoration.view.suspendbutton.data.ButtonInfo;
import com.renmefen.tjp.decoration.view.suspendbutton.data.RemoteData;
import com.renmefen.tjp.decoration.view.title.CPSTitleView;
import com.renmefen.tjp.yunzhong.model.YzBaseModel;
import com.renmefen.tjp.yunzhong.utils.YzHttpCallback;
import com.renmefen.tjp.yunzhong.utils.decoration.YzDecorationUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements View.OnClickListener so the four child buttons share one handler, onClick, which
 * turns a view id into a slot index.
 */
public class DecorationHomeFragment extends DecorationBaseFragment implements View.OnClickListener {
    private TwinklingRefreshLayout twinklingRefreshLayout;
    private LinearLayoutManager linearLayoutManager;

    private RecyclerView recyclerView;
    /**
     * Created once over an empty string list; while it is null, initView knows the RecyclerView
     * has no adapter yet and builds one.
     */
    private MineViewAdapter mineViewAdapter;
    /**
     * Inflated once and then reused across rebuilds; the component views live inside its mainView,
     * not in the adapter's list.
     */
    private View headerView;
    /**
     * Container that initDecorationView clears and refills; it stays null until initHeaderView has
     * inflated the header.
     */
    private LinearLayout mainView;
    /**
     * Gson target type for the stored config string, built once and reused on every parse.
     */
    private Type type = new TypeToken<DecorationData>() {
    }.getType();

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        twinklingRefreshLayout = (TwinklingRefreshLayout) view.findViewById(R.id.twinklingRefreshLayout);
        // This local name shadows the headerView field; only the refresh spinner is set up here.
        ProgressLayout headerView = new ProgressLayout(getContext());
        headerView.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.text_color_6));
        twinklingRefreshLayout.setHeaderView(headerView);
        // Only pull-down refresh is used, so the onLoadMore override below is never reached
        // through the bottom gesture.
        twinklingRefreshLayout.setEnableLoadmore(false);

        // A vertical LinearLayoutManager stacks the adapter's header and rows top to bottom.
        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(linearLayoutManager);

        // These ids must match the R.id cases in onClick, or a child click finds no slot.
        parentBtn = (SimpleDraweeView) view.findViewById(R.id.parentBtn);
        childBtn0 = (SimpleDraweeView) view.findViewById(R.id.childBtn0);
        childBtn1 = (SimpleDraweeView) view.findViewById(R.id.childBtn1);
        childBtn2 = (SimpleDraweeView) view.findViewById(R.id.childBtn2);
        childBtn3 = (SimpleDraweeView) view.findViewById(R.id.childBtn3);
    }

    /**
     * Default value that onResume compares by exact string; only a component at index 0 that
     * reports another value changes the title color.
     */
    String firstBg = "#FFFFFF";

    @Override
    public void setFragmentListener() {
        parentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is flipped only after switchMenu has read it. Starting closed (false),
                // the first tap opens the menu and leaves isOpened true.
                switchMenu(isOpened);
                isOpened = !isOpened;
            }
        });

        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // initDecorate only starts the request through YzHttpCallback; the page is rebuilt
                // in its success branch, while finishRefreshing runs as soon as initDecorate
                // returns.
                initDecorate();
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Passes straight to the adapter, as load-more is switched off above.
                super.onLoadMore(refreshLayout);
            }
        });

        // All four children route to this fragment's onClick, which tells them apart by id.
        childBtn0.setOnClickListener(this);
        childBtn1.setOnClickListener(this);
        childBtn2.setOnClickListener(this);
        childBtn3.setOnClickListener(this);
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
    public void onFragmentActivityCreated() {
        // Runs before the fetch so the adapter and header already exist; when the fetch later
        // succeeds, initView takes its rebuild branch instead of creating a second adapter.
        initView();
        // The cache is shown first; the page is then fetched, so a fresh install gets it too.
        initDecorate();
    }

    @Override
    public int setFragmentContentView() {
        // This layout must hold the refresh layout, the RecyclerView and the five buttons found
        // above, and the buttons' parent must be a ConstraintLayout, since their layout params are
        // cast to ConstraintLayout.LayoutParams.
        return R.layout.decoration_fragment2;
    }

    @Override
    public void onFragmentCreate() {

    }

    /**
     * First call wires the adapter and header; later calls, such as the one after a successful
     * fetch, rebuild the header content from storage and notify the adapter.
     */
    private void initView() {
        ArrayList<String> listDatas = new ArrayList<String>();
        if (mineViewAdapter == null) {
            mineViewAdapter = new MineViewAdapter(getContext(), listDatas, null);
            // SmartRecyclerAdapter wraps MineViewAdapter so the decoration header can sit above
            // its rows.
            SmartRecyclerAdapter adapter = new SmartRecyclerAdapter(mineViewAdapter);
            adapter.setHeaderView(initHeaderView());
            recyclerView.setAdapter(adapter);
        } else {
            // The header already exists, so only its children are rebuilt from the stored config
            // before the adapter is told to redraw.
            initDecorationView();
            mineViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the single header view, filling it from storage when a config is saved; with an
     * empty stored string the header is returned blank, and any exception while building is
     * printed and the header is still returned.
     */
    private View initHeaderView() {
        try {
            if (headerView == null) {
                headerView = LinearLayout.inflate(getContext(), R.layout.decoration_header_view, null);
                // Full width, height fitting the stacked components.
                headerView.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT));
                mainView = headerView.findViewById(R.id.mainView);
            }

            // An empty string means nothing has been saved yet, so parsing is skipped and the
            // fetch fills the header later.
            if (TextUtils.isEmpty(yzSpImp.getDecorateInfo())) {
                return headerView;
            }

            initDecorationView();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return headerView;
    }

    /**
     * Does nothing until mainView exists. Each call removes the old components first, so repeated
     * refreshes do not pile up duplicates, then rebuilds in config order.
     */
    private void initDecorationView() {
        if (mainView != null) {
            mainView.removeAllViews();
            DecorationData decorationData = gson.fromJson(yzSpImp.getDecorateInfo(), type);
            for (int i = 0; i < decorationData.getDatas().size(); i++) {
                DecorationModel decorationModel = decorationData.getDatas().get(i);
                View decorationView = getDecorationView(decorationModel, i);
                // A null view from an unknown key is skipped. A suspend-button view is never added
                // to mainView; only its RemoteData is used. With several such entries, the last
                // one wins, as each call rewires the same buttons.
                if ((decorationView != null) && !(decorationView instanceof CPSSuspendButtonView)) {
                    mainView.addView(decorationView);
                } else if (decorationView instanceof CPSSuspendButtonView) {
                    CPSSuspendButtonView suspendButtonView = (CPSSuspendButtonView) decorationView;
                    initCPSSuspendButton(suspendButtonView.getRemoteData());
                }
            }
        }
    }

    /**
     * Maps a component_key to a new view, hands it its remote_data and the shared cpsCallback, and
     * returns null for unknown keys. Only the view at index 0 updates firstBg. For datas
     * [U_slideshow, U_notice], firstBg comes from the slideshow view; the notice view leaves it
     * alone. A null key throws, as a switch on a null String does.
     */
    private View getDecorationView(DecorationModel decorationModel, int index) {
        switch (decorationModel.getComponent_key()) {
            case "U_goods":
                YzGoodsListView yzGoodsListView = new YzGoodsListView(getContext());
                yzGoodsListView.initGoods(decorationModel.getRemote_data());
                yzGoodsListView.setCpsCallback(cpsCallback);
                if (index == 0) {
                    firstBg = yzGoodsListView.getFirstBg();
                }
                return yzGoodsListView;
            case "U_goodscpslist":
                CPSGoodsListView cpsGoodsListView = new CPSGoodsListView(getContext());
                cpsGoodsListView.initGoods(decorationModel.getRemote_data());
                cpsGoodsListView.setCpsCallback(cpsCallback);
                if (index == 0) {
                    firstBg = cpsGoodsListView.getFirstBg();
                }
                return cpsGoodsListView;
            case "U_blank":
                CPSBlankView cpsBlankView = new CPSBlankView(getContext());
                cpsBlankView.initBlank(decorationModel.getRemote_data());
                cpsBlankView.setCpsCallback(cpsCallback);
                if (index == 0) {
                    firstBg = cpsBlankView.getFirstBg();
                }
                return cpsBlankView;
            case "U_button":
                CPSButtonsView cpsButtonsView = new CPSButtonsView(getContext());
                cpsButtonsView.initButtons(decorationModel.getRemote_data());
                cpsButtonsView.setCpsCallback(cpsCallback);
                if (index == 0) {
                    firstBg = cpsButtonsView.getFirstBg();
                }
                return cpsButtonsView;
            case "U_todayrecommend":
                CPSRecommendView cpsRecommendView = new CPSRecommendView(getContext());
                cpsRecommendView.initRecommend(decorationModel.getRemote_data());
                cpsRecommendView.setCpsCallback(cpsCallback);
                if (index == 0) {
                    firstBg = cpsRecommendView.getFirstBg();
                }
                return cpsRecommendView;
            case "U_cube":
                CPSCubeView cpsCubeView = new CPSCubeView(getContext());
                cpsCubeView.initCube(decorationModel.getRemote_data());
                cpsCubeView.setCpsCallback(cpsCallback);
                if (index == 0) {
                    firstBg = cpsCubeView.getFirstBg();
                }
                return cpsCubeView;
            case "U_cpsrush":
                CPSFlashSalesView cpsFlashSalesView = new CPSFlashSalesView(getContext());
                cpsFlashSalesView.initFlashSales(decorationModel.getRemote_data());
                cpsFlashSalesView.setCpsCallback(cpsCallback);
                if (index == 0) {
                    firstBg = cpsFlashSalesView.getFirstBg();
                }
                return cpsFlashSalesView;
            case "U_cpsappsearch":
                CPSSearchView cpsSearchView = new CPSSearchView(getContext());
                cpsSearchView.initSearch(decorationModel.getRemote_data());
                cpsSearchView.setCpsCallback(cpsCallback);
                if (index == 0) {
                    firstBg = cpsSearchView.getFirstBg();
                }
                return cpsSearchView;
            case "U_notice":
                CPSNoticeView cpsNoticeView = new CPSNoticeView(getContext());
                cpsNoticeView.initNotice(decorationModel.getRemote_data());
                cpsNoticeView.setCpsCallback(cpsCallback);
                if (index == 0) {
                    firstBg = cpsNoticeView.getFirstBg();
                }
                return cpsNoticeView;
            case "U_line":
                CPSLineView cpsLineView = new CPSLineView(getContext());
                cpsLineView.initLine(decorationModel.getRemote_data());
                cpsLineView.setCpsCallback(cpsCallback);
                if (index == 0) {
                    firstBg = cpsLineView.getFirstBg();
                }
                return cpsLineView;
            case "U_title":
                CPSTitleView cpsTitleView = new CPSTitleView(getContext());
                cpsTitleView.initTitle(decorationModel.getRemote_data());
                cpsTitleView.setCpsCallback(cpsCallback);
                if (index == 0) {
                    firstBg = cpsTitleView.getFirstBg();
                }
                return cpsTitleView;
            case "U_slideshow":
                CPSSlideshowView cpsSlideshowView = new CPSSlideshowView(getContext());
                cpsSlideshowView.initSlideshow(decorationModel.getRemote_data());
                cpsSlideshowView.setCpsCallback(cpsCallback);
                if (index == 0) {
                    firstBg = cpsSlideshowView.getFirstBg();
                }
                return cpsSlideshowView;
            case "U_simplegraph":
                CPSSimpleGraphView cpsSimpleGraphView = new CPSSimpleGraphView(getContext());
                cpsSimpleGraphView.initSimpleGraph(decorationModel.getRemote_data());
                cpsSimpleGraphView.setCpsCallback(cpsCallback);
                if (index == 0) {
                    firstBg = cpsSimpleGraphView.getFirstBg();
                }
                return cpsSimpleGraphView;
            // Unlike the other cases, the suspend button never sets firstBg, even at index 0.
            case "U_suspendbutton":
                CPSSuspendButtonView cpsSuspendButtonView = new CPSSuspendButtonView(getContext());
                cpsSuspendButtonView.initSuspendButton(decorationModel.getRemote_data());
                cpsSuspendButtonView.setCpsCallback(cpsCallback);
                return cpsSuspendButtonView;
            default:
                break;
        }

        return null;
    }

    /**
     * Fetches the config; success replaces the stored copy and rebuilds from it, failure shows the
     * message as a toast and leaves the current page and stored config as they were.
     */
    private void initDecorate() {
        YzDecorationUtils.getInstance(getContext()).getDecorate(new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String tag, YzBaseModel model) {
                // Storing first matters: initView and initDecorationView read the config from
                // yzSpImp, not from this model.
                yzSpImp.setDecorateInfo(model.data);
                initView();
            }

            @Override
            public void onSuccessCallback(String tag) {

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
        });
    }

    /**
     * buttonSizeDp stores the button size in dp, and switchMenu later adds buttonPadding to it to
     * get the open distance.
     */
    private void initCPSSuspendButton(RemoteData remoteData) {
        buttonSizeDp = remoteData.getButton_size();
        buttonPadding = remoteData.getList().getButton_padding();
        // buttonPadding must be set before this call, since the margins and line-layout radii
        // computed there read it.
        initMapButtonData(remoteData);
    }

    private void initMapButtonData(RemoteData remoteData) {
        // Every child is hidden first and the loop below shows only the configured ones. An empty
        // button list also hides parentBtn.
        childBtn0.setVisibility(View.GONE);
        childBtn1.setVisibility(View.GONE);
        childBtn2.setVisibility(View.GONE);
        childBtn3.setVisibility(View.GONE);
        if (remoteData.getList().getList().size() == 0) {
            parentBtn.setVisibility(View.GONE);
        } else {

            // The closed menu shows unfoldButton and the open menu shows foldButton, matching the
            // images switchMenu swaps in.
            foldButton = remoteData.getList().getFold_button();
            unfoldButton = remoteData.getList().getUnfold_button();
            parentBtn.setVisibility(View.VISIBLE);
            parentBtn.setImageURI(unfoldButton);
            // Each rebuild starts closed, so the next tap on parentBtn opens the menu.
            isOpened = false;
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) parentBtn.getLayoutParams();
            layoutParams.width = dip2px(getContext(), remoteData.getButton_size());
            layoutParams.height = dip2px(getContext(), remoteData.getButton_size());

            // "right" pins parentBtn to the bottom-end corner; any other value pins it to
            // bottom-start. For right, padding 10 and over_bottom 60, the margins are end 10 dp
            // and bottom 60 dp, converted by dip2px.
            if (remoteData.getPosition_location().equals("right")) {
                layoutParams.startToStart = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.setMargins(0, 0, dip2px(getContext(), buttonPadding), dip2px(getContext(), remoteData.getOver_bottom()));
            } else {
                layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.topToTop = ConstraintLayout.LayoutParams.UNSET;
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.setMargins(dip2px(getContext(), buttonPadding), 0, 0, dip2px(getContext(), remoteData.getOver_bottom()));
            }
            parentBtn.setLayoutParams(layoutParams);

            // Cleared so a rebuild neither animates views from the old config nor keeps its button
            // data.
            menuViews.clear();
            buttonInfoMap.clear();
            // Items beyond the fourth are stored in buttonInfoMap, but both layout methods do
            // nothing for indexes above 3, so they get no button.
            for (int i = 0; i < remoteData.getList().getList().size(); i++) {
                buttonInfoMap.put(i, remoteData.getList().getList().get(i));
                // choose_style "1" picks the line layout with an empty location, which hides
                // parentBtn and spaces the children at once. Otherwise show_style "1" picks the
                // line layout for the real location and any other value picks the fan.
                if (remoteData.getList().getChoose_style().equals("1")) {
                    setButtonLayoutParamsByLine(i, remoteData.getButton_size(), "");
                } else {
                    if (remoteData.getList().getShow_style().equals("1")) {
                        setButtonLayoutParamsByLine(i, remoteData.getButton_size(), remoteData.getPosition_location());
                    } else {
                        setButtonLayoutParamsByAngle(i, remoteData.getButton_size(), remoteData.getPosition_location());
                    }
                }
            }
        }
    }

    /**
     * Places child i on a circle around parentBtn at radius 0, so it sits under parentBtn until
     * switchMenu grows the radius. ConstraintLayout measures circleAngle in degrees clockwise from
     * straight up: for "right" the angles 0, 300, 240, 180 spread up and to the left, otherwise 0,
     * 60, 120, 180 spread up and to the right.
     */
    private void setButtonLayoutParamsByAngle(int i, int buttonSize, String location) {
        // Set on every call, so the last item decides the visibility and overrides the VISIBLE set
        // earlier in initMapButtonData.
        parentBtn.setVisibility(TextUtils.isEmpty(location) ? View.INVISIBLE : View.VISIBLE);
        switch (i) {
            case 0:
                childBtn0.setVisibility(View.VISIBLE);
                childBtn0.setImageURI(Uri.parse(buttonInfoMap.get(i).getImage()));
                ConstraintLayout.LayoutParams childBtn0LayoutParams = (ConstraintLayout.LayoutParams) childBtn0.getLayoutParams();
                childBtn0LayoutParams.width = dip2px(getContext(), buttonSize);
                childBtn0LayoutParams.height = dip2px(getContext(), buttonSize);
                childBtn0LayoutParams.circleRadius = 0;
                childBtn0LayoutParams.circleAngle = location.equals("right") ? 0 : 0;
                childBtn0LayoutParams.circleConstraint = parentBtn.getId();
                childBtn0.setLayoutParams(childBtn0LayoutParams);
                menuViews.add(childBtn0);
                break;
            case 1:
                childBtn1.setVisibility(View.VISIBLE);
                childBtn1.setImageURI(Uri.parse(buttonInfoMap.get(i).getImage()));
                ConstraintLayout.LayoutParams childBtn1LayoutParams = (ConstraintLayout.LayoutParams) childBtn1.getLayoutParams();
                childBtn1LayoutParams.width = dip2px(getContext(), buttonSize);
                childBtn1LayoutParams.height = dip2px(getContext(), buttonSize);
                childBtn1LayoutParams.circleRadius = 0;
                childBtn1LayoutParams.circleAngle = location.equals("right") ? 300 : 60;
                childBtn1LayoutParams.circleConstraint = parentBtn.getId();
                childBtn1.setLayoutParams(childBtn1LayoutParams);
                menuViews.add(childBtn1);
                break;
            case 2:
                childBtn2.setVisibility(View.VISIBLE);
                childBtn2.setImageURI(Uri.parse(buttonInfoMap.get(i).getImage()));
                ConstraintLayout.LayoutParams childBtn2LayoutParams = (ConstraintLayout.LayoutParams) childBtn2.getLayoutParams();
                childBtn2LayoutParams.width = dip2px(getContext(), buttonSize);
                childBtn2LayoutParams.height = dip2px(getContext(), buttonSize);
                childBtn2LayoutParams.circleRadius = 0;
                childBtn2LayoutParams.circleAngle = location.equals("right") ? 240 : 120;
                childBtn2LayoutParams.circleConstraint = parentBtn.getId();
                childBtn2.setLayoutParams(childBtn2LayoutParams);
                menuViews.add(childBtn2);
                break;
            case 3:
                childBtn3.setVisibility(View.VISIBLE);
                childBtn3.setImageURI(Uri.parse(buttonInfoMap.get(i).getImage()));
                ConstraintLayout.LayoutParams childBtn3LayoutParams = (ConstraintLayout.LayoutParams) childBtn3.getLayoutParams();
                childBtn3LayoutParams.width = dip2px(getContext(), buttonSize);
                childBtn3LayoutParams.height = dip2px(getContext(), buttonSize);
                childBtn3LayoutParams.circleRadius = 0;
                childBtn3LayoutParams.circleAngle = location.equals("right") ? 180 : 180;
                childBtn3LayoutParams.circleConstraint = parentBtn.getId();
                childBtn3.setLayoutParams(childBtn3LayoutParams);
                menuViews.add(childBtn3);
                break;
            default:
                break;
        }
    }

    /**
     * Chains the children into a column: child 0 hangs off parentBtn and each later child hangs
     * off the one before, all at angle 0, which points straight up. With a real location every
     * radius starts at 0 and switchMenu spreads them; with an empty location children 1 to 3 start
     * spaced at size plus padding.
     */
    private void setButtonLayoutParamsByLine(int i, int buttonSize, String location) {
        // INVISIBLE keeps parentBtn's place as the chain's anchor while hiding it; it also
        // overrides the VISIBLE set in initMapButtonData.
        parentBtn.setVisibility(TextUtils.isEmpty(location) ? View.INVISIBLE : View.VISIBLE);
        switch (i) {
            case 0:
                childBtn0.setVisibility(View.VISIBLE);
                childBtn0.setImageURI(Uri.parse(buttonInfoMap.get(i).getImage()));
                ConstraintLayout.LayoutParams childBtn0LayoutParams = (ConstraintLayout.LayoutParams) childBtn0.getLayoutParams();
                childBtn0LayoutParams.width = dip2px(getContext(), buttonSize);
                childBtn0LayoutParams.height = dip2px(getContext(), buttonSize);
                childBtn0LayoutParams.circleRadius = TextUtils.isEmpty(location) ? 0 : 0;
                childBtn0LayoutParams.circleAngle = 0;
                childBtn0LayoutParams.circleConstraint = parentBtn.getId();
                childBtn0.setLayoutParams(childBtn0LayoutParams);
                menuViews.add(childBtn0);
                break;
            case 1:
                childBtn1.setVisibility(View.VISIBLE);
                childBtn1.setImageURI(Uri.parse(buttonInfoMap.get(i).getImage()));
                ConstraintLayout.LayoutParams childBtn1LayoutParams = (ConstraintLayout.LayoutParams) childBtn1.getLayoutParams();
                childBtn1LayoutParams.width = dip2px(getContext(), buttonSize);
                childBtn1LayoutParams.height = dip2px(getContext(), buttonSize);
                // For size 44, padding 10 and density 3, this gives 162 px between child 0 and
                // child 1; children 2 and 3 repeat the gap, so child 3 sits 486 px above child 0.
                childBtn1LayoutParams.circleRadius = TextUtils.isEmpty(location) ? dip2px(getContext(), buttonPadding + buttonSize) : 0;
                childBtn1LayoutParams.circleAngle = 0;
                childBtn1LayoutParams.circleConstraint = childBtn0.getId();
                childBtn1.setLayoutParams(childBtn1LayoutParams);
                menuViews.add(childBtn1);
                break;
            case 2:
                childBtn2.setVisibility(View.VISIBLE);
                childBtn2.setImageURI(Uri.parse(buttonInfoMap.get(i).getImage()));
                ConstraintLayout.LayoutParams childBtn2LayoutParams = (ConstraintLayout.LayoutParams) childBtn2.getLayoutParams();
                childBtn2LayoutParams.width = dip2px(getContext(), buttonSize);
                childBtn2LayoutParams.height = dip2px(getContext(), buttonSize);
                childBtn2LayoutParams.circleRadius = TextUtils.isEmpty(location) ? dip2px(getContext(), buttonPadding + buttonSize) : 0;
                childBtn2LayoutParams.circleAngle = 0;
                childBtn2LayoutParams.circleConstraint = childBtn1.getId();
                childBtn2.setLayoutParams(childBtn2LayoutParams);
                menuViews.add(childBtn2);
                break;
            case 3:
                childBtn3.setVisibility(View.VISIBLE);
                childBtn3.setImageURI(Uri.parse(buttonInfoMap.get(i).getImage()));
                ConstraintLayout.LayoutParams childBtn3LayoutParams = (ConstraintLayout.LayoutParams) childBtn3.getLayoutParams();
                childBtn3LayoutParams.width = dip2px(getContext(), buttonSize);
                childBtn3LayoutParams.height = dip2px(getContext(), buttonSize);
                childBtn3LayoutParams.circleRadius = TextUtils.isEmpty(location) ? dip2px(getContext(), buttonPadding + buttonSize) : 0;
                childBtn3LayoutParams.circleAngle = 0;
                childBtn3LayoutParams.circleConstraint = childBtn2.getId();
                childBtn3.setLayoutParams(childBtn3LayoutParams);
                menuViews.add(childBtn3);
                break;
            default:
                break;
        }
    }

    /**
     * Button size in dp from RemoteData; switchMenu converts it with dpToPixel.
     */
    private int buttonSizeDp;

    /**
     * Gap in dp, used for parentBtn's side margin and added to the size for the child spacing.
     */
    private int buttonPadding;
    private SimpleDraweeView parentBtn;             // 父布局按钮
    /**
     * Slots 0 to 3 match the buttonInfoMap keys and the index given to cpsSuspendButtonCallback.
     */
    private SimpleDraweeView childBtn0;             // 子布局按钮
    private SimpleDraweeView childBtn1;             // 子布局按钮
    private SimpleDraweeView childBtn2;             // 子布局按钮
    private SimpleDraweeView childBtn3;             // 子布局按钮

    private String foldButton;
    private String unfoldButton;

    /**
     * The children actually shown, in slot order; switchMenu animates these and no others.
     */
    private List<SimpleDraweeView> menuViews = new ArrayList<>();
    private boolean isOpened = false;
    /**
     * Keyed by position in the configured list, starting at 0; onClick reads only keys 0 to 3.
     */
    private Map<Integer, ButtonInfo> buttonInfoMap = new HashMap<>();

    /**
     * Animates every menu child's circleRadius together over 200 ms. The argument is the state
     * before the click toggles it, so true means the menu is open and now closes. Opening runs 0 →
     * dpToPixel(buttonSizeDp + buttonPadding); closing runs the reverse. For example, size 44,
     * padding 10 and density 3 give 0 → 162 px. Each child's radius is measured from its own
     * circleConstraint target. Line-layout children chain off the previous child, so equal radii
     * form an evenly spaced column. Angle-layout children all hang off parentBtn, so they spread
     * as a fan.
     */
    private void switchMenu(boolean isOpened) {
        // Swaps the parent image before the animation starts, so it changes at the moment of the
        // tap.
        parentBtn.setImageURI(isOpened ? unfoldButton : foldButton);
        ValueAnimator va = ValueAnimator.ofInt(
                isOpened ? dpToPixel(buttonSizeDp + buttonPadding) : dpToPixel(0),
                isOpened ? dpToPixel(0) : dpToPixel(buttonSizeDp + buttonPadding));
        va.setDuration(200);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                for (View view : menuViews) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
                    // Every child gets the same radius each frame; in the line layout this keeps
                    // the gaps equal while the column grows. The cast matches ValueAnimator.ofInt.
                    layoutParams.circleRadius = (Integer) animation.getAnimatedValue();
                    view.setLayoutParams(layoutParams);
                }
            }
        });
        va.start();
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private int dpToPixel(int dipValue) {
        // 1.拿到当前的分辨率对象
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // px = dp * (dpi / 160)
        if (dipValue >= 0) {
            // Math.round gives the nearest pixel, so 54 dp at density 2.75 is 148.5 and becomes
            // 149.
            return Math.round(dipValue * metrics.density);
        } else {
            // Negative values come back unscaled, so -5 stays -5.
            return dipValue;
        }
    }

    @Override
    public void onClick(View v) {
        // Maps the clicked id to its slot; a slot with no map entry passes null, which
        // cpsSuspendButtonCallback ignores.
        switch (v.getId()) {
            case R.id.childBtn0:
                cpsSuspendButtonCallback(0, buttonInfoMap.get(0));
                break;
            case R.id.childBtn1:
                cpsSuspendButtonCallback(1, buttonInfoMap.get(1));
                break;
            case R.id.childBtn2:
                cpsSuspendButtonCallback(2, buttonInfoMap.get(2));
                break;
            case R.id.childBtn3:
                cpsSuspendButtonCallback(3, buttonInfoMap.get(3));
                break;
        }
    }

    /**
     * Routes one child tap by is_minApp: "1" opens h5_link as an internal link, "2" opens a mini
     * app by gh_id and minApp_link, "3" opens the dialer and "6" opens an app target from
     * app_data. Any other value, a null button or a null is_minApp does nothing; the null check
     * keeps the String switch from throwing.
     */
    private void cpsSuspendButtonCallback(int index, ButtonInfo buttonInfo) {
        if (buttonInfo != null && buttonInfo.getIs_minApp() != null) {
            switch (buttonInfo.getIs_minApp()) {
                case "1":
                    cpsCallback.onCPSViewInternalLinkConnectCallback(index, buttonInfo.getH5_link());
                    break;
                case "3":
                    // ACTION_DIAL only fills the dialer with "tel:" plus the phone; the user still
                    // places the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + buttonInfo.getPhone()));
                    startActivity(intent);
                    break;
                case "2":
                    cpsCallback.onCPSViewMiniAppConnectCallback(index, buttonInfo.getGh_id(), buttonInfo.getMinApp_link());
                    break;
                case "6":
                    // For type "6" app_data must be present, as each of its getters is called on
                    // it.
                    cpsCallback.onCPSViewAppConnectCallback(index, buttonInfo.getApp_data().getTitle(), buttonInfo.getApp_data().getTarget_type(), buttonInfo.getApp_data().getNeed_login(), buttonInfo.getApp_data().getTarget());
                    break;
            }
        }
    }

    /**
     * Exposes the background color taken from the component at index 0.
     */
    public String getFirstBg() {
        return this.firstBg;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title color is applied only on resume, so a rebuild that sets firstBg while the page
        // is showing takes effect at the next onResume.
        if (!firstBg.equals("#FFFFFF")) {
            setSysTitleColor(getFirstBg(), false);
        }
    }

    /**
     * No-op on this page.
     */
    @Override
    public void post() {

    }

    /**
     * No-op on this page.
     */
    @Override
    public void post(Object o) {

    }
}
