/*
 * Shows the privacy consent screen: links to the full user and privacy agreements, plus agree and
 * disagree buttons. Every exit goes through backResult, which sets RESULT_OK with the choice under
 * the "0" extra and then finishes, so the caller gets a result on each path. Agreeing also stores
 * the flag in spImp before returning.
 */
package com.renmefen.tjp.activity.privacy;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renmefen.tjp.R;
import com.renmefen.tjp.activity.login.PrivacyAgreementActivity;
import com.renmefen.tjp.activity.login.UserAgreementActivity;
import com.renmefen.tjp.base.BaseProjectFragmentActivity;

/**
 * 隐私政策确认：首次启动时由 StartActivity 以请求码 1000 打开。
 * 返回 RESULT_OK，"0" = 1 同意（保存同意标记，isPrivacyAgreed 之后为 true），"0" = 0 不同意（关闭app）。
 */
public class PrivacyConfirmActivity extends BaseProjectFragmentActivity {

    private TextView contentTv;
    private TextView userAgreementTv, privacyAgreementTv;
    private Button agreeBtn, disagreeBtn;

    @Override
    public void setContentView() {
        setContentView(R.layout.privacy_confirm_activity);
    }

    @Override
    public void findViewById() {
        contentTv = (TextView) findViewById(R.id.contentTv);
        // The app name is put into the consent text resource as a format argument.
        contentTv.setText(getString(R.string.privacy_confirm_content, getString(R.string.app_name)));
        userAgreementTv = (TextView) findViewById(R.id.userAgreementTv);
        privacyAgreementTv = (TextView) findViewById(R.id.privacyAgreementTv);
        agreeBtn = (Button) findViewById(R.id.agreeBtn);
        disagreeBtn = (Button) findViewById(R.id.disagreeBtn);
    }

    @Override
    public void setListener() {
        userAgreementTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the agreement page without finishing this screen, so coming back from it
                // leaves the choice still open.
                jumpActivity(UserAgreementActivity.class);
            }
        });

        privacyAgreementTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpActivity(PrivacyAgreementActivity.class);
            }
        });

        agreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 保存同意标记，StartActivity 再次 init 时 isPrivacyAgreed 为 true
                spImp.setPrivacyAgreed(true);
                backResult(1);
            }
        });

        disagreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disagreeing stores nothing; the only difference from agreeing is the value in
                // the result.
                backResult(0);
            }
        });
    }

    /**
     * @param type 1 同意，0 不同意
     */
    private void backResult(int type) {
        // Both choices use RESULT_OK, so callers must read the "0" extra to tell them apart.
        Intent intent = new Intent();
        intent.putExtra("0", type);
        setResult(RESULT_OK, intent);
        finishActivity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键等同于不同意
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backResult(0);
            // Returning true consumes the key, so the default back handling does not run after
            // backResult has already finished.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean initClipboard() {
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

    @Override
    protected boolean isIntentAnimation() {
        return false;
    }
}
