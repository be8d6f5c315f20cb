/*
 * Logs a user in with a phone number plus a password or an SMS code, or with a WeChat
 * authorization code that is picked up in onResume, and sends every route into the shared
 * loginCallback. A token reply is stored in yzSpImp by onYzTokenSuccess, and the code then runs a
 * chain of requests: the Byn outLogin when is_bird is 1, then getUserInfo, then setXgPushToken,
 * then loginComplete. The loading dialog opened at the start stays up across the whole chain. Any
 * failure along the way dismisses it and shows the error, and the final push-token step dismisses
 * it whatever its result. isCodeLogin decides which input is checked and which login call is made.
 */
package com.renmefen.tjp.yunzhong.activity.login;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renmefen.tjp.R;
import com.renmefen.tjp.activity.login.PrivacyAgreementActivity;
import com.renmefen.tjp.activity.login.UserAgreementActivity;
import com.renmefen.tjp.base.BaseProjectFragmentActivity;
import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.model.login.v3.BynTokenModelV3;
import com.renmefen.tjp.biyingniao.model.user.v3.BynUserModelV3;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.login.v3.BynLoginUtilsV3;
import com.renmefen.tjp.utils.RouterUtils;
import com.renmefen.tjp.wxapi.sp.WxSpImp;
import com.renmefen.tjp.yunzhong.activity.YzRegisterActivity;
import com.renmefen.tjp.yunzhong.model.YzBaseModel;
import com.renmefen.tjp.yunzhong.model.login.YzTokenModel;
import com.renmefen.tjp.yunzhong.model.user.YzUserModel;
import com.renmefen.tjp.yunzhong.utils.YzHttpCallback;
import com.renmefen.tjp.yunzhong.utils.login.YzLoginUtils;
import com.renmefen.tjp.yunzhong.utils.register.YzRegisterUtils;
import com.renmefen.tjp.yunzhong.utils.user.YzUserUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 云中登录：手机号 + 密码 / 验证码（member.login.index），微信授权码登录（WXEntryActivity 保存的 code）。
 * 登录后 is_bird 为 1 时再做比应鸟联合登录，最后取用户信息、上报推送 token。
 */
@Route(path = RouterUtils.ROUTER_YZ_LOGIN_ACTIVITY)
public class YzLoginActivity extends BaseProjectFragmentActivity {

    private EditText phoneEd, passwordEd, msmCodeEd;
    private LinearLayout passwordLin, codeLin;
    private TextView smsCodeTime, switchLoginTypeBtn, registerBtn, userAgreementTv, privacyAgreementTv;
    private Button loginBtn;
    private LinearLayout weChatLoginBtn;
    private CheckBox checkBox;
    /**
     * Only one countdown runs at a time: startCountDown cancels the old timer before it replaces
     * it, and onDestroy cancels the current one.
     */
    private CountDownTimer countDownTimer;

    /**
     * true 验证码登录，false 密码登录
     */
    private boolean isCodeLogin = false;

    @Override
    public void setContentView() {
        setContentView(R.layout.yz_login_activity);
    }

    @Override
    public void findViewById() {
        setSysTitleColor(R.color.white, true);
        setTitleView("登录");
        phoneEd = (EditText) findViewById(R.id.phoneEd);
        passwordLin = (LinearLayout) findViewById(R.id.passwordLin);
        passwordEd = (EditText) findViewById(R.id.passwordEd);
        codeLin = (LinearLayout) findViewById(R.id.codeLin);
        msmCodeEd = (EditText) findViewById(R.id.msmCodeEd);
        smsCodeTime = (TextView) findViewById(R.id.smsCodeTime);
        loginBtn = (Button) findViewById(R.id.loginBtn);
        switchLoginTypeBtn = (TextView) findViewById(R.id.switchLoginTypeBtn);
        registerBtn = (TextView) findViewById(R.id.registerBtn);
        weChatLoginBtn = (LinearLayout) findViewById(R.id.weChatLoginBtn);
        checkBox = (CheckBox) findViewById(R.id.checkBox);
        userAgreementTv = (TextView) findViewById(R.id.userAgreementTv);
        privacyAgreementTv = (TextView) findViewById(R.id.privacyAgreementTv);
        // 未配置微信 AppId 时隐藏微信登录
        weChatLoginBtn.setVisibility(TextUtils.isEmpty(getString(R.string.wx_app_id)) ? View.GONE : View.VISIBLE);
        // Starts in password mode so that the visible input matches isCodeLogin's initial false.
        switchLoginType(false);
    }

    @Override
    public void setListener() {
        setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        switchLoginTypeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchLoginType(!isCodeLogin);
            }
        });

        smsCodeTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only checks that the field is not empty; the format of the number is left to the
                // server.
                if (TextUtils.isEmpty(getPhone())) {
                    showToast("请输入手机号");
                    return;
                }
                // The loading dialog opened inside sendLoginCode is dismissed in that callback's
                // onComplete, whether the request succeeds or fails.
                sendLoginCode();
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
                jumpActivity(YzRegisterActivity.class);
            }
        });

        weChatLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weChatAuth();
            }
        });

        userAgreementTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpActivity(UserAgreementActivity.class);
            }
        });

        privacyAgreementTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpActivity(PrivacyAgreementActivity.class);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 微信授权回来：WXEntryActivity 保存了 code，取出后清空再登录
        String code = WxSpImp.getInstance(this).getCode();
        // Returning from any other screen also runs onResume, so an empty code means there is
        // nothing to log in with.
        if (!TextUtils.isEmpty(code)) {
            // The stored code is cleared before the request so that a later onResume cannot send
            // the same code again.
            WxSpImp.getInstance(this).setCode("");
            wxLogin(code);
        }
    }

    /**
     * Keeps the flag and the two input rows in step; the button text names the other mode, which
     * is the one a tap switches to.
     */
    private void switchLoginType(boolean isCodeLogin) {
        this.isCodeLogin = isCodeLogin;
        passwordLin.setVisibility(isCodeLogin ? View.GONE : View.VISIBLE);
        codeLin.setVisibility(isCodeLogin ? View.VISIBLE : View.GONE);
        switchLoginTypeBtn.setText(isCodeLogin ? "密码登录" : "验证码登录");
    }

    private String getPhone() {
        return phoneEd.getText().toString().trim();
    }

    /**
     * The checks run in order and the first one that fails shows its toast and stops: phone, then
     * the input for the current mode only, then the agreement box. The password is ignored in code
     * mode and the code is ignored in password mode.
     */
    private void verifyLogin() {
        String password = passwordEd.getText().toString().trim();
        String code = msmCodeEd.getText().toString().trim();
        if (TextUtils.isEmpty(getPhone())) {
            showToast("请输入手机号");
        } else if (!isCodeLogin && TextUtils.isEmpty(password)) {
            showToast("请输入密码");
        } else if (isCodeLogin && TextUtils.isEmpty(code)) {
            showToast("请输入短信验证码");
        } else if (!checkBox.isChecked()) {
            showToast("请先阅读并同意协议");
        } else {
            showSweetDialogLoading("登录中...");
            if (isCodeLogin) {
                // The loading dialog is not closed here; loginCallback and the chain after it
                // close it.
                YzLoginUtils.getInstance(this).phoneLoginByValidateCode(getPhone(), code, 1, loginCallback);
            } else {
                YzLoginUtils.getInstance(this).phoneLoginByPassword(getPhone(), password, 1, loginCallback);
            }
        }
    }

    private void sendLoginCode() {
        showSweetDialogLoading("获取中...");
        YzRegisterUtils.getInstance(this).getPhoneValidateCodeByLogin(getPhone(), new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String jsonString, YzBaseModel yzBaseModel) {
                // Shows the server's own message; the countdown starts only on a successful reply,
                // so a failed send leaves the button enabled.
                showToast(yzBaseModel.msg);
                startCountDown();
            }

            @Override
            public void onSuccessCallback(String jsonString) {
            }

            @Override
            public void onFailureCallback(int errorCode, String errorMessage) {
                showToast(errorMessage);
            }

            @Override
            public void onAuthorizationFailureCallback() {
            }

            @Override
            public void onComplete() {
                dismissSweetAlertLoadingDialog();
            }
        });
    }

    /**
     * 微信授权，授权码由 WXEntryActivity 存入 WxSpImp，onResume 取出登录
     */
    private void weChatAuth() {
        // WeChat login requires the agreement box too, just like the form login.
        if (!checkBox.isChecked()) {
            showToast("请先阅读并同意协议");
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id), false);
        // Stops before registering or sending when no WeChat client is installed, so no request is
        // made.
        if (!api.isWXAppInstalled()) {
            showToast("您还未安装微信客户端");
            return;
        }
        api.registerApp(getString(R.string.wx_app_id));
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // The package name is sent as the state value of the auth request.
        req.state = getPackageName();
        // The code that comes back is not handled here; WXEntryActivity stores it and onResume
        // reads it.
        api.sendReq(req);
    }

    private void wxLogin(String code) {
        showSweetDialogLoading("登录中...");
        YzLoginUtils.getInstance(this).wxLogin(code, loginCallback);
    }

    /**
     * Disables the button for 60 s and shows the seconds left on each 1 s tick. For example, 59400
     * ms left gives 59400 / 1000 = 59, shown as "59s".
     */
    private void startCountDown() {
        smsCodeTime.setEnabled(false);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                smsCodeTime.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                // Restores the label and re-enables the button so that another code can be
                // requested.
                smsCodeTime.setText("获取验证码");
                smsCodeTime.setEnabled(true);
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks so that they do not update the views after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /*------------------------------------登录链：token → 联合登录 → 用户信息 → 推送 token---------------------------------*/

    /**
     * 登录、注册返回 YzTokenModel 时共用
     */
    protected final YzHttpCallback loginCallback = new YzHttpCallback() {
        // Success only hands off to the next step; the dialog stays open while the rest of the
        // chain runs.
        @Override
        public void onSuccessCallback(String jsonString, YzBaseModel yzBaseModel) {
            onYzTokenSuccess(yzBaseModel);
        }

        @Override
        public void onSuccessCallback(String jsonString) {
        }

        // A failed login ends the chain here, closing the dialog and showing the server message.
        @Override
        public void onFailureCallback(int errorCode, String errorMessage) {
            dismissSweetAlertLoadingDialog();
            showToast(errorMessage);
        }

        @Override
        public void onAuthorizationFailureCallback() {
        }

        // Left empty on purpose, because closing the dialog here would close it before the later
        // steps of the chain finish.
        @Override
        public void onComplete() {
        }
    };

    /**
     * Parses data into YzTokenModel and saves the token and the ratio and download fields before
     * the next request is made. It is protected so that subclasses can pass a registration token
     * reply into the same chain.
     */
    protected void onYzTokenSuccess(YzBaseModel yzBaseModel) {
        YzTokenModel tokenModel = gson.fromJson(yzBaseModel.data, YzTokenModel.class);
        yzSpImp.setToken(tokenModel.getToken());
        yzSpImp.setRatio(tokenModel.getRatio());
        yzSpImp.setRatioType(tokenModel.getRatio_type());
        yzSpImp.setRatioName(tokenModel.getRatio_name());
        yzSpImp.setAgentRatio(tokenModel.getAgent_ratio());
        yzSpImp.setAppUrl(tokenModel.getDownload_url());
        // Only an is_bird of exactly 1 adds the Byn login step; any other value goes straight to
        // the user info request.
        if (tokenModel.getIs_bird() == 1) {
            bynOutLoginV3(tokenModel.getUid());
        } else {
            getUserInfo();
        }
    }

    /**
     * 比应鸟联合登录，token 存入 BynSpImpV3
     */
    private void bynOutLoginV3(String uid) {
        // On success the Byn token is saved first and only then is the user info requested, so
        // getUserInfo can see that token.
        BynLoginUtilsV3.getInstance(this).outLogin(uid, new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String data, BynBaseModel baseModel) {
                BynTokenModelV3 model = gson.fromJson(baseModel.data, BynTokenModelV3.class);
                bynSpImpV3.setToken(model.getToken());
                getUserInfo();
            }

            @Override
            public void onSuccessCallback(String data) {
            }

            @Override
            public void onAuthorizationFailureCallback() {
            }

            // A failed Byn login stops the chain, and no user info is fetched.
            @Override
            public void onFailureCallback(int errorCode, String errorMsg) {
                dismissSweetAlertLoadingDialog();
                showToast(errorMsg);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 用户信息存入 YzSpImp；联合登录后也存入 BynSpImpV3（比应鸟渠道 isUserInfo 读取处）
     */
    private void getUserInfo() {
        YzUserUtils.getInstance(this).getUserInfo(new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String jsonString, YzBaseModel yzBaseModel) {
                // The same data JSON is parsed into the Yz user model here and, below, into the
                // Byn user model.
                yzSpImp.setUserModel(gson.fromJson(yzBaseModel.data, YzUserModel.class));
                // The Byn user model is stored only when a Byn token is present.
                if (!TextUtils.isEmpty(bynSpImpV3.getToken())) {
                    bynSpImpV3.setUserModel(gson.fromJson(yzBaseModel.data, BynUserModelV3.class));
                }
                // The next request is sent only after the user model has been saved.
                setXgPushToken();
            }

            @Override
            public void onSuccessCallback(String jsonString) {
            }

            @Override
            public void onFailureCallback(int errorCode, String errorMessage) {
                dismissSweetAlertLoadingDialog();
                showToast(errorMessage);
            }

            @Override
            public void onAuthorizationFailureCallback() {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 推送上报的结果（成功或失败）到达后才结束登录
     */
    private void setXgPushToken() {
        // Both success and failure call loginComplete, so a failed push-token upload does not
        // block the login.
        YzUserUtils.getInstance(this).setXgPushToken(spImp.getXgPushToken(), new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String jsonString, YzBaseModel yzBaseModel) {
                dismissSweetAlertLoadingDialog();
                loginComplete();
            }

            @Override
            public void onSuccessCallback(String jsonString) {
            }

            @Override
            public void onFailureCallback(int errorCode, String errorMessage) {
                dismissSweetAlertLoadingDialog();
                loginComplete();
            }

            @Override
            public void onAuthorizationFailureCallback() {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 为结果打开的登录页返回 RESULT_OK；否则按登录后的渠道重新进入首页
     */
    protected void loginComplete() {
        showToast("登录成功");
        // getCallingActivity is non-null only when this page was started for a result; that caller
        // gets RESULT_OK instead of a new main screen.
        if (getCallingActivity() != null) {
            setResult(RESULT_OK);
            finishActivity();
        } else {
            // Opens the activity returned by getMainActivity and finishes this one.
            jumpActivityAndFinish(getMainActivity(), true);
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
