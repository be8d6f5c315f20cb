/*
 * Sends keyword and category requests to BynSunNingGoodsUtils, parsing searchValue as an integer
 * for categories. Any other search type, ACTIVITY_TYPE included, sends no request.
 */
package com.renmefen.tjp.fragment.goods;

import com.renmefen.tjp.biyingniao.utils.goods.BynSunNingGoodsUtils;

public class GoodsListBySearchFragmentSn extends GoodsListBySearchFragment {

    @Override
    public void getGoods() {
        if (searchType != SEARCH_TYPE_CATEGORY) {
            if (searchType == SEARCH_TYPE_KEYWORD) {
                BynSunNingGoodsUtils.getInstance(getContext()).getGoodsByKeyWord(this.page, this.searchValue, this.sort, this);
            }
        } else {
            BynSunNingGoodsUtils.getInstance(getContext()).getGoodsByCategoryId(this.page, Integer.parseInt(this.searchValue), this.sort, this);
        }
    }
}
