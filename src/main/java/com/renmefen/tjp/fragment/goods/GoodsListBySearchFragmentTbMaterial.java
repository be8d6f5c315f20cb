/*
 * Ignores searchType and always requests material goods from BynTaoBaoGoodsUtilsV3, treating
 * searchValue as the material id and passing itself as the callback.
 */
package com.renmefen.tjp.fragment.goods;

import com.renmefen.tjp.biyingniao.utils.goods.v3.BynTaoBaoGoodsUtilsV3;

public class GoodsListBySearchFragmentTbMaterial extends GoodsListBySearchFragment {

    @Override
    public void getGoods() {
        BynTaoBaoGoodsUtilsV3.getInstance(getContext()).getGoodsByMaterialId(this.page, this.searchValue, this.sort, this);
    }

}
