/*
 * Sends requests to BynJdGoodsUtilsV3 and passes the fragment itself as the callback, so replies
 * reach it directly without the generation check. Activity types pass searchValue as text rather
 * than a number, and the category type also runs the keyword search with searchValue.
 */
package com.renmefen.tjp.fragment.goods;

import com.renmefen.tjp.biyingniao.utils.goods.v3.BynJdGoodsUtilsV3;

public class GoodsListBySearchFragmentJd extends GoodsListBySearchFragment {

    @Override
    public void getGoods() {
        if (this.searchType != SEARCH_TYPE_CATEGORY) {
            if (searchType == SEARCH_TYPE_KEYWORD) {
                BynJdGoodsUtilsV3.getInstance(getContext()).getGoodsByKeyWord(this.page, this.searchValue, this.sort, this);
            } else if (searchType == SEARCH_TYPE_ACTIVITY_TYPE) {
                BynJdGoodsUtilsV3.getInstance(getContext()).getGoodsByActivityType(this.page, this.searchValue, this.sort, this);
            }
        } else {
            BynJdGoodsUtilsV3.getInstance(getContext()).getGoodsByKeyWord(this.page, this.searchValue, this.sort, this);
        }
    }
}
