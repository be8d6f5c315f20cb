/*
 * Runs account cancellation through the Yz user API. onCreate loads the notice text and renders it
 * as HTML. The code button sends an SMS code and starts a 60-second cooldown. The cancel button
 * checks the phone and code locally, then calls checkCode, and only on success calls cancellation,
 * which clears the four local stores and opens the main activity. The restore button calls
 * unCancellation with no input check. Each request uses SimpleCallback, which toasts failures and
 * leaves the other callbacks empty unless overridden.
 */
package com.renmefen.tjp.activity.cancellation;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renmefen.tjp.R;
import com.renmefen.tjp.base.BaseProjectFragmentActivity;
import com.renmefen.tjp.yunzhong.model.YzBaseModel;
import com.renmefen.tjp.yunzhong.model.setting.YzPageTextModel;
import com.renmefen.tjp.yunzhong.utils.YzHttpCallback;
import com.renmefen.tjp.yunzhong.utils.user.YzUserUtils;

/**
 * 注销账号：显示注销须知（member.cancel.getSet），短信验证手机号后申请注销；已申请的可取消注销
 */
public class CancellationActivity extends BaseProjectFragmentActivity {

    private TextView contentTv, smsCodeTime;
    private EditText phoneEd, msmCodeEd;
    private Button cancellationBtn, unCancellationBtn;
    /**
     * Kept so a new countdown can cancel the old one and onDestroy can stop the last one.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getCancellationSet();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.cancellation_activity);
    }

    @Override
    public void findViewById() {
        setSysTitleColor(R.color.white, true);
        setTitleView("注销账号");
        contentTv = (TextView) findViewById(R.id.contentTv);
        phoneEd = (EditText) findViewById(R.id.phoneEd);
        msmCodeEd = (EditText) findViewById(R.id.msmCodeEd);
        smsCodeTime = (TextView) findViewById(R.id.smsCodeTime);
        cancellationBtn = (Button) findViewById(R.id.cancellationBtn);
        unCancellationBtn = (Button) findViewById(R.id.unCancellationBtn);
    }

    @Override
    public void setListener() {
        setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        smsCodeTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here; the phone format is left to the server.
                if (TextUtils.isEmpty(getPhone())) {
                    showToast("请输入手机号");
                    return;
                }
                sendCode();
            }
        });

        cancellationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked in order, phone first and then code, so only the first missing field is
                // reported.
                if (TextUtils.isEmpty(getPhone())) {
                    showToast("请输入手机号");
                } else if (TextUtils.isEmpty(msmCodeEd.getText().toString().trim())) {
                    showToast("请输入短信验证码");
                } else {
                    checkCode();
                }
            }
        });

        unCancellationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unCancellation();
            }
        });
    }

    /**
     * Trimmed, so a phone field holding only spaces counts as empty.
     */
    private String getPhone() {
        return phoneEd.getText().toString().trim();
    }

    /**
     * 注销须知
     */
    private void getCancellationSet() {
        YzUserUtils.getInstance(this).getCancellationSet(new SimpleCallback() {
            @Override
            public void onSuccessCallback(String jsonString, YzBaseModel yzBaseModel) {
                YzPageTextModel model = gson.fromJson(yzBaseModel.data, YzPageTextModel.class);
                // Null content is shown as empty text.
                contentTv.setText(Html.fromHtml(model.getContent() == null ? "" : model.getContent()));
            }
        });
    }

    private void sendCode() {
        showSweetDialogLoading("获取中...");
        YzUserUtils.getInstance(this).sendCodeV2(getPhone(), "", new SimpleCallback() {
            @Override
            public void onSuccessCallback(String jsonString, YzBaseModel yzBaseModel) {
                showToast(yzBaseModel.msg);
                // The cooldown starts only after the server accepts the send, so a failed send
                // leaves the button usable.
                startCountDown();
            }

            @Override
            public void onComplete() {
                dismissSweetAlertLoadingDialog();
            }
        });
    }

    /**
     * 先校验短信验证码，再申请注销
     */
    private void checkCode() {
        // This dialog spans two requests. A checkCode failure closes it, and on success it stays
        // open until cancellation's onComplete.
        showSweetDialogLoading("提交中...");
        YzUserUtils.getInstance(this).checkCode(getPhone(), msmCodeEd.getText().toString().trim(), new SimpleCallback() {
            @Override
            public void onSuccessCallback(String jsonString, YzBaseModel yzBaseModel) {
                cancellation();
            }

            @Override
            public void onFailureCallback(int errorCode, String errorMessage) {
                dismissSweetAlertLoadingDialog();
                showToast(errorMessage);
            }
        });
    }

    private void cancellation() {
        YzUserUtils.getInstance(this).cancellation(getPhone(), new SimpleCallback() {
            @Override
            public void onSuccessCallback(String jsonString, YzBaseModel yzBaseModel) {
                // Uses the server's message when present, otherwise a fixed fallback.
                showToast(TextUtils.isEmpty(yzBaseModel.msg) ? "已提交注销申请" : yzBaseModel.msg);
                // 清空本地登录信息，回到首页
                bynSpImp.init();
                bynSpImpV3.init();
                yzSpImp.init();
                spImp.init();
                jumpActivityAndFinish(getMainActivity(), true);
            }

            @Override
            public void onComplete() {
                dismissSweetAlertLoadingDialog();
            }
        });
    }

    private void unCancellation() {
        showSweetDialogLoading("提交中...");
        YzUserUtils.getInstance(this).unCancellation(new SimpleCallback() {
            @Override
            public void onSuccessCallback(String jsonString, YzBaseModel yzBaseModel) {
                showToast(TextUtils.isEmpty(yzBaseModel.msg) ? "已取消注销" : yzBaseModel.msg);
            }

            @Override
            public void onComplete() {
                dismissSweetAlertLoadingDialog();
            }
        });
    }

    private void startCountDown() {
        // Disabled first so taps during the countdown cannot send another code.
        smsCodeTime.setEnabled(false);
        // Restarting cancels the earlier timer so two timers never write to the same label.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Runs 60000 ms with 1000 ms ticks. The label shows whole seconds by integer division,
        // e.g. 59500 ms left shows "59s".
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                smsCodeTime.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                smsCodeTime.setText("获取验证码");
                smsCodeTime.setEnabled(true);
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks so the timer does not keep updating the views of a destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 失败时提示服务端信息，其余回调按需覆盖
     */
    private class SimpleCallback implements YzHttpCallback {
        @Override
        public void onSuccessCallback(String jsonString) {
        }

        @Override
        public void onSuccessCallback(String jsonString, YzBaseModel yzBaseModel) {
        }

        @Override
        public void onFailureCallback(int errorCode, String errorMessage) {
            // Default failure handling; checkCode overrides it to also close the dialog, because
            // its success path never reaches an onComplete dismissal.
            showToast(errorMessage);
        }

        @Override
        public void onAuthorizationFailureCallback() {
        }

        @Override
        public void onComplete() {
        }
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }
}
