package com.renmefen.tjp.fragment.search.ai;

import com.renmefen.tjp.activity.GoodsInfoActivity;
import com.renmefen.tjp.activity.GoodsListBySearchActivity;
import com.renmefen.tjp.biyingniao.BynUtils;
import com.renmefen.tjp.fragment.goods.GoodsListBySearchFragment;

import java.util.HashMap;
import java.util.Map;

public class AiSearchFragmentJd extends AiSearchFragment {

    @Override
    public String getLeftString() {
        return "搜索更多";
    }

    @Override
    public String getRightString() {
        return "立即购买";
    }

    /**
     * Opens search results with the keyword search type under "0" and this item's title as the
     * search text.
     */
    @Override
    public void leftBtnListener() {
        Map<String, Object> map = new HashMap<>();
        map.put("0", GoodsListBySearchFragment.SEARCH_TYPE_KEYWORD);
        map.put("1", bynGoodsModel.getTitle());
        jumpActivity(GoodsListBySearchActivity.class, true, map);
    }

    /**
     * Opens goods details with the JD mall id under "0", plus the item id and activity id.
     */
    @Override
    public void rightBtnListener() {
        Map<String, Object> map = new HashMap<>();
        map.put("0", BynUtils.JD);
        map.put("1", bynGoodsModel.getItem_id());
        map.put("2", bynGoodsModel.getActivity_id());
        jumpActivity(GoodsInfoActivity.class, true, map);
    }
}
