/*
 * Handles the forgot-password screen inside LoginActivity: one button requests an SMS code for the
 * typed phone number, and another checks the three fields and passes them to the host activity's
 * reset call. The countdown on the code button comes from LoginBaseFragment, which is started when
 * sending succeeds and reset when it fails.
 */
package com.renmefen.tjp.fragment.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renmefen.tjp.R;
import com.renmefen.tjp.biyingniao.utils.BynValidateCodeCallback;

/**
 * 忘记密码：手机号、短信验证码、新密码
 */
public class ForgetPasswordFragment extends LoginBaseFragment {

    private EditText phoneEd, msmCodeEd, passwordEd;
    private TextView smsCodeTime;
    private Button sureBtn;

    @Override
    public int setFragmentContentView() {
        return R.layout.forget_password_fragment;
    }

    @Override
    public void findFragmentViewById(View rootView, Bundle savedInstanceState) {
        phoneEd = rootView.findViewById(R.id.phoneEd);
        msmCodeEd = rootView.findViewById(R.id.msmCodeEd);
        smsCodeTime = rootView.findViewById(R.id.smsCodeTime);
        passwordEd = rootView.findViewById(R.id.passwordEd);
        sureBtn = rootView.findViewById(R.id.sureBtn);
    }

    @Override
    public void setFragmentListener() {
        setTitleView("忘记密码");
        // Back returns to the password login fragment instead of closing the activity.
        setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.switchLoginMainFragment();
            }
        });

        smsCodeTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneEd.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号");
                    return;
                }
                // Only emptiness of the phone number is checked here; the countdown starts in the
                // success callback, so a failed send leaves the button enabled and labelled for
                // another try.
                activity.bynPhoneValidateCodeByForgetPassword(phone, new BynValidateCodeCallback() {
                    @Override
                    public void onSuccessCallback() {
                        setVerCodeBtn(smsCodeTime);
                    }

                    @Override
                    public void onFailureCallback() {
                        initVerCodeBtn(smsCodeTime);
                    }
                });
            }
        });

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneEd.getText().toString().trim();
                String code = msmCodeEd.getText().toString().trim();
                String password = passwordEd.getText().toString().trim();
                // Fields are checked in order phone, code, password, and only the first empty one
                // is reported before stopping.
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号");
                } else if (TextUtils.isEmpty(code)) {
                    showToast("请输入短信验证码");
                } else if (TextUtils.isEmpty(password)) {
                    showToast("请输入新密码");
                } else {
                    activity.bynForgetPassword(phone, code, password);
                }
            }
        });
    }
}
