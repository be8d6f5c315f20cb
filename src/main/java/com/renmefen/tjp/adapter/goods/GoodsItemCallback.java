/*
 * Receives the adapter position and model of a tapped goods cell from the goods adapters.
 */
package com.renmefen.tjp.adapter.goods;

import com.renmefen.tjp.biyingniao.model.goods.v3.BynGoodsModelV3;

public interface GoodsItemCallback {

    void itemCallback(int position, BynGoodsModelV3 modelV3);
}
