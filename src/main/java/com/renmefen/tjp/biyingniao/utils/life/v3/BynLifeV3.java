/*
 * Paths for the v3 life promotion requests, platform codes held as digit strings, and a default
 * page size of 20.
 */
package com.renmefen.tjp.biyingniao.utils.life.v3;

public class BynLifeV3 {

    // 获取生活推广平台接口
    public static final String LIFE_COUPON_PROMOTE = "/api/v3/popularize/platforms";
    /**
     * BynLifeUtilsV3.getLifeCouponPromoteUrlById sends this path with id and phone form fields.
     */
    public static final String LIFE_COUPON_PROMOTE_URL = "/api/v3/popularize/cps";

    /**
     * The codes are Strings, so compare them with equals rather than ==.
     */
    public static final String MEITUAN_HOTEL = "101";// 美团酒店
    public static final String MEITUAN_TAKEOUT = "102";// 美团外卖
    public static final String MEITUAN_COUPONS = "104";// 美团团购
    public static final String DAZHONGDIANPING_COUPONS = "106";// 大众点评
    public static final String KFC = "120";// 肯德基
    public static final String CTRIP = "122";// 携程
    public static final String QIANZHU = "123";

    public static final int PAGE_SIZE = 20;

}
