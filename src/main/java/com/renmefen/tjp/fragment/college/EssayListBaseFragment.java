/*
 * A menu-level page titled "商学院" that only sets up its layout, title bar and status-bar colouring,
 * with no data loading of its own. The translucent title colour is applied to the root view once
 * listeners are set. On every resume the system title colour is put back to white.
 */
package com.renmefen.tjp.fragment.college;

import android.os.Bundle;
import android.view.View;

import com.renmefen.tjp.R;
import com.renmefen.tjp.base.BaseMenuFragment;

/**
 * 文章列表
 */
public class EssayListBaseFragment extends BaseMenuFragment {

    @Override
    public int setFragmentContentView() {
        return R.layout.essay_list_base_fragment;
    }

    @Override
    public void onFragmentCreate() {

    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {

    }

    @Override
    public void setFragmentListener() {
        // Applied to the root view so the translucent colouring covers the whole page, not just
        // the title bar.
        setSysTranslucentTitleColor(0, getRoot_view(), true);
        setTitleView("商学院");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the white colour is restored when the user returns from another
        // screen.
        setSysTitleColor(R.color.white, true);
    }

    @Override
    public void onFragmentActivityCreated() {

    }

    @Override
    public void post(Object object) {

    }

    @Override
    public void post() {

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
