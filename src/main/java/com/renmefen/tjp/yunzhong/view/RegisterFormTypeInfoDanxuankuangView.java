/*
 * Shows one single-choice field of a registration form as a tappable TextView. The user picks a
 * value through the host rather than in this view. initView(FormType) stores the record, sets the
 * required mark and hint, and installs a click listener that passes the record's tp_text and
 * tp_name plus the TextView itself to registerBaseViewCallback. This class never writes the
 * TextView's text, so verifyData() and assembleData() read whatever text the callback's receiver
 * put there.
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

/**
 * 注册界面的表单布局之单选框
 */
public class RegisterFormTypeInfoDanxuankuangView extends RegisterBaseView
{

    private FormType formType;
    private TextView rftMust;//是否必填
    /**
     * A plain TextView, not an EditText, so the user cannot type into it; its text only changes
     * through outside code holding this reference.
     */
    private TextView rftEd;//文本输入

    public RegisterFormTypeInfoDanxuankuangView(Context context)
    {
        super(context);
        initView();
    }

    public RegisterFormTypeInfoDanxuankuangView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public RegisterFormTypeInfoDanxuankuangView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public RegisterFormTypeInfoDanxuankuangView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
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
        LayoutInflater.from(getContext()).inflate(R.layout.register_form_type_info_danxuankuang, this, true);

        // These lookups work because the layout was attached to this view by the inflate call
        // above.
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
        // A null record throws inside this block; the exception is printed and swallowed, and no
        // click listener gets installed.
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
                    // registerBaseViewCallback is read at click time, not here, so the host only
                    // has to set it before the first tap.
                    registerBaseViewCallback.onRegisterBaseViewDanxuankuangCallback("", formType.getTp_text(), formType.getTp_name(), rftEd);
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
        // An untouched field has empty text, since the prompt is only a hint, so with tp_must 1 it
        // fails until a choice has been filled in.
        if (formType.getTp_must() == 1 && TextUtils.isEmpty(rftEd.getText().toString().trim()))
        {
            return "请选择" + formType.getTp_name();
        }
        return "";
    }

    @Override
    public RegisterMapModel assembleData()
    {
        // Sends the chosen text as one trimmed string keyed by tp_title.
        return new RegisterMapModel(formType.getTp_title(), rftEd.getText().toString().trim());
    }
}
