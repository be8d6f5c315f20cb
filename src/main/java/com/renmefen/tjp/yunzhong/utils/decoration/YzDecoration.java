package com.renmefen.tjp.yunzhong.utils.decoration;

/**
 * 小程序装修相关设置接口 参数存放
 */

public class YzDecoration {
    /**
     * 获取小程序装修自定义配置
     */
    public static final String DECORATE_ACTION = "plugin.aggregation-cps.api.page-setting.getDecorate";
}
