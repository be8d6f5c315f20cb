package com.renmefen.tjp.biyingniao.model.goods.v3;

/**
 * 淘宝商品详情：与 BynGoodsDetailModelV3 同一份 JSON，另有淘口令。
 */
public class BynTBGoodsDetailModelV3 extends BynGoodsDetailModelV3 {

    //淘口令
    private String tkl;

    public String getTkl() {
        return tkl;
    }
}
