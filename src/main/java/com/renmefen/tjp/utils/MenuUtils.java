/*
 * Maps tab key strings to bottom-tab fragments for the main screen. It runs as a singleton whose
 * context and menu callback are static, so getInstance must be called before any build method
 * reads them. buildTabMenuFragment switches on the key to pick a fragment class and passes the
 * callback to some tabs. It then tags the fragment with the key as its menu type and attaches a
 * title and url bundle. Several choices depend on runtime state: the stored decorate state for the
 * home tab, and the login check plus the login_channel resource for the shop, mine and advertising
 * tabs.
 */
package com.renmefen.tjp.utils;

import android.content.Context;
import android.os.Bundle;

import com.renmefen.tjp.R;
import com.renmefen.tjp.base.BaseMenuFragment;
import com.renmefen.tjp.biyingniao.model.category.v3.BynCategoryModelV3;
import com.renmefen.tjp.decoration.fragment.DecorationFragment;
import com.renmefen.tjp.decoration.fragment.DecorationHomeFragment;
import com.renmefen.tjp.fragment.college.EssayListBaseFragment;
import com.renmefen.tjp.fragment.home.HomeCategoryFragment;
import com.renmefen.tjp.fragment.home.IndexFragment;
import com.renmefen.tjp.fragment.menu.CommunityFragment;
import com.renmefen.tjp.fragment.menu.HomeFragment;
import com.renmefen.tjp.fragment.menu.MineFragment;
import com.renmefen.tjp.fragment.menu.ShopFragment;
import com.renmefen.tjp.watch.fragment.WatchFragment;
import com.renmefen.tjp.yunzhong.fragment.YzMineFragment;
import com.renmefen.tjp.yunzhong.fragment.menu.YzH5Fragment;
import com.renmefen.tjp.yunzhong.fragment.menu.YzSelfShopFragment;
import com.renmefen.tjp.yunzhong.fragment.menu.YzShopFragment;
import com.renmefen.tjp.yunzhong.fragment.video.YzShortVideoTabFragment;
import com.renmefen.tjp.yunzhong.sp.YzSpImp;

/**
 * 功能简介：
 * 1、设置底部tab
 */
public class MenuUtils {

    /**
     * These are the bundle keys under which the public buildTabMenuFragment stores the title and
     * url it receives.
     */
    public static final String TITLE = "title";
    public static final String URL = "url";

    /**
     * Each tab key is a case label in the switch below, so all values must stay distinct. Two
     * equal constant labels in one switch do not compile.
     */
    public static final String HOME_TAB = "homeTab";//首页
    public static final String SHORT_VIDEO_TAB = "shortVideoTab";//短视频
    public static final String ADVERTISING_CENTER_TAB = "advertisingCenterTab";//推广中心
    public static final String WONDERFUL_VIDEO_TAB = "wonderfulVideoTab";//精彩
    public static final String SHOP_TAB = "shopTab";//商城
    public static final String MINE_TAB = "mineTab";//我的

    public static final String COMMUNITY_TAB = "communityTab";//社区
    public static final String COLLEGE_TAB = "collegeTab";//学院
    public static final String SELF_SHOP_TAB = "selfShopTab";//好物榜

    public static final String YZ_WATCH_TAB = "yzWatchTab";//云中看
    public static final String YZ_SHORT_VIDEO_TAB = "yzShortVideoTab";//云中短视频

    //web 类型
    public static final String SHORT_VIDEO_H5_TAB = "shortVideoH5Tab";//短视频
    public static final String MICRO_COMMUNITY_H5_TAB = "microCommunityH5Tab";//微社区
    public static final String ARTICLE_H5_TAB = "articleH5Tab";//文章直播
    public static final String COURSE_H5_TAB = "courseH5Tab";//视频课程
    public static final String FACTIONALISM_H5_TAB = "factionalismH5Tab";//派系
    public static final String HOTEL_H5_TAB = "hotelH5Tab";//酒店
    public static final String SHOP_H5_TAB = "shopH5Tab";//好物榜
    public static final String PROJECT_H5_TAB = "projectH5Tab";//项目
    public static final String LIVE_H5_TAB = "liveH5Tab";//线下活动直播
    public static final String MEMBER_CENTER_H5_TAB = "memberCenterH5Tab";//会员中心
    public static final String PROMOTION_CENTER_H5_TAB = "promotionCenterH5Tab";//推广中心
    public static final String YZ_SHOP_COLLEGE_TAB = "yzShopCollegeH5Tab";//云中好物榜


    /**
     * Bundle key for a boolean argument. It is put only by the advertising-center case below.
     */
    public static final String IS_BACK = "isBack";

    /**
     * This is a process-wide singleton. context and menuCallback are static: getInstance(Context)
     * sets them only when it creates the instance, getInstance(Context, MenuCallback) on each call.
     */
    private static MenuUtils instance;
    private static Context context;
    private static BaseMenuFragment.MenuCallback menuCallback;

    /**
     * This constructor sets only the context, so menuCallback keeps whatever value it had before,
     * possibly null.
     */
    private MenuUtils(Context context) {
        MenuUtils.context = context;
    }

    private MenuUtils(Context context, BaseMenuFragment.MenuCallback menuCallback) {
        MenuUtils.context = context;
        MenuUtils.menuCallback = menuCallback;
    }

    public static MenuUtils getInstance(Context context) {
        // The first caller's context wins; any context passed to later calls of this overload is
        // ignored.
        if (instance == null) {
            instance = new MenuUtils(context);
        }
        return instance;
    }

    /**
     * The context and callback of the latest call are kept, so the tabs of a main screen opened
     * again (after a login) report to that screen.
     */
    public static MenuUtils getInstance(Context context, BaseMenuFragment.MenuCallback menuCallback) {
        if (instance == null) {
            instance = new MenuUtils(context, menuCallback);
        }
        MenuUtils.context = context;
        MenuUtils.menuCallback = menuCallback;
        return instance;
    }

    /**
     * Every call builds its own bundle. setArguments here replaces any arguments the tab builder
     * already set on the fragment.
     */
    public BaseMenuFragment buildTabMenuFragment(String tabName, String title, String url) {
        // Resolves to the private one-argument overload by arity; the fragment comes back already
        // tagged with its menu type.
        BaseMenuFragment menuFragment = buildTabMenuFragment(tabName);
        Bundle bundle = new Bundle();
        bundle.putString(TITLE, title);
        bundle.putString(URL, url);
        menuFragment.setArguments(bundle);
        return menuFragment;
    }

    private BaseMenuFragment buildTabMenuFragment(String tabName) {
        BaseMenuFragment menuFragment = null;
        switch (tabName) {
            case HOME_TAB:
                // The decorate state must be exactly 1 to get DecorationFragment; any other stored
                // value gives HomeFragment.
                if (YzSpImp.getInstance(context).getDecorateState() == 1) {
                    menuFragment = new DecorationFragment();
                } else {
                    menuFragment = new HomeFragment();
                }
                break;
            case SHORT_VIDEO_TAB:
            // Both short-video keys produce the same fragment class; the two differ only in the
            // menu type set after the switch.
            case YZ_SHORT_VIDEO_TAB:
                menuFragment = new YzShortVideoTabFragment();
                menuFragment.setMenuCallback(menuCallback);
                break;
            case ADVERTISING_CENTER_TAB:
                // Uses the same channel rule as the mine tab, because
                // buildAdvertisingFragmentByChannel delegates to buildMineFragmentByChannel.
                menuFragment = buildAdvertisingFragmentByChannel();
                // IS_BACK false is set only for this tab.
                Bundle bundle = new Bundle();
                bundle.putBoolean(IS_BACK, false);
                menuFragment.setArguments(bundle);
                // The callback is passed only for short-video, advertising, self-shop, watch and
                // H5 tabs. The home, shop, mine, community and college fragments get none here.
                menuFragment.setMenuCallback(menuCallback);
                break;
            case SHOP_TAB:
                menuFragment = buildShopFragmentByChannel();
                break;
            case MINE_TAB:
                menuFragment = buildMineFragmentByChannel();
                break;
            case COMMUNITY_TAB:
                menuFragment = new CommunityFragment();
                break;
            case COLLEGE_TAB:
                menuFragment = buildCollegeFragmentByChannel();
                break;
            case SELF_SHOP_TAB:
                menuFragment = new YzSelfShopFragment();
                menuFragment.setMenuCallback(menuCallback);
                break;
            case YZ_WATCH_TAB:
                menuFragment = new WatchFragment();
                menuFragment.setMenuCallback(menuCallback);
                break;
            case SHORT_VIDEO_H5_TAB:
            case MICRO_COMMUNITY_H5_TAB:
            case ARTICLE_H5_TAB:
            case COURSE_H5_TAB:
            case FACTIONALISM_H5_TAB:
            case HOTEL_H5_TAB:
            case SHOP_H5_TAB:
            case PROJECT_H5_TAB:
            case LIVE_H5_TAB:
            case MEMBER_CENTER_H5_TAB:
            case PROMOTION_CENTER_H5_TAB:
            case YZ_SHOP_COLLEGE_TAB:
                menuFragment = new YzH5Fragment();
                menuFragment.setMenuCallback(menuCallback);
                break;
        }
        // Setting the menu type from the key is what lets fragments of a shared class, such as the
        // H5 tabs, know which tab they are.
        menuFragment.setMenuType(tabName);
        return menuFragment;
    }

    public BaseMenuFragment buildShopFragmentByChannel() {
        // ShopFragment is returned if the login check passes or the login_channel resource parses
        // to a non-zero number. YzShopFragment is returned only when the login check fails and the
        // channel is 0. parseInt throws NumberFormatException if the resource is not an integer.
        if (TjpUtils.bynLogin(context) || Integer.parseInt(context.getString(R.string.login_channel)) != 0) {
            return new ShopFragment();
        } else {
            return new YzShopFragment();
        }
    }

    /**
     * Uses the same rule as the shop tab: MineFragment when the login check passes or the channel
     * is non-zero, and YzMineFragment only when both fail.
     */
    public BaseMenuFragment buildMineFragmentByChannel() {
        if (TjpUtils.bynLogin(context) || Integer.parseInt(context.getString(R.string.login_channel)) != 0) {
            return new MineFragment();
        } else {
            return new YzMineFragment();
        }
    }

    public BaseMenuFragment buildCollegeFragmentByChannel() {
        // Uses the same login and channel condition as the shop and mine builders.
        if (TjpUtils.bynLogin(context) || Integer.parseInt(context.getString(R.string.login_channel)) != 0) {
            return new EssayListBaseFragment();
        } else {
            return new EssayListBaseFragment();
        }
    }

    public BaseMenuFragment buildHomeChildFragment(BynCategoryModelV3 bynCategoryModelV3) {
        // The category id picks the child page: -1 gives IndexFragment, -2 gives
        // DecorationHomeFragment, and any other id gives HomeCategoryFragment.
        if (bynCategoryModelV3.getId() == -1) {
            return new IndexFragment();
        } else if (bynCategoryModelV3.getId() == -2) {
            return new DecorationHomeFragment();
        } else {
            return new HomeCategoryFragment();
        }
    }

    public BaseMenuFragment buildAdvertisingFragmentByChannel() {
        // Returns whatever the mine tab would get, so the advertising-center tab follows the mine
        // channel rule.
        return buildMineFragmentByChannel();
    }

}
