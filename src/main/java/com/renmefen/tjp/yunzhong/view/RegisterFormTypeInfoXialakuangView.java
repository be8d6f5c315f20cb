/*
 * Shows one drop-down field of a registration form as a tappable TextView. initView(FormType)
 * stores the record, shows the required mark for tp_must 1, sets a hint, and makes a tap send
 * tp_text, tp_name and the TextView to registerBaseViewCallback. The shown value is written by
 * that outside code, not by this class. verifyData() and assembleData() then read the trimmed text
 * under the stored record's rules.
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

/*
    注册界面下拉框
 */
public class RegisterFormTypeInfoXialakuangView extends RegisterBaseView
{

    /**
     * Null until initView(FormType) is called; both verifyData and assembleData dereference it.
     */
    private FormType formType;//表单类型
    private TextView rftMust;
    private TextView rftEd;// 下拉框标题

    public RegisterFormTypeInfoXialakuangView(Context context)
    {
        super(context);
        initView();
    }

    public RegisterFormTypeInfoXialakuangView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public RegisterFormTypeInfoXialakuangView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public RegisterFormTypeInfoXialakuangView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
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
        LayoutInflater.from(getContext()).inflate(R.layout.register_form_type_info_xialakuang, this, true);
        // The views are children of this view because the inflate call attached the layout to it.
        rftMust = findViewById(R.id.rftMust);
        rftEd = findViewById(R.id.rftEd);
    }

    /**
     * 初始化界面内容
     *
     * @param formType 表单类型
     */
    public void initView(FormType formType)
    {
        this.formType = formType;
        // A null record throws here; the exception is printed and swallowed, and the listener
        // below is never installed.
        try
        {
            //是否填写
            rftMust.setVisibility(formType.getTp_must() == 1 ? VISIBLE : INVISIBLE);

            //输入文字显示
            rftEd.setHint("请选择" + formType.getTp_name());

            // Each call replaces any earlier listener, so calling again with a new record makes
            // taps use that record's values.
            rftEd.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // registerBaseViewCallback is looked up when the tap happens, so it only has
                    // to be set before the user taps.
                    registerBaseViewCallback.onRegisterBaseViewXialakuangCallback("", formType.getTp_text(), formType.getTp_name(), rftEd);
                }
            });
        } catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * 校验数据
     *
     * @return 提示语句
     */
    @Override
    public String verifyData()
    {

        // The hint is not text, so an unchosen field reads as empty; whitespace-only text also
        // counts as empty after trim().
        if (formType.getTp_must() == 1 && TextUtils.isEmpty(rftEd.getText().toString().trim()))
        {
            return "请选择" + formType.getTp_name();
        }

        // An empty string means the field passed; any other result is the prompt to show.
        return "";
    }


    /**
     * 组装当前界面要上传的数据
     *
     * @return RegisterMapModel
     */
    @Override
    public RegisterMapModel assembleData()
    {
        //组装数据到类中
        return new RegisterMapModel(formType.getTp_title(), rftEd.getText().toString().trim());
    }
}
