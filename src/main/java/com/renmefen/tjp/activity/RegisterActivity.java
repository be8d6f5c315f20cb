/*
 * Hosts the registration flow in a single fragment container and requests a registration
 * validation code for a phone number. onCreate builds a one-entry menu and shows it through
 * setTabSelection. That method hides every fragment already built, then either creates the chosen
 * one and adds it to mainView or shows the existing one. The back key leaves for the login screen,
 * and bynPhoneValidateCodeByRegister wraps the code request in a loading dialog and reports the
 * outcome to the caller's BynValidateCodeCallback.
 */
package com.renmefen.tjp.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renmefen.tjp.R;
import com.renmefen.tjp.base.BaseFragment;
import com.renmefen.tjp.base.BaseProjectFragmentActivity;
import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.BynValidateCodeCallback;
import com.renmefen.tjp.biyingniao.utils.register.BynRegisterUtils;
import com.renmefen.tjp.fragment.register.RegisterMainFragment;
import com.renmefen.tjp.model.FragmentMenu;

import java.util.ArrayList;
import java.util.List;

public class RegisterActivity extends BaseProjectFragmentActivity {

    /**
     * Entries are looked up by list position, and each id must equal its position, because
     * setTabSelection uses one index for both.
     */
    private List<FragmentMenu> menuList = new ArrayList<>();

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    private BaseFragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setTabSelection uses fragmentManager, so findViewById must have set it before this call.
        initTabSelection();
    }

    /**
     * 初始化菜单
     */
    private void initTabSelection() {
        menuList.add(new FragmentMenu(0, "RegisterMainFragment", null));

        setTabSelection(menuList.get(0).getId());
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.register_activity);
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
     * The first call for an entry creates its fragment and adds it to mainView; later calls show
     * the existing fragment and call its onResume if it is added. currentFragment is set only in
     * that later path, so it stays null after the first add.
     */
    private void setTabSelection(int index) {
        fragmentTransaction = fragmentManager.beginTransaction();
        hideFragment(fragmentTransaction);

        FragmentMenu fragmentMenu = menuList.get(index);
        if (fragmentMenu.getId() == index) {
            if (fragmentMenu.getFragment() == null) {
                fragmentMenu.setFragment(buildMenuFragment(fragmentMenu.getTag()));
                fragmentTransaction.add(R.id.mainView, fragmentMenu.getFragment());
            } else {
                setCurrentFragment(fragmentMenu.getFragment());

                fragmentTransaction.show(fragmentMenu.getFragment());
                if (fragmentMenu.getFragment().isAdded()) {
                    fragmentMenu.getFragment().onResume();
                }
            }
        }

        fragmentTransaction.commit();
    }

    /**
     * Hides every fragment already built, so only the one added or shown afterwards in the same
     * transaction stays visible.
     */
    private void hideFragment(FragmentTransaction transaction) {
        for (FragmentMenu fragmentMenu : menuList) {
            if (fragmentMenu.getFragment() != null) {
                transaction.hide(fragmentMenu.getFragment());
            }
        }
    }

    public BaseFragment getCurrentFragment() {
        return currentFragment;
    }

    public void setCurrentFragment(BaseFragment currentFragment) {
        this.currentFragment = currentFragment;
    }

    /**
     * Maps a menu tag to a new fragment; any tag other than RegisterMainFragment gives null.
     */
    private BaseFragment buildMenuFragment(String fragmentTag) {
        BaseFragment fragment = null;

        switch (fragmentTag) {
            case "RegisterMainFragment":
                fragment = new RegisterMainFragment();
                break;
        }

        return fragment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // After leaving for the login screen, the event still goes to super.onKeyDown, and its
        // result is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void back() {
        jumpActivityAndFinish(getLoginActivity());
    }

    /**
     * The loading dialog shown first is dismissed only in onComplete. Success and failure each
     * notify codeCallback first and then toast the message, which comes from the response model on
     * success. An authorization failure notifies nobody.
     */
    public void bynPhoneValidateCodeByRegister(String phone, BynValidateCodeCallback codeCallback) {
        showSweetDialogLoading("获取中...");

        BynRegisterUtils.getInstance(this).getPhoneValidateCodeByRegister(phone, new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String msg, BynBaseModel model) {
                codeCallback.onSuccessCallback();
                showToast(model.msg);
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

            @Override
            public void onSuccessCallback(String msg) {
            }
        });
    }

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
