/*
 * Bottom-sheet share dialog for one YzShareModel passed in the intent under extra "0". The window
 * is made full-width at the bottom and closes on an outside touch; both WeChat buttons are hidden
 * when the wx_app_id resource is empty. Each share button starts an image download through the
 * base class, and toTag decides what fileDownloadCompleted does: the WeChat target calls toWeChat
 * and closes, the local target only closes. A permission result for request code 256 retries the
 * download when access is granted.
 */
package com.renmefen.tjp.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.renmefen.tjp.R;
import com.renmefen.tjp.base.BaseProjectShareFragmentActivity;
import com.renmefen.tjp.yunzhong.model.share.YzShareModel;

/**
 * 分享
 */

public class ShareActivity extends BaseProjectShareFragmentActivity {

    // 类型
    public final static int TO_WECHAT = 0;
    /**
     * Values for toTag. The field starts at 0, which equals TO_WECHAT.
     */
    public final static int TO_SHARE_LOCAL = 1;

    // 成员变量
    public int toTag;
    private YzShareModel yzShareModel;
    private String imgUrl;
    private LinearLayout weChatBtn;
    private LinearLayout shareWeChatPyqBtn;
    private LinearLayout shareLocalBtn;
    private Button cancelBtn;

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 接收参数
        yzShareModel = (YzShareModel) getIntent().getSerializableExtra("0");
        // Read before super.onCreate so imgUrl is already set when the base class setup runs; the
        // "0" extra must be present or this line fails.
        imgUrl = yzShareModel.getImgUrl();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.share_activity);
    }

    @Override
    public void findViewById() {
        // 设置窗口大小
        Window window = getWindow();
        // Zero decor padding plus MATCH_PARENT width lets the sheet span the screen edge to edge
        // at the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        setFinishOnTouchOutside(true);

        weChatBtn = (LinearLayout) findViewById(R.id.weChatBtn);
        shareWeChatPyqBtn = (LinearLayout) findViewById(R.id.shareWeChatPyqBtn);
        shareLocalBtn = (LinearLayout) findViewById(R.id.shareLocalBtn);
        // 未配置微信 AppId 时隐藏微信分享
        if (TextUtils.isEmpty(getResources().getString(R.string.wx_app_id))) {
            // INVISIBLE keeps the slots in the layout, so the local-save button does not shift
            // position.
            shareWeChatPyqBtn.setVisibility(View.INVISIBLE);
            weChatBtn.setVisibility(View.INVISIBLE);
        } else {
            shareWeChatPyqBtn.setVisibility(View.VISIBLE);
            weChatBtn.setVisibility(View.VISIBLE);
        }
        cancelBtn = (Button) findViewById(R.id.cancelBtn);
    }

    @Override
    public void setListener() {
        // 关闭
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

        // 分享微信
        weChatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both WeChat buttons set the same target, and only after the download has
                // started; with no image URL, toTag keeps its earlier value.
                if (assemblyMaterial()) {
                    toTag = TO_WECHAT;
                }
            }
        });

        // 分享朋友圈
        shareWeChatPyqBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (assemblyMaterial()) {
                    toTag = TO_WECHAT;
                }
            }
        });

        // 保存本地
        shareLocalBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local target is set before the download starts, unlike the WeChat buttons.
                toTag = TO_SHARE_LOCAL;
                assemblyMaterial();
            }
        });
    }

    private boolean assemblyMaterial() {
        // Without an image URL, nothing is downloaded and false tells the WeChat handlers not to
        // set their target.
        if (TextUtils.isEmpty(imgUrl)) {
            showToast("数据错误");
            return false;
        }

        // 下载图片到本地
        downloadGoodsImg(imgUrl, 0);
        return true;
    }

    @Override
    public void fileDownloadCompleted(String filePath, int type) {
        // The action taken after the download depends on the last button pressed; any other toTag
        // value leaves the dialog open.
        switch (toTag) {
            case TO_WECHAT:
                toWeChat();
                finishActivity();
                break;
            case TO_SHARE_LOCAL:
                finishActivity();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only request code 256 is handled here. On a grant, imgFilePath runs before
            // assemblyMaterial retries the download; a denial shows a toast and does not call
            // super.
            case 256:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 图片路径
                    imgFilePath();
                    // 素材组装
                    assemblyMaterial();
                    return;
                }

                showToast("未全部授权，部分功能可能无法使用！");
                return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
