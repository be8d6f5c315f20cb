/*
 * Holds the single path that BynTaoBaoUtils posts promotion-link requests to.
 */
package com.renmefen.tjp.biyingniao.utils.taobao.v2;

public class BynTaoBao {
    //获取淘宝推广链接
    public static final String PROMOTE_URL_ACTION = "/api/goods/item_promote";
}
