/*
 * Holds the action strings that YzSettingUtils passes to its base request methods for the
 * settings, app-version and page-setting requests.
 */
package com.renmefen.tjp.yunzhong.utils.setting;

public class YzSetting {
    // cps 设置 这里包含cps模块
    public static final String CPS_SETTING_ACTION = "plugin.aggregation-cps.api.setting.index";

    // cps 的app版本
    public static final String CPS_APP_VERSION = "plugin.aggregation-cps.api.app-version.checkAppVersion";
    // cps 的页面底部设置
    public static final String CPS_PAGE_SETTING_ACTION = "plugin.aggregation-cps.api.page-setting.getPageSetting";

}
