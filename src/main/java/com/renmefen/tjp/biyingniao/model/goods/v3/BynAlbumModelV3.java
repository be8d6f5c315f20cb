/*
 * Read-only album entry with four string fields, id included, so no numeric conversion is done on
 * the id. Each field is null when its key is missing.
 */
package com.renmefen.tjp.biyingniao.model.goods.v3;

/**
 * 专辑列表中的一项，点击后按专辑ID 打开专辑商品。
 */
public class BynAlbumModelV3 {

    //专辑ID
    private String id;
    //标题
    private String title;
    //简介
    private String desc;
    //封面
    private String cover;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getCover() {
        return cover;
    }
}
