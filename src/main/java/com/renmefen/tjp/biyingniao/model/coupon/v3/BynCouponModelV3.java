/*
 * Read-only coupon product whose variants sit in skus. No setter or constructor assigns the
 * fields, so they are filled reflectively by a parser or keep their defaults: id 0, the rest null.
 */
package com.renmefen.tjp.biyingniao.model.coupon.v3;

import java.util.List;

/**
 * 权益卡券商品：列表行(/api/v3/equity/goods/list)与详情(/api/v3/equity/goods/detail)共用。
 */
public class BynCouponModelV3 {

    //卡券商品ID，作为 int extra 传给详情页
    private int id;
    //名称
    private String name;
    //图标
    private String logo;
    //规格
    private List<BynCouponSkuModelV3> skus;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    /**
     * Returns the stored list, not a copy, and may be null.
     */
    public List<BynCouponSkuModelV3> getSkus() {
        return skus;
    }
}
