package com.renmefen.tjp.sp;

/**
 * 设置了存储的sp的静态常量
 */
public class SpPublic {

    /**
     * SP名称
     */
    public static final String SP_NAME = "tjp_data";
    /**
     * 已同意隐私协议 (同意后不再是第一次启动)
     */
    public static final String FIRST_LOGIN = "first_login";
    /**
     * 上次显示引导页时的版本号
     */
    public static final String VERSION_CODE = "version_code";
    /**
     * 是否有新版本
     */
    public static final String UPDATE_APP = "update_app";
    /**
     * 新版本信息 json
     */
    public static final String UPDATE_APP_JSON = "update_app_json";
    /**
     * 信鸽推送 token
     */
    public static final String XG_PUSH_TOKEN = "xg_push_token";
    /**
     * 本应用复制到剪贴板的文字
     */
    public static final String CLIPBOARD_RECOMMEND = "clipboard_recommend";
    /**
     * 用户模型
     */
    public static final String USER_MODEL = "user_model";
}
