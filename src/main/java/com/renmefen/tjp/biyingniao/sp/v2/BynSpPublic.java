package com.renmefen.tjp.biyingniao.sp.v2;

/**
 * 设置了存储的sp的静态常量
 */
public class BynSpPublic {

    /**
     * SP名称
     */
    public static final String SP_NAME = "byn_data";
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
     * 是否显示code
     */
    public static final String SHOW_CODE = "show_code";
}
