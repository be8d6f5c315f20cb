/*
 * A birthday row whose read-only TextView is filled by the host's date picker.
 * initView(RegisterBasicInfo) must run before verifyData or assembleData, because both read the
 * stored info. Whatever text the picker leaves is trimmed and sent under the key "birthday".
 */
package com.renmefen.tjp.yunzhong.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renmefen.tjp.R;
import com.renmefen.tjp.yunzhong.model.register.RegisterMapModel;
import com.renmefen.tjp.yunzhong.model.register.registerbasicinfo.RegisterBasicInfo;

public class RegisterBasicInfoBirthdayView extends RegisterBaseView {

    private RegisterBasicInfo registerBasicInfo;

    private TextView rbiBirthdayMust;

    private TextView rbiBirthdayEd;

    private Context context;

    public RegisterBasicInfoBirthdayView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public RegisterBasicInfoBirthdayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public RegisterBasicInfoBirthdayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public RegisterBasicInfoBirthdayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView();
    }

    private void initView(){
        // Attaches the inflated layout to this view, so the findViewById calls below search its
        // children.
        LayoutInflater.from(getContext()).inflate(R.layout.register_basic_info_birthday,this,true);

        rbiBirthdayMust = (TextView) findViewById(R.id.rbiBirthdayMust);
        rbiBirthdayEd = (TextView) findViewById(R.id.rbiBirthdayEd);
    }

    public void initView(RegisterBasicInfo registerBasicInfo) {
        this.registerBasicInfo = registerBasicInfo;
        try {
            // The required marker shows only when must == 1. Otherwise it keeps its space but
            // stays hidden.
            rbiBirthdayMust.setVisibility(registerBasicInfo.getMust() == 1 ? VISIBLE : INVISIBLE);
            // The hint is the select prompt followed by the field's name.
            rbiBirthdayEd.setHint("请选择"+registerBasicInfo.getName());

            rbiBirthdayEd.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the field key, the name, showTime true and the TextView that the host
                    // writes the chosen date into.
                    registerBaseViewCallback.onRegisterBaseViewDateCallback(registerBasicInfo.getField(),registerBasicInfo.getName(),true,rbiBirthdayEd);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String verifyData() {
        // Required and shown together gate the check. Text that is empty after trim means no date
        // has been picked.
        if (registerBasicInfo.getMust() == 1 && registerBasicInfo.isShow() && TextUtils.isEmpty(rbiBirthdayEd.getText().toString().trim())) {
            return "请选择" + registerBasicInfo.getName();
        }
        return "";
    }

    public RegisterMapModel assembleData() {
        // Sends the picker's text as is. An optional row that was never picked sends an empty
        // string.
        return new RegisterMapModel("birthday", rbiBirthdayEd.getText().toString().trim());
    }
}
