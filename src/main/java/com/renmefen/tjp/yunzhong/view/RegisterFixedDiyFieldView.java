/*
 * A text row for a fixed custom field described by FixedDiyField. It shows the required marker and
 * validates from the must flag, with no shown check. initView(FixedDiyField) must run before
 * verifyData or assembleData, because both read the stored field. The trimmed text is always
 * submitted under the constant key "custom_value".
 */
package com.renmefen.tjp.yunzhong.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renmefen.tjp.R;
import com.renmefen.tjp.yunzhong.model.register.RegisterMapModel;
import com.renmefen.tjp.yunzhong.model.register.fixedfiyfield.FixedDiyField;

public class RegisterFixedDiyFieldView extends RegisterBaseView {

    private FixedDiyField fixedDiyField;

    private TextView rfdfMust;

    private EditText rfdfEd;

    public RegisterFixedDiyFieldView(@NonNull Context context) {
        super(context);

        initView();
    }

    public RegisterFixedDiyFieldView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public RegisterFixedDiyFieldView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    public RegisterFixedDiyFieldView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initView();
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.register_fixed_diy_field,this,true);

        rfdfMust = (TextView) findViewById(R.id.rfdfMust);
        rfdfEd = (EditText) findViewById(R.id.rfdfEd);
    }

    public void initView(FixedDiyField fixedDiyField) {
        this.fixedDiyField = fixedDiyField;
        try {
            // The required marker shows only when must == 1.
            rfdfMust.setVisibility(fixedDiyField.getMust()==1?VISIBLE:INVISIBLE);
            rfdfEd.setHint("请输入"+fixedDiyField.getName());
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    @Override
    public String verifyData() {
        // Only must gates this check. Input that is empty after trim returns the input prompt plus
        // the field's name.
        if(fixedDiyField.getMust()==1&&TextUtils.isEmpty(rfdfEd.getText().toString().trim())){

            return "请输入"+fixedDiyField.getName();
        }

        return "";
    }

    @Override
    public RegisterMapModel assembleData() {
        // The key is constant and does not depend on fixedDiyField. Only the value differs between
        // instances.
        return new RegisterMapModel("custom_value", rfdfEd.getText().toString().trim());
    }
}
