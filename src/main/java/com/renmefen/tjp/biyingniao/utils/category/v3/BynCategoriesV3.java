/*
 * Holds the request path used by the v3 category requests.
 */
package com.renmefen.tjp.biyingniao.utils.category.v3;

public class BynCategoriesV3 {

    public static final String CATEGORIES_ACTION = "/api/v3/goods/categories";

}
