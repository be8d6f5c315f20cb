/*
 * Hosts the bottom tab menu and the tab pages. findViewById attaches a TabMenuFragment to menuLin,
 * and every tab switch goes through setTabSelection, which hides all built tab fragments and then
 * adds or shows the chosen one in mainView. Tab fragments are built by MenuUtils on first
 * selection and stored on their TabMenuModel, so later switches reuse them. currentIndex and
 * currentFragment record the shown tab, and the back key and menuCallback use them to choose
 * between leaving the app and returning to tab 0.
 */
package com.renmefen.tjp.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renmefen.tjp.R;
import com.renmefen.tjp.base.BaseMenuFragment;
import com.renmefen.tjp.base.BaseProjectFragmentActivity;
import com.renmefen.tjp.fragment.TabMenuFragment;
import com.renmefen.tjp.model.TabMenuModel;
import com.renmefen.tjp.utils.MenuUtils;

public class MainActivity extends BaseProjectFragmentActivity {

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    protected TabMenuFragment tabMenuFragment;
    private LinearLayout menuLin;
    private BaseMenuFragment currentFragment;
    private int currentIndex;
    private Bundle savedInstanceState;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Stored before super.onCreate so that findViewById can tell a recreated activity from a
        // fresh one whenever it runs.
        this.savedInstanceState = savedInstanceState;
        super.onCreate(savedInstanceState);
        initTabSelection();
        initXGPush();
    }


    @Override
    public void setContentView() {
        setContentView(R.layout.main_activity);
    }

    @Override
    public void findViewById() {
        menuLin = (LinearLayout) findViewById(R.id.menuLin);
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // A recreated activity drops its restored tab fragments, so the tab menu and its tabs are built
        // once. commitNow attaches the menu synchronously so initTabSelection can read it straight away.
        if (savedInstanceState != null) {
            for (Fragment fragment : fragmentManager.getFragments()) {
                if (fragment.getId() == R.id.mainView) {
                    fragmentTransaction.remove(fragment);
                }
            }
        }
        fragmentTransaction.replace(R.id.menuLin, initTabMenuFragment());
        fragmentTransaction.commitNow();
    }

    @Override
    public void setListener() {

    }

    public TabMenuFragment initTabMenuFragment() {
        tabMenuFragment = new TabMenuFragment();
        tabMenuFragment.setMenuChangeCallback(menuChangeCallback);
        return tabMenuFragment;
    }


    /**
     * Returns true only when the tab actually switched. A login-only tab with no user opens login
     * and returns false, and currentIndex keeps the shown tab.
     */
    protected TabMenuFragment.MenuChangeCallback menuChangeCallback = new TabMenuFragment.MenuChangeCallback() {
        @Override
        public boolean menuChange(int index, TabMenuModel tabMenuModel) {
            if (tabMenuModel.isLogin()) {
                if (isUserInfo()) {
                    setTabSelection(index);
                    return true;
                } else {
                    jumpActivity(getLoginActivity());
                }
            } else {
                setTabSelection(index);
                return true;
            }
            return false;
        }
    };


    protected void initTabSelection() {
        // Relies on the menu fragment having been committed synchronously in findViewById. The
        // first tab shown is the id of the model that getTabMenuModel returns.
        setTabSelection(tabMenuFragment.getTabMenuModel().getId());
    }

    private void setTabSelection(int index) {
        // index serves both as a list position and as a model id. Content is added or shown only
        // when the model at that position has the same id; otherwise the transaction just hides
        // everything.
        currentIndex = index;
        fragmentTransaction = fragmentManager.beginTransaction();
        hideFragment(fragmentTransaction);
        TabMenuModel tabMenuModel = tabMenuFragment.getTabMenuModelList().get(index);
        // Each tab decides whether the bottom menu stays visible while it is shown.
        menuLin.setVisibility(tabMenuModel.isShowBottomMenu() ? View.VISIBLE : View.GONE);
        if (tabMenuModel.getId() == index) {
            if (tabMenuModel.getFragment() == null) {
                // On the first visit to a tab, its fragment is built from the tab type, name and
                // url, cached on the model and added to mainView.
                tabMenuModel.setFragment(MenuUtils.getInstance(MainActivity.this, menuCallback).buildTabMenuFragment(tabMenuModel.getTabType(), tabMenuModel.getName(), tabMenuModel.getUrl()));
                fragmentTransaction.add(R.id.mainView, tabMenuModel.getFragment());
                setCurrentFragment(tabMenuModel.getFragment());
            } else {
                setCurrentFragment(tabMenuModel.getFragment());
                fragmentTransaction.show(tabMenuModel.getFragment());
                if (tabMenuModel.getFragment().isAdded()) {
                    // onResume is called by hand because show() does not change a fragment's
                    // lifecycle state. hideFragment likewise calls onPause on each fragment before
                    // hiding it.
                    tabMenuModel.getFragment().onResume();
                }
            }
        }
        fragmentTransaction.commit();
    }

    private final BaseMenuFragment.MenuCallback menuCallback = new BaseMenuFragment.MenuCallback() {
        @Override
        public void menuCallback(String type) {
            // On tab 0 showing a web-type fragment the app exits. Anywhere else the menu switches
            // to tab 0, so from tab 2 this callback first returns home.
            if (currentIndex == 0 && currentFragment != null && currentFragment.isWebType()) {
                exit();
            } else {
                tabMenuFragment.switchTabMenuView(0);
            }
        }
    };

    private void hideFragment(FragmentTransaction transaction) {
        for (TabMenuModel tabMenuModel : tabMenuFragment.getTabMenuModelList()) {
            if (tabMenuModel.getFragment() != null) {
                tabMenuModel.getFragment().onPause();
                transaction.hide(tabMenuModel.getFragment());
            }
        }
    }

    @Override
    protected boolean isIntentAnimation() {
        return false;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    public BaseMenuFragment getCurrentFragment() {
        return currentFragment;
    }

    public void setCurrentFragment(BaseMenuFragment currentFragment) {
        this.currentFragment = currentFragment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back goes to a web-type fragment for its own handling; otherwise the app exits. In
            // both cases false is returned and super.onKeyDown is skipped.
            if (currentFragment != null && currentFragment.isWebType()) {
                currentFragment.onKeyDown(keyCode, event);
            } else {
                exit();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void initXGPush() {
    }
}
