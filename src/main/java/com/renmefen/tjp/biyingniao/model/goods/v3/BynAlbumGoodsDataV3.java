/*
 * Read-only album: a cover URL plus its products as BynGoodsModelV3 items. getDetails returns the
 * stored list, or null when the key is missing.
 */
package com.renmefen.tjp.biyingniao.model.goods.v3;

import java.util.List;

/**
 * 专辑：封面与商品列表。
 */
public class BynAlbumGoodsDataV3 {

    //专辑封面
    private String cover;
    //专辑商品
    private List<BynGoodsModelV3> details;

    public String getCover() {
        return cover;
    }

    public List<BynGoodsModelV3> getDetails() {
        return details;
    }
}
