/*
 * Variant of GoodsListFragment that builds a GoodsListBySearchFragmentTb, the same list class the
 * base class already creates, and passes it the shared bundle.
 */
package com.renmefen.tjp.fragment.goods.list;

import com.renmefen.tjp.base.BaseProjectFragment;
import com.renmefen.tjp.fragment.goods.GoodsListBySearchFragmentTb;

public class GoodsListFragmentTb extends GoodsListFragment {
    @Override
    public BaseProjectFragment initGoodsFragment() {
        GoodsListBySearchFragmentTb goodsListBySearchFragmentTb = new GoodsListBySearchFragmentTb();
        goodsListBySearchFragmentTb.setArguments(bundle);
        return goodsListBySearchFragmentTb;
    }
}
