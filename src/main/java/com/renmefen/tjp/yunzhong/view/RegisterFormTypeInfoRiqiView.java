/*
 * Shows one date field of a registration form as a tappable TextView holding a year-month-day
 * string. initView(FormType) stores the record and sets the required mark and hint. It pre-fills
 * the text with the record's default time when default_time_type is 2 and one is given, and
 * otherwise with today's date. Taps forward tp_name and the TextView to registerBaseViewCallback
 * so the host can change the date. verifyData() and assembleData() read the current text.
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

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 注册界面的表单布局之日期
 */
public class RegisterFormTypeInfoRiqiView extends RegisterBaseView
{

    private FormType formType;
    private TextView rftMust;//是否必填
    private TextView rftEd;//文本输入
    /**
     * The pattern gives a four-digit year, two-digit month and two-digit day joined by hyphens. It
     * uses the device's default locale and time zone.
     */
    private SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

    public RegisterFormTypeInfoRiqiView(Context context)
    {
        super(context);
        initView();
    }

    public RegisterFormTypeInfoRiqiView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView();
    }

    public RegisterFormTypeInfoRiqiView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public RegisterFormTypeInfoRiqiView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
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
        LayoutInflater.from(getContext()).inflate(R.layout.register_form_type_info_riqi, this, true);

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
        // A null record is caught and printed, leaving the field empty and not clickable.
        try
        {
            //是否必填
            rftMust.setVisibility(formType.getTp_must() == 1 ? VISIBLE : INVISIBLE);

            //输入框提示文字
            rftEd.setHint("请选择" + formType.getTp_name());
            // Both conditions must hold. For example, default_time_type 1 with a default_time
            // still shows today's date, and type 2 with an empty default_time does too.
            if (formType.getDefault_time_type() == 2 && !TextUtils.isEmpty(formType.getDefault_time()))
            {
                //如果默认时间有的话
                rftEd.setText(formType.getDefault_time());
            } else
            {
                //如果默认时间没有的话
                rftEd.setText(getTime());
            }

            // The listener is attached on every initView(FormType) call, but setOnClickListener
            // replaces any earlier one.
            rftEd.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The false argument and the empty first string are passed as is; the receiver
                    // decides what they mean.
                    registerBaseViewCallback.onRegisterBaseViewDateCallback("", formType.getTp_name(), false, rftEd);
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
        // Because the text is pre-filled, this prompt only shows if the text was later cleared or
        // getTime() returned an empty string.
        if (formType.getTp_must() == 1 && TextUtils.isEmpty(rftEd.getText().toString().trim()))
        {
            return "请选择" + formType.getTp_name();
        }
        return "";
    }

    @Override
    public RegisterMapModel assembleData()
    {
        // The default time text is sent unchanged apart from trimming, so it is not reformatted to
        // the pattern above.
        return new RegisterMapModel(formType.getTp_title(), rftEd.getText().toString().trim());
    }


    /**
     * Formats the current moment with formatter and returns an empty string if formatting throws.
     */
    private String getTime()
    {
        Date date = new Date();
        String timeTitle = "";
        try
        {
            timeTitle = formatter.format(date);
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return timeTitle;
    }
}
