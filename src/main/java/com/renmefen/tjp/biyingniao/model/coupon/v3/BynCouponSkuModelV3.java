/*
 * Read-only variant of a coupon product: prices held as strings, descriptive texts, and two int
 * codes, status and type, that callers branch on.
 */
package com.renmefen.tjp.biyingniao.model.coupon.v3;

/**
 * 权益卡券规格(详情中的 skus)。
 */
public class BynCouponSkuModelV3 {

    //规格ID
    private int id;
    //名称
    private String name;
    //图标，为空时用卡券商品的图标
    private String logo;
    //售价
    private String sale_price;
    //官方价
    private String face_price;
    //成本价
    private String cost_price;
    //使用说明(HTML)
    private String instruction;
    //使用须知(HTML)
    private String use_notice;
    //状态，2 为不可购买
    private int status;
    //类型：1 直充(需填写充值账号) 2 卡密
    private int type;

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
     * Prices are strings, so parse them before comparing or adding. As text, "10.00" sorts before
     * "9.90".
     */
    public String getSale_price() {
        return sale_price;
    }

    public String getFace_price() {
        return face_price;
    }

    public String getCost_price() {
        return cost_price;
    }

    public String getInstruction() {
        return instruction;
    }

    public String getUse_notice() {
        return use_notice;
    }

    /**
     * A missing status key leaves 0, which is not the unpurchasable value 2.
     */
    public int getStatus() {
        return status;
    }

    /**
     * A missing type key leaves 0, which matches neither 1 nor 2.
     */
    public int getType() {
        return type;
    }
}
