/*
 * Shows one web page inside this menu tab by hosting a TargetWebFragment in the mainView
 * container. The page address and title come from this fragment's arguments, which are read in
 * onFragmentCreate. findFragmentViewById wraps them in a TargetType1 and then either reattaches to
 * a child web fragment that is already present or adds a new one. Key events go down to that
 * child, and the child's finish signal goes up to menuCallback with this tab's menu type.
 */
package com.renmefen.tjp.yunzhong.fragment.menu;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renmefen.tjp.R;
import com.renmefen.tjp.base.BaseMenuFragment;
import com.renmefen.tjp.biyingniao.model.target.TargetType1;
import com.renmefen.tjp.fragment.target.TargetWebFragment;
import com.renmefen.tjp.fragment.web.WebFragment;

public class YzH5Fragment extends BaseMenuFragment {
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private TargetWebFragment targetWebFragment;
    private Bundle bundle = new Bundle();

    @Override
    public int setFragmentContentView() {
        return R.layout.yz_self_shop_fragment;
    }

    @Override
    public void onFragmentCreate() {
        // Argument key "0" holds the address and key "1" the title, both copied into the inherited
        // url and title fields; the arguments bundle must be set before creation or these calls
        // throw.
        url = getArguments().getString("0");
        title = getArguments().getString("1");
    }

    @Override
    public void onFragmentActivityCreated() {

    }

    @Override
    public void setFragmentListener() {

    }

    @Override
    public void post() {

    }

    @Override
    public void post(Object obj) {

    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        TargetType1 targetType = new TargetType1();
        targetType.setTitle(initTitle(""));
        targetType.setUrl(initUrl());
        fragmentManager = getChildFragmentManager();
        // When the child manager already holds a TargetWebFragment in mainView, such as one
        // restored from saved state, it is reused and only the callback is bound again, so a
        // second page is not stacked over it.
        if (fragmentManager.findFragmentById(R.id.mainView) instanceof TargetWebFragment) {
            targetWebFragment = (TargetWebFragment) fragmentManager.findFragmentById(R.id.mainView);
            targetWebFragment.setFinishCallback(callback);
            return;
        }
        fragmentTransaction = fragmentManager.beginTransaction();
        targetWebFragment = new TargetWebFragment();
        targetWebFragment.setFinishCallback(callback);
        // The child receives the built target under "1" and the title under "2", matching the keys
        // this fragment's siblings use.
        bundle.putSerializable("1", targetType);
        bundle.putString("2", title);
        targetWebFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.mainView, targetWebFragment);
        fragmentTransaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Whatever the child does with the key is ignored, and false is always returned to the
        // caller.
        targetWebFragment.onKeyDown(keyCode, event);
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

    /**
     * Relays the child's finish signal upward as this tab's menu type; nothing is sent while
     * menuCallback is unset.
     */
    private final WebFragment.ConnectCallback callback=new WebFragment.ConnectCallback() {
        @Override
        public void finishCallback() {
            if (menuCallback!=null){
                menuCallback.menuCallback(getMenuType());
            }
        }
    };

    @Override
    public boolean isWebType() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
