/*
 * Handles phone-and-password login: it checks the inputs and the agreement checkbox, then calls
 * the host's login with an empty code. Its title-bar and text buttons only ask LoginActivity to
 * switch to the SMS, forgot-password or register fragment, or to close.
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

/**
 * 手机号 + 密码登录
 */
public class LoginMainFragment extends LoginBaseFragment {

    private EditText phoneEd, passwordEd;
    private Button loginBtn;
    private TextView forgetPasswordBtn, registerBtn, userAgreementTv, privacyAgreementTv;
    private CheckBox checkBox;

    @Override
    public int setFragmentContentView() {
        return R.layout.login_main_fragment;
    }

    @Override
    public void findFragmentViewById(View rootView, Bundle savedInstanceState) {
        phoneEd = rootView.findViewById(R.id.phoneEd);
        passwordEd = rootView.findViewById(R.id.passwordEd);
        loginBtn = rootView.findViewById(R.id.loginBtn);
        forgetPasswordBtn = rootView.findViewById(R.id.forgetPasswordBtn);
        registerBtn = rootView.findViewById(R.id.registerBtn);
        checkBox = rootView.findViewById(R.id.checkBox);
        userAgreementTv = rootView.findViewById(R.id.userAgreementTv);
        privacyAgreementTv = rootView.findViewById(R.id.privacyAgreementTv);
    }

    @Override
    public void setFragmentListener() {
        setTitleView("密码登录");
        setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the whole login activity, unlike the other login fragments, which
                // return here.
                finishActivity();
            }
        });
        setRight1Btn("快捷登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.switchLoginSmsFragment();
            }
        });

        loginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyLogin();
            }
        });
        forgetPasswordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.switchForgetPasswordFragment();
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
        String password = passwordEd.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("请输入手机号");
        } else if (TextUtils.isEmpty(password)) {
            showToast("请输入密码");
        } else if (!checkBox.isChecked()) {
            showToast("请先阅读并同意协议");
        } else {
            // The third argument is the SMS code, left empty because this is password login;
            // LoginSmsFragment makes the same call with an empty password instead.
            activity.bynPhoneLogin(phone, password, "");
        }
    }
}
