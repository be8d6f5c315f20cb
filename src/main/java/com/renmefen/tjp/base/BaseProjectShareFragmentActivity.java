/*
 * Shares content to WeChat through its open SDK, copies text to the clipboard, and reads QR codes
 * from images, for the activities that extend it. onCreate builds the IWXAPI instance, and each
 * send method first uses it to check that WeChat is installed. The send methods then build a
 * WXMediaMessage with a 120x150 thumbnail and post it to the scene held in mTargetScene; the Pyq
 * wrappers switch that scene to timeline around a single call. Copying with an image URL, or
 * calling parsePhoto, hands the image to QrCodeAsyncTask. Its decoded text comes back on the main
 * thread through handleQrCode, which either puts it on the clipboard or opens WebActivity.
 */
package com.renmefen.tjp.base;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.renmefen.tjp.R;
import com.renmefen.tjp.activity.web.WebActivity;
import com.renmefen.tjp.biyingniao.BynUtils;
import com.renmefen.tjp.utils.QRCodeParseUtils;
import com.renmefen.tjp.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 分享基类
 */
public abstract class BaseProjectShareFragmentActivity extends BaseProjectFragmentActivity {

    private IWXAPI api;

    /**
     * Session by default. The Pyq methods switch this to timeline for their send and then set it
     * back to session, so later plain sends from the same activity go to the session.
     */
    protected int mTargetScene = SendMessageToWX.Req.WXSceneSession;

    /**
     * The SDK instance is assigned before super.onCreate, so any setup the parent class runs from
     * its onCreate already finds api non-null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, getResources().getString(R.string.wx_app_id), false);
        super.onCreate(savedInstanceState);
    }

    /**
     * 去微信
     */
    protected void toWeChat() {
        // Each entry point checks installation first and only shows a toast when WeChat is
        // missing, so callers need no check of their own.
        if (!api.isWXAppInstalled()) {
            showToast("您还未安装微信客户端");
            return;
        }
        //需要打开的对应的apk包名路径
        Intent intent = new Intent();
        // Starts the WeChat main screen by package and class name, as a launcher-style MAIN intent
        // in a new task; no content is passed.
        ComponentName comp=new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
        intent.setComponent(comp);
        startActivity(intent);
    }

    /**
     * 发送图片到微信
     * @param thumbPath
     */
    protected void sendImageWeChat(String thumbPath, String url) {
        if (!api.isWXAppInstalled()) {
            showToast("您还未安装微信客户端");
            return;
        }
        // A local path wins over the URL. Only when both are empty does it stop here; a path or
        // URL that yields no bitmap stops at the null check below.
        if(TextUtils.isEmpty(url) && TextUtils.isEmpty(thumbPath)){
            showToast("图片链接错误");
            return;
        }
        try {
            Bitmap bmp = null;
            if(!TextUtils.isEmpty(thumbPath)){
                bmp = BitmapFactory.decodeFile(thumbPath);
            }else if(!TextUtils.isEmpty(url)){
                bmp = decodeUrl(url);
            }
            if (bmp == null) {
                showToast("图片链接错误");
                return;
            }
            // The full-size bitmap becomes the image payload and a 120x150 scaled copy becomes the
            // thumbnail; the source is recycled only after the copy exists.
            WXImageObject imgObj = new WXImageObject(bmp);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 150, true);
            bmp.recycle();

            msg.thumbData = Utils.bmpToByteArray(thumbBmp, true);  // 设置缩略图
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = msg;
            // The field is read at send time, so a Pyq wrapper that set timeline just before the
            // call sends to the timeline.
            req.scene = mTargetScene;
            // 调用api接口发送数据到微信
            api.sendReq(req);
        } catch (IOException e) {
            // IO failures from the URL download are only printed; nothing is sent and no toast
            // appears.
            e.printStackTrace();
        }
    }

    /**
     * 发送图片到微信朋友圈
     * @param thumbPath
     */
    protected void sendImageWeChatPyq(String thumbPath, String url) {
        // Sets the scene before delegating and resets it to session afterwards.
        mTargetScene = SendMessageToWX.Req.WXSceneTimeline;
        sendImageWeChat(thumbPath, url);
        mTargetScene = SendMessageToWX.Req.WXSceneSession;
    }

    /**
     * 发送到微信朋友圈
     * @param title
     * @param description
     * @param url
     * @param thumbPath
     * @param picUrl
     */
    protected void sendWeChatPyq(String title, String description, String url, String thumbPath, String picUrl) {
        // The same scene switch as sendImageWeChatPyq, wrapped around the web-page send.
        mTargetScene = SendMessageToWX.Req.WXSceneTimeline;
        sendWeChat(title, description, url, thumbPath, picUrl);
        mTargetScene = SendMessageToWX.Req.WXSceneSession;
    }

    /**
     * 发送到微信
     * @param title
     * @param description
     * @param url
     * @param thumbPath
     * @param picUrl
     */
    protected void sendWeChat(String title, String description, String url, String thumbPath, String picUrl) {
        if (!api.isWXAppInstalled()) {
            showToast("您还未安装微信客户端");
            return;
        }
        try {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = description;
            Bitmap bmp = null;
            // Thumbnail source order is a local file scaled by Utils.extractThumbNail, else the
            // downloaded picUrl scaled to 120x150, else the app icon decoded as RGB_565. Only a
            // picUrl that decodes to null aborts the share.
            if (!TextUtils.isEmpty(thumbPath)) {
                bmp = Utils.extractThumbNail(thumbPath, 120, 150, true);
            }else if(!TextUtils.isEmpty(picUrl)){
                Bitmap b = decodeUrl(picUrl);
                if (b == null) {
                    showToast("图片链接错误");
                    return;
                }
                bmp = Bitmap.createScaledBitmap(b, 120, 150, true);
                b.recycle();
            }else {
                BitmapFactory.Options bopt = new BitmapFactory.Options();
                bopt.inPreferredConfig = Bitmap.Config.RGB_565;
                bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.app_icon, bopt);
            }
            msg.thumbData = Utils.bmpToByteArray(bmp, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = mTargetScene;
            // 调用api接口发送数据到微信
            api.sendReq(req);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the URL, decodes it on the calling thread and closes the stream; null when the data is
     * not an image.
     */
    private static Bitmap decodeUrl(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /**
     * 生成请求的唯一标识
     * @param type
     * @return
     */
    private String buildTransaction(final String type) {
        // Tags each request with its kind followed by the current millisecond time, so "img" gives
        // "img" plus the millis; a null type yields the millis alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * 复制链接
     * @param content
     */
    protected void copyLink(String content) {
        if(BynUtils.copyRecommend(this, content)){
            showToast("复制成功");
        }
    }

    /**
     * 复制链接
     * @param content
     */
    protected void copyLink(String content, String imageUrl) {
        // With an image URL the text content is ignored: the QR code in the image is decoded off
        // the main thread, and its text is what gets copied.
        if(!TextUtils.isEmpty(imageUrl)){
            parsePhoto(imageUrl, true);
            return;
        }

        if(BynUtils.copyRecommend(this, content)){
            showToast("复制成功");
        }
    }

    public void parsePhoto(String bitmapUrl, boolean isCopyLink) {
        // The path goes both to the constructor and to execute; doInBackground reads the
        // constructor copy and ignores the execute arguments.
        new QrCodeAsyncTask(this, bitmapUrl, isCopyLink).execute(bitmapUrl);
    }

    /**
     * Static and holding the activity only weakly, so a finished activity can be collected while
     * the decode runs; onPostExecute then finds null and drops the result.
     */
    static class QrCodeAsyncTask extends AsyncTask<String, Integer, String> {
        private WeakReference<Activity> mWeakReference;
        private String path;
        private boolean isCopyLink;
        public QrCodeAsyncTask(Activity activity, String path, boolean isCopyLink){
            mWeakReference = new WeakReference<>(activity);
            this.path = path;
            this.isCopyLink = isCopyLink;
        }

        @Override
        protected String doInBackground(String... params) {
            return QRCodeParseUtils.syncDecodeQRCode(path);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // The cast relies on the task being created with a BaseProjectShareFragmentActivity,
            // as parsePhoto does with this.
            BaseProjectShareFragmentActivity activity = (BaseProjectShareFragmentActivity)mWeakReference.get();
            if(activity != null){
                activity.handleQrCode(s, isCopyLink);
            }
        }
    }

    public void handleQrCode(String result, boolean isCopyLink) {
        // In copy mode the decoded text goes to the clipboard as is, with no emptiness check, and
        // no page is opened.
        if(isCopyLink){
            if(BynUtils.copyRecommend(this, result)){
                showToast("复制成功");
            }
            return;
        }

        if(TextUtils.isEmpty(result)){
            showToast("该图片无法识别二维码");
            // An image with no readable code only shows the toast.
        }else{
            handleQrCodeResult(result);
        }
    }

    public void handleQrCodeResult(String result) {
        // Keys "0" and "1" carry the URL and an empty title, the same extra names
        // BaseProjectWebActivity reads from its intent.
        Map<String, Object> data = new HashMap<>();
        data.put("0", result);
        data.put("1", "");
        jumpActivity(WebActivity.class, true, data);
    }

}
