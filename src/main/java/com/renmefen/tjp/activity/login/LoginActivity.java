/*
 * Hosts four login-related fragments in one container and runs their network requests. A fragment
 * is created the first time it is selected and afterwards only hidden and shown, so each keeps its
 * state. currentMenu records which fragment is visible and decides what the back key does. Login
 * runs in order: token request, then user-info request, then loginComplete. SMS-code requests
 * report back through BynValidateCodeCallback so the calling fragment can react. The int extra "0"
 * picks the starting page.
 */
package com.renmefen.tjp.activity.login;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renmefen.tjp.R;
import com.renmefen.tjp.base.BaseFragment;
import com.renmefen.tjp.base.BaseProjectFragmentActivity;
import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.model.login.v3.BynTokenModelV3;
import com.renmefen.tjp.biyingniao.model.user.v3.BynUserModelV3;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.BynValidateCodeCallback;
import com.renmefen.tjp.biyingniao.utils.login.v3.BynLoginUtilsV3;
import com.renmefen.tjp.biyingniao.utils.register.BynRegisterUtils;
import com.renmefen.tjp.biyingniao.utils.user.v3.BynUserUtilsV3;
import com.renmefen.tjp.fragment.login.ForgetPasswordFragment;
import com.renmefen.tjp.fragment.login.LoginMainFragment;
import com.renmefen.tjp.fragment.login.LoginSmsFragment;
import com.renmefen.tjp.fragment.register.RegisterMainFragment;
import com.renmefen.tjp.model.FragmentMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * 比应鸟登录：密码登录、短信登录、忘记密码、注册四个页面在 R.id.mainView 中切换。
 * 参数 "0" 为模式，5 直接打开注册页。
 */
public class LoginActivity extends BaseProjectFragmentActivity {

    /**
     * Passed as the "0" extra to open the register page; any other value opens password login.
     */
    public static final int MODE_REGISTER = 5;

    /**
     * Also used as indexes into menuList, so the order of the adds in initTabSelection must match
     * these values.
     */
    private static final int MENU_LOGIN_MAIN = 0;
    private static final int MENU_LOGIN_SMS = 1;
    private static final int MENU_FORGET_PASSWORD = 2;
    private static final int MENU_REGISTER = 3;

    private List<FragmentMenu> menuList = new ArrayList<>();
    private FragmentManager fragmentManager;
    /**
     * Replaced on every switch and committed inside setTabSelection.
     */
    private FragmentTransaction fragmentTransaction;
    private BaseFragment currentFragment;
    /**
     * -1 until the first selection.
     */
    private int currentMenu = -1;
    private int mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate; a missing extra gives 0, which means password login.
        mode = getIntent().getIntExtra("0", 0);
        super.onCreate(savedInstanceState);
        initTabSelection();
    }

    /**
     * 初始化菜单，id 即下标
     */
    private void initTabSelection() {
        menuList.add(new FragmentMenu(MENU_LOGIN_MAIN, "LoginMainFragment", null));
        menuList.add(new FragmentMenu(MENU_LOGIN_SMS, "LoginSmsFragment", null));
        menuList.add(new FragmentMenu(MENU_FORGET_PASSWORD, "ForgetPasswordFragment", null));
        menuList.add(new FragmentMenu(MENU_REGISTER, "RegisterMainFragment", null));

        setTabSelection(mode == MODE_REGISTER ? MENU_REGISTER : MENU_LOGIN_MAIN);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.login_activity);
    }

    @Override
    public void findViewById() {
        setSysTitleColor(R.color.white, true);
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    public void setListener() {

    }

    /**
     * Hides every fragment created so far, then adds the chosen one on first use or shows it
     * again, all in one transaction. E.g. starting on login (0) and switching to SMS (1) hides
     * login and adds SMS; switching back hides SMS and shows the existing login fragment.
     */
    private void setTabSelection(int index) {
        fragmentTransaction = fragmentManager.beginTransaction();
        hideFragment(fragmentTransaction);

        FragmentMenu fragmentMenu = menuList.get(index);
        if (fragmentMenu.getFragment() == null) {
            // The tag must match a case in buildMenuFragment.
            fragmentMenu.setFragment(buildMenuFragment(fragmentMenu.getTag()));
            fragmentTransaction.add(R.id.mainView, fragmentMenu.getFragment());
        } else {
            fragmentTransaction.show(fragmentMenu.getFragment());
        }
        currentMenu = index;
        currentFragment = fragmentMenu.getFragment();
        fragmentTransaction.commit();
    }

    private void hideFragment(FragmentTransaction transaction) {
        // The target may be hidden here too, but the show later in the same transaction runs after
        // it and wins.
        for (FragmentMenu fragmentMenu : menuList) {
            if (fragmentMenu.getFragment() != null) {
                transaction.hide(fragmentMenu.getFragment());
            }
        }
    }

    /**
     * Maps a tag string to a new fragment and returns null for a tag with no case.
     */
    private BaseFragment buildMenuFragment(String fragmentTag) {
        BaseFragment fragment = null;
        switch (fragmentTag) {
            case "LoginMainFragment":
                fragment = new LoginMainFragment();
                break;
            case "LoginSmsFragment":
                fragment = new LoginSmsFragment();
                break;
            case "ForgetPasswordFragment":
                fragment = new ForgetPasswordFragment();
                break;
            case "RegisterMainFragment":
                fragment = new RegisterMainFragment();
                break;
        }
        return fragment;
    }

    public BaseFragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * 密码登录
     */
    public void switchLoginMainFragment() {
        setTabSelection(MENU_LOGIN_MAIN);
    }

    /**
     * 短信快捷登录
     */
    public void switchLoginSmsFragment() {
        setTabSelection(MENU_LOGIN_SMS);
    }

    public void switchForgetPasswordFragment() {
        setTabSelection(MENU_FORGET_PASSWORD);
    }

    public void switchRegisterFragment() {
        setTabSelection(MENU_REGISTER);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 子页面返回密码登录页，密码登录页返回则关闭
        if (keyCode == KeyEvent.KEYCODE_BACK && currentMenu != MENU_LOGIN_MAIN) {
            switchLoginMainFragment();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /*------------------------------------短信验证码---------------------------------*/

    public void bynPhoneValidateCodeByRegister(String phone, BynValidateCodeCallback codeCallback) {
        showSweetDialogLoading("获取中...");
        // Each code request opens a dialog; the wrapped callback's onComplete closes it.
        BynRegisterUtils.getInstance(this).getPhoneValidateCodeByRegister(phone, validateCodeCallback(codeCallback));
    }

    public void bynPhoneValidateCodeByLogin(String phone, BynValidateCodeCallback codeCallback) {
        showSweetDialogLoading("获取中...");
        BynRegisterUtils.getInstance(this).getPhoneValidateCodeByLogin(phone, validateCodeCallback(codeCallback));
    }

    public void bynPhoneValidateCodeByForgetPassword(String phone, BynValidateCodeCallback codeCallback) {
        showSweetDialogLoading("获取中...");
        BynRegisterUtils.getInstance(this).getPhoneValidateCodeByForgetPassword(phone, validateCodeCallback(codeCallback));
    }

    /**
     * Adapts the fragment's callback to BynHttpCallback. Success or failure is passed to the
     * fragment first, then the message is toasted.
     */
    private BynHttpCallback validateCodeCallback(final BynValidateCodeCallback codeCallback) {
        return new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String msg, BynBaseModel model) {
                codeCallback.onSuccessCallback();
                showToast(model.msg);
            }

            @Override
            public void onSuccessCallback(String msg) {
            }

            @Override
            public void onFailureCallback(int code, String msg) {
                codeCallback.onFailureCallback();
                showToast(msg);
            }

            @Override
            public void onAuthorizationFailureCallback() {
            }

            @Override
            public void onComplete() {
                dismissSweetAlertLoadingDialog();
            }
        };
    }

    /*------------------------------------登录---------------------------------*/

    /**
     * 手机号登录，password 为空时用验证码登录
     */
    public void bynPhoneLogin(String phone, String password, String validateCode) {
        // The dialog spans two requests: a login failure closes it, and a success leaves it open
        // until getUserInfo's onComplete, because this callback's onComplete is empty.
        showSweetDialogLoading("登录中...");
        BynHttpCallback callback = new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String msg, BynBaseModel model) {
                BynTokenModelV3 tokenModel = gson.fromJson(model.data, BynTokenModelV3.class);
                // The token is saved before getUserInfo is called.
                bynSpImpV3.setToken(tokenModel.getToken());
                getUserInfo();
            }

            @Override
            public void onSuccessCallback(String msg) {
            }

            @Override
            public void onFailureCallback(int code, String msg) {
                dismissSweetAlertLoadingDialog();
                showToast(msg);
            }

            @Override
            public void onAuthorizationFailureCallback() {
            }

            @Override
            public void onComplete() {
            }
        };
        // password must not be null; an empty string selects login by SMS code.
        if (password.isEmpty()) {
            BynLoginUtilsV3.getInstance(this).phoneLoginByValidateCode(phone, validateCode, callback);
        } else {
            BynLoginUtilsV3.getInstance(this).phoneLoginByPassword(phone, password, callback);
        }
    }

    /**
     * 登录后取用户信息，存入 isUserInfo / getLoginUserId 读取的 BynSpImpV3
     */
    private void getUserInfo() {
        BynUserUtilsV3.getInstance(this).getUserInfo(new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String msg, BynBaseModel model) {
                bynSpImpV3.setUserModel(gson.fromJson(model.data, BynUserModelV3.class));
                // loginComplete runs only after the user model has been saved.
                loginComplete();
            }

            @Override
            public void onSuccessCallback(String msg) {
            }

            @Override
            public void onFailureCallback(int code, String msg) {
                showToast(msg);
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
     * 忘记密码：重置成功后回到密码登录页
     */
    public void bynForgetPassword(String phone, String validateCode, String password) {
        showSweetDialogLoading("提交中...");
        BynLoginUtilsV3.getInstance(this).forgetPassword(phone, validateCode, password, new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String msg, BynBaseModel model) {
                showToast("密码已重置，请登录");
                // Switches back only on success; after a failure the forget-password page stays
                // open.
                switchLoginMainFragment();
            }

            @Override
            public void onSuccessCallback(String msg) {
            }

            @Override
            public void onFailureCallback(int code, String msg) {
                showToast(msg);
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
     * 为结果打开的登录页返回 RESULT_OK；否则重新进入首页
     */
    protected void loginComplete() {
        showToast("登录成功");
        // getCallingActivity is non-null only when this screen was started for a result.
        if (getCallingActivity() != null) {
            setResult(RESULT_OK);
            finishActivity();
        } else {
            jumpActivityAndFinish(getMainActivity(), true);
        }
    }

    /**
     * Base-class switches: not full screen, isIntentAnimation enabled, no base title bar.
     */
    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }
}
