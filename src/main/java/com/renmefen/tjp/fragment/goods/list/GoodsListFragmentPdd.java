/*
 * Variant of GoodsListFragment whose screen hosts a GoodsListBySearchFragmentPdd, given the same
 * bundle of search type and keyword.
 */
package com.renmefen.tjp.fragment.goods.list;

import com.renmefen.tjp.base.BaseProjectFragment;
import com.renmefen.tjp.fragment.goods.GoodsListBySearchFragmentPdd;

public class GoodsListFragmentPdd extends GoodsListFragment {
    @Override
    public BaseProjectFragment initGoodsFragment() {
        GoodsListBySearchFragmentPdd goodsListBySearchFragmentPdd = new GoodsListBySearchFragmentPdd();
        goodsListBySearchFragmentPdd.setArguments(bundle);
        return goodsListBySearchFragmentPdd;
    }
}
