/*
 * Holds the /api/v3 promotion-link path that BynTaoBaoUtilsV3 posts to.
 */
package com.renmefen.tjp.biyingniao.utils.taobao.v3;

public class BynTaoBaoV3 {
    public static final String PROMOTE_URL_ACTION = "/api/v3/goods/item_promote";
}
