/*
 * Settings screen with rows for the user and privacy agreements, account cancellation, a version
 * check and a logout button. findViewById binds the views, shows the cancellation row only when
 * the stored member cancel status is 1, and reads the installed version for the version row.
 * Logout first asks for confirmation, then sends a request; on success it resets four local stores
 * and goes to the main activity. The version check sends the package name and installed
 * versionCode, and when the server reports a higher code it saves the update data and opens
 * UpdateAppActivity.
 */
package com.renmefen.tjp.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.renmefen.tjp.R;
import com.renmefen.tjp.activity.cancellation.CancellationActivity;
import com.renmefen.tjp.activity.login.PrivacyAgreementActivity;
import com.renmefen.tjp.activity.login.UserAgreementActivity;
import com.renmefen.tjp.base.BaseProjectFragmentActivity;
import com.renmefen.tjp.yunzhong.model.YzBaseModel;
import com.renmefen.tjp.yunzhong.model.app.AppVersionModel;
import com.renmefen.tjp.yunzhong.utils.YzHttpCallback;
import com.renmefen.tjp.yunzhong.utils.login.YzLoginUtils;
import com.renmefen.tjp.yunzhong.utils.setting.YzSettingUtils;

/**
 * 设置页
 */

public class SettingActivity extends BaseProjectFragmentActivity {

    // 成员变量
    private ConstraintLayout userAgreementLin;
    private ConstraintLayout privacyAgreementLin;
    private ConstraintLayout appVersionLin;
    /**
     * Filled by initVersion during findViewById; initAppVersion later reads versionCode from it.
     */
    private PackageInfo info;
    private PackageManager manager;
    private TextView versionTv;
    private Button logoutBtn;
    private TextView appName;
    private LinearLayout cancellationLin;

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

    @Override
    public void setContentView() {
        setContentView(R.layout.setting_activity);
    }

    @Override
    public void findViewById() {
        // 设置状态栏颜色
        setSysTitleColor(R.color.white, true);
        setTitleView("设置");

        logoutBtn = (Button) findViewById(R.id.logoutBtn);
        appName = (TextView) findViewById(R.id.appName);
        appName.setText("©" + getString(R.string.app_name));

        userAgreementLin = (ConstraintLayout) findViewById(R.id.userAgreementLin);
        privacyAgreementLin = (ConstraintLayout) findViewById(R.id.privacyAgreementLin);
        appVersionLin = (ConstraintLayout) findViewById(R.id.appVersionLin);
        versionTv = (TextView) findViewById(R.id.versionTv);
        cancellationLin = (LinearLayout) findViewById(R.id.cancellationLin);
        // Status 1 shows the cancellation row; any other value removes it from the layout.
        cancellationLin.setVisibility(yzSpImp.getMemberCancelStatus() == 1 ? View.VISIBLE : View.GONE);

        initVersion();
    }

    /**
     * 初始化版本号
     */
    private void initVersion() {
        try {
            manager = this.getPackageManager();
            info = manager.getPackageInfo(this.getPackageName(), 0);
            // For example, versionName "1.2.0" displays "检查更新 (v1.2.0)".
            versionTv.setText("检查更新" + " (v" + info.versionName + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setListener() {
        // 返回按钮
        setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        // 退出当前账号
        logoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });

        // 用户协议
        userAgreementLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpActivity(UserAgreementActivity.class);
            }
        });

        // 隐私协议
        privacyAgreementLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpActivity(PrivacyAgreementActivity.class);
            }
        });

        // 版本检测
        appVersionLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initAppVersion();
            }
        });

        // 注销
        cancellationLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpActivity(CancellationActivity.class);
            }
        });
    }

    private void logout() {
        // The left button only closes the dialog. The right button closes it and then sends the
        // logout request.
        showSweetDialog("提示", "确定退出当前账号", "取消", "确定", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                dismissInitSweetAlertDialog();
            }
        }, new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                dismissInitSweetAlertDialog();
                logoutPost();
            }
        });
    }

    private void logoutPost() {
        // 实例化、封装并执行网络请求
        YzLoginUtils.getInstance(this).logout(new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String obj) {

            }

            @Override
            public void onSuccessCallback(String obj, YzBaseModel yzBaseModel) {
                // 清空本地缓存数据
                bynSpImp.init();
                bynSpImpV3.init();
                yzSpImp.init();
                spImp.init();
                // Opens the main activity and closes this screen.
                jumpActivityAndFinish(SettingActivity.this.getMainActivity(), true);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailureCallback(int code, String msg) {

            }

            @Override
            public void onAuthorizationFailureCallback() {

            }
        });
    }

    private void initAppVersion() {
        try {
            // Copied into a local variable so the callback below can compare against the installed
            // code.
            int versionCode = info.versionCode;

            // 实例化、封装并执行网络请求
            YzSettingUtils.getInstance(SettingActivity.this).getCpsAppVersion(getPackageName(), versionCode, new YzHttpCallback() {
                @Override
                public void onSuccessCallback(String obj) {

                }

                @Override
                public void onSuccessCallback(String obj, YzBaseModel yzBaseModel) {
                    AppVersionModel appVersionModel = gson.fromJson(yzBaseModel.data, AppVersionModel.class);
                    // Installed code 5 and server code 6 stores the update flag and JSON, then
                    // opens the update screen; server code 5 only shows the already-latest toast.
                    if (appVersionModel.getVersion_code() > versionCode) {
                        spImp.setUpdateApp(true);
                        spImp.setUpdateAppJson(yzBaseModel.data);
                        jumpActivity(UpdateAppActivity.class);
                    } else {
                        showToast("已经是最新版本了");
                    }
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onFailureCallback(int code, String msg) {

                }

                @Override
                public void onAuthorizationFailureCallback() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
