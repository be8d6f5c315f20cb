/*
 * Abstract base activity for the screens built on it. onCreate creates the shared preference
 * stores and Gson, then runs the subclass hooks in a fixed order, and can wrap the layout with a
 * shared title bar. On each resume it can read the clipboard and offer a product search, which
 * reaches one of three search screens through jumpActivity and putExtras. Login, user and
 * home-screen lookups all branch the same way on TjpUtils.bynLogin and the login_channel string.
 * Two fields hold the alert and loading dialogs, so each new dialog replaces the previous one and
 * onDestroy can close both. Image downloads pass through the permission check and the storage
 * path, then end in the media store.
 */
package com.renmefen.tjp.base;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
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
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.renmefen.tjp.R;
import com.renmefen.tjp.activity.AiSearchActivity;
import com.renmefen.tjp.activity.AiSearchOtherActivity;
import com.renmefen.tjp.activity.GoodsListBySearchActivity;
import com.renmefen.tjp.activity.MainActivity;
import com.renmefen.tjp.activity.login.LoginActivity;
import com.renmefen.tjp.biyingniao.BynUtils;
import com.renmefen.tjp.biyingniao.sp.v2.BynSpImp;
import com.renmefen.tjp.biyingniao.sp.v3.BynSpImpV3;
import com.renmefen.tjp.fragment.goods.GoodsListBySearchFragment;
import com.renmefen.tjp.sp.SpImp;
import com.renmefen.tjp.utils.TjpUtils;
import com.renmefen.tjp.yunzhong.activity.YzMainActivity;
import com.renmefen.tjp.yunzhong.activity.login.YzLoginActivity;
import com.renmefen.tjp.yunzhong.model.user.YzUserModel;
import com.renmefen.tjp.yunzhong.sp.YzSpImp;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Activity 模板基类, BaseProjectFragment 的 Activity 版本
 * <p>
 * onCreate 顺序: 全屏 (isFullScreen), setContentView(), 标题栏 (isTitleView), findViewById(),
 * setListener(), 进入动画 (isIntentAnimation)。子类可在 super.onCreate 之前读取 Intent 参数, 之后使用控件。
 * <p>
 * 登录路由与 BaseProjectFragment 相同: 先看 TjpUtils.bynLogin, 再看 login_channel。
 */
public abstract class BaseProjectFragmentActivity extends AppCompatActivity {
    /**
     * Each login backend has its own preference store. isUserInfo and getLoginUserId pick which
     * one to read with the same bynLogin / login_channel branch.
     */
    protected SpImp spImp;
    protected BynSpImp bynSpImp;
    protected BynSpImpV3 bynSpImpV3;
    protected YzSpImp yzSpImp;
    protected Gson gson;

    /**
     * Marks this class's own permission request; onRequestPermissionsResult hands every other
     * request code to super.
     */
    private static final int REQ_PERMISSION_CODE = 0x100;

    /**
     * 连按两次返回退出的间隔
     */
    private static final long EXIT_INTERVAL = 2000;
    /**
     * Static, so every activity instance built on this class shares it. Because it starts at 0,
     * the first exit() call always sees a gap larger than EXIT_INTERVAL.
     */
    private static long exitTime = 0;

    /**
     * The title bar views stay null when isTitleView() is false, which is why each setter below
     * checks its view first.
     */
    private View titleView;
    private ImageButton leftBtn1;
    private ImageButton rightBtn1;
    private TextView rightTv1;
    private TextView titleTextView;

    /**
     * The single confirm dialog opened through showSweetDialog; opening another one closes this
     * one first.
     */
    private SweetAlertDialog initSweetAlertDialog;
    /**
     * The current loading dialog, set by showSweetDialogLoading and cleared as soon as a dismiss
     * is requested.
     */
    private SweetAlertDialog loadingSweetAlertDialog;
    /**
     * One-shot flag that the next showSweetDialog reads and then resets to true.
     */
    private boolean sweetDialogCancelButton = true;

    /**
     * 子类在这里调用 setContentView(int)
     */
    public abstract void setContentView();

    /**
     * 初始化控件
     */
    public abstract void findViewById();

    /**
     * 设置监听
     */
    public abstract void setListener();

    /**
     * 是否全屏
     */
    protected abstract boolean isFullScreen();

    /**
     * 是否显示标题栏
     */
    protected abstract boolean isTitleView();

    /**
     * 打开和关闭是否带动画
     */
    protected abstract boolean isIntentAnimation();

    /**
     * 回到页面时是否读取剪贴板, 提示搜索复制的商品
     */
    public boolean initClipboard() {
        // On by default; a subclass returns false to skip the clipboard prompt on its screen.
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Gson and the preference singletons are created before super.onCreate, so they are
        // already set when AppCompatActivity.onCreate and the subclass hooks below run.
        gson = new Gson();
        spImp = SpImp.getInstance(this);
        bynSpImp = BynSpImp.getInstance(this);
        bynSpImpV3 = BynSpImpV3.getInstance(this);
        yzSpImp = YzSpImp.getInstance(this);
        super.onCreate(savedInstanceState);

        if (isFullScreen()) {
            // The fullscreen flag is set on the window before the content view is installed.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView();
        if (isTitleView()) {
            // Runs after setContentView because it either adds to a titleLin container from the
            // layout or moves the layout root under the title; before setContentView, content has
            // no child.
            initTitleView();
        }
        // This no-argument findViewById is the subclass hook, not the framework lookup. It runs
        // after the title bar exists, so subclasses may call setTitleView or setLeft1Btn here or
        // in setListener.
        findViewById();
        setListener();
        if (isIntentAnimation()) {
            // The opening animation slides this screen in from the right; finishActivity plays the
            // mirrored pair when it closes.
            overridePendingTransition(R.anim.base_slide_in_right, R.anim.base_slide_out_left);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (initClipboard()) {
            // 剪贴板要等窗口拿到焦点后才能读
            getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    checkClipboard();
                }
            });
        }
    }

    /**
     * 剪贴板里有不是本应用复制的文字时, 提示用它搜索商品。提示过的文字记为 clipboard recommend, 不再提示。
     * 链接 (BynUtils.checkJdUrl) 用 AiSearchOtherActivity、淘口令 (BynUtils.checkTkl) 用 AiSearchActivity 深度搜索,
     * 其他文字按关键词搜索。
     */
    private void checkClipboard() {
        // The runnable is queued from onResume, so the screen may already be finishing by the time
        // it runs.
        if (isFinishing()) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null || !cm.hasPrimaryClip()) {
            return;
        }
        ClipData clipData = cm.getPrimaryClip();
        // A clip with no items, or whose first item has no text, ends the check silently.
        if (clipData == null || clipData.getItemCount() == 0 || clipData.getItemAt(0).getText() == null) {
            return;
        }
        final String text = clipData.getItemAt(0).getText().toString().trim();
        // Only the last offered text is stored. Example: copy A and it prompts; resume again and
        // there is no prompt; copy B and it prompts; copy A again and it prompts once more.
        if (TextUtils.isEmpty(text) || text.equals(spImp.getClipboardRecommend())) {
            return;
        }
        // Stored before the dialog shows, so pressing cancel or leaving the dialog still counts as
        // offered.
        spImp.setClipboardRecommend(text);
        showSweetDialog("搜索商品", text, "取消", "搜索", null, new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // The dialog is closed without animation before navigating.
                dismissInitSweetAlertDialog(false);
                Map<String, Object> map = new HashMap<>();
                // The checks run in order: text that passes checkJdUrl goes whole to
                // AiSearchOtherActivity. Only the tkl branch passes the value returned by checkTkl
                // instead of the raw text. The map keys become Intent extra names in putExtras.
                if (!TextUtils.isEmpty(BynUtils.checkJdUrl(text))) {
                    map.put("0", text);
                    jumpActivity(AiSearchOtherActivity.class, false, map);
                } else if (!TextUtils.isEmpty(BynUtils.checkTkl(text))) {
                    map.put("0", BynUtils.checkTkl(text));
                    jumpActivity(AiSearchActivity.class, false, map);
                } else {
                    // For a keyword search, extra "0" carries the search type and "1" the text; in
                    // the other two branches "0" is the text.
                    map.put("0", GoodsListBySearchFragment.SEARCH_TYPE_KEYWORD);
                    map.put("1", text);
                    jumpActivity(GoodsListBySearchActivity.class, false, map);
                }
            }
        });
    }

    ///------------------------------------标题栏
    /**
     * 布局里有 id 为 titleLin 的容器时, 标题栏透明放进去; 否则放在内容上方。
     */
    private void initTitleView() {
        // content is the framework android.R.id.content frame. Inflating with it as parent but
        // attachToRoot false gives the title root proper layout params without adding it yet.
        ViewGroup content = findViewById(android.R.id.content);
        titleView = getLayoutInflater().inflate(R.layout.base_title_view, content, false);
        leftBtn1 = titleView.findViewById(R.id.baseLeftBtn1);
        rightBtn1 = titleView.findViewById(R.id.baseRightBtn1);
        rightTv1 = titleView.findViewById(R.id.baseRightTv1);
        titleTextView = titleView.findViewById(R.id.baseTitleTv);

        // titleLin is looked up in the layout set by setContentView. When present, the layout owns
        // the background there, so the title gets a transparent background and white text and goes
        // in at index 0.
        View titleHost = findViewById(R.id.titleLin);
        if (titleHost instanceof ViewGroup) {
            titleView.setBackgroundColor(Color.TRANSPARENT);
            titleTextView.setTextColor(Color.WHITE);
            ((ViewGroup) titleHost).addView(titleView, 0, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else if (content != null && content.getChildCount() > 0) {
            // Fallback: the layout root is detached and re-added under a vertical LinearLayout.
            // The title sits on top with wrap_content height, and the old root sits below with
            // height 0 and weight 1, so it fills the height the title leaves. If content has no
            // child, neither branch runs and the title views exist but are never shown.
            View contentView = content.getChildAt(0);
            content.removeView(contentView);
            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            linearLayout.addView(titleView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            linearLayout.addView(contentView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            content.addView(linearLayout, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setTitleView(String title) {
        // Does nothing when the title bar was not built.
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
    }

    public void setLeft1Btn(int drawable, View.OnClickListener listener) {
        if (leftBtn1 != null) {
            leftBtn1.setImageResource(drawable);
            leftBtn1.setVisibility(View.VISIBLE);
            leftBtn1.setOnClickListener(listener);
        }
    }

    public void setRight1Btn(int drawable, View.OnClickListener listener) {
        if (rightBtn1 != null) {
            rightBtn1.setImageResource(drawable);
            rightBtn1.setVisibility(View.VISIBLE);
            rightBtn1.setOnClickListener(listener);
        }
    }

    /**
     * 右侧文字按钮
     */
    public void setRight1Btn(String text, View.OnClickListener listener) {
        if (rightTv1 != null) {
            rightTv1.setText(text);
            // titleTextView is always set when rightTv1 is, since both come from initTitleView.
            // setTitleViewColor copies the color again later, so the two stay matched in either
            // call order.
            rightTv1.setTextColor(titleTextView.getCurrentTextColor());
            rightTv1.setVisibility(View.VISIBLE);
            rightTv1.setOnClickListener(listener);
        }
    }

    private void setTitleViewColor(int color, boolean isLight) {
        if (titleView != null) {
            titleView.setBackgroundColor(color);
            // isLight picks #333333 text for a light bar and white otherwise; the text button then
            // takes the same color.
            titleTextView.setTextColor(isLight ? Color.parseColor("#333333") : Color.WHITE);
            rightTv1.setTextColor(titleTextView.getCurrentTextColor());
        }
    }

    ///------------------------------------状态栏
    public void setSysTranslucentTitleColor(int statusColor, View title) {
        // statusColor is passed as the second argument of
        // StatusBarUtil.setTranslucentForImageViewInFragment.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, statusColor, title);
    }

    public void setSysTranslucentTitleColor(int statusColor, View title, boolean isLightMode) {
        setSysTranslucentTitleColor(statusColor, title);
        setLightMode(isLightMode);
    }

    public void setSysTranslucentTitleColor(int statusColor, int alpha, View title, boolean isLightMode) {
        // The status bar is first painted opaque with statusColor. alpha is then forwarded as the
        // statusColor argument of the two-argument overload.
        StatusBarUtil.setColorNoTranslucent(this, statusColor);
        setSysTranslucentTitleColor(alpha, title);
        setLightMode(isLightMode);
    }

    public void setSysTranslucentTitleColor(String statusColor, int alpha, View title, boolean isLightMode) {
        // Same as the int version, but with a parsed color string; Color.parseColor throws
        // IllegalArgumentException for a string it cannot read, such as an empty one.
        StatusBarUtil.setColorNoTranslucent(this, Color.parseColor(statusColor));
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
            StatusBarUtil.setLightMode(this);
        } else {
            StatusBarUtil.setDarkMode(this);
        }
    }

    protected int getStatusBarHeight(Context context) {
        // Reads the platform dimen status_bar_height. If the identifier is not found it is 0, and
        // getDimensionPixelSize then throws Resources.NotFoundException.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * 设置顶部标题栏title颜色, color 是颜色资源 id, 负数不改。标题栏背景与状态栏同色。
     */
    public void setSysTitleColor(int color, boolean isLight) {
        // Only negative values are skipped; 0 goes through to getColor.
        if (color < 0) {
            return;
        }
        // getColor turns the resource id into an ARGB int, which paints both the status bar and,
        // through setTitleViewColor, the title bar.
        int statusColor = getResources().getColor(color);
        StatusBarUtil.setColorNoTranslucent(this, statusColor);
        setLightMode(isLight);
        setTitleViewColor(statusColor, isLight);
    }

    public void setSysTitleColor(String color, boolean isLight) {
        // A null or empty string returns early before parseColor; a malformed non-empty string
        // still throws.
        if (TextUtils.isEmpty(color)) {
            return;
        }
        int statusColor = Color.parseColor(color);
        StatusBarUtil.setColorNoTranslucent(this, statusColor);
        setLightMode(isLight);
        setTitleViewColor(statusColor, isLight);
    }

    ///------------------------------------登录与用户
    //判断应该跳转到哪个首页
    protected Class<?> getMainActivity() {
        Class<?> mainActivity;
        // bynLogin takes priority. Only when it is false does login_channel decide: 0 picks
        // YzMainActivity and any other number MainActivity. A non-numeric login_channel makes
        // Integer.parseInt throw NumberFormatException.
        if (TjpUtils.bynLogin(this)) {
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
        // Uses the same three-way branch as getMainActivity, so the login screen and the home
        // screen come from the same backend.
        if (TjpUtils.bynLogin(this)) {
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
        // Each branch reads only its own store, so a user saved in another store does not count.
        if (TjpUtils.bynLogin(this)) {
            isUserInfo = bynSpImpV3.getUserModel() != null;
        } else if (Integer.parseInt(getString(R.string.login_channel)) == 0) {
            isUserInfo = yzSpImp.getUserModel() != null;
        } else {
            isUserInfo = spImp.getUserModel() != null;
        }
        return isUserInfo;
    }

    /**
     * 获取登录ID, 没有用户时为 0
     */
    protected int getLoginUserId() {
        // Starts at 0 and stays 0 when the selected store has no user model; each branch calls
        // getUserModel twice.
        int loginId = 0;
        if (TjpUtils.bynLogin(this)) {
            if (bynSpImpV3.getUserModel() != null) {
                loginId = bynSpImpV3.getUserModel().getId();
            }
        } else if (Integer.parseInt(getString(R.string.login_channel)) == 0) {
            if (yzSpImp.getUserModel() != null) {
                loginId = yzSpImp.getUserModel().getId();
            }
        } else {
            if (spImp.getUserModel() != null) {
                loginId = spImp.getUserModel().getId();
            }
        }
        return loginId;
    }

    /**
     * 获取登录手机号, 没有时为 ""。手机号在芸众会员信息里, Byn 联合登录后也会保存芸众会员信息。
     */
    protected String getUserPhone() {
        // Unlike the methods above, this ignores bynLogin and login_channel and always reads the
        // Yz store.
        YzUserModel model = yzSpImp.getUserModel();
        if (model == null || model.getMobile() == null) {
            return "";
        }
        return model.getMobile();
    }

    ///------------------------------------页面跳转
    /**
     * 按值的运行时类型放入 Intent: Integer 为 int, String, 字符串 ArrayList, 其余 Serializable / Parcelable。
     */
    static void putExtras(Intent intent, Map map) {
        // A null map adds nothing, so callers may pass null for no extras.
        if (map == null) {
            return;
        }
        for (Object o : map.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            // Any key type works: String.valueOf turns key 0 into "0" and a null key into "null".
            String key = String.valueOf(entry.getKey());
            Object value = entry.getValue();
            // Null values are skipped, so the target sees that extra as absent.
            if (value == null) {
                continue;
            }
            // The order of tests matters because Integer, String and ArrayList are all
            // Serializable. Testing them first stores them as int, String and string-list extras
            // that getIntExtra, getStringExtra and getStringArrayListExtra can read. A Long or a
            // list of non-strings falls to the Serializable branch. A value that is neither
            // Serializable nor Parcelable is dropped.
            if (value instanceof Integer) {
                intent.putExtra(key, (int) (Integer) value);
            } else if (value instanceof String) {
                intent.putExtra(key, (String) value);
            } else if (value instanceof ArrayList && isStringList((ArrayList) value)) {
                intent.putStringArrayListExtra(key, (ArrayList<String>) value);
            } else if (value instanceof Serializable) {
                intent.putExtra(key, (Serializable) value);
            } else if (value instanceof Parcelable) {
                intent.putExtra(key, (Parcelable) value);
            }
        }
    }

    private static boolean isStringList(ArrayList list) {
        // Returns true for an empty list, and false at the first item that is not a String,
        // including a null element.
        for (Object item : list) {
            if (!(item instanceof String)) {
                return false;
            }
        }
        return true;
    }

    public void jumpActivity(Class<?> cls) {
        jumpActivity(cls, false, null);
    }

    /**
     * @param isFinish 是否关闭当前页面
     * @param map      参数, 按值的类型放入 Intent
     */
    public void jumpActivity(Class<?> cls, boolean isFinish, Map map) {
        // Extras are added before startActivity. The slide animation must come right after
        // startActivity to apply to this transition.
        Intent intent = new Intent(this, cls);
        putExtras(intent, map);
        startActivity(intent);
        if (isIntentAnimation()) {
            overridePendingTransition(R.anim.base_slide_in_right, R.anim.base_slide_out_left);
        }
        if (isFinish) {
            // finishActivity goes through runOnUiThread and, with animations on, plays the closing
            // slide pair after the opening one.
            finishActivity();
        }
    }

    public void jumpActivityAndFinish(Class<?> cls) {
        jumpActivity(cls, true, null);
    }

    /**
     * @param isClearTask 为 true 时清空任务栈, 新页面成为唯一页面
     */
    public void jumpActivityAndFinish(Class<?> cls, boolean isClearTask) {
        // Without clearing, this is jumpActivity with finish and no extras.
        if (!isClearTask) {
            jumpActivityAndFinish(cls);
            return;
        }
        Intent intent = new Intent(this, cls);
        // NEW_TASK together with CLEAR_TASK removes every activity in the task before the new one
        // starts. No extras or opening animation are added on this path, and finishActivity still
        // runs.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finishActivity();
    }

    public void onStartActivityForResult(int requestCode, Class<?> cls) {
        onStartActivityForResult(requestCode, cls, null);
    }

    public void onStartActivityForResult(int requestCode, Class<?> cls, Map map) {
        Intent intent = new Intent(this, cls);
        putExtras(intent, map);
        // requestCode comes back in this activity's onActivityResult; the slide animation runs as
        // in jumpActivity.
        startActivityForResult(intent, requestCode);
        if (isIntentAnimation()) {
            overridePendingTransition(R.anim.base_slide_in_right, R.anim.base_slide_out_left);
        }
    }

    /**
     * 关闭当前页面, 可在任意线程调用
     */
    public void finishActivity() {
        // runOnUiThread runs at once on the main thread and queues otherwise. finish and
        // overridePendingTransition run together there, because the animation must follow finish.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
                if (isIntentAnimation()) {
                    overridePendingTransition(R.anim.base_slide_in_left, R.anim.base_slide_out_right);
                }
            }
        });
    }

    /**
     * 退出应用: 两秒内调用两次时关闭任务里的所有页面, 第一次只提示
     */
    public void exit() {
        // Example: a first call at 10000 ms, with exitTime 0, shows the toast and stores 10000. A
        // call at 11500 is within 2000 ms and finishes; a call at 12500 instead shows the toast
        // again and restarts the window.
        if (System.currentTimeMillis() - exitTime > EXIT_INTERVAL) {
            showToast("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            // Reset to 0 so that a later exit() starts again with the toast.
            exitTime = 0;
            finishAffinity();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of a back press finishes the screen; auto-repeat events from a
        // held key go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回的处理都在 onKeyDown 里 (网页后退、退出提示、强制更新), 直接调用 onBackPressed 时也交给它
     */
    @Override
    public void onBackPressed() {
        // The synthetic event has a repeat count of 0, so it takes the same branch as a real back
        // key, including any subclass override.
        onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    ///------------------------------------提示框
    public void showToast(String msg) {
        // Posted through runOnUiThread so background threads may call it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseProjectFragmentActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showSweetDialogLoading(String msg) {
        // Any earlier loading dialog is closed first, so at most one is tracked.
        dismissSweetAlertLoadingDialog();
        loadingSweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        loadingSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#D53F35"));
        loadingSweetAlertDialog.setTitleText(msg);
        // Cancelable, so the back key closes the spinner; the field keeps it until the next
        // dismiss or onDestroy clears it.
        loadingSweetAlertDialog.setCancelable(true);
        loadingSweetAlertDialog.show();
    }

    public void dismissSweetAlertLoadingDialog() {
        // The field is cleared before the dismiss is posted. A loading dialog opened right after
        // this call is therefore not closed by the queued runnable, which holds only the old one.
        final SweetAlertDialog dialog = loadingSweetAlertDialog;
        loadingSweetAlertDialog = null;
        if (dialog != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * 下一个 showSweetDialog 是否显示取消按钮
     */
    public void setSweetDialogCancelButton(boolean show) {
        sweetDialogCancelButton = show;
    }

    public void showSweetDialog(String title, String msg, String cancelText, String confirmText,
                                SweetAlertDialog.OnSweetClickListener cancelListener,
                                SweetAlertDialog.OnSweetClickListener confirmListener) {
        // The previous confirm dialog is closed without animation before its reference is
        // replaced.
        dismissInitSweetAlertDialog(false);
        initSweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(title)
                .setContentText(msg)
                .setCancelText(cancelText)
                .setConfirmText(confirmText)
                .showCancelButton(sweetDialogCancelButton)
                .setCancelClickListener(cancelListener)
                .setConfirmClickListener(confirmListener);
        // Reset right after use, so hiding the cancel button affects only this one dialog.
        sweetDialogCancelButton = true;
        initSweetAlertDialog.show();
    }

    public void dismissInitSweetAlertDialog() {
        dismissInitSweetAlertDialog(true);
    }

    /**
     * @param isAnimation 是否带动画关闭
     */
    public void dismissInitSweetAlertDialog(boolean isAnimation) {
        // A dialog that is not showing is not dismissed, but the field is cleared either way.
        if (initSweetAlertDialog != null && initSweetAlertDialog.isShowing()) {
            if (isAnimation) {
                initSweetAlertDialog.dismissWithAnimation();
            } else {
                initSweetAlertDialog.dismiss();
            }
        }
        initSweetAlertDialog = null;
    }

    public int dip2px(Context context, float dpValue) {
        // Adds 0.5 before truncating to round to the nearest pixel: density 2.75 and 10 dp give
        // 27.5 + 0.5 = 28 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    ///------------------------------------权限与文件
    /**
     * 四个权限都已授予时返回 true; 否则申请缺少的权限并立即返回 false, 结果在 onRequestPermissionsResult。
     */
    protected boolean checkPublishPermission() {
        // The four permissions are checked one by one, and only the missing ones are requested, in
        // the order checked.
        boolean hasPermission = true;
        List<String> permissionsList = new ArrayList<>();
        //读写权限
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        //相机
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.CAMERA);
        }
        //电话
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!permissionsList.isEmpty()) {
            hasPermission = false;
            // The outcome arrives later in onRequestPermissionsResult; the caller gets false now.
            ActivityCompat.requestPermissions(this, permissionsList.toArray(new String[0]), REQ_PERMISSION_CODE);
        }
        return hasPermission;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQ_PERMISSION_CODE) {
            // The outcome is read from the first entry of grantResults; an empty array, as on an
            // interrupted request, counts as not granted.
            boolean hasPermission = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
            // The stored flag is the negation of hasPermission.
            yzSpImp.setPermission(!hasPermission);
            if (hasPermission) {
                // On grant this creates the tjp/img folder; the root path it returns is not used
                // here.
                imgFilePath();
            } else {
                showToast("未全部授权，部分功能可能无法使用！");
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * "" 表示权限还没有全部授予
     */
    protected String getStoragePath() {
        // Each call runs checkPublishPermission, so a missing permission opens the system request
        // and this returns "" at once.
        if (!checkPublishPermission()) {
            return "";
        }
        String path;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android 10 the app-specific DCIM folder is used, which needs no storage
            // permission; below that, the shared tjp/img folder under the storage root.
            path = Objects.requireNonNull(getExternalFilesDir(Environment.DIRECTORY_DCIM)).getPath();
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
        // Returns the root, not the folder it creates, so callers append "/tjp/img" themselves, as
        // getStoragePath does.
        String root = Environment.getExternalStorageDirectory().getPath();
        File appDir = new File(root + "/tjp/img");
        if (!appDir.exists() || !appDir.isDirectory()) {
            appDir.mkdirs();
        }
        return root;
    }

    /**
     * 获取地址文件名称, 加上当前毫秒数
     */
    protected String getFileName(String path) {
        String fileName;
        // Example: "/a/b/photo.jpg?w=1" becomes "/a/b/photo.jpg", then "photo.jpg", then "photo",
        // and the result is "photo_" plus the current millis. A name without a dot is kept whole;
        // a null path throws.
        if (path.contains("?")) {
            path = path.substring(0, path.lastIndexOf("?"));
        }
        fileName = path.substring(path.lastIndexOf("/") + 1);
        if (fileName.contains(".")) {
            fileName = fileName.substring(0, fileName.lastIndexOf("."));
        }
        return fileName + "_" + System.currentTimeMillis();
    }

    /**
     * 获取文件后缀, 取不到时为 .png
     */
    protected String getFileSuffix(String path) {
        String suffix = "";
        try {
            // Example: "/a/b/photo.jpg?w=1" gives ".jpg", while "/a/b/photo" has no dot and gives
            // ".png". A dot in a folder name is ignored, because only the text after the last "/"
            // is searched.
            if (path.contains("?")) {
                suffix = path.substring(0, path.lastIndexOf("?"));
            } else {
                suffix = path;
            }
            suffix = suffix.substring(suffix.lastIndexOf("/") + 1);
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
     * 下载图片到 getStoragePath(), 完成后调用 fileDownloadCompleted(path, type)。没有存储权限时不下载。
     */
    protected void downloadGoodsImg(String url, int type) {
        // An empty dir means the permission request has just been made; nothing is downloaded, and
        // the caller must call again after the grant.
        String dir = getStoragePath();
        if (TextUtils.isEmpty(dir)) {
            return;
        }
        // Example: dir "/x/DCIM" and a url ending "photo.jpg?w=1" give
        // "/x/DCIM/photo_<millis>.jpg"; the millis keep repeat downloads of one url from sharing a
        // path.
        String path = dir + "/" + getFileName(url) + getFileSuffix(url);
        // setPath with false treats path as a file, not a directory. type travels as the task tag
        // and is cast back to int in completed.
        FileDownloader.getImpl().create(url)
                .setPath(path, false)
                .setTag(type)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        fileDownloadCompleted(task.getPath(), (int) task.getTag());
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        // Only completed and error act; the other callbacks are required by the
                        // abstract listener and left empty.
                        showToast("下载失败");
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                    }
                })
                .start();
    }

    /**
     * 文件下载完成之后 添加文件到相册 MediaStore
     *
     * @param type 下载类型或图片序号, 由调用方决定
     */
    public void fileDownloadCompleted(String filePath, int type) {
        // From Android 10 the file is copied into a new MediaStore image row under DCIM, named
        // after the file, and the MIME type is always image/jpeg whatever the suffix. Below
        // Android 10 the file already sits in shared storage, so a media scan broadcast is used
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, new File(filePath).getName());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM);

            ContentResolver contentResolver = getContentResolver();
            Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            // A null uri means no row was created; nothing is copied and no message is shown.
            if (uri == null) {
                return;
            }
            //写入文件
            try (OutputStream outputStream = contentResolver.openOutputStream(uri);
                 FileInputStream fileInputStream = new FileInputStream(new File(filePath))) {
                // Copies in 1024-byte chunks; on IOException the inserted row is deleted so no
                // half-written entry remains.
                byte[] buffer = new byte[1024];
                int len;
                while ((len = fileInputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, len);
                }
            } catch (IOException e) {
                e.printStackTrace();
                contentResolver.delete(uri, null, null);
            }
        } else {
            //兼容Android 10以下的方式
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath))));
        }
    }

    @Override
    protected void onDestroy() {
        // A dialog still open when the activity is destroyed would leak its window. The loading
        // dialog is dismissed directly here, rather than through the posted path in
        // dismissSweetAlertLoadingDialog.
        dismissInitSweetAlertDialog(false);
        if (loadingSweetAlertDialog != null && loadingSweetAlertDialog.isShowing()) {
            loadingSweetAlertDialog.dismiss();
        }
        loadingSweetAlertDialog = null;
        super.onDestroy();
    }
}
