/*
 * Handles phone-and-SMS-code login: one tap requests a code and starts the shared countdown when
 * sending succeeds, and another checks the phone number, the code and the agreement checkbox
 * before calling the host's login with an empty password. The other buttons switch LoginActivity
 * to the password login or register fragment.
 */
package com.renmefen.tjp.fragment.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.renmefen.tjp.R;
import com.renmefen.tjp.biyingniao.utils.BynValidateCodeCallback;

/**
 * 手机号 + 短信验证码快捷登录
 */
public class LoginSmsFragment extends LoginBaseFragment {

    private EditText phoneEd, msmCodeEd;
    private TextView smsCodeTime, registerBtn, userAgreementTv, privacyAgreementTv;
    private Button loginBtn;
    private CheckBox checkBox;

    @Override
    public int setFragmentContentView() {
        return R.layout.login_sms_fragment;
    }

    @Override
    public void findFragmentViewById(View rootView, Bundle savedInstanceState) {
        phoneEd = rootView.findViewById(R.id.phoneEd);
        msmCodeEd = rootView.findViewById(R.id.msmCodeEd);
        smsCodeTime = rootView.findViewById(R.id.smsCodeTime);
        loginBtn = rootView.findViewById(R.id.loginBtn);
        registerBtn = rootView.findViewById(R.id.registerBtn);
        checkBox = rootView.findViewById(R.id.checkBox);
        userAgreementTv = rootView.findViewById(R.id.userAgreementTv);
        privacyAgreementTv = rootView.findViewById(R.id.privacyAgreementTv);
    }

    @Override
    public void setFragmentListener() {
        setTitleView("快捷登录");
        setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both back and the right-hand button switch to the password login fragment.
                activity.switchLoginMainFragment();
            }
        });
        setRight1Btn("密码登录", new View.OnClickListener() {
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
                // Uses the login variant of the code request; the countdown only starts once
                // sending succeeds, and on failure the button is reset so it can be tapped again.
                activity.bynPhoneValidateCodeByLogin(phone, new BynValidateCodeCallback() {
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

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyLogin();
            }
        });
        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.switchRegisterFragment();
            }
        });
        initAgreementView(userAgreementTv, privacyAgreementTv);
    }

    private void verifyLogin() {
        String phone = phoneEd.getText().toString().trim();
        String code = msmCodeEd.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
        } else if (TextUtils.isEmpty(code)) {
            showToast("请输入短信验证码");
        } else if (!checkBox.isChecked()) {
            showToast("请先阅读并同意协议");
        } else {
            // Same call as password login, with the password left empty and the SMS code passed as
            // the third argument.
            activity.bynPhoneLogin(phone, "", code);
        }
    }
}
