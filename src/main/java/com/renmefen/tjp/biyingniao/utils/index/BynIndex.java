/*
 * Request paths and the default page size for the home-page requests in this package.
 */
package com.renmefen.tjp.biyingniao.utils.index;

public class BynIndex {

    public static final String INDEX_HOME_ACTION = "/api/goods/home";
    public static final String INDEX_HOT_GOODS_ACTION = "/api/goods/taobao/hot";

    public static final int PAGE_SIZE = 20;

}
