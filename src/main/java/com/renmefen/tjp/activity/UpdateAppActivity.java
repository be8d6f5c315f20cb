/*
 * Shows an update prompt built from version data saved as JSON in preferences, and clears the
 * update flag whenever the prompt goes away. findViewById binds the views and parses the saved
 * JSON, and onCreate then fills the version, size and changelog lines. The update button opens the
 * download page in WebActivity. Close and back both go through back(), which exits the app for a
 * forced update and otherwise clears the flag and finishes.
 */
package com.renmefen.tjp.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renmefen.tjp.R;
import com.renmefen.tjp.activity.web.WebActivity;
import com.renmefen.tjp.base.BaseProjectFragmentActivity;
import com.renmefen.tjp.yunzhong.model.app.AppVersionModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述：app更新提示
 */
public class UpdateAppActivity extends BaseProjectFragmentActivity {

    private AppVersionModel appVersionModel;
    private TextView info1, info2, info3;
    private Button upDateBtn;
    private ImageButton closeBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs info1 to info3 and appVersionModel, which are assigned only in findViewById.
        initView();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.update_app_activity);
    }

    @Override
    public void findViewById() {
        Window window = getWindow();
        View view = window.getDecorView();
        // The 300 px bottom padding on the decor view shifts the centred content upward within the
        // full-size window.
        view.setPadding(0, 0, 0, 300);
        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        windowLayoutParams.gravity = Gravity.CENTER;
        window.setAttributes(windowLayoutParams);
        // An outside touch finishes the activity directly, not through back(); onDestroy still
        // clears the update flag.
        setFinishOnTouchOutside(true);

        closeBtn = findViewById(R.id.closeBtn);
        upDateBtn = findViewById(R.id.upDateBtn);
        info1 = findViewById(R.id.info1);
        info2 = findViewById(R.id.info2);
        info3 = findViewById(R.id.info3);
        appVersionModel = gson.fromJson(spImp.getUpdateAppJson(), AppVersionModel.class);
    }

    @Override
    public void setListener() {
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        upDateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spImp.setUpdateApp(false);
                Map<String, String> map = new HashMap<>();
                // Key "0" carries the download page URL and "1" the page title for WebActivity.
                map.put("0", appVersionModel.getDownload_page_url());
                map.put("1", "更新");
                jumpActivity(WebActivity.class, true, map);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void initView() {
        // Example: a version of 2.1.0 shows as "1.版本号：v2.1.0".
        info1.setText("1.版本号：v" + appVersionModel.getVersion());
        info2.setText("2.包大小：" + appVersionModel.getSize());
        info3.setText("3.更新内容：" + appVersionModel.getLog());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        spImp.setUpdateApp(false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press goes through back(); the method returns false for every key and never
        // calls the base onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return false;
    }

    private void back() {
        // An is_force of 1 marks a forced update, so leaving the prompt exits the app instead of
        // returning to it.
        if (appVersionModel.getIs_force() == 1) {
            exit();
        } else {
            spImp.setUpdateApp(false);
            finishActivity();
        }
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return false;
    }

    @Override
    public boolean initClipboard() {
        return false;
    }
}
