/*
 * Describes one entry of a bottom tab menu. It holds an id and title, Android drawable resource
 * ids for the unselected, selected, top and bottom icons, a string tab type and an optional URL.
 * It also holds title and gradient colour strings, remote image URLs, and a BaseMenuFragment
 * attached later through setFragment. Three of the five constructors turn an integer iconIndex
 * from 1 to 23 into a fixed tab type plus login and bottom-menu flags, so callers pick a tab kind
 * by number. Every value can still be replaced afterwards through the plain getters and setters,
 * which do no validation.
 */
package com.renmefen.tjp.model;

import android.text.TextUtils;

import com.renmefen.tjp.R;
import com.renmefen.tjp.base.BaseMenuFragment;

/**
 * Mutable holder with no checks. The index-to-type table is repeated as a separate switch in each
 * of the three index constructors, so adding or changing a tab kind means editing all three
 * switches the same way, or the constructors will disagree.
 */
public class TabMenuModel {

    /**
     * Caller-chosen identifier; nothing here checks that two tabs use different ids.
     */
    private int id;
    private String name;
    /**
     * Android drawable resource ids; 0 means no drawable was assigned, which is what unmatched
     * indices and the image-URL constructor leave behind.
     */
    private int iconNormal;
    private int iconSelected;
    private int topIcon;
    private int bottomIcon;
    /**
     * String key such as homeTab or liveH5Tab, passed in by the first two constructors or chosen
     * by the index switch; it stays null when the index matches no case.
     */
    private String tabType;
    /**
     * Grey fallback for unselected title text. The two drawable-based index constructors keep it
     * when given a null or empty colour, while the image-URL constructor overwrites it even with
     * null.
     */
    private String titleDefaultColor = "#777777";
    /**
     * Starts as the same grey as the unselected colour, so a tab built without colours shows no
     * title colour change when selected.
     */
    private String titleSelectColor = "#777777";
    /**
     * Null until setFragment is called; no constructor assigns it.
     */
    private BaseMenuFragment fragment;
    /**
     * False unless the six-argument explicit constructor or the index switch sets it; in all three
     * index constructors the indices 7 through 22 turn it on.
     */
    private boolean isLogin = false;
    /**
     * Starts true. The index switch clears it only for indices 8 through 19 and 23; indices 20 to
     * 22 set it to true again, which equals this default.
     */
    private boolean isShowBottomMenu = true;
    /**
     * Filled only by the three index constructors or setUrl; the first two constructors leave it
     * null.
     */
    private String url;
    /**
     * Only the eleven-argument constructor sets this; every other path leaves it false.
     */
    private boolean isTint;
    /**
     * Gradient colour defaults. The eleven-argument constructor replaces all four with its
     * arguments without an emptiness check, so passing null there leaves null rather than these
     * values.
     */
    private String selectTopColor = "#9B8467";
    private String selectBottomColor = "#DAD1BE";
    private String defaultTopColor = "#DFC19C";
    private String defaultBottomColor = "#DFC19C";
    /**
     * Remote image addresses, set only by the image-URL constructor or the setters; that
     * constructor assigns no drawable ids alongside them.
     */
    private String select_image_url;
    private String default_image_url;

    /**
     * Builds a tab from explicit drawable ids and tab type. The url stays null, topIcon and
     * bottomIcon stay 0, isLogin is false and isShowBottomMenu is true.
     */
    public TabMenuModel(int id, String name, int iconNormal, int iconSelected, String tabType) {
        this.id = id;
        this.name = name;
        this.iconNormal = iconNormal;
        this.iconSelected = iconSelected;
        this.tabType = tabType;
    }

    /**
     * Same as the five-argument constructor, but the caller sets isLogin directly instead of it
     * being derived from a tab index.
     */
    public TabMenuModel(int id, String name, int iconNormal, int iconSelected, String tabType, boolean isLogin) {
        this.id = id;
        this.name = name;
        this.iconNormal = iconNormal;
        this.iconSelected = iconSelected;
        this.tabType = tabType;
        this.isLogin = isLogin;
    }

    /**
     * Derives icons, tab type and flags from iconIndex. Indices outside 1 to 23 match no case, so
     * iconNormal and iconSelected stay 0 and tabType and url stay null even when a url is passed;
     * the title colours are still applied. In this constructor only indices 20 to 23 give topIcon
     * and bottomIcon non-zero values.
     */
    public TabMenuModel(int id, String name, int iconIndex, String titleDefaultColor, String titleSelectColor, String url) {
        this.id = id;
        this.name = name;
        // TextUtils.isEmpty is true for both null and "", so either keeps the initial grey. For
        // example "" leaves "#777777", while "#FF0000" replaces it. No format check is made on the
        // colour string.
        this.titleDefaultColor = TextUtils.isEmpty(titleDefaultColor) ? this.titleDefaultColor : titleDefaultColor;
        this.titleSelectColor = TextUtils.isEmpty(titleSelectColor) ? this.titleSelectColor : titleSelectColor;
        // Each case contains its own url assignment, so the url argument is stored only when the
        // index matches one of the cases.
        switch (iconIndex) {
            case 1://首页
                this.iconNormal = R.drawable.icon_tabbar_index;
                this.iconSelected = R.drawable.icon_tabbar_index_select;
                this.tabType = "homeTab";
                this.url = url;
                break;
            case 2://超市
                this.iconNormal = R.drawable.icon_tabbar_shop;
                this.iconSelected = R.drawable.icon_tabbar_shop_select;
                this.tabType = "shopTab";
                this.url = url;
                break;
            // Index 3 pairs the short_video drawables with the type string wonderfulVideoTab, and
            // index 4 pairs the wonderful_video drawables with shortVideoTab. Code that branches
            // on tabType sees these strings, not the drawable names.
            case 3://短视频
                this.iconNormal = R.drawable.icon_tabbar_short_video;
                this.iconSelected = R.drawable.icon_tabbar_short_video_select;
                this.tabType = "wonderfulVideoTab";
                this.url = url;
                break;
            case 4://长视频
                this.iconNormal = R.drawable.icon_tabbar_wonderful_video;
                this.iconSelected = R.drawable.icon_tabbar_wonderful_video_select;
                this.tabType = "shortVideoTab";
                this.url = url;
                break;
            case 5://社区
                this.iconNormal = R.drawable.icon_tabbar_community;
                this.iconSelected = R.drawable.icon_tabbar_community_select;
                this.tabType = "communityTab";
                this.url = url;
                break;
            case 6://商学院
                this.iconNormal = R.drawable.icon_tabbar_college;
                this.iconSelected = R.drawable.icon_tabbar_college_select;
                this.tabType = "collegeTab";
                this.url = url;
                break;
            // First index that requires login. It still shows the bottom menu, because
            // isShowBottomMenu keeps its true default.
            case 7://我的
                this.iconNormal = R.drawable.icon_tabbar_mine;
                this.iconSelected = R.drawable.icon_tabbar_mine_select;
                this.tabType = "mineTab";
                this.url = url;
                this.isLogin = true;
                break;
            // From here through index 19 every case sets isLogin true and isShowBottomMenu false;
            // only the drawables and tabType differ between them.
            case 8://自营超市
                this.iconNormal = R.drawable.icon_tabbar_self_shop;
                this.iconSelected = R.drawable.icon_tabbar_self_shop_select;
                this.tabType = "selfShopTab";
                this.url = url;
                this.isLogin = true;
                this.isShowBottomMenu = false;
                break;
            // Reuses the index 3 drawables under the type shortVideoH5Tab, so two indices can look
            // identical in the bar while their tabType differs.
            case 9://视频
                this.iconNormal = R.drawable.icon_tabbar_short_video;
                this.iconSelected = R.drawable.icon_tabbar_short_video_select;
                this.tabType = "shortVideoH5Tab";
                this.url = url;
                this.isLogin = true;
                this.isShowBottomMenu = false;
                break;
            case 10://直播
                this.iconNormal = R.drawable.icon_tabbar_live;
                this.iconSelected = R.drawable.icon_tabbar_live_select;
                this.tabType = "liveH5Tab";
                this.url = url;
                this.isLogin = true;
                this.isShowBottomMenu = false;
                break;
            case 11://微社区
                this.iconNormal = R.drawable.icon_tabbar_micro_community;
                this.iconSelected = R.drawable.icon_tabbar_micro_community_select;
                this.tabType = "microCommunityH5Tab";
                this.url = url;
                this.isLogin = true;
                this.isShowBottomMenu = false;
                break;
            // Second index labelled as the shop. Unlike index 2 it uses the shop_h5 drawables and
            // the type shopH5Tab, and it requires login.
            case 12://超市
                this.iconNormal = R.drawable.icon_tabbar_shop_h5;
                this.iconSelected = R.drawable.icon_tabbar_shop_h5_select;
                this.tabType = "shopH5Tab";
                this.url = url;
                this.isLogin = true;
                this.isShowBottomMenu = false;
                break;
            case 13://酒店
                this.iconNormal = R.drawable.icon_tabbar_hotel;
                this.iconSelected = R.drawable.icon_tabbar_hotel_select;
                this.tabType = "hotelH5Tab";
                this.url = url;
                this.isLogin = true;
                this.isShowBottomMenu = false;
                break;
            case 14://党建
                this.iconNormal = R.drawable.icon_tabbar_factionalism;
                this.iconSelected = R.drawable.icon_tabbar_factionalism_select;
                this.tabType = "factionalismH5Tab";
                this.url = url;
                this.isLogin = true;
                this.isShowBottomMenu = false;
                break;
            case 15://课程
                this.iconNormal = R.drawable.icon_tabbar_course;
                this.iconSelected = R.drawable.icon_tabbar_course_select;
                this.tabType = "courseH5Tab";
                this.url = url;
                this.isLogin = true;
                this.isShowBottomMenu = false;
                break;
            case 16://文章
                this.iconNormal = R.drawable.icon_tabbar_article;
                this.iconSelected = R.drawable.icon_tabbar_article_select;
                this.tabType = "articleH5Tab";
                this.url = url;
                this.isLogin = true;
                this.isShowBottomMenu = false;
                break;
            case 17://项目
                this.iconNormal = R.drawable.icon_tabbar_project;
                this.iconSelected = R.drawable.icon_tabbar_project_select;
                this.tabType = "projectH5Tab";
                this.url = url;
                this.isLogin = true;
                this.isShowBottomMenu = false;
                break;
            case 18://推广中心
                this.iconNormal = R.drawable.icon_tabbar_promotion_center;
                this.iconSelected = R.drawable.icon_tabbar_promotion_center_select;
                this.tabType = "promotionCenterH5Tab";
                this.url = url;
                this.isLogin = true;
                this.isShowBottomMenu = false;
                break;
            case 19://会员中心
                this.iconNormal = R.drawable.icon_tabbar_member_center;
                this.iconSelected = R.drawable.icon_tabbar_member_center_select;
                this.tabType = "memberCenterH5Tab";
                this.url = url;
                this.isLogin = true;
                this.isShowBottomMenu = false;
                break;
            // Indices 20 to 23 are the only ones in this constructor that also set topIcon and
            // bottomIcon. The explicit isShowBottomMenu true for 20 to 22 matches the field
            // default.
            case 20://悬浮 广告中心
                this.iconNormal = R.drawable.icon_tabbar_advertising_center;
                this.iconSelected = R.drawable.icon_tabbar_advertising_center_select;
                this.topIcon = R.drawable.icon_tabbar_advertising_center_top;
                this.bottomIcon = R.drawable.icon_tabbar_advertising_center_bottom;
                this.tabType = "advertisingCenterTab";
                this.url = url;
                this.isLogin = true;
                this.isShowBottomMenu = true;
                break;
            // Indices 21 and 22 set identical drawables and flags and differ only in tabType.
            case 21://悬浮 短视频
                this.iconNormal = R.drawable.icon_tabbar_wonderful_video;
                this.iconSelected = R.drawable.icon_tabbar_wonderful_video_select;
                this.topIcon = R.drawable.icon_tabbar_wonderful_video_top;
                this.bottomIcon = R.drawable.icon_tabbar_wonderful_video_bottom;
                this.tabType = "yzShortVideoTab";
                this.url = url;
                this.isLogin = true;
                this.isShowBottomMenu = true;
                break;
            case 22://悬浮 有料
                this.iconNormal = R.drawable.icon_tabbar_wonderful_video;
                this.iconSelected = R.drawable.icon_tabbar_wonderful_video_select;
                this.topIcon = R.drawable.icon_tabbar_wonderful_video_top;
                this.bottomIcon = R.drawable.icon_tabbar_wonderful_video_bottom;
                this.tabType = "yzWatchTab";
                this.url = url;
                this.isLogin = true;
                this.isShowBottomMenu = true;
                break;
            // The only mapped index that sets isLogin to false explicitly; it also hides the
            // bottom menu and uses the sort drawables.
            case 23://悬浮 商学院
                this.iconNormal = R.drawable.icon_tabbar_sort;
                this.iconSelected = R.drawable.icon_tabbar_sort_select;
                this.topIcon = R.drawable.icon_tabbar_sort_top;
                this.bottomIcon = R.drawable.icon_tabbar_sort_bottom;
                this.tabType = "yzShopCollegeH5Tab";
                this.url = url;
                this.isLogin = false;
                this.isShowBottomMenu = false;
                break;
        }
    }

    /**
     * Uses the same index table as the six-argument index constructor, except every case from 1 to
     * 23 also sets topIcon and bottomIcon, and the caller supplies a tint flag and four gradient
     * colours. An unmatched index leaves all four drawable ids at 0 and tabType and url null. The
     * tint flag, id, name and all colours are still applied in that case.
     */
    public TabMenuModel(int id, String name, int iconIndex,
                        String defaultTitleColor, String selectTitleColor, String url,
                        String selectTopColor, String selectBottomColor,
                        String defaultTopColor, String defaultBottomColor, boolean isTint) {
        this.isTint = isTint;
        this.id = id;
        this.name = name;
        // Title colours fall back to the grey default on null or empty input, as in the
        // six-argument index constructor.
        this.titleDefaultColor = TextUtils.isEmpty(defaultTitleColor) ? this.titleDefaultColor : defaultTitleColor;
        this.titleSelectColor = TextUtils.isEmpty(selectTitleColor) ? this.titleSelectColor : selectTitleColor;
        // Flags follow the same pattern as the six-argument index constructor: login is required
        // for 7 to 22, and the bottom menu is hidden for 8 to 19 and for 23.
        switch (iconIndex) {
            // Here index 1 also gets the index_top and index_bottom drawables, which the
            // six-argument index constructor leaves at 0.
            case 1://首页
                this.iconNormal = R.drawable.icon_tabbar_index;
                this.iconSelected = R.drawable.icon_tabbar_index_select;
                this.topIcon = R.drawable.icon_tabbar_index_top;
                this.bottomIcon = R.drawable.icon_tabbar_index_bottom;
                this.tabType = "homeTab";
                this.url = url;
                break;
            case 2://超市
                this.iconNormal = R.drawable.icon_tabbar_shop;
                this.iconSelected = R.drawable.icon_tabbar_shop_select;
                this.topIcon = R.drawable.icon_tabbar_shop_top;
                this.bottomIcon = R.drawable.icon_tabbar_shop_bottom;
                this.tabType = "shopTab";
                this.url = url;
                break;
            case 3://短视频
                this.iconNormal = R.drawable.icon_tabbar_short_video;
                this.iconSelected = R.drawable.icon_tabbar_short_video_select;
                this.topIcon = R.drawable.icon_tabbar_short_video_top;
                this.bottomIcon = R.drawable.icon_tabbar_short_video_bottom;
                this.tabType = "wonderfulVideoTab";
                this.url = url;
                break;
            case 4://长视频
                this.iconNormal = R.drawable.icon_tabbar_wonderful_video;
                this.iconSelected = R.drawable.icon_tabbar_wonderful_video_select;
                this.topIcon = R.drawable.icon_tabbar_wonderful_video_top;
                this.bottomIcon = R.drawable.icon_tabbar_wonderful_video_bottom;
                this.tabType = "shortVideoTab";
                this.url = url;
                break;
            case 5://社区
                this.iconNormal = R.drawable.icon_tabbar_community;
                this.iconSelected = R.drawable.icon_tabbar_community_select;
                this.topIcon = R.drawable.icon_tabbar_community_top;
                this.bottomIcon = R.drawable.icon_tabbar_community_bottom;
                this.tabType = "communityTab";
                this.url = url;
                break;
            case 6://商学院
                this.iconNormal = R.drawable.icon_tabbar_college;
                this.iconSelected = R.drawable.icon_tabbar_college_select;
                this.topIcon = R.drawable.icon_tabbar_college_top;
                this.bottomIcon = R.drawable.icon_tabbar_college_bottom;
                this.tabType = "collegeTab";
                this.url = url;
                break;
            // As in the other index constructors, index 7 turns on login but leaves the bottom
            // menu at its true default.
            case 7://我的
                this.iconNormal = R.drawable.icon_tabbar_mine;
                this.iconSelected = R.drawable.icon_tabbar_mine_select;
                this.topIcon = R.drawable.icon_tabbar_mine_top;
                this.bottomIcon = R.drawable.icon_tabbar_mine_bottom;
                this.tabType = "mineTab";
                this.url = url;
                this.isLogin = true;
                break;
            case 8://自营超市
                this.iconNormal = R.drawable.icon_tabbar_self_shop;
                this.iconSelected = R.drawable.icon_tabbar_self_shop_select;
                this.topIcon = R.drawable.icon_tabbar_self_shop_top;
                this.bottomIcon = R.drawable.icon_tabbar_self_shop_bottom;
                this.tabType = "selfShopTab";
                this.url = url;
                this.isLogin = true;
                this.isShowBottomMenu = false;
                break;
            case 9://视频
                this.iconNormal = R.drawable.icon_tabbar_short_video;
                this.iconSelected = R.drawable.icon_tabbar_short_video_select;
                this.topIcon = R.drawable.icon_tabbar_short_video_top;
                this.bottomIcon = R.drawable.icon_tabbar_short_video_bottom;
                this.tabType = "shortVideoH5Tab";
                this.url = url;
                this.isLogin = true;
                this.isShowBottomMenu = false;
                break;
            case 10://直播
                this.iconNormal = R.drawable.icon_tabbar_live;
                this.iconSelected = R.drawable.icon_tabbar_live_select;
                this.topIcon = R.drawable.icon_tabbar_live_top;
                this.bottomIcon = R.drawable.icon_tabbar_live_bottom;
                this.tabType = "liveH5Tab";
                this.url = url;
                this.isLogin = true;
                this.isShowBottomMenu = false;
                break;
            case 11://微社区
                this.iconNormal = R.drawable.icon_tabbar_micro_community;
                this.iconSelected = R.drawable.icon_tabbar_micro_community_select;
                this.topIcon = R.drawable.icon_tabbar_micro_community_top;
                this.bottomIcon = R.drawable.icon_tabbar_micro_community_bottom;
                this.tabType = "microCommunityH5Tab";
                this.url = url;
                this.isLogin = true;
                this.isShowBottomMenu = false;
                break;
            case 12://超市
                this.iconNormal = R.drawable.icon_tabbar_shop_h5;
                this.iconSelected = R.drawable.icon_tabbar_shop_h5_select;
                this.topIcon = R.drawable.icon_tabbar_shop_h5_top;
                this.bottomIcon = R.drawable.icon_tabbar_shop_h5_bottom;
                this.tabType = "shopH5Tab";
                this.url = url;
                this.isLogin = true;
                this.isShowBottomMenu = false;
                break;
            case 13://酒店
                this.iconNormal = R.drawable.icon_tabbar_hotel;
                this.iconSelected = R.drawable.icon_tabbar_hotel_select;
                this.topIcon = R.drawable.icon_tabbar_hotel_top;
                this.bottomIcon = R.drawable.icon_tabbar_hotel_bottom;
                this.tabType = "hotelH5Tab";
                this.url = url;
                this.isLogin = true;
                this.isShowBottomMenu = false;
                break;
            case 14://党建
                this.iconNormal = R.drawable.icon_tabbar_factionalism;
                this.iconSelected = R.drawable.icon_tabbar_factionalism_select;
                this.topIcon = R.drawable.icon_tabbar_factionalism_top;
                this.bottomIcon = R.drawable.icon_tabbar_factionalism_bottom;
                this.tabType = "factionalismH5Tab";
                this.url = url;
                this.isLogin = true;
                this.isShowBottomMenu = false;
                break;
            case 15://课程
                this.iconNormal = R.drawable.icon_tabbar_course;
                this.iconSelected = R.drawable.icon_tabbar_course_select;
                this.topIcon = R.drawable.icon_tabbar_course_top;
                this.bottomIcon = R.drawable.icon_tabbar_course_bottom;
                this.tabType = "courseH5Tab";
                this.url = url;
                this.isLogin = true;
                this.isShowBottomMenu = false;
                break;
            case 16://文章
                this.iconNormal = R.drawable.icon_tabbar_article;
                this.iconSelected = R.drawable.icon_tabbar_article_select;
                this.topIcon = R.drawable.icon_tabbar_article_top;
                this.bottomIcon = R.drawable.icon_tabbar_article_bottom;
                this.tabType = "articleH5Tab";
                this.url = url;
                this.isLogin = true;
                this.isShowBottomMenu = false;
                break;
            case 17://项目
                this.iconNormal = R.drawable.icon_tabbar_project;
                this.iconSelected = R.drawable.icon_tabbar_project_select;
                this.topIcon = R.drawable.icon_tabbar_project_top;
                this.bottomIcon = R.drawable.icon_tabbar_project_bottom;
                this.tabType = "projectH5Tab";
                this.url = url;
                this.isLogin = true;
                this.isShowBottomMenu = false;
                break;
            case 18://推广中心
                this.iconNormal = R.drawable.icon_tabbar_promotion_center;
                this.iconSelected = R.drawable.icon_tabbar_promotion_center_select;
                this.topIcon = R.drawable.icon_tabbar_promotion_center_top;
                this.bottomIcon = R.drawable.icon_tabbar_promotion_center_bottom;
                this.tabType = "promotionCenterH5Tab";
                this.url = url;
                this.isLogin = true;
                this.isShowBottomMenu = false;
                break;
            case 19://会员中心
                this.iconNormal = R.drawable.icon_tabbar_member_center;
                this.iconSelected = R.drawable.icon_tabbar_member_center_select;
                this.topIcon = R.drawable.icon_tabbar_member_center_top;
                this.bottomIcon = R.drawable.icon_tabbar_member_center_bottom;
                this.tabType = "memberCenterH5Tab";
                this.url = url;
                this.isLogin = true;
                this.isShowBottomMenu = false;
                break;
            case 20://悬浮 广告中心
                this.iconNormal = R.drawable.icon_tabbar_advertising_center;
                this.iconSelected = R.drawable.icon_tabbar_advertising_center_select;
                this.topIcon = R.drawable.icon_tabbar_advertising_center_top;
                this.bottomIcon = R.drawable.icon_tabbar_advertising_center_bottom;
                this.tabType = "advertisingCenterTab";
                this.url = url;
                this.isLogin = true;
                this.isShowBottomMenu = true;
                break;
            case 21://悬浮 短视频
                this.iconNormal = R.drawable.icon_tabbar_wonderful_video;
                this.iconSelected = R.drawable.icon_tabbar_wonderful_video_select;
                this.topIcon = R.drawable.icon_tabbar_wonderful_video_top;
                this.bottomIcon = R.drawable.icon_tabbar_wonderful_video_bottom;
                this.tabType = "yzShortVideoTab";
                this.url = url;
                this.isLogin = true;
                this.isShowBottomMenu = true;
                break;
            case 22://悬浮 有料
                this.iconNormal = R.drawable.icon_tabbar_wonderful_video;
                this.iconSelected = R.drawable.icon_tabbar_wonderful_video_select;
                this.topIcon = R.drawable.icon_tabbar_wonderful_video_top;
                this.bottomIcon = R.drawable.icon_tabbar_wonderful_video_bottom;
                this.tabType = "yzWatchTab";
                this.url = url;
                this.isLogin = true;
                this.isShowBottomMenu = true;
                break;
            case 23://悬浮 商学院
                this.iconNormal = R.drawable.icon_tabbar_sort;
                this.iconSelected = R.drawable.icon_tabbar_sort_select;
                this.topIcon = R.drawable.icon_tabbar_sort_top;
                this.bottomIcon = R.drawable.icon_tabbar_sort_bottom;
                this.tabType = "yzShopCollegeH5Tab";
                this.url = url;
                this.isLogin = false;
                this.isShowBottomMenu = false;
                break;
        }
        // Runs after the switch for any index, matched or not, and stores the arguments as given.
        // Passing null replaces "#9B8467" and the other defaults with null, unlike the title
        // colours handled above.
        this.selectTopColor = selectTopColor;
        this.selectBottomColor = selectBottomColor;
        this.defaultTopColor = defaultTopColor;
        this.defaultBottomColor = defaultBottomColor;
    }

    /**
     * Builds a tab whose pictures come from select_image_url and default_image_url. No drawable id
     * is assigned, so iconNormal, iconSelected, topIcon and bottomIcon are all 0. The index only
     * chooses tabType and flags, using the same type strings as the other index constructors.
     */
    public TabMenuModel(int id, String name, int iconIndex,
                        String url, String select_image_url, String default_image_url,
                        String defaultTitleColor, String selectTitleColor) {
        this.id = id;
        this.name = name;
        this.select_image_url = select_image_url;
        this.default_image_url = default_image_url;
        // Assigned directly with no emptiness check, so null or "" replaces the "#777777" default,
        // unlike the two drawable-based index constructors.
        this.titleDefaultColor = defaultTitleColor;
        this.titleSelectColor = selectTitleColor;
        switch (iconIndex) {
            // Indices 1 to 6 set only tabType, and index 7 adds isLogin. None of them stores the
            // url argument, so getUrl returns null for these tabs unless setUrl is called later.
            case 1://首页
                this.tabType = "homeTab";
                break;
            case 2://超市
                this.tabType = "shopTab";
                break;
            case 3://短视频
                this.tabType = "wonderfulVideoTab";
                break;
            case 4://长视频
                this.tabType = "shortVideoTab";
                break;
            case 5://社区
                this.tabType = "communityTab";
                break;
            case 6://商学院
                this.tabType = "collegeTab";
                break;
            case 7://我的
                this.tabType = "mineTab";
                this.isLogin = true;
                break;
            // From index 8 on, each case stores the url together with the same login and
            // bottom-menu flags as the drawable-based constructors.
            case 8://自营超市
                this.tabType = "selfShopTab";
                this.url = url;
                this.isLogin = true;
                this.isShowBottomMenu = false;
                break;
            case 9://视频
                this.tabType = "shortVideoH5Tab";
                this.url = url;
                this.isLogin = true;
                this.isShowBottomMenu = false;
                break;
            case 10://直播
                this.tabType = "liveH5Tab";
                this.url = url;
                this.isLogin = true;
                this.isShowBottomMenu = false;
                break;
            case 11://微社区
                this.tabType = "microCommunityH5Tab";
                this.url = url;
                this.isLogin = true;
                this.isShowBottomMenu = false;
                break;
            case 12://超市
                this.tabType = "shopH5Tab";
                this.url = url;
                this.isLogin = true;
                this.isShowBottomMenu = false;
                break;
            case 13://酒店
                this.tabType = "hotelH5Tab";
                this.url = url;
                this.isLogin = true;
                this.isShowBottomMenu = false;
                break;
            case 14://党建
                this.tabType = "factionalismH5Tab";
                this.url = url;
                this.isLogin = true;
                this.isShowBottomMenu = false;
                break;
            case 15://课程
                this.tabType = "courseH5Tab";
                this.url = url;
                this.isLogin = true;
                this.isShowBottomMenu = false;
                break;
            case 16://文章
                this.tabType = "articleH5Tab";
                this.url = url;
                this.isLogin = true;
                this.isShowBottomMenu = false;
                break;
            case 17://项目
                this.tabType = "projectH5Tab";
                this.url = url;
                this.isLogin = true;
                this.isShowBottomMenu = false;
                break;
            case 18://推广中心
                this.tabType = "promotionCenterH5Tab";
                this.url = url;
                this.isLogin = true;
                this.isShowBottomMenu = false;
                break;
            case 19://会员中心
                this.tabType = "memberCenterH5Tab";
                this.url = url;
                this.isLogin = true;
                this.isShowBottomMenu = false;
                break;
            case 20://悬浮 广告中心
                this.tabType = "advertisingCenterTab";
                this.url = url;
                this.isLogin = true;
                this.isShowBottomMenu = true;
                break;
            case 21://悬浮 短视频
                this.tabType = "yzShortVideoTab";
                this.url = url;
                this.isLogin = true;
                this.isShowBottomMenu = true;
                break;
            case 22://悬浮 有料
                this.tabType = "yzWatchTab";
                this.url = url;
                this.isLogin = true;
                this.isShowBottomMenu = true;
                break;
            // As elsewhere, index 23 keeps login off and hides the bottom menu. Any index below 1
            // or above 23 leaves tabType and url null while the image URLs and title colours stay
            // set.
            case 23://悬浮 商学院
                this.tabType = "yzShopCollegeH5Tab";
                this.url = url;
                this.isLogin = false;
                this.isShowBottomMenu = false;
                break;
        }
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIconNormal() {
        return iconNormal;
    }

    public void setIconNormal(int iconNormal) {
        this.iconNormal = iconNormal;
    }

    public int getIconSelected() {
        return iconSelected;
    }

    public void setIconSelected(int iconSelected) {
        this.iconSelected = iconSelected;
    }

    public String getTabType() {
        return tabType;
    }

    /**
     * Replaces only the type string; icons, url and flags are not recomputed, so they can fall out
     * of step with the index mapping that produced them.
     */
    public void setTabType(String tabType) {
        this.tabType = tabType;
    }

    /**
     * Returns null until setFragment has been called, since no constructor assigns it.
     */
    public BaseMenuFragment getFragment() {
        return fragment;
    }

    /**
     * Stores the reference as given; toString also prints whatever is stored here.
     */
    public void setFragment(BaseMenuFragment fragment) {
        this.fragment = fragment;
    }

    public String getTitleDefaultColor() {
        return titleDefaultColor;
    }

    public void setTitleDefaultColor(String titleDefaultColor) {
        this.titleDefaultColor = titleDefaultColor;
    }

    public String getTitleSelectColor() {
        return titleSelectColor;
    }

    public void setTitleSelectColor(String titleSelectColor) {
        this.titleSelectColor = titleSelectColor;
    }

    /**
     * Reports the flag derived by the index mapping, the value given to the six-argument explicit
     * constructor, or whatever setLogin last stored.
     */
    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    /**
     * True unless the index mapping cleared it for indices 8 to 19 or 23, or setShowBottomMenu
     * changed it.
     */
    public boolean isShowBottomMenu() {
        return isShowBottomMenu;
    }

    public void setShowBottomMenu(boolean showBottomMenu) {
        isShowBottomMenu = showBottomMenu;
    }

    /**
     * Null for the first two constructors, for unmatched indices, and for indices 1 to 7 in the
     * image-URL constructor.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Zero when no top drawable was assigned. That covers the first two constructors, the
     * image-URL constructor, and indices 1 to 19 in the six-argument index constructor.
     */
    public int getTopIcon() {
        return topIcon;
    }

    public void setTopIcon(int topIcon) {
        this.topIcon = topIcon;
    }

    /**
     * Follows the same rule as getTopIcon: it is non-zero only where a case assigned a bottom
     * drawable or setBottomIcon was called.
     */
    public int getBottomIcon() {
        return bottomIcon;
    }

    public void setBottomIcon(int bottomIcon) {
        this.bottomIcon = bottomIcon;
    }

    public boolean isTint() {
        return isTint;
    }

    /**
     * Only changes the flag; no colour or icon is recomputed from it.
     */
    public void setTint(boolean tint) {
        isTint = tint;
    }

    /**
     * May return null when the eleven-argument constructor was given null; other constructors
     * leave the field default.
     */
    public String getSelectTopColor() {
        return selectTopColor;
    }

    public void setSelectTopColor(String selectTopColor) {
        this.selectTopColor = selectTopColor;
    }

    public String getSelectBottomColor() {
        return selectBottomColor;
    }

    public void setSelectBottomColor(String selectBottomColor) {
        this.selectBottomColor = selectBottomColor;
    }

    public String getDefaultTopColor() {
        return defaultTopColor;
    }

    public void setDefaultTopColor(String defaultTopColor) {
        this.defaultTopColor = defaultTopColor;
    }

    public String getDefaultBottomColor() {
        return defaultBottomColor;
    }

    public void setDefaultBottomColor(String defaultBottomColor) {
        this.defaultBottomColor = defaultBottomColor;
    }

    /**
     * Null unless the object was built by the image-URL constructor or this setter was called.
     */
    public String getSelect_image_url() {
        return select_image_url;
    }

    public void setSelect_image_url(String select_image_url) {
        this.select_image_url = select_image_url;
    }

    public String getDefault_image_url() {
        return default_image_url;
    }

    public void setDefault_image_url(String default_image_url) {
        this.default_image_url = default_image_url;
    }

    /**
     * Prints id, name, the four drawable ids, tabType, both title colours, fragment, both flags
     * and url. The tint flag, the four gradient colours and the two image URLs are left out, so
     * two models can print the same text yet differ in those fields. The fragment is printed
     * through its own string form and shows null before setFragment.
     */
    @Override
    public String toString() {
        return "TabMenuModel{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", iconNormal=" + iconNormal +
                ", iconSelected=" + iconSelected +
                ", topIcon=" + topIcon +
                ", bottomIcon=" + bottomIcon +
                ", tabType='" + tabType + '\'' +
                ", titleDefaultColor='" + titleDefaultColor + '\'' +
                ", titleSelectColor='" + titleSelectColor + '\'' +
                ", fragment=" + fragment +
                ", isLogin=" + isLogin +
                ", isShowBottomMenu=" + isShowBottomMenu +
                ", url='" + url + '\'' +
                '}';
    }
}
