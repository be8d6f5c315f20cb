/*
 * Endpoint paths that BynSearchUtils passes to getDataTask: keyword search, deep search,
 * suggestions and hot words. The first three send a keyword field.
 */
package com.renmefen.tjp.biyingniao.utils.search.v2;

public class BynSearch {
    /**
     * 根据关键字搜索
     */
    public final static String SEARCH_ACTION = "/api/goods/search";

    /**
     * 深度搜索(淘口令 商品链接)
     */
    public final static String DEEP_SEARCH_ACTION = "/api/goods/deep_search";

    /**
     * 获取搜索联想词
     */
    public final static String SEARCH_SUGGEST_ACTION = "/api/goods/search_suggest";

    /**
     * 获取热搜词
     */
    public final static String HOT_WORDS_ACTION = "/api/goods/hot_words";
}
