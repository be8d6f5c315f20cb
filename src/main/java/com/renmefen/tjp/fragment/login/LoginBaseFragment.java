/*
 * Shared base for the login-flow fragments: it casts the host to LoginActivity so subclasses can
 * switch fragments and call its login methods, wires the two agreement links, and drives the
 * SMS-code countdown on a TextView. One CountDownTimer per fragment is reused, with each start or
 * reset cancelling the previous one and onDestroy cancelling the last.
 */
package com.renmefen.tjp.fragment.login;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.renmefen.tjp.activity.login.LoginActivity;
import com.renmefen.tjp.activity.login.PrivacyAgreementActivity;
import com.renmefen.tjp.activity.login.UserAgreementActivity;
import com.renmefen.tjp.base.BaseProjectFragment;

/**
 * 登录页公用：宿主 LoginActivity、验证码倒计时、协议链接
 */
public abstract class LoginBaseFragment extends BaseProjectFragment {

    protected LoginActivity activity;
    private CountDownTimer countDownTimer;

    @Override
    public void onFragmentCreate() {
        // The host must be a LoginActivity, or this cast throws.
        activity = (LoginActivity) getActivity();
    }

    /**
     * 协议链接，控件可为 null
     */
    protected void initAgreementView(TextView userAgreementTv, TextView privacyAgreementTv) {
        if (userAgreementTv != null) {
            userAgreementTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpActivity(UserAgreementActivity.class);
                }
            });
        }
        if (privacyAgreementTv != null) {
            privacyAgreementTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpActivity(PrivacyAgreementActivity.class);
                }
            });
        }
    }

    /**
     * 验证码发送成功后 60 秒倒计时
     */
    protected void setVerCodeBtn(final TextView smsCodeTime) {
        smsCodeTime.setEnabled(false);
        // A new countdown first cancels any running one, so a second send does not leave two
        // timers writing to the same label.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, e.g. 42,700 ms left shows "42s".
                smsCodeTime.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                // When the countdown ends, it restores the label and re-enables the button through
                // the same reset path used on send failure.
                initVerCodeBtn(smsCodeTime);
            }
        };
        countDownTimer.start();
    }

    protected void initVerCodeBtn(TextView smsCodeTime) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        smsCodeTime.setText("获取验证码");
        smsCodeTime.setEnabled(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelled here so no tick updates the label after the fragment is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onFragmentActivityCreated() {

    }

    @Override
    public void post() {

    }

    @Override
    public void post(Object object) {

    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    protected boolean isIntentAnimation() {
        return false;
    }
}
