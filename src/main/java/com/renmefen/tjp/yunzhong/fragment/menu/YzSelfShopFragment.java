/*
 * Shows the self-run mall page as a web view embedded in a menu tab. findFragmentViewById builds
 * the mall address from string resources and wraps it with a default title in a TargetType1. It
 * then either reuses a TargetWebFragment already in the mainView container or adds a new one,
 * binding the same finish callback in both cases. Key events are forwarded to that child, and its
 * finish signal is reported to menuCallback with this tab's menu type. onResume re-applies a white
 * system title colour each time the tab returns.
 */
package com.renmefen.tjp.yunzhong.fragment.menu;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renmefen.tjp.R;
import com.renmefen.tjp.base.BaseMenuFragment;
import com.renmefen.tjp.biyingniao.model.target.TargetType1;
import com.renmefen.tjp.fragment.target.TargetWebFragment;
import com.renmefen.tjp.fragment.web.WebFragment;

public class YzSelfShopFragment extends BaseMenuFragment {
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
        // The address is the yz_mall_url template with its two placeholders filled by the
        // yz_domain and yz_i resources, in that order.
        String mallUrl = String.format(getResources().getString(R.string.yz_mall_url),
                getResources().getString(R.string.yz_domain),
                getResources().getString(R.string.yz_i));

        TargetType1 targetType = new TargetType1();
        // The fixed label is passed to initTitle as the default; the address is built here instead
        // of coming from arguments.
        targetType.setTitle(initTitle("自营区"));
        targetType.setUrl(mallUrl);

        fragmentManager = getChildFragmentManager();
        Fragment existing = fragmentManager.findFragmentById(R.id.mainView);
        if (existing instanceof TargetWebFragment) {
            // A restored page is reused instead of stacking a new one.
            targetWebFragment = (TargetWebFragment) existing;
            targetWebFragment.setFinishCallback(callback);
            return;
        }
        fragmentTransaction = fragmentManager.beginTransaction();
        targetWebFragment = new TargetWebFragment();
        targetWebFragment.setFinishCallback(callback);
        // The child receives the target under key "1" and the inherited title field under key "2".
        bundle.putSerializable("1", targetType);
        bundle.putString("2", title);
        targetWebFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.mainView, targetWebFragment);
        fragmentTransaction.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key handling is delegated to the web child; its outcome is dropped and false is always
        // returned.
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
     * When the web child reports it has finished, the event is passed up as this tab's menu type,
     * but only if menuCallback is set.
     */
    private WebFragment.ConnectCallback callback=new WebFragment.ConnectCallback() {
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
        // The white title bar colour is set again on every resume, because another screen may have
        // changed it while this tab was hidden.
        setSysTitleColor(R.color.white, true);
    }
}
