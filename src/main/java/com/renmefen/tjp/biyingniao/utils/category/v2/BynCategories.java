/*
 * Holds the request path that the v2 category requests are sent to.
 */
package com.renmefen.tjp.biyingniao.utils.category.v2;

public class BynCategories {
    public static final String CATEGORIES_ACTION = "/api/goods/categories";
}
