/*
 * A text row for a custom form field described by DiyFieldForm. The form_open flag serves as the
 * required flag, both for the marker and for validation, and there is no shown check. The trimmed
 * text is submitted under the field's own key, so each such row contributes a distinct entry.
 * initView(DiyFieldForm) must run before verifyData or assembleData, because both read the stored
 * form.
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
import com.renmefen.tjp.yunzhong.model.register.fiyfield.DiyFieldForm;

public class RegisterDiyFieldFormView extends RegisterBaseView {

    private DiyFieldForm diyFieldForm;

    private TextView dffMust;

    private EditText dffEd;

    public RegisterDiyFieldFormView(@NonNull Context context) {
        super(context);

        initView();
    }

    public RegisterDiyFieldFormView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public RegisterDiyFieldFormView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    public RegisterDiyFieldFormView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initView();
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.register_diy_field_form,this,true);

        dffMust = (TextView) findViewById(R.id.dffMust);
        dffEd = (EditText) findViewById(R.id.dffEd);
    }

    public void initView(DiyFieldForm diyFieldForm) {
        this.diyFieldForm = diyFieldForm;

        try {

            // form_open == 1 is treated as "required": it shows the marker, and verifyData uses
            // the same test.
            dffMust.setVisibility(diyFieldForm.getForm_open()==1?VISIBLE:INVISIBLE);
            dffEd.setHint("请输入"+diyFieldForm.getName());

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public String verifyData() {
        // Unlike the basic-info rows, there is no isShow gate. form_open == 1 alone makes empty,
        // trimmed input an error.
        if(diyFieldForm.getForm_open()==1&& TextUtils.isEmpty(dffEd.getText().toString().trim())){

            return "请输入"+diyFieldForm.getName();
        }

        return "";
    }

    @Override
    public RegisterMapModel assembleData() {
        // The key comes from getField(), so each custom field lands under its own name rather than
        // a fixed key.
        return new RegisterMapModel(diyFieldForm.getField(), dffEd.getText().toString().trim());
    }
}
