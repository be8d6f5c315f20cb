/*
 * Shows a bottom-sheet share menu for a YzShareModel passed in the intent. Its three actions are
 * sending to a WeChat chat, posting to WeChat Moments, or copying the title and link. The share
 * calls come from the BaseProjectShareFragmentActivity base class and take the model's title,
 * description, link, path and image URL. Each action closes the sheet when it is done, and so do
 * cancelling and touching outside.
 */
package com.renmefen.tjp.yunzhong.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renmefen.tjp.R;
import com.renmefen.tjp.base.BaseProjectShareFragmentActivity;
import com.renmefen.tjp.yunzhong.model.share.YzShareModel;
import com.renmefen.tjp.utils.RouterUtils;

@Route(path = RouterUtils.ROUTER_YZ_SHARE_ACTIVITY)
public class YzShareActivity extends BaseProjectShareFragmentActivity {

    private YzShareModel yzShareModel;
    private LinearLayout weChatBtn, shareWeChatPyqBtn, linkBtn;
    private Button cancelBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so the model is already in place while the base class sets
        // up the activity.
        yzShareModel = (YzShareModel) getIntent().getSerializableExtra("0");
        super.onCreate(savedInstanceState);

        // Without a model there is nothing to share, so the sheet shows an error toast and closes
        // immediately.
        if (yzShareModel == null) {
            showToast("分享数据错误");
            finishActivity();
        }
    }

    @Override
    public boolean initClipboard() {
        return false;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.yz_share_activity);
    }

    @Override
    public void findViewById() {
        // Show as a full-width panel anchored to the bottom of the screen
        Window window = this.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
        setFinishOnTouchOutside(true);

        weChatBtn = (LinearLayout) findViewById(R.id.weChatBtn);
        shareWeChatPyqBtn = (LinearLayout) findViewById(R.id.shareWeChatPyqBtn);
        linkBtn = (LinearLayout) findViewById(R.id.linkBtn);
        cancelBtn = (Button) findViewById(R.id.cancelBtn);
    }

    @Override
    public void setListener() {
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
        weChatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The WeChat share runs on a new background thread rather than the UI thread. That
                // thread closes the sheet after sendWeChat returns.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        sendWeChat(yzShareModel.getTitle(), yzShareModel.getDesc(), yzShareModel.getLink(), yzShareModel.getPath(), yzShareModel.getImgUrl());
                        finishActivity();
                    }
                }).start();
            }
        });
        shareWeChatPyqBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posting to Moments works the same way, on its own background thread, and
                // finishes the sheet afterwards.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        sendWeChatPyq(yzShareModel.getTitle(), yzShareModel.getDesc(), yzShareModel.getLink(), yzShareModel.getPath(), yzShareModel.getImgUrl());
                        finishActivity();
                    }
                }).start();
            }
        });
        linkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the title and link joined by one space, so a title "A" with link "B"
                // becomes "A B".
                copyLink(yzShareModel.getTitle() + " " + yzShareModel.getLink());
                finishActivity();
            }
        });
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
        return true;
    }
}
