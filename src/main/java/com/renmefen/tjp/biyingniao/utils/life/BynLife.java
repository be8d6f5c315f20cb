/*
 * Path of the life-coupon promotion request, a set of platform codes held as digit strings, and a
 * default page size of 20.
 */
package com.renmefen.tjp.biyingniao.utils.life;

public class BynLife {

    /**
     * BynLifeUtils.getLifeCouponPromote sends this path with an empty form.
     */
    public static final String LIFE_COUPON_PROMOTE = "/api/goods/life_coupon_promote";

    /**
     * The codes are Strings, not ints, so a leading zero as in GAS_STATION's "000" is kept;
     * compare them with equals.
     */
    public static final String MEITUAN_TAKEOUT = "102";
    public static final String MEITUAN_HOTEL = "101";
    public static final String KFC = "120";
    public static final String CTRIP = "122";
    public static final String QIANZHU = "123";
    // 美团团购
    public static final String MEITUAN_COUPONS = "104";
    // 大众点评
    public static final String DAZHONGDIANPING_COUPONS = "106";
    // 加油站
    public static final String GAS_STATION = "000";

    public static final int PAGE_SIZE = 20;

}
