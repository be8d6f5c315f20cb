package com.renmefen.tjp.biyingniao.sp.v3;

/**
 * 设置了存储的SharedPreference的静态常量
 */
public class BynSpPublicV3 {

    /**
     * SP名称
     */
    public static final String SP_NAME = "byn_data_v3";
    /**
     * token
     */
    public static final String TOKEN = "token";
    /**
     * 用户模型
     */
    public static final String USER_MODEL = "user_model";
    /**
     * 填写的推荐码
     */
    public static final String RECOMMEND_CODE = "recommend_code";
    /**
     * 首页数据
     */
    public static final String INDEX_DATA = "index_data";
    /**
     * 首页商品
     */
    public static final String INDEX_GOODS = "index_goods";
    /**
     * 是否授权过
     */
    public static final String IS_OAUTH_PDD = "is_oauth_pdd";

}
