package com.renmefen.tjp.biyingniao.model.goods.v3;

import java.util.List;

/**
 * 商品列表的 data(v3 的 jd/pdd/tb 列表、bycid、tb/matter，以及 v2 的 items/search)。
 */
public class BynGoodsDataV3 {

    //商品列表
    private List<BynGoodsModelV3> data;

    public List<BynGoodsModelV3> getData() {
        return data;
    }
}
