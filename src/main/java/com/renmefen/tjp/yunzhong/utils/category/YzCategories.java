package com.renmefen.tjp.yunzhong.utils.category;

/**
 * 有赞商品分类 -- 分类列表
 */

public class YzCategories {
    /**
     * 分类列表
     */
    public static final String YZ_CATEGORIES_ACTION = "plugin.aggregation-cps.api.link-category.getCategory";
}
