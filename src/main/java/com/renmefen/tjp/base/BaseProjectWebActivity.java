/*
 * Hosts a single TargetWebFragment for a URL and a title passed as intent extras "0" and "1".
 * onCreate wraps them in a TargetType1 before calling super.onCreate. findViewById either reuses a
 * TargetWebFragment already in R.id.mainView or adds a new one, with that model under argument "1"
 * and the title under "2". The back key is handed to the fragment.
 */
package com.renmefen.tjp.base;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renmefen.tjp.R;
import com.renmefen.tjp.biyingniao.model.target.TargetType1;
import com.renmefen.tjp.fragment.target.TargetWebFragment;

public class BaseProjectWebActivity extends BaseProjectFragmentActivity {
    /**
     * The initial URL is always overwritten in onCreate, with null when extra "0" is missing.
     */
    private String url = "https://www.sina.com.cn", title;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private TargetWebFragment targetWebFragment;
    private TargetType1 targetType1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so targetType1 already exists for any base-class setup that
        // runs during it.
        url = getIntent().getStringExtra("0");
        title = getIntent().getStringExtra("1");
        targetType1 = new TargetType1();
        targetType1.setTitle(title);
        targetType1.setUrl(url);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.base_project_web_activity);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void findViewById() {
        fragmentManager = getSupportFragmentManager();
        // After recreation the restored fragment is reused instead of adding a second one on top.
        if (fragmentManager.findFragmentById(R.id.mainView) instanceof TargetWebFragment) {
            targetWebFragment = (TargetWebFragment) fragmentManager.findFragmentById(R.id.mainView);
            return;
        }
        fragmentTransaction = fragmentManager.beginTransaction();
        targetWebFragment = new TargetWebFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("1", targetType1);
        bundle.putString("2", title);
        targetWebFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.mainView, targetWebFragment);
        fragmentTransaction.commit();
    }



    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A back press is consumed whenever the fragment exists, whatever the fragment does
            // with it; keys other than back return false without reaching super.
            if (targetWebFragment != null) {
                targetWebFragment.onKeyDown(keyCode, event);
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return false;
    }

    @Override
    public boolean initClipboard(){
        return false;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }
    @Override
    protected boolean isIntentAnimation() {
        return true;
    }
}
