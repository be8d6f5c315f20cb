/*
 * Shows one multiple-choice field of a registration form. The chosen values are held as one
 * comma-separated string in a TextView. initView(FormType) stores the record, sets the required
 * mark and hint, and makes a tap forward tp_text, tp_name and the TextView to
 * registerBaseViewCallback. The text is placed there by that outside code. verifyData() checks
 * that a required field is not blank. assembleData() splits the text on commas into a list keyed
 * by tp_title.
 */
package com.renmefen.tjp.yunzhong.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renmefen.tjp.R;
import com.renmefen.tjp.yunzhong.model.register.FormType;
import com.renmefen.tjp.yunzhong.model.register.RegisterMapModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 注册界面的表单布局之多选框
 */
public class RegisterFormTypeInfoDuoxuankuangView extends RegisterBaseView
{

    private FormType formType;
    private TextView rftMust;//是否必填
    /**
     * Holds the selection as text such as "a,b"; this class only reads it.
     */
    private TextView rftEd;//文本输入

    public RegisterFormTypeInfoDuoxuankuangView(Context context)
    {
        super(context);
        initView();
    }

    public RegisterFormTypeInfoDuoxuankuangView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public RegisterFormTypeInfoDuoxuankuangView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public RegisterFormTypeInfoDuoxuankuangView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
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
        LayoutInflater.from(getContext()).inflate(R.layout.register_form_type_info_duoxuankuang, this, true);

        // Found inside the layout attached to this view by the inflate call above.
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
        // A null record is caught and printed here, so the field ends up with no hint and no click
        // listener.
        try
        {
            //是否必填
            rftMust.setVisibility(formType.getTp_must() == 1 ? VISIBLE : INVISIBLE);

            //输入框提示文字
            rftEd.setHint("请选择" + formType.getTp_name());

            rftEd.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The host must have set registerBaseViewCallback before the user taps, since
                    // it is read only inside onClick.
                    registerBaseViewCallback.onRegisterBaseViewDuoxuankuangCallback("", formType.getTp_text(), formType.getTp_name(), rftEd);
                }
            });
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public String verifyData()
    {
        // A required field passes as soon as any non-blank text is present, without checking how
        // many items it holds.
        if (formType.getTp_must() == 1 && TextUtils.isEmpty(rftEd.getText().toString().trim()))
        {
            return "请选择" + formType.getTp_name();
        }
        return "";
    }

    @Override
    public RegisterMapModel assembleData()
    {
        List<String> list = new ArrayList<>();
        String str = rftEd.getText().toString().trim();
        // split drops trailing empty parts but keeps others: "a,b," gives [a, b], "a, b" gives [a,
        // " b"], and "" gives a one-element list holding the empty string. Arrays.asList returns a
        // fixed-size list.
        list = Arrays.asList(str.split(","));
        // The value is the list itself rather than a string, unlike the single-choice and text
        // fields.
        return new RegisterMapModel(formType.getTp_title(), list);
    }
}
