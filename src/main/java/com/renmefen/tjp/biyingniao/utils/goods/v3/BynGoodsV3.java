/*
 * Holds the constants the goods helpers share: sort strings, a coupon flag, page sizes and request
 * paths. PAGE_SIZE (20) goes out as page_size in every paged request of these helpers except
 * getGoodsSimilar. getGoodsSimilar uses the caller's size, or SIMILAR_PAGE_SIZE (10) when that
 * size is not positive. ACTIVITY_PROMOTE_ACTION is sent by the helpers with MALL_ID 1 and 3, each
 * passing its own id as activity_type.
 */
package com.renmefen.tjp.biyingniao.utils.goods.v3;

public class BynGoodsV3 {

    /**
     * 商品排序
     */
    public static final String ALBUM_SORT_SYNTHESIZE = "";
    /**
     * The album month-sales and price strings use the sale_ and price_ spelling. They do not match
     * their counterparts in the SORT_ set below, so the two sets cannot stand in for each other.
     */
    public static final String ALBUM_SORT_MONTH_SALES_DES = "sale_desc";
    public static final String ALBUM_SORT_MONTH_SALES_AES = "sale_asc";
    public static final String ALBUM_SORT_DISCOUNT_PRICE_DES = "price_desc";
    public static final String ALBUM_SORT_DISCOUNT_PRICE_AES = "price_asc";
    /**
     * 商品排序
     */
    public static final String SORT_SYNTHESIZE = "";
    public static final String SORT_MONTH_SALES_DES = "month_sales_des";
    public static final String SORT_MONTH_SALES_AES = "month_sales_asc";
    public static final String SORT_DISCOUNT_PRICE_DES = "discount_price_des";
    public static final String SORT_DISCOUNT_PRICE_AES = "discount_price_asc";
    /**
     * 查询优惠券
     */
    public static final int HAS_COUPON_0 = 0;
    /**
     * BynGoodsUtilsV3 compares its has_coupon argument with this value to choose between "true"
     * and "false".
     */
    public static final int HAS_COUPON_1 = 1;

    /**
     * 每页商品数量
     */
    public static final int PAGE_SIZE = 20;
    /**
     * 相似商品返回结果数量config
     */
    public static final int SIMILAR_PAGE_SIZE = 10;

    /**
     * 接口列表
     */
    public static final String ACTIVITY_PROMOTE_ACTION = "/api/v3/goods/activity_promote";
    public static final String GOODS_COLLECT_ACTION = "/api/user/collect";
    public static final String GOODS_COLLECT_CANCEL_ACTION = "/api/user/cancel_collect";
    /**
     * Shared by the three mall helpers' detail requests, which tell the malls apart by the
     * platform_id field (1, 2 or 3).
     */
    public static final String GOODS_DETAIL_ACTION = "/api/v3/goods/detail";
    public static final String GOODS_PROMOTE_URL_ACTION = "/api/v3/goods/item_promote";
    /**
     * The only path here that is sent as JSON, through postDataTaskByJson in getGoodsGeneratePost.
     */
    public static final String GOODS_GENERATE_POST_ACTION = "/api/goods/generate_post";
    public static final String GOODS_ITEM_BY_KEYWORD_ACTION = "/api/goods/search";
    /**
     * Both flash-sale requests carry mode 1. The items request also sends a time string and
     * paging.
     */
    public static final String GOODS_FLASH_SALE_TIMES_ACTION = "/api/goods/flash_sale_times";
    public static final String GOODS_FLASH_SALE_ITEMS_ACTION = "/api/goods/flash_sale_items";
    public static final String TB_GOODS_ITEM_BY_ACTIVITY_TYPE_ACTION = "/api/v3/goods/tb/own";
    public static final String TB_GOODS_ITEM_BY_KEYWORD_ACTION = "/api/v3/goods/tb/search";
    public static final String TB_GOODS_ITEM_BY_CATEGORY_ID_ACTION = "/api/v3/goods/bycid";
    public static final String TB_GOODS_ITEM_BY_MATERIAL_ID_ACTION = "/api/v3/goods/tb/matter";
    public static final String GOODS_SIMILAR_ACTION = "/api/v3/goods/tb/similar";
    public static final String PDD_GOODS_ITEM_ACTION = "/api/v3/goods/pdd/recommend";
    public static final String PDD_GOODS_ITEM_BY_KEYWORD_ACTION = "/api/v3/goods/pdd/search";
    public static final String PDD_GOODS_ITEM_TOP_ACTION = "/api/v3/goods/pdd/top";
    public static final String JD_GOODS_ITEM_ACTION = "/api/v3/goods/jd/jf";
    public static final String JD_GOODS_ITEM_BY_KEYWORD_ACTION = "/api/v3/goods/jd/search";
    /**
     * Used by both getGoodsByAlbum overloads. The list path below is used by getAlbumList.
     */
    public static final String GOODS_ALBUM_ACTION = "/api/v3/goods/album/detail_full";
    public static final String ALBUM_LIST_ACTION = "/api/v3/goods/album/list";
}
