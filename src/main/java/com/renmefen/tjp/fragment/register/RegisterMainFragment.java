/*
 * Phone-number registration screen inside the login activity. It checks the form, asks the host to
 * send an SMS code, runs a 60-second resend countdown, and on submit sends the phone number and
 * code to the register service. A successful response has its token stored and its message shown.
 * The area-code row shows only when the stored area-code setting is 1, and that flag adds an
 * area-code check to both the code request and the submit path. The title bar's back and right
 * buttons switch the host to its other login fragments.
 */
package com.renmefen.tjp.fragment.register;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renmefen.tjp.R;
import com.renmefen.tjp.activity.login.LoginActivity;
import com.renmefen.tjp.base.BaseProjectFragment;
import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.model.login.v2.BynTokenModel;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.BynValidateCodeCallback;
import com.renmefen.tjp.biyingniao.utils.register.BynRegisterUtils;

/**
 * 注册登录 Main Fragment
 */

public class RegisterMainFragment extends BaseProjectFragment {
    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    public int setFragmentContentView() {
        return R.layout.register_main_fragment;
    }

    /**
     * Cast in onFragmentCreate, so this fragment must sit inside a LoginActivity. The title
     * buttons and the code request call back into it.
     */
    protected LoginActivity activity;

    @Override
    public void onFragmentCreate() {
        activity = (LoginActivity) getActivity();
    }

    private EditText phoneEd, msmCodeEd, inviteCodeEd, areaCode;
    private TextView tips2, tips3, smsCodeTime;
    private CheckBox checkBox;
    private LinearLayout inviteLin;
    private Button registerBtn;

    protected void register() {

        // The loading dialog stays up until onComplete below dismisses it.
        showSweetDialogLoading("注册中...");
        // Sends only the trimmed phone number and the trimmed SMS code.
        BynRegisterUtils.getInstance(getContext()).phoneRegister(phoneEd.getText().toString().trim(), msmCodeEd.getText().toString().trim(), new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String requestData) {

            }

            @Override
            public void onSuccessCallback(String requestData, BynBaseModel bynBaseModel) {

                // The data string of the response is parsed into the token model, and the token is
                // saved before the server message is shown.
                BynTokenModel tokenModel = gson.fromJson(bynBaseModel.data, BynTokenModel.class);
                bynSpImpV3.setToken(tokenModel.getToken());
                showToast(bynBaseModel.msg);
            }

            @Override
            public void onFailureCallback(int statusCode, String message) {
                showToast(message);
            }

            @Override
            public void onAuthorizationFailureCallback() {
            }

            @Override
            public void onComplete() {
                // Closes the dialog that register() opened at its start.
                dismissSweetAlertLoadingDialog();
            }
        });
    }

    private ConstraintLayout layoutAreaCode;
    /**
     * A value of 1 shows the area-code row and makes that field required. Any other value hides
     * the row.
     */
    private int areaCodeMode;

    @Override
    public void findFragmentViewById(View rootView, Bundle savedInstanceState) {
        tips2 = (TextView) rootView.findViewById(R.id.tips2);
        tips3 = (TextView) rootView.findViewById(R.id.tips3);
        checkBox = (CheckBox) rootView.findViewById(R.id.checkBox);
        phoneEd = (EditText) rootView.findViewById(R.id.phoneEd);
        smsCodeTime = (TextView) rootView.findViewById(R.id.smsCodeTime);
        msmCodeEd = (EditText) rootView.findViewById(R.id.msmCodeEd);
        inviteCodeEd = (EditText) rootView.findViewById(R.id.inviteCodeEd);
        inviteLin = (LinearLayout) rootView.findViewById(R.id.inviteLin);
        registerBtn = (Button) rootView.findViewById(R.id.registerBtn);
        layoutAreaCode = (ConstraintLayout) rootView.findViewById(R.id.clAreaCode);
        areaCode = (EditText) rootView.findViewById(R.id.etAreaCode);
        // Read once, when the view is bound, so a later change to the stored setting only applies
        // after the view is rebuilt.
        areaCodeMode = yzSpImp.getAreaCode();
        layoutAreaCode.setVisibility(areaCodeMode == 1 ? View.VISIBLE : View.GONE);
    }

    public void initOption() {

    }

    @Override
    public void setFragmentListener() {
        setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.switchLoginMainFragment();
            }
        });

        setRight1Btn("快捷登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.switchLoginSmsFragment();
            }
        });

        smsCodeTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for a code only after the field checks pass. During a countdown the view is
                // disabled, so taps do nothing.
                isEmptyValidateCode();
            }
        });

        registerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verifyRegister();
            }
        });

        tips3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    /**
     * Checks the phone before the area code, the reverse of verifyRegister. With both empty, this
     * shows the phone prompt.
     */
    private void isEmptyValidateCode() {
        if (TextUtils.isEmpty(phoneEd.getText().toString().trim())) {
            showToast("请输入手机号");
        } else if (areaCodeMode == 1 && TextUtils.isEmpty(areaCode.getText().toString().trim())) {
            showToast("请输入国家区号");
        } else {
            getValidateCode();
        }
    }

    /**
     * Asks the host to send the register SMS code. It runs only after the phone number check and,
     * when the row is shown, the area code check have passed.
     */
    protected void getValidateCode() {
        activity.bynPhoneValidateCodeByRegister(getPhoneNumber(), new BynValidateCodeCallback() {
            @Override
            public void onSuccessCallback() {
                // Starts the resend countdown only once the host reports that the code was sent.
                setVerCodeBtn();
            }

            @Override
            public void onFailureCallback() {
                // Resets the button so the user can try again at once.
                initVerCodeBtn();
            }
        });
    }

    public String getPhoneNumber() {
        return phoneEd.getText().toString().trim();
    }

    public String getCode() {
        return msmCodeEd.getText().toString().trim();
    }

    public String getInviteCode() {
        return inviteCodeEd.getText().toString().trim();
    }

    /**
     * Example: time becomes 60 and the label shows "60s". The first tick runs at once and shows
     * "59s", then one tick follows each second until 0.
     */
    public void setVerCodeBtn() {
        smsCodeTime.setEnabled(false);
        time = 60;
        smsCodeTime.setText(time + "s");
        startCountdown();
    }

    /**
     * Cancels any queued tick before restoring the label, so a running countdown cannot overwrite
     * it.
     */
    public void initVerCodeBtn() {
        stopCountdown();
        smsCodeTime.setText("获取验证码");
        smsCodeTime.setEnabled(true);
    }

    @Override
    public void onFragmentActivityCreated() {
        tips2.setText("欢迎使用" + this.getResources().getString(R.string.app_name));
        initOption();
    }

    @Override
    public void post() {

    }

    @Override
    public void post(Object o) {

    }

    /**
     * Lets the host show or hide the invite row. Whether the invite code is required is set
     * separately, by checkInvite.
     */
    public void visibilityInvite(int visibility) {
        inviteLin.setVisibility(visibility);
    }

    /**
     * When true, verifyRegister rejects an empty invite code. It is false by default.
     */
    private boolean isCheckInviteCode = false;

    public void checkInvite(boolean isCheckInviteCode) {
        this.isCheckInviteCode = isCheckInviteCode;
    }

    /**
     * Seconds left. setVerCodeBtn resets it to 60, and each tick lowers it by one.
     */
    private int time = 60;

    private Handler countdownHandler = new Handler();
    /**
     * Each run lowers time first. So the run that starts at 1 reaches 0, stops and restores the
     * label instead of showing "0s".
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            time--;
            if (time > 0) {
                countdownHandler.postDelayed(countdownRunnable, 1000);
                smsCodeTime.setText(time + "s");
            } else {
                stopCountdown();
                smsCodeTime.setText("获取验证码");
                smsCodeTime.setEnabled(true);
            }
        }
    };

    /**
     * Removes any queued tick first, so two chains never run at once and count down twice as fast.
     */
    private void startCountdown() {
        stopCountdown();
        countdownHandler.post(countdownRunnable);
    }

    private void stopCountdown() {
        if (countdownHandler != null) {
            countdownHandler.removeCallbacks(countdownRunnable);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the queued tick so it cannot update the view after the fragment is destroyed.
        stopCountdown();
    }

    private void back() {
        jumpActivityAndFinish(getLoginActivity());
    }

    /**
     * Checks run in this order and stop at the first failure: area code (only in mode 1), phone,
     * SMS code, invite code (only after checkInvite set it to true), then the agreement box.
     * register() is called only when all of them pass.
     */
    private void verifyRegister() {
        if (areaCodeMode == 1 && TextUtils.isEmpty(areaCode.getText().toString().trim())) {
            showToast("请输入国家区号");
        } else if (TextUtils.isEmpty(phoneEd.getText().toString().trim())) {
            showToast("请输入手机号");
        } else if (TextUtils.isEmpty(msmCodeEd.getText().toString().trim())) {
            showToast("请输入短信验证码");
        } else if (isCheckInviteCode && TextUtils.isEmpty(inviteCodeEd.getText().toString().trim())) {
            showToast("请输入邀请码");
        } else if (!checkBox.isChecked()) {
            showToast("请先阅读并同意协议");
        } else {
            register();
        }
    }
}
