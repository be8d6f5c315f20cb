/*
 * Holds route path strings for the app's screens as public constants, grouped by area, with no
 * logic or state. Every value starts with "/activity/" and is followed by a name. For most routes
 * that name matches the constant name; a few add a Router prefix. Renaming a constant leaves its
 * path unchanged, since only the string value is visible to code that reads it.
 */
package com.renmefen.tjp.utils;

/**
 * 功能简介：路由工具类
 * 1、路由路径
 */
public class RouterUtils {

    //----------------------------- 启动、主页 ---------------------------------//
    public static final String ROUTER_START_ACTIVITY = "/activity/StartActivity";
    /**
     * The main, start and category routes are the entry group; their paths are the plain screen
     * names.
     */
    public static final String ROUTER_MAIN_ACTIVITY = "/activity/MainActivity";
    public static final String ROUTER_CATEGORY_ACTIVITY = "/activity/CategoryActivity";

    //----------------------------- 搜索 ---------------------------------------//
    public static final String ROUTER_SEARCH_MAIN_ACTIVITY = "/activity/SearchMainActivity";
    /**
     * The search group: one route for the search screen and one for its goods result list.
     */
    public static final String ROUTER_GOODS_LIST_BY_SEARCH_ACTIVITY = "/activity/GoodsListBySearchActivity";

    //----------------------------- 商品 ---------------------------------------//
    public static final String ROUTER_GOODS_LIST_BY_CATEGORY_ACTIVITY = "/activity/GoodsListByCategoryActivity";
    /**
     * The goods group covers goods lists by category and by flash sales, plus the info, share,
     * image and collect screens.
     */
    public static final String ROUTER_GOODS_INFO_ACTIVITY = "/activity/GoodsInfoActivity";
    public static final String ROUTER_GOODS_LIST_BY_FLASH_SALES_ACTIVITY = "/activity/GoodsListByFlashSalesActivity";
    public static final String ROUTER_SHARE_GOODS_ACTIVITY = "/activity/ShareGoodsActivity";
    public static final String ROUTER_GOODS_IMG_ACTIVITY = "/activity/GoodsImgActivity";
    public static final String ROUTER_COLLECT_ACTIVITY = "/activity/CollectActivity";

    //----------------------------- 登录、注册 ---------------------------------//
    public static final String ROUTER_LOGIN_ACTIVITY = "/activity/LoginActivity";
    /**
     * The login, register and cancellation routes share the same path form as the rest.
     */
    public static final String ROUTER_REGISTER_ACTIVITY = "/activity/RegisterActivity";
    public static final String ROUTER_CANCELLATION_ACTIVITY = "/activity/CancellationActivity";

    public static final String ROUTER_UPDATE_APP_ACTIVITY = "/activity/UpdateAppActivity";

    //----------------------------- 我的 ---------------------------------------//
    public static final String ROUTER_MINE_ACTIVITY = "/activity/MineActivity";
    /**
     * The "mine" area routes: earnings, target, transform and poster screens.
     */
    public static final String ROUTER_MY_EARNINGS_ACTIVITY = "/activity/MyEarningsActivity";
    public static final String ROUTER_TARGET_ACTIVITY = "/activity/TargetActivity";
    public static final String ROUTER_TRANSFORM_ACTIVITY = "/activity/TransformActivity";
    public static final String ROUTER_MY_POSTER_ACTIVITY = "/activity/MyPosterActivity";

    /**
     * The constant name is ROUTER_WEB_ACTIVITY but its path ends in RouterWebActivity. Any
     * comparison uses the string value as written.
     */
    public static final String ROUTER_WEB_ACTIVITY = "/activity/RouterWebActivity";
    public static final String ROUTER_ADVERTISING_ACTIVITY = "/activity/AdvertisingActivity";

    //----------------------------- 订单 ---------------------------------------//
    public static final String ROUTER_ORDER_ACTIVITY = "/activity/OrderActivity";

    //----------------------------- 社区 ---------------------------------------//
    public static final String ROUTER_COMMUNITY_ACTIVITY = "/activity/CommunityActivity";

    //----------------------------- 设置 ---------------------------------------//
    public static final String ROUTER_SETTING_ACTIVITY = "/activity/SettingActivity";
    /**
     * Share shares the settings group but keeps its own path.
     */
    public static final String ROUTER_SHARE_ACTIVITY = "/activity/ShareActivity";

    //----------------------------- 文档 ---------------------------------------//
    public static final String ROUTER_PRIVACY_AGREEMENT_ACTIVITY = "/activity/PrivacyAgreementActivity";
    /**
     * The two agreement routes differ only in the name after "/activity/".
     */
    public static final String ROUTER_USER_AGREEMENT_ACTIVITY = "/activity/UserAgreementActivity";

    //----------------------------- 优惠券 ---------------------------------------//
    public static final String ROUTER_COUPON_INDEX_ACTIVITY = "/activity/CouponIndexActivity";
    /**
     * The coupon group has five routes, all named CouponXxxActivity.
     */
    public static final String ROUTER_COUPON_INFO_ACTIVITY = "/activity/CouponInfoActivity";
    public static final String ROUTER_COUPON_LIST_ACTIVITY = "/activity/CouponListActivity";
    public static final String ROUTER_COUPON_ORDER_ACTIVITY = "/activity/CouponOrderActivity";
    public static final String ROUTER_COUPON_USE_INFO_ACTIVITY = "/activity/CouponUseInfoActivity";

    //----------------------------- ai ---------------------------------------//
    public static final String ROUTER_AI_SEARCH_ACTIVITY = "/activity/AiSearchActivity";
    /**
     * The AI group has three routes; the change-link and search-other paths follow the
     * AiXxxActivity form.
     */
    public static final String ROUTER_AI_CHANGE_LINK_ACTIVITY = "/activity/AiChangeLinkActivity";
    public static final String ROUTER_AI_SEARCH_OTHER_ACTIVITY = "/activity/AiSearchOtherActivity";

    //----------------------------- 文章 ---------------------------------------//
    public static final String ROUTER_ESSAY_LIST_BY_ID_ACTIVITY = "/activity/EssayListByIdActivity";
    /**
     * As with the web route, this path carries a Router prefix (RouterEssayListActivity) that the
     * constant name lacks.
     */
    public static final String ROUTER_ESSAY_LIST_ACTIVITY = "/activity/RouterEssayListActivity";
    public static final String ROUTER_ESSAY_INFO_ACTIVITY = "/activity/EssayInfoActivity";

    //----------------------------- 云中 ---------------------------------------//
    public static final String ROUTER_YZ_MAIN_ACTIVITY = "/activity/YzMainActivity";
    /**
     * The Yz group follows the YzXxxActivity path form for most entries. The watch, shop and
     * short-video routes are the exceptions, using a RouterYz prefix.
     */
    public static final String ROUTER_YZ_LOGIN_ACTIVITY = "/activity/YzLoginActivity";
    public static final String ROUTER_YZ_REGISTER_ACTIVITY = "/activity/YzRegisterActivity";
    public static final String ROUTER_YZ_SHARE_ACTIVITY = "/activity/YzShareActivity";
    public static final String ROUTER_YZ_ORDER_ACTIVITY = "/activity/YzOrderActivity";
    public static final String ROUTER_YZ_WEB_ORC_IMAGE_ACTIVITY = "/activity/YzWebOrcImageActivity";
    /**
     * This path is RouterYzRouterWatchActivity, with Router appearing twice, while the constant is
     * ROUTER_YZ_ROUTER_WATCH_ACTIVITY.
     */
    public static final String ROUTER_YZ_ROUTER_WATCH_ACTIVITY = "/activity/RouterYzRouterWatchActivity";
    public static final String ROUTER_YZ_SHOP_ACTIVITY = "/activity/RouterYzShopActivity";
    public static final String ROUTER_YZ_PROMOTE_ORDER_ACTIVITY = "/activity/YzPromoteOrderActivity";
    public static final String ROUTER_YZ_WITHDRAWAL_ACTIVITY = "/activity/YzWithdrawalActivity";
    public static final String ROUTER_YZ_MY_EARNINGS_ACTIVITY = "/activity/YzMyEarningsActivity";
    public static final String ROUTER_YZ_MY_POSTER_ACTIVITY = "/activity/YzMyPosterActivity";
    public static final String ROUTER_YZ_MESSAGE_ACTIVITY = "/activity/YzMessageActivity";
    public static final String ROUTER_YZ_FANS_ACTIVITY = "/activity/YzFansActivity";
    /**
     * Like the shop and watch routes, this Yz path starts with RouterYz rather than Yz.
     */
    public static final String ROUTER_YZ_SHORT_VIDEO_ACTIVITY = "/activity/RouterYzShortVideoActivity";
    public static final String ROUTER_YZ_ESSAY_ACTIVITY = "/activity/YzEssayActivity";


}
