/*
 * Wraps a block's product array; used by both the recommend and CPS list data classes, and null
 * until set.
 */
package com.renmefen.tjp.decoration.view.recommend.data;

import com.renmefen.tjp.biyingniao.model.goods.v3.BynGoodsModelV3;

import java.util.List;

/**
 * 今日推荐组件的商品
 */
public class AppData {

    //商品
    private List<BynGoodsModelV3> data;

    public List<BynGoodsModelV3> getData() {
        return data;
    }

    public void setData(List<BynGoodsModelV3> data) {
        this.data = data;
    }
}
