/*
 * Adds one more data level above BynAlbumGoodsDataV3, so readers reach the album with
 * getData().getData(), and either level may be null.
 */
package com.renmefen.tjp.biyingniao.model.goods.v3;

/**
 * 专辑商品(v3 /api/v3/goods/album/detail_full)的 data，外层再包一层 data。
 */
public class BynAlbumGoodsDataDataV3 {

    //专辑
    private BynAlbumGoodsDataV3 data;

    public BynAlbumGoodsDataV3 getData() {
        return data;
    }
}
