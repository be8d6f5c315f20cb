/*
 * Shows one single-line text field of a registration form, driven by a FormType record, and lets
 * the form check and collect it. Each constructor inflates the layout into this view and looks up
 * the required mark and the input. initView(FormType) must then be called to store the record,
 * show or hide the mark and set the hint. verifyData() and assembleData() both read that stored
 * record and the trimmed input, so they need initView(FormType) to have run first.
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
 * 注册界面的表单布局之简单文本
 */
public class RegisterFormTypeInfoDanxingwenbenView extends RegisterBaseView
{

    /**
     * Set only by initView(FormType); the later methods read tp_must, tp_name and tp_title from
     * it.
     */
    private FormType formType;
    private TextView rftMust;//是否必填
    private EditText rftEd;//文本输入

    public RegisterFormTypeInfoDanxingwenbenView(Context context)
    {
        super(context);
        initView();
    }

    public RegisterFormTypeInfoDanxingwenbenView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public RegisterFormTypeInfoDanxingwenbenView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public RegisterFormTypeInfoDanxingwenbenView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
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
        LayoutInflater.from(getContext()).inflate(R.layout.register_form_type_info_danxingwenben, this, true);

        // Inflating with attachToRoot true makes the layout's views children of this view, which
        // is why findViewById on this finds them.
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
        // If the record is null, the exception is printed and swallowed, so the mark and hint stay
        // unset even though formType was already stored.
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
        // trim() makes whitespace-only input count as empty, so "  " with tp_must 1 returns the
        // prompt. Any tp_must other than 1 returns the empty string.
        if (formType.getTp_must() == 1 && TextUtils.isEmpty(rftEd.getText().toString().trim()))
        {
            return "请输入" + formType.getTp_name();
        }
        return "";
    }

    @Override
    public RegisterMapModel assembleData()
    {
        // The key is tp_title rather than the tp_name shown in the hint, and the value is the
        // trimmed text, which may be empty.
        return new RegisterMapModel(formType.getTp_title(), rftEd.getText().toString().trim());
    }
}
