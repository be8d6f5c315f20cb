/*
 * Gives project fragments shared helpers: login-dependent page and user lookups, status bar
 * colouring, QR scanning, storage permissions and paths, copying downloaded images into the
 * gallery, and a sign-in chain. onCreate creates four store objects through getInstance, plus a
 * Gson instance, and the methods below share them. The login channel is chosen the same way each
 * time: TjpUtils.bynLogin first, then the login_channel string resource equal to 0, else the
 * default. That choice picks the home page, the login page and the user store. Scanning starts
 * only once getStoragePath confirms permissions, and sign-in runs as nested callbacks from
 * bynOutLoginV3 to navigation.
 */
package com.renmefen.tjp.base;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.core.app.ActivityCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.maning.mlkitscanner.scan.MNScanManager;
import com.maning.mlkitscanner.scan.callback.act.MNScanCallback;
import com.maning.mlkitscanner.scan.model.MNScanConfig;
import com.renmefen.tjp.R;
import com.renmefen.tjp.activity.MainActivity;
import com.renmefen.tjp.activity.login.LoginActivity;
import com.renmefen.tjp.activity.web.WebActivity;
import com.renmefen.tjp.biyingniao.BynUtils;
import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.model.login.v3.BynTokenModelV3;
import com.renmefen.tjp.biyingniao.model.user.v3.BynUserModelV3;
import com.renmefen.tjp.biyingniao.sp.v2.BynSpImp;
import com.renmefen.tjp.biyingniao.sp.v3.BynSpImpV3;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.login.v3.BynLoginUtilsV3;
import com.renmefen.tjp.sp.SpImp;
import com.renmefen.tjp.utils.TjpUtils;
import com.renmefen.tjp.yunzhong.activity.YzMainActivity;
import com.renmefen.tjp.yunzhong.activity.login.YzLoginActivity;
import com.renmefen.tjp.yunzhong.model.YzBaseModel;
import com.renmefen.tjp.yunzhong.model.user.YzUserModel;
import com.renmefen.tjp.yunzhong.sp.YzSpImp;
import com.renmefen.tjp.yunzhong.utils.YzHttpCallback;
import com.renmefen.tjp.yunzhong.utils.user.YzUserUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public abstract class BaseProjectFragment extends BaseFragment {
    /**
     * The store fields and gson are assigned in onCreate and are null before it runs; isUserInfo
     * and getLoginUserId call getInstance themselves instead of using these fields.
     */
    protected SpImp spImp;
    protected BynSpImp bynSpImp;
    protected BynSpImpV3 bynSpImpV3;
    protected YzSpImp yzSpImp;
    protected Gson gson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        gson = new Gson();
        spImp = SpImp.getInstance(getContext());
        bynSpImp = BynSpImp.getInstance(getContext());
        bynSpImpV3 = BynSpImpV3.getInstance(getContext());
        yzSpImp = YzSpImp.getInstance(getContext());

        super.onCreate(savedInstanceState);
    }

    /**
     * The int reaches StatusBarUtil's translucent-over-image call in the same position where the
     * alpha overloads below pass their alpha argument, and title is the view handed to the library
     * for that mode.
     */
    public void setSysTranslucentTitleColor(int statusColor, View title) {
        StatusBarUtil.setTranslucentForImageViewInFragment(getActivity(), statusColor, title);
    }

    public void setSysTranslucentTitleColor(int statusColor, View title, boolean isLightMode) {
        setSysTranslucentTitleColor(statusColor, title);
        setLightMode(isLightMode);
    }

    /**
     * First paints the bar with an opaque colour, then applies the translucent mode with alpha,
     * and picks the icon mode last; the three calls run in this order.
     */
    public void setSysTranslucentTitleColor(int statusColor, int alpha, View title, boolean isLightMode) {
        StatusBarUtil.setColorNoTranslucent(getActivity(), statusColor);

        setSysTranslucentTitleColor(alpha, title);
        setLightMode(isLightMode);
    }

    /**
     * Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
     * IllegalArgumentException for text it cannot parse, including an empty string.
     */
    public void setSysTranslucentTitleColor(String statusColor, int alpha, View title, boolean isLightMode) {
        StatusBarUtil.setColorNoTranslucent(getActivity(), Color.parseColor(statusColor));

        setSysTranslucentTitleColor(alpha, title);
        setLightMode(isLightMode);
    }

    /**
     * 设置标题字体颜色
     *
     * @param isLightMode true 深色
     */
    public void setLightMode(boolean isLightMode) {
        if (isLightMode) {
            StatusBarUtil.setLightMode(requireActivity());
        } else {
            StatusBarUtil.setDarkMode(requireActivity());
        }
    }

    /**
     * Looks up the platform's own status_bar_height dimension by name and returns its size in
     * pixels.
     */
    protected int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * 设置顶部标题栏title颜色
     */
    public void setSysTitleColor(int color, boolean isLight) {
        // color is a colour resource id that getResources().getColor resolves; a negative value
        // leaves the bars untouched.
        if (color < 0) {
            return;
        }
        StatusBarUtil.setColorNoTranslucent(getActivity(), getResources().getColor(color));
        // setTitleViewColor gets the resolved colour value, not the resource id.
        setTitleViewColor(getResources().getColor(color), isLight);
        if (isLight) {
            StatusBarUtil.setLightMode(requireActivity());
        } else {
            StatusBarUtil.setDarkMode(requireActivity());
        }
    }

    public void setSysTitleColor(String color, boolean isLight) {
        // Unlike the resource overload, this one never calls setTitleViewColor; a null or empty
        // string returns early.
        if (TextUtils.isEmpty(color)) {
            return;
        }

        StatusBarUtil.setColorNoTranslucent(getActivity(), Color.parseColor(color));
        if (isLight) {
            StatusBarUtil.setLightMode(requireActivity());
        } else {
            StatusBarUtil.setDarkMode(requireActivity());
        }
    }

    //判断应该跳转到哪个首页
    protected Class<?> getMainActivity() {
        Class<?> mainActivity;
        // All three branches here are shared with getLoginActivity, isUserInfo and getLoginUserId:
        // bynLogin wins, then login_channel equal to 0 picks the Yz side, else the default.
        // Integer.parseInt throws NumberFormatException if login_channel is not a whole number.
        // Example: bynLogin false and login_channel "0" gives YzMainActivity, and "1" gives
        // MainActivity.
        if (TjpUtils.bynLogin(requireContext())) {
            mainActivity = MainActivity.class;
        } else if (Integer.parseInt(getString(R.string.login_channel)) == 0) {
            mainActivity = YzMainActivity.class;
        } else {
            mainActivity = MainActivity.class;
        }

        return mainActivity;
    }

    //判断应该跳转到哪个登录页面
    protected Class<?> getLoginActivity() {
        Class<?> loginActivity;
        // The Byn and default branches both give LoginActivity; only channel 0 gives
        // YzLoginActivity.
        if (TjpUtils.bynLogin(requireContext())) {
            loginActivity = LoginActivity.class;
        } else if (Integer.parseInt(getString(R.string.login_channel)) == 0) {
            loginActivity = YzLoginActivity.class;
        } else {
            loginActivity = LoginActivity.class;
        }

        return loginActivity;
    }

    /**
     * 是否存在用户登录信息
     */
    protected boolean isUserInfo() {
        boolean isUserInfo;
        // True only when the store for the current channel holds a user model: BynSpImpV3 for Byn,
        // YzSpImp for channel 0, SpImp otherwise.
        if (TjpUtils.bynLogin(requireContext())) {
            isUserInfo = BynSpImpV3.getInstance(getContext()).getUserModel() != null;
        } else if (Integer.parseInt(getString(R.string.login_channel)) == 0) {
            isUserInfo = YzSpImp.getInstance(getContext()).getUserModel() != null;
        } else {
            isUserInfo = SpImp.getInstance(getContext()).getUserModel() != null;
        }
        return isUserInfo;
    }

    /**
     * 获取登录ID
     *
     * @return userId
     */
    protected int getLoginUserId() {
        // Stays 0 when the chosen store has no user model.
        int loginId = 0;
        if (TjpUtils.bynLogin(requireContext())) {
            if (BynSpImpV3.getInstance(getContext()).getUserModel() != null) {
                loginId = BynSpImpV3.getInstance(getContext()).getUserModel().getId();
            }
        } else if (Integer.parseInt(getString(R.string.login_channel)) == 0) {
            if (YzSpImp.getInstance(getContext()).getUserModel() != null) {
                loginId = YzSpImp.getInstance(getContext()).getUserModel().getId();
            }
        } else {
            if (SpImp.getInstance(getContext()).getUserModel() != null) {
                loginId = SpImp.getInstance(getContext()).getUserModel().getId();
            }
        }
        return loginId;
    }

    ///------------------------------谷歌扫码start
    private MNScanConfig scanConfig;

    /**
     * Starts the scanner only when getStoragePath returns a path, which needs all four permissions
     * from checkPublishPermission. Otherwise it returns at once after a permission request has
     * been sent, and nothing here restarts the scan once permission is granted.
     */
    protected void mlKitQrCode() {
        if (TextUtils.isEmpty(getStoragePath())) {
            return;
        }

        // The config is built on the first call and cached in scanConfig, so later scans in this
        // fragment reuse the same settings.
        if (scanConfig == null) {
            scanConfig = new MNScanConfig.Builder()
                    //设置扫码成功震动
                    .isShowVibrate(true)
                    //设置扫码成功提示音
                    .isShowBeep(false)
                    //配置底部相册按钮
                    .isShowPhotoAlbum(false)
                    //底部灯光按钮
                    .isShowLightController(true)
                    //扫码提示文字
                    .setScanHintText("识别二维码、条形码")
                    //扫码提示文字颜色
                    .setScanHintTextColor("#FFFFFF")
                    //扫码提示文字大小
                    .setScanHintTextSize(14)
                    //扫码线和四角主题色
                    .setScanColor("#D53F35")
                    //是否支持放大缩小
                    .setSupportZoom(true)
                    //扫码样式
                    .setLaserStyle(MNScanConfig.LaserStyle.Line)
                    //扫码区域背景色
                    .setBgColor("")
                    //网格扫描列数
                    .setGridScanLineColumn(30)
                    //网格扫描线高度
                    .setGridScanLineHeight(300)
                    //全屏扫描
                    .setFullScreenScan(true)
                    //扫码区域大小占整个屏幕的比例
                    .setScanFrameSizeScale(0.7f)
                    .builder();
        }

        MNScanManager.startScan(requireActivity(), scanConfig, new MNScanCallback() {
            @Override
            public void onActivityResult(int resultCode, Intent result) {
                // Code 0 carries a list of decoded strings, code 1 an error message, and code 2 a
                // cancelled scan; any other code does nothing.
                switch (resultCode) {
                    case 0:
                        ArrayList<String> stringArrayListExtra = result.getStringArrayListExtra("INTENT_KEY_RESULT_SUCCESS");
                        // An empty or missing list does nothing.
                        if (stringArrayListExtra != null && !stringArrayListExtra.isEmpty()) {
                            //多码识别直接取第一个码
                            String data = stringArrayListExtra.get(0);
                            scanQRCodeSuccess(data);
                        }
                        break;
                    case 1:
                        String errorMsg = result.getStringExtra("INTENT_KEY_RESULT_ERROR");
                        showToast(errorMsg);
                        break;
                    case 2:
                        showToast("取消扫码");
                        break;
                }
            }
        });
    }

    /**
     * @param scanResult 扫描结果
     */
    private void scanQRCodeSuccess(String scanResult) {
        if (TextUtils.isEmpty(scanResult)) {
            return;
        }

        if (scanResult.startsWith("http") || scanResult.startsWith("https") || scanResult.startsWith("HTTP") || scanResult.startsWith("HTTPS")) {
            Map<String, Object> map = new HashMap<>();
            // jumpActivity gets the scanned URL under key "0" and the title under key "1".
            map.put("0", scanResult);
            map.put("1", "");//自定义标题
            jumpActivity(WebActivity.class, false, map);
        } else {
            // The dialog shows the scanned text. The first listener only dismisses with true. The
            // second copies the text through BynUtils.copyRecommend, shows a toast only when that
            // returns true, then dismisses with false.
            showSweetDialog("成功", scanResult, "取下", "复制", new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    dismissInitSweetAlertDialog(true);
                }
            }, new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    if (BynUtils.copyRecommend(getContext(), scanResult)) {
                        showToast("复制成功");
                    }
                    dismissInitSweetAlertDialog(false);
                }
            });
        }
    }
    ///------------------------------谷歌扫码end


    private static final int REQ_PERMISSION_CODE = 0x100;

    /**
     * Returns true only when all four permissions are already granted. Otherwise it requests just
     * the missing ones and returns false at once, and the answer comes later to
     * onRequestPermissionsResult under REQ_PERMISSION_CODE. Example: with storage granted but
     * camera and phone not, only CAMERA and READ_PHONE_STATE are requested.
     */
    protected boolean checkPublishPermission() {
        boolean hasPermission = true;
        List<String> permissionsList = new ArrayList<>();
        //读写权限
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        //相机
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.CAMERA);
        }
        //电话
        if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!permissionsList.isEmpty()) {
            hasPermission = false;
            String[] permissionsArray = permissionsList.toArray(new String[0]);
            ActivityCompat.requestPermissions(requireActivity(), permissionsArray, REQ_PERMISSION_CODE);
        }

        return hasPermission;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only grantResults[0] is read, so the answer for the first requested permission decides
        // the outcome, and an empty array counts as not granted. Example: results [GRANTED,
        // DENIED] count as granted.
        boolean hasPermission = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        // yzSpImp stores the inverse of that result for every request code, before the code is
        // checked.
        yzSpImp.setPermission(!hasPermission);
        if (requestCode == REQ_PERMISSION_CODE) {
            if (hasPermission) {
                // On grant, only the image folder is created; the action that asked for permission
                // is not run again.
                imgFilePath();
            } else {
                showToast("未全部授权，部分功能可能无法使用！");
            }

        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    protected String getStoragePath() {
        // An empty string means a permission is missing, and checkPublishPermission has already
        // sent the request.
        if (!checkPublishPermission()) {
            return "";
        }

        String path;
        // From Android 10 (Q) the app-specific external DCIM folder is used, and requireNonNull
        // throws when getExternalFilesDir returns null because external storage is unavailable.
        // Below Q it is the shared tjp/img folder, which imgFilePath creates. Example: a root of
        // /storage/emulated/0 gives /storage/emulated/0/tjp/img.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            path = Objects.requireNonNull(requireContext().getExternalFilesDir(Environment.DIRECTORY_DCIM)).getPath();
        } else {
            path = imgFilePath() + "/tjp/img";
        }
        return path;
    }

    protected String getStoragePathDir() {
        String path;
        // Same paths as getStoragePath but with no permission check or request, so it never
        // returns an empty string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            path = Objects.requireNonNull(requireContext().getExternalFilesDir(Environment.DIRECTORY_DCIM)).getPath();
        } else {
            path = imgFilePath() + "/tjp/img";
        }
        return path;
    }

    /**
     * 生成本地文件夹地址
     *
     * @return 外部存储根目录
     */
    protected String imgFilePath() {
        // Creates root/tjp/img, together with any missing parent folders, when it is absent, but
        // returns the storage root itself; callers append "/tjp/img".
        String root = Environment.getExternalStorageDirectory().getPath();
        File appDir = new File(root + "/tjp/img");
        if (!appDir.exists() || !appDir.isDirectory()) {
            appDir.mkdirs();
        }
        return root;
    }

    /**
     * 获取地址文件名称
     */
    protected String getFileName(String path) {
        String fileName;

        // Drops everything from the last '?', then keeps the last path segment without its
        // extension. Example: ".../img/cat.jpg?v=2" gives "cat" plus "_" plus the current
        // milliseconds. A segment without a '.' is kept whole.
        if (path.contains("?")) {
            path = path.substring(0, path.lastIndexOf("?"));
            fileName = path.substring(path.lastIndexOf("/") + 1);
            if (fileName.contains(".")) {
                fileName = fileName.substring(0, fileName.lastIndexOf("."));
            }
        } else {
            fileName = path.substring(path.lastIndexOf("/") + 1);
            if (fileName.contains(".")) {
                fileName = fileName.substring(0, fileName.lastIndexOf("."));
            }
        }

        // The millisecond suffix makes two calls with the same path give different names whenever
        // the clock has moved between them.
        return fileName + "_" + System.currentTimeMillis();
    }

    /**
     * 获取文件后缀
     */
    protected String getFileSuffix(String path) {
        // Example: ".../cat.jpg?v=2" gives ".jpg". A last path segment with no '.', or with a
        // trailing '.', gives ".png". Any exception, such as a null path, leaves the result as ".".
        String suffix = "";
        try {
            if (path.contains("?")) {
                suffix = path.substring(0, path.lastIndexOf("?"));
            } else {
                suffix = path;
            }
            suffix = suffix.substring(suffix.lastIndexOf("/") + 1);
            // Only the text after the last '.' is kept, so "a.tar.gz" gives "gz".
            suffix = suffix.contains(".") ? suffix.substring(suffix.lastIndexOf(".") + 1) : "";

            if (TextUtils.isEmpty(suffix)) {
                suffix = "png";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "." + suffix;
    }


    /**
     * 文件下载完成之后 添加文件到通知  MediaStore
     */
    protected void fileDownloadCompleted(String filePath) {
        // From Android 10 the file is copied into a new MediaStore image entry under DCIM, and the
        // source file stays where it is. DISPLAY_NAME comes from getFileName, so it has no
        // extension and ends with the current milliseconds. The MIME type is always image/jpeg,
        // whatever the suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            String fileName = getFileName(filePath);
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);

            ContentResolver contentResolver = requireContext().getContentResolver();
            Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            //写入文件
            try (OutputStream outputStream = contentResolver.openOutputStream(uri);
                 FileInputStream fileInputStream = new FileInputStream(new File(filePath))) {
                // Copies in 1024-byte chunks until read returns -1, and try-with-resources closes
                // both streams.
                byte[] buffer = new byte[1024];
                int len;
                while ((len = fileInputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
            } catch (IOException e) {
                e.printStackTrace();
                // On an IOException the partly written entry is deleted, so the gallery keeps no
                // broken image.
                contentResolver.delete(uri, null, null);
            }
        } else {
            //兼容Android 10以下的方式
            Uri uri = Uri.fromFile(new File(filePath));
            // Below Android 10 the file stays in place, and a media scanner broadcast asks the
            // system to index it.
            requireContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        }
    }

    ///------------------------------------比应鸟登录Start
    public void bynOutLoginV3(String code) {
        // Login chain: outLogin, then save the token, then getUserInfoV3, then save the user
        // model, then setXgPushToken, then navigate to the main page in its onComplete. A failure
        // of the login or the user info closes the loading dialog, shows the error toast and
        // stops the chain.
        showSweetDialogLoading("登陆中...");
        BynLoginUtilsV3.getInstance(getContext()).outLogin(code, new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String data, BynBaseModel baseModel) {
                // The token is JSON inside baseModel.data and is saved to bynSpImpV3 before
                // getUserInfoV3 runs; on success the loading dialog stays open while the chain
                // goes on.
                BynTokenModelV3 model = gson.fromJson(baseModel.data, BynTokenModelV3.class);
                bynSpImpV3.setToken(model.getToken());
                getUserInfoV3();
            }

            @Override
            public void onSuccessCallback(String data) {
            }

            // Authorization failure and onComplete do nothing here, so only onFailureCallback
            // closes the loading dialog.
            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onFailureCallback(int errorCode, String errorMsg) {
                dismissSweetAlertLoadingDialog();
                showToast(errorMsg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 获取用户信息
     */
    public void getUserInfoV3() {
        YzUserUtils.getInstance(getContext()).getUserInfo(new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String data, YzBaseModel baseModel) {
                // The same JSON payload is parsed twice, into YzUserModel and into BynUserModelV3,
                // and each result is saved to its own store before setXgPushToken continues the
                // chain.
                YzUserModel model = gson.fromJson(baseModel.data, YzUserModel.class);
                yzSpImp.setUserModel(model);
                // isUserInfo/getLoginUserId read BynSpImpV3 once the Byn token is set.
                bynSpImpV3.setUserModel(gson.fromJson(baseModel.data, BynUserModelV3.class));
                setXgPushToken();
            }

            @Override
            public void onSuccessCallback(String data) {

            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onFailureCallback(int errorCode, String errorMsg) {
                dismissSweetAlertLoadingDialog();
                showToast(errorMsg);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 更新信鸽推送TOKEN
     */
    public void setXgPushToken() {
        // Sends the push token held by spImp. The success and failure callbacks do nothing; only
        // onComplete shows the success toast and passes the page chosen by getMainActivity at that
        // moment to jumpActivityAndFinish.
        YzUserUtils.getInstance(getContext()).setXgPushToken(spImp.getXgPushToken(), new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String data, YzBaseModel baseModel) {

            }

            @Override
            public void onSuccessCallback(String data) {

            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onFailureCallback(int errorCode, String errorMsg) {

            }

            @Override
            public void onComplete() {
                showToast("登录成功");
                jumpActivityAndFinish(getMainActivity());
            }
        });
    }
    ///------------------------------------比应鸟登录End
}
