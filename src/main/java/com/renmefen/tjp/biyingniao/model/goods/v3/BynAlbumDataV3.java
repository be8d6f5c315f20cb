/*
 * Wraps the album list in a single data field. getData returns it as stored, or null.
 */
package com.renmefen.tjp.biyingniao.model.goods.v3;

import java.util.List;

/**
 * 专辑列表(v3 /api/v3/goods/album/list)的 data。
 */
public class BynAlbumDataV3 {

    //专辑列表
    private List<BynAlbumModelV3> data;

    public List<BynAlbumModelV3> getData() {
        return data;
    }
}
