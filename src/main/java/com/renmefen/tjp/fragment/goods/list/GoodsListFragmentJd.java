/*
 * Variant of GoodsListFragment whose screen hosts a GoodsListBySearchFragmentJd, given the same
 * bundle of search type and keyword.
 */
package com.renmefen.tjp.fragment.goods.list;

import com.renmefen.tjp.base.BaseProjectFragment;
import com.renmefen.tjp.fragment.goods.GoodsListBySearchFragmentJd;

public class GoodsListFragmentJd extends GoodsListFragment {
    @Override
    public BaseProjectFragment initGoodsFragment() {
        GoodsListBySearchFragmentJd goodsListBySearchFragmentJd = new GoodsListBySearchFragmentJd();
        goodsListBySearchFragmentJd.setArguments(bundle);
        return goodsListBySearchFragmentJd;
    }
}
