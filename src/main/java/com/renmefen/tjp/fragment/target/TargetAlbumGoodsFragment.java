/*
 * Opens the album goods page through the parent's host page. The search type becomes album, the
 * search value is the album id read from argument "1", and the child is an album list fragment
 * instead of the Taobao list.
 */
package com.renmefen.tjp.fragment.target;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.renmefen.tjp.base.BaseProjectFragment;
import com.renmefen.tjp.biyingniao.model.target.TargetType7;
import com.renmefen.tjp.fragment.goods.GoodsListByAlbumFragment;
import com.renmefen.tjp.fragment.goods.GoodsListBySearchFragment;

/**
 * 专辑商品页：参数 "1" 用 Jackson 转成 TargetType7，专辑ID 交给 GoodsListByAlbumFragment（搜索类型 4），
 * 其余同 TargetCostEffectiveGoodsFragment。
 */
public class TargetAlbumGoodsFragment extends TargetCostEffectiveGoodsFragment {

    @Override
    protected int getSearchType() {
        return GoodsListBySearchFragment.SEARCH_TYPE_ALBUM;
    }

    @Override
    protected String getSearchValue() {
        ObjectMapper objectMapper = new ObjectMapper();
        // Unknown properties are ignored, so extra fields in argument "1" don't make convertValue
        // throw.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        TargetType7 targetType7 = objectMapper.convertValue(getArguments().getSerializable("1"), TargetType7.class);
        // Only the id is used. The title comes separately from argument "2", which the parent
        // reads.
        return targetType7.getId();
    }

    @Override
    protected String getDefaultTitle() {
        return "专辑";
    }

    @Override
    protected BaseProjectFragment initGoodsFragment() {
        return new GoodsListByAlbumFragment();
    }
}
