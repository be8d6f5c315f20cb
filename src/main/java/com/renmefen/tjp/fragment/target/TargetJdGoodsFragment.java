/*
 * JD goods page. It keeps the parent's activity search type, passes the fixed value "1" and swaps
 * in the JD list fragment. The title falls back to "京东".
 */
package com.renmefen.tjp.fragment.target;

import com.renmefen.tjp.base.BaseProjectFragment;
import com.renmefen.tjp.fragment.goods.GoodsListBySearchFragmentJd;

/**
 * 京东商品列表页：京东列表按频道 "1" 取数据（同拼多多页的固定值），其余同 TargetCostEffectiveGoodsFragment。
 */
public class TargetJdGoodsFragment extends TargetCostEffectiveGoodsFragment {

    @Override
    protected String getSearchValue() {
        return String.valueOf(1);
    }

    @Override
    protected String getDefaultTitle() {
        return "京东";
    }

    @Override
    protected BaseProjectFragment initGoodsFragment() {
        return new GoodsListBySearchFragmentJd();
    }
}
