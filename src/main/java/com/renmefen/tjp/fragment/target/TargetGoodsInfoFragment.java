/*
 * Turns a goods object passed as argument "1" into the three separate arguments that
 * GoodsInfoFragment expects, then runs that class's normal creation.
 */
package com.renmefen.tjp.fragment.target;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.renmefen.tjp.biyingniao.BynUtils;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynGoodsModelV3;
import com.renmefen.tjp.fragment.goods.GoodsInfoFragment;

/**
 * 商品详情：参数 "1" 用 Jackson 转成商品（platform_id、item_id、activity_id），
 * 改写成 GoodsInfoFragment 读的 "0" 商城id、"1" 商品id、"2" 活动id。
 */
public class TargetGoodsInfoFragment extends GoodsInfoFragment {

    @Override
    public void onFragmentCreate() {
        ObjectMapper objectMapper = new ObjectMapper();
        // Unknown fields are ignored, so extra goods properties don't make convertValue throw.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        BynGoodsModelV3 goods = objectMapper.convertValue(getArguments().getSerializable("1"), BynGoodsModelV3.class);
        // 没有平台时同 GoodsInfoFragment 的默认值：BynUtils.TB 淘宝
        getArguments().putInt("0", goods.getPlatform_id() > 0 ? goods.getPlatform_id() : BynUtils.TB);
        // This overwrites key "1" in the same Bundle, so the goods object is gone afterwards.
        // These puts must come before super.onFragmentCreate, which reads them.
        getArguments().putString("1", goods.getItem_id());
        getArguments().putString("2", goods.getActivity_id());
        super.onFragmentCreate();
    }
}
