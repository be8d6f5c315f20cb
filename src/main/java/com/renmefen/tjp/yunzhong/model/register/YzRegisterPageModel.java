/*
 * Read-only registration page layout: basic-info items, an optional fixed custom field, custom
 * fields, and a custom form with its id and items.
 */
package com.renmefen.tjp.yunzhong.model.register;

import com.renmefen.tjp.yunzhong.model.register.fiyfield.DiyFieldForm;
import com.renmefen.tjp.yunzhong.model.register.fixedfiyfield.FixedDiyField;
import com.renmefen.tjp.yunzhong.model.register.registerbasicinfo.RegisterBasicInfo;

import java.util.List;

/**
 * member.register.register-page：注册页要显示的字段
 */
public class YzRegisterPageModel {

    //基础信息（field：name、gender、birthday、address）
    private List<RegisterBasicInfo> base_info;
    //固定自定义字段，可为空
    private FixedDiyField fixed_diy_field;
    //自定义字段
    private List<DiyFieldForm> diy_field;
    //自定义表单 id，表单内容注册后经 save-diy-form-data 保存
    private int form_id;
    //自定义表单项
    private List<YzRegisterFormModel> form;

    public List<RegisterBasicInfo> getBase_info() {
        return base_info;
    }

    /**
     * Null when the page has no fixed custom field, so callers check it before reading name or
     * must.
     */
    public FixedDiyField getFixed_diy_field() {
        return fixed_diy_field;
    }

    public List<DiyFieldForm> getDiy_field() {
        return diy_field;
    }

    /**
     * Reads as 0 when no form id is present.
     */
    public int getForm_id() {
        return form_id;
    }

    public List<YzRegisterFormModel> getForm() {
        return form;
    }
}
