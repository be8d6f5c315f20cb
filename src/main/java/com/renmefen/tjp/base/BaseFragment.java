/*
 * Builds each screen's root view from the subclass layout, an optional shared title bar and an
 * optional hidden overlay container, then passes that view to the subclass hooks. The title-bar
 * setters, navigation helpers and dialog helpers rely on fields filled during onCreateView, and
 * the title setters do nothing when isTitleView returned false. Navigation uses the host
 * activity's extras helper and an optional slide animation. Two dialogs are tracked, one for
 * loading and one for prompts, and both are closed in onDestroy.
 */
package com.renmefen.tjp.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.renmefen.tjp.R;

import java.util.HashMap;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Fragment 模板基类
 * <p>
 * 生命周期顺序: onCreate 里 onFragmentCreate(); onCreateView 里加载 setFragmentContentView() 的布局,
 * isTitleView() 时加上标题栏, isErrorView() 时加上空布局容器, 然后 findFragmentViewById(view,
 * savedInstanceState) 和 setFragmentListener(); onActivityCreated 里 onFragmentActivityCreated()。
 * <p>
 * 标题栏用 R.layout.base_title_view: 布局里有 id 为 topTitleLin 的容器时放进容器里, 否则放在内容上方。
 */
public abstract class BaseFragment extends Fragment {

    /**
     * 整个 Fragment 的根布局 (标题栏 + 内容 + 空布局容器)
     */
    private View root_view;
    /**
     * 标题栏
     */
    private View titleView;
    private ImageButton leftBtn1;
    private ImageButton rightBtn1;
    private ImageButton rightBtn2;
    private TextView rightTv1;
    private TextView titleTextView;
    /**
     * 空布局容器, 子类用它的 id 放入空布局 Fragment
     */
    private FrameLayout errorViewFrame;

    /**
     * This prompt dialog is replaced by each showSweetDialog call and set to null on every
     * dismiss.
     */
    private SweetAlertDialog initSweetAlertDialog;
    /**
     * This loading dialog is dismissed before a new one is created, so at most one is referenced
     * at a time.
     */
    private SweetAlertDialog loadingSweetAlertDialog;
    private boolean sweetDialogCancelButton = true;

    /**
     * @return 布局 id
     */
    public abstract int setFragmentContentView();

    /**
     * onCreate 时调用, 读取参数
     */
    public abstract void onFragmentCreate();

    /**
     * 初始化控件
     */
    public abstract void findFragmentViewById(View view, Bundle savedInstanceState);

    /**
     * 设置监听
     */
    public abstract void setFragmentListener();

    /**
     * onActivityCreated 时调用
     */
    public abstract void onFragmentActivityCreated();

    /**
     * 父页面向子页面发消息
     */
    public abstract void post();

    /**
     * Same as post() but carries a payload, whose type is agreed between the parent and the
     * subclass.
     */
    public abstract void post(Object object);

    /**
     * 是否显示标题栏
     */
    protected abstract boolean isTitleView();

    /**
     * 页面跳转是否带动画
     */
    protected abstract boolean isIntentAnimation();

    /**
     * 是否带空布局容器
     */
    public boolean isErrorView() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onFragmentCreate();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with the container only for layout params and not attached, because the
        // returned view is attached by the fragment framework.
        View contentView = inflater.inflate(setFragmentContentView(), container, false);
        // view always holds the outermost wrapper built so far, and each optional layer below
        // wraps it.
        View view = contentView;

        if (isTitleView()) {
            // Inflated without a parent because it is placed later, either in the layout's own
            // holder or in a new wrapper.
            titleView = inflater.inflate(R.layout.base_title_view, null, false);
            leftBtn1 = titleView.findViewById(R.id.baseLeftBtn1);
            rightBtn1 = titleView.findViewById(R.id.baseRightBtn1);
            rightBtn2 = titleView.findViewById(R.id.baseRightBtn2);
            rightTv1 = titleView.findViewById(R.id.baseRightTv1);
            titleTextView = titleView.findViewById(R.id.baseTitleTv);

            // The holder is searched only inside the content, so it must be part of the subclass
            // layout.
            View titleHost = contentView.findViewById(R.id.topTitleLin);
            // A view found with that id that is not a ViewGroup falls through to the wrapper
            // branch, the same as when no holder exists.
            if (titleHost instanceof ViewGroup) {
                // 布局自带标题容器 (例如透明渐变的标题), 标题栏透明放在容器里
                titleView.setBackgroundColor(Color.TRANSPARENT);
                ((ViewGroup) titleHost).addView(titleView, 0, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.addView(titleView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Height 0 with weight 1 makes the content fill whatever space remains below the
                // title bar.
                linearLayout.addView(contentView, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
                view = linearLayout;
            }
        }

        if (isErrorView()) {
            // 空布局盖在内容上, 默认隐藏
            FrameLayout frameLayout = new FrameLayout(requireContext());
            // The content goes in first, so the overlay added second is drawn above it.
            frameLayout.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            errorViewFrame = new FrameLayout(requireContext());
            // The id is generated at runtime and differs between instances, so it must be read
            // through getErrorViewFrame.
            errorViewFrame.setId(View.generateViewId());
            errorViewFrame.setVisibility(View.GONE);
            frameLayout.addView(errorViewFrame, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view = frameLayout;
        }

        // Stored before the hooks run, so getRoot_view already works inside findFragmentViewById.
        root_view = view;
        findFragmentViewById(view, savedInstanceState);
        setFragmentListener();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onFragmentActivityCreated();
    }

    /**
     * 宿主 Activity 把按键交给 Fragment, 返回 true 表示已处理
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // By default every key is left to the activity.
        return false;
    }

    ///------------------------------------标题栏
    public View getRoot_view() {
        return root_view;
    }

    public View getErrorViewFrame() {
        return errorViewFrame;
    }

    public void visibilityErrorViewFrame(int visibility) {
        // Does nothing when isErrorView returned false, because the container was never created.
        if (errorViewFrame != null) {
            errorViewFrame.setVisibility(visibility);
        }
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public View getLeftBtn1() {
        return leftBtn1;
    }

    public View getRightBtn1() {
        return rightBtn1;
    }

    public void setTitleView(String title) {
        if (titleTextView != null) {
            titleTextView.setText(title);
        }
    }

    public void setLeft1Btn(int drawable) {
        if (leftBtn1 != null) {
            leftBtn1.setImageResource(drawable);
            leftBtn1.setVisibility(View.VISIBLE);
        }
    }

    public void setLeft1Btn(int drawable, View.OnClickListener listener) {
        setLeft1Btn(drawable);
        if (leftBtn1 != null) {
            leftBtn1.setOnClickListener(listener);
        }
    }

    public void setRight1Btn(int drawable) {
        if (rightBtn1 != null) {
            rightBtn1.setImageResource(drawable);
            rightBtn1.setVisibility(View.VISIBLE);
        }
    }

    public void setRight1Btn(int drawable, View.OnClickListener listener) {
        setRight1Btn(drawable);
        if (rightBtn1 != null) {
            rightBtn1.setOnClickListener(listener);
        }
    }

    /**
     * 右侧文字按钮
     */
    public void setRight1Btn(String text, View.OnClickListener listener) {
        if (rightTv1 != null) {
            rightTv1.setText(text);
            // Copies the title's current color, so the text button also matches after
            // setTitleViewColor has run.
            rightTv1.setTextColor(titleTextView.getCurrentTextColor());
            rightTv1.setVisibility(View.VISIBLE);
            rightTv1.setOnClickListener(listener);
        }
    }

    public void setRight2Btn(int drawable, View.OnClickListener listener) {
        if (rightBtn2 != null) {
            rightBtn2.setImageResource(drawable);
            rightBtn2.setVisibility(View.VISIBLE);
            rightBtn2.setOnClickListener(listener);
        }
    }

    /**
     * 状态栏改色时标题栏跟着改: 背景同色, 浅色状态栏用深色文字
     */
    protected void setTitleViewColor(int color, boolean isLight) {
        if (titleView != null) {
            titleView.setBackgroundColor(color);
            titleTextView.setTextColor(isLight ? Color.parseColor("#333333") : Color.WHITE);
            // Keeps the text button's color in step with the title's new color.
            rightTv1.setTextColor(titleTextView.getCurrentTextColor());
        }
    }

    ///------------------------------------页面跳转
    public void jumpActivity(Class<?> cls) {
        jumpActivity(cls, false, null);
    }

    public void jumpActivity(Class<?> cls, boolean isFinish, String key, int value) {
        Map<String, Object> map = new HashMap<>();
        // Wraps the single pair in a map, so it takes the same path as the map overload.
        map.put(key, value);
        jumpActivity(cls, isFinish, map);
    }

    /**
     * @param isFinish 是否关闭当前页面
     * @param map      参数, 按值的类型放入 Intent
     */
    public void jumpActivity(Class<?> cls, boolean isFinish, Map map) {
        Intent intent = new Intent(getContext(), cls);
        // The shorter overloads pass a null map here.
        BaseProjectFragmentActivity.putExtras(intent, map);
        startActivity(intent);
        // Applied right after startActivity, which is when a pending transition takes effect.
        enterAnimation();
        if (isFinish) {
            // Finishing after the start keeps the new page on top and removes this one from the
            // back stack.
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
        if (!isClearTask) {
            jumpActivityAndFinish(cls);
            return;
        }
        Intent intent = new Intent(getContext(), cls);
        // NEW_TASK together with CLEAR_TASK removes every existing activity of the task before the
        // new one starts. This branch adds no extras.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        enterAnimation();
        finishActivity();
    }

    public void onStartActivityForResult(int requestCode, Class<?> cls) {
        onStartActivityForResult(requestCode, cls, null);
    }

    public void onStartActivityForResult(int requestCode, Class<?> cls, Map map) {
        Intent intent = new Intent(getContext(), cls);
        BaseProjectFragmentActivity.putExtras(intent, map);
        startActivityForResult(intent, requestCode);
        enterAnimation();
    }

    private void enterAnimation() {
        // The subclass chooses per screen, and nothing happens while the fragment is detached.
        if (isIntentAnimation() && getActivity() != null) {
            getActivity().overridePendingTransition(R.anim.base_slide_in_right, R.anim.base_slide_out_left);
        }
    }

    /**
     * 关闭所在的 Activity, 可在任意线程调用
     */
    public void finishActivity() {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The project activity gets its own finish path. Other activities are finished on the UI
        // thread, so this works from background callbacks.
        if (activity instanceof BaseProjectFragmentActivity) {
            ((BaseProjectFragmentActivity) activity).finishActivity();
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.finish();
                }
            });
        }
    }

    ///------------------------------------提示框
    public void showToast(String msg) {
        final Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Posted to the UI thread because a toast needs a Looper thread, which lets background
        // callbacks call this directly.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showSweetDialogLoading(String msg) {
        if (getActivity() == null) {
            return;
        }
        // Closes any earlier loading dialog first, so it is not left on screen without a
        // reference.
        dismissSweetAlertLoadingDialog();
        loadingSweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
        loadingSweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#D53F35"));
        loadingSweetAlertDialog.setTitleText(msg);
        loadingSweetAlertDialog.setCancelable(true);
        loadingSweetAlertDialog.show();
    }

    public void dismissSweetAlertLoadingDialog() {
        final SweetAlertDialog dialog = loadingSweetAlertDialog;
        // The field is cleared at once, before the UI-thread dismissal runs, so a show call made
        // right afterwards creates a fresh dialog while the old one still closes.
        loadingSweetAlertDialog = null;
        if (dialog != null && getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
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
        if (getActivity() == null) {
            return;
        }
        // Closed without animation, so the old prompt is gone before the new one appears.
        dismissInitSweetAlertDialog(false);
        initSweetAlertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                .setTitleText(title)
                .setContentText(msg)
                .setCancelText(cancelText)
                .setConfirmText(confirmText)
                .showCancelButton(sweetDialogCancelButton)
                .setCancelClickListener(cancelListener)
                .setConfirmClickListener(confirmListener);
        // Restores the default right after use, so hiding the cancel button applies only to this
        // dialog.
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
        if (initSweetAlertDialog != null && initSweetAlertDialog.isShowing()) {
            if (isAnimation) {
                initSweetAlertDialog.dismissWithAnimation();
            } else {
                initSweetAlertDialog.dismiss();
            }
        }
        // Cleared even when the dialog was not showing, so a repeated dismiss does nothing.
        initSweetAlertDialog = null;
    }

    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel; for example, 10 dp at density 1.5 gives 15.5, which
        // truncates to 15.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onDestroy() {
        // No animation here because the fragment is going away.
        dismissInitSweetAlertDialog(false);
        if (loadingSweetAlertDialog != null && loadingSweetAlertDialog.isShowing()) {
            // Dismissed directly here; dismissSweetAlertLoadingDialog would instead post the
            // dismissal to the activity.
            loadingSweetAlertDialog.dismiss();
        }
        loadingSweetAlertDialog = null;
        super.onDestroy();
    }
}
