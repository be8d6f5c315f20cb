package com.renmefen.tjp.biyingniao.model.goods.v2;

import com.renmefen.tjp.biyingniao.model.goods.v3.BynGoodsDataV3;

/**
 * 商品列表(v2 /api/goods/similar_items)的 data。GoodsFragment 用它的 TypeToken 解析，再赋给
 * BynGoodsDataV3 字段，所以它就是一个 BynGoodsDataV3：{data: [BynGoodsModelV3]}。
 */
public class BynGoodsData extends BynGoodsDataV3 {
}
