/*
 * Holds a single poster URL string, which is null when the response lacks the key.
 */
package com.renmefen.tjp.biyingniao.model.goods;

/**
 * 生成推广海报(/api/goods/generate_post)的 data。
 */
public class BynPromotionModel {

    //推广海报图片地址
    private String promotion_url;

    public String getPromotion_url() {
        return promotion_url;
    }
}
