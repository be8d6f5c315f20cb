/*
 * Holds the request paths that BynSearchUtilsV3 uses. Suggestion and deep search sit under
 * /api/v3, while keyword search and hot words use the unversioned /api prefix.
 */
package com.renmefen.tjp.biyingniao.utils.search.v3;

public class BynSearchV3 {
    public static final String DEEP_SEARCH_ACTION = "/api/v3/goods/deep_search";

    public static final String SEARCH_SUGGEST_ACTION = "/api/v3/goods/search_suggest";

    public static final String SEARCH_ACTION = "/api/goods/search";
    public static final String HOT_WORDS_ACTION = "/api/goods/hot_words";
}
