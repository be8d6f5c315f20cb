/*
 * Hosts a DecorationHomeFragment in the mainView container and forwards its own onResume and
 * onPause to that child. findFragmentViewById first looks the child up by container id. After a
 * recreation, the restored instance is reused instead of a second one being added.
 */
package com.renmefen.tjp.decoration.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.renmefen.tjp.R;
import com.renmefen.tjp.base.BaseMenuFragment;

/**
 * 首页 tab 的装修版(YzSpImp 的装修状态为 1 时)：在 mainView 里放一个 DecorationHomeFragment。
 * 与 HomeFragment 一样，tab 切换时把 onResume/onPause 转给子页面。
 */
public class DecorationFragment extends BaseMenuFragment {

    private DecorationHomeFragment decorationHomeFragment;

    @Override
    public int setFragmentContentView() {
        return R.layout.decoration_fragment;
    }

    @Override
    public void onFragmentCreate() {

    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        decorationHomeFragment = (DecorationHomeFragment) getChildFragmentManager().findFragmentById(R.id.mainView);
        if (decorationHomeFragment == null) {
            decorationHomeFragment = new DecorationHomeFragment();
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.mainView, decorationHomeFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public void setFragmentListener() {

    }

    @Override
    public void onFragmentActivityCreated() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // 默认白色状态栏，装修首个组件有背景色时由子页面改掉
        setSysTitleColor(R.color.white, true);
        // The isAdded check skips forwarding while the add transaction is still pending, because
        // commit runs asynchronously.
        if (decorationHomeFragment != null && decorationHomeFragment.isAdded()) {
            decorationHomeFragment.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause is forwarded under the same guard as resume, so the child sees matching calls.
        if (decorationHomeFragment != null && decorationHomeFragment.isAdded()) {
            decorationHomeFragment.onPause();
        }
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    public void post() {

    }

    @Override
    public void post(Object object) {

    }
}
