/*
 * Sets up the third-party SDKs only once the stored privacy-consent flag is set. onCreate checks
 * the flag on each launch and calls initSdk. The isInitSdk guard turns any later call in the same
 * process into a no-op, so routing, image loading, downloading and WeChat registration each run at
 * most once per process.
 */
package com.renmefen.tjp;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.liulishuo.filedownloader.FileDownloader;
import com.renmefen.tjp.sp.SpImp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Application
 * <p>
 * 第三方 SDK 在用户同意隐私协议之后才初始化: 同意时由 StartActivity 调用 initSdk(), 之后每次启动在 onCreate 里调用。
 */
public class MyApp extends Application {

    /**
     * Lives on the Application instance, so it goes back to false only when the process restarts.
     */
    private boolean isInitSdk = false;

    @Override
    public void onCreate() {
        super.onCreate();
        if (SpImp.getInstance(this).isPrivacyAgreed()) {
            initSdk();
        }
    }

    /**
     * 初始化路由、图片加载、文件下载和微信
     */
    public void initSdk() {
        if (isInitSdk) {
            return;
        }
        // The flag is set before any SDK call, so a later call returns early even if one of the
        // calls below throws.
        isInitSdk = true;

        // 路由
        ARouter.init(this);
        // SimpleDraweeView 图片加载
        Fresco.initialize(this);
        // 图片下载
        FileDownloader.setup(this);
        // 微信分享、登录、支付
        String wxAppId = getString(R.string.wx_app_id);
        IWXAPI api = WXAPIFactory.createWXAPI(this, wxAppId, true);
        api.registerApp(wxAppId);
    }
}
