package com.renmefen.tjp.yunzhong.sp;

/**
 * 设置了存储的sp的静态常量
 */
public class YzSpPublic {

    /**
     * SP名称
     */
    public static final String SP_NAME = "yz_data";
    /**
     * token
     */
    public static final String TOKEN = "token";
    /**
     * 用户模型
     */
    public static final String USER_MODEL = "user_model";
    /**
     * 分佣比例
     */
    public static final String RATIO = "ratio";
    /**
     * 分佣类型
     */
    public static final String RATIO_TYPE = "ratio_type";
    /**
     * 分佣名称
     */
    public static final String RATIO_NAME = "ratio_name";
    /**
     * 代理分佣比例
     */
    public static final String AGENT_RATIO = "agent_ratio";
    /**
     * App下载地址
     */
    public static final String APP_URL = "app_url";
    /**
     * 首页是否装修, 1 是
     */
    public static final String DECORATE_STATE = "decorate_state";
    /**
     * 装修首页数据 json
     */
    public static final String DECORATE_INFO = "decorate_info";
    /**
     * 底部菜单类型, 1 系统菜单, 2 装修菜单
     */
    public static final String DECORATE_MENU_TYPE = "decorate_menu_type";
    /**
     * 装修底部菜单 json
     */
    public static final String DECORATE_BOTTOM_MENU = "decorate_bottom_menu";
    /**
     * 系统底部菜单 json (页面设置)
     */
    public static final String CPS_MENU = "cps_menu";
    /**
     * 搜索方式, 1 原生搜索页, 其他 H5 搜索
     */
    public static final String SEARCH_DIV_TYPE = "search_div_type";
    /**
     * 注册是否显示区号, 1 是
     */
    public static final String AREA_CODE = "area_code";
    /**
     * 是否显示注销账号, 1 是
     */
    public static final String MEMBER_CANCEL_STATUS = "member_cancel_status";
    /**
     * H5 是否隐藏关闭按钮, 1 是
     */
    public static final String HIDE_H5_CLOSE = "hide_h5_close";
    /**
     * 定位权限结果, -1 未申请, 1000 允许, 2000 拒绝
     */
    public static final String ORIENTATION = "orientation";
    /**
     * 定位权限是否允许
     */
    public static final String ORIENTATION_TYPE = "orientation_type";
    /**
     * 存储权限是否被拒绝
     */
    public static final String PERMISSION = "permission";
}
