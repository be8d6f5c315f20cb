/*
 * Holds the shared constants for the goods request classes: the endpoint paths, the page sizes,
 * the sort values and the coupon flags. The request methods pass these paths to getDataTask or
 * postDataTaskByJson and send the other values as form fields.
 */
package com.renmefen.tjp.biyingniao.utils.goods.v2;

/**
 * Description: 商品
 */

public class BynGoods {

    public static final String GOODS_ITEM_ACTION = "/api/goods/items";//商品
    public static final String GOODS_ITEM_BY_KEYWORD_ACTION = "/api/goods/search";//关键字搜索商品
    public static final String GOODS_DETAIL_ACTION = "/api/goods/detail";//商品详情
    public static final String GOODS_GENERATE_POST_ACTION = "/api/goods/generate_post";//生成推广信息
    public static final String GOODS_SIMILAR_ACTION = "/api/goods/similar_items";//相似商品

    public static final String GOODS_FLASH_SALE_TIMES_ACTION = "/api/goods/flash_sale_times";//限时抢购场次
    public static final String GOODS_FLASH_SALE_ITEMS_ACTION = "/api/goods/flash_sale_items";//限时抢购商品列表

    public static final String GOODS_COLLECT_ACTION = "/api/user/collect";//商品收藏
    public static final String GOODS_COLLECT_CANCEL_ACTION = "/api/user/cancel_collect";//商品取消收藏

    //专辑
    public static final String GOODS_ALBUM_ACTION = "/api/goods/album";//专辑商品

    /**
     * The list requests send this as page_size. The similar-items request sends SIMILAR_PAGE_SIZE
     * instead when the pageSize it is given is zero or negative.
     */
    public static final int PAGE_SIZE = 20;
    public static final int SIMILAR_PAGE_SIZE = 10;

    //专辑排序
    public static final String ALBUM_SORT_SYNTHESIZE = "";//综合
    public static final String ALBUM_SORT_DISCOUNT_PRICE_DES = "price_desc";//券后价降序
    public static final String ALBUM_SORT_DISCOUNT_PRICE_AES = "price_asc";//券后价升序
    public static final String ALBUM_SORT_MONTH_SALES_DES = "sale_desc";//月销量降序
    public static final String ALBUM_SORT_MONTH_SALES_AES = "sale_asc";//月销量升序

    //普通排序
    public static final String SORT_SYNTHESIZE = "";//综合
    public static final String SORT_DISCOUNT_PRICE_DES = "discount_price_des";//券后价降序
    public static final String SORT_DISCOUNT_PRICE_AES = "discount_price_asc";//券后价升序
    public static final String SORT_MONTH_SALES_DES = "month_sales_des";//月销量降序
    public static final String SORT_MONTH_SALES_AES = "month_sales_asc";//月销量升序

    /**
     * getGoodsByAlbum sends the flag through String.valueOf, so has_coupon is "1" or "0".
     */
    public static final int HAS_COUPON_1 = 1;//有优惠劵
    public static final int HAS_COUPON_0 = 0;//无优惠券
}
