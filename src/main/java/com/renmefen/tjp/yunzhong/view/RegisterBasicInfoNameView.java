/*
 * A free-text name row. initView(RegisterBasicInfo) sets the hint and required marker and stores
 * the info that verifyData and assembleData later read, so it must be called first. The trimmed
 * text is submitted under the key "name".
 */
package com.renmefen.tjp.yunzhong.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renmefen.tjp.R;
import com.renmefen.tjp.yunzhong.model.register.RegisterMapModel;
import com.renmefen.tjp.yunzhong.model.register.registerbasicinfo.RegisterBasicInfo;

public class RegisterBasicInfoNameView extends RegisterBaseView {

    private RegisterBasicInfo registerBasicInfo;

    private TextView rbiNameMust;
    private EditText rbiNameEd;

    public RegisterBasicInfoNameView(@NonNull Context context) {
        super(context);

        initView();
    }

    public RegisterBasicInfoNameView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public RegisterBasicInfoNameView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    public RegisterBasicInfoNameView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initView();
    }

    private void initView() {
        // Attaches the inflated layout to this view, so the two lookups below find its children.
        LayoutInflater.from(getContext()).inflate(R.layout.register_basic_info_name,this,true);

        rbiNameMust = (TextView) findViewById(R.id.rbiNameMust);
        rbiNameEd = (EditText) findViewById(R.id.rbiNameEd);
    }

    public void initView(RegisterBasicInfo registerBasicInfo) {
        this.registerBasicInfo = registerBasicInfo;
        try {
            // The hint is the input prompt followed by the field's name.
            rbiNameEd.setHint("请输入"+registerBasicInfo.getName());
            // The required marker shows only when must == 1.
            rbiNameMust.setVisibility(registerBasicInfo.getMust()==1?VISIBLE:INVISIBLE);

            rbiNameEd.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public String verifyData() {

        // The check applies only when the field is required and shown. Because of trim, input of
        // only spaces, such as "  ", is treated as empty and returns the message.
        if(registerBasicInfo.getMust()==1&&registerBasicInfo.isShow()&&TextUtils.isEmpty(rbiNameEd.getText().toString().trim())){

            return "请输入"+registerBasicInfo.getName();
        }

        return "";
    }

    @Override
    public RegisterMapModel assembleData() {
        // Trimmed the same way as in validation, so the value sent matches what was checked.
        return new RegisterMapModel("name",rbiNameEd.getText().toString().trim());
    }
}
