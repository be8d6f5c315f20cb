/*
 * Opens the same Taobao activity list page as its parent. It changes only the search value and the
 * fallback title, so the child list fetches activity type ACTIVITY_TYPE_99.
 */
package com.renmefen.tjp.fragment.target;

import com.renmefen.tjp.biyingniao.utils.goods.v3.BynTaoBaoGoodsUtilsV3;

/**
 * 9块9特惠（淘宝活动类型 4）商品列表页，其余同 TargetCostEffectiveGoodsFragment。
 */
public class Target99GoodsFragment extends TargetCostEffectiveGoodsFragment {

    @Override
    protected String getSearchValue() {
        // The parent's onFragmentCreate stores this string under key "1" of the child list's
        // arguments.
        return String.valueOf(BynTaoBaoGoodsUtilsV3.ACTIVITY_TYPE_99);
    }

    @Override
    protected String getDefaultTitle() {
        return "9块9特惠";
    }
}
