/*
 * Shows one multi-line text field of a registration form built from a FormType record.
 * Construction inflates the layout and finds the required mark and the input. initView(FormType)
 * stores the record and applies the mark visibility and an input hint. Validation and collection
 * both use the stored record and the trimmed input, so initView(FormType) has to come first.
 */
package com.renmefen.tjp.yunzhong.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;

import com.renmefen.tjp.R;
import com.renmefen.tjp.yunzhong.model.register.FormType;
import com.renmefen.tjp.yunzhong.model.register.RegisterMapModel;

/**
 * 注册界面的表单布局之多行文本
 */
public class RegisterFormTypeInfoDuoxingwenbenView extends RegisterBaseView
{

    /**
     * Null until initView(FormType) runs; verifyData and assembleData dereference it without a
     * check.
     */
    private FormType formType;
    private TextView rftMust;//是否必填
    private EditText rftEd;//文本输入

    public RegisterFormTypeInfoDuoxingwenbenView(Context context)
    {
        super(context);
        initView();
    }

    public RegisterFormTypeInfoDuoxingwenbenView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public RegisterFormTypeInfoDuoxingwenbenView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public RegisterFormTypeInfoDuoxingwenbenView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView()
    {
        //给这个自定义View添加内容，注意将inflate的第二个参数传入 this
        LayoutInflater.from(getContext()).inflate(R.layout.register_form_type_info_duoxingwenben, this, true);

        // attachToRoot true in the inflate call puts these views inside this view, so they can be
        // found from it.
        rftMust = findViewById(R.id.rftMust);
        rftEd = findViewById(R.id.rftEd);
    }

    /**
     * 初始化界面内容
     *
     * @param formType
     */
    public void initView(FormType formType)
    {
        this.formType = formType;
        // Exceptions from a null record are printed and swallowed, so setup stops silently after
        // whatever step failed.
        try
        {
            //是否必填
            rftMust.setVisibility(formType.getTp_must() == 1 ? VISIBLE : INVISIBLE);

            //输入框提示文字
            rftEd.setHint("请输入" + formType.getTp_name());
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public String verifyData()
    {
        // Trimming means input made only of spaces or line breaks counts as missing for a required
        // field.
        if (formType.getTp_must() == 1 && TextUtils.isEmpty(rftEd.getText().toString().trim()))
        {
            return "请输入" + formType.getTp_name();
        }
        return "";
    }

    @Override
    public RegisterMapModel assembleData()
    {
        // Inner line breaks are kept; only leading and trailing whitespace is removed before the
        // text is stored under tp_title.
        return new RegisterMapModel(formType.getTp_title(), rftEd.getText().toString().trim());
    }
}
