/*
 * Wraps the hot words under hot_search_words. Each entry is an object with a title, not a plain
 * string.
 */
package com.renmefen.tjp.biyingniao.model.search;

import java.util.List;

/**
 * 热门搜索词(v2 /api/goods/hot_words)。
 */
public class BynSearchHotWords {

    //热搜词
    private List<BynSearchHotWordsModel> hot_search_words;

    public List<BynSearchHotWordsModel> getHot_search_words() {
        return hot_search_words;
    }
}
