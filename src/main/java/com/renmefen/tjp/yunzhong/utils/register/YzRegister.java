package com.renmefen.tjp.yunzhong.utils.register;

/**
 * 客户端注册类
 */
public class YzRegister {
    /*获取注册页面*/
    public static final String REGISTER_PAGE_ACTION = "member.register.register-page";
    /*获取省列表*/
    public static final String REGISTER_PROVINCES_ACTION = "member.member.getProvincesList";
    /*获取市列表*/
    public static final String REGISTER_CITY_ACTION = "member.member.getCitysByProvince";
    /*获取区列表*/
    public static final String REGISTER_AREA_ACTION = "member.member.getAreasByCity";
    /*注册diy-form*/
    public static final String REGISTER_DIY_FORM_ACTION = "plugin.diyform.api.diy-form.save-diy-form-data";

    /*获取注册设置选项*/
    public static final String REGISTER_OPTION_ACTION = "plugin.aggregation-cps.api.page-setting.getInviteCodeSetting";
    /*注册*/
    public static final String REGISTER_ACTION = "plugin.aggregation-cps.api.member.register";
    /*获取验证码*/
    public static final String VALIDATE_CODE_ACTION = "member.register.alySendCode";
    /*忘记密码*/
    public static final String FORGET_PASSWORD_ACTION = "member.register.changePassword";
}
