/*
 * An area-picker row configured by a FormType. Tapping it opens the host's address picker with the
 * type's own area id, and the host writes the chosen text back into the row. The row is required
 * when tp_must is 1. Its trimmed text is submitted under the type's tp_title as the key.
 * initView(FormType) must run before the row is tapped, verified or assembled, because all three
 * read the stored formType.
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
import com.renmefen.tjp.yunzhong.model.register.FormType;
import com.renmefen.tjp.yunzhong.model.register.RegisterMapModel;

public class RegisterFormTypeInfoChengshiView extends RegisterBaseView {

    private FormType formType;

    private TextView rftMust;

    private TextView rftEd;



    public RegisterFormTypeInfoChengshiView(@NonNull Context context) {
        super(context);

        initView();
    }

    public RegisterFormTypeInfoChengshiView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public RegisterFormTypeInfoChengshiView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    public RegisterFormTypeInfoChengshiView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        initView();
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.register_form_type_info_chengshi,this,true);

        rftMust = (TextView) findViewById(R.id.rftMust);
        rftEd = (TextView) findViewById(R.id.rftEd);
    }

    public void initView(FormType formType) {

        this.formType = formType;

        try {

            // The required marker shows only when tp_must == 1.
            rftMust.setVisibility(formType.getTp_must()== 1?VISIBLE:INVISIBLE);

            // The hint is the select prompt followed by tp_name.
            rftEd.setHint("请选择"+formType.getTp_name());

            rftEd.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Passes an empty tag, unlike the address row, which passes its field key. It
                    // also passes the configured tp_area and the TextView that the host fills.
                    registerBaseViewCallback.onRegisterBaseViewAddressCallback("",formType.getTp_name(),formType.getTp_area(),rftEd);

                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public String verifyData() {

        // Only tp_must gates this check; there is no shown flag here.
        if(formType.getTp_must()==1&&TextUtils.isEmpty(rftEd.getText().toString().trim())){

            return "请选择"+formType.getTp_name();
        }

        return "";
    }

    @Override
    public RegisterMapModel assembleData() {
        // The key comes from tp_title while the prompts use tp_name. Only the displayed text is
        // sent, not an AddressModel.
        return new RegisterMapModel(formType.getTp_title(), rftEd.getText().toString().trim());
    }
}
