package com.renmefen.tjp.biyingniao.model.goods.v3;

/**
 * 拼多多商品详情：与 BynGoodsDetailModelV3 同一份 JSON，另有唤起拼多多 App 的地址。
 */
public class BynPDDGoodsDetailModelV3 extends BynGoodsDetailModelV3 {

    //唤起 App 的地址
    private String deep_link;

    public String getDeep_link() {
        return deep_link;
    }
}
