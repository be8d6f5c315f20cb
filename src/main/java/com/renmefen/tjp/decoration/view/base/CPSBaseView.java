/*
 * Base view for decoration components. Each constructor sets full-width, wrap-content layout
 * params, and subclasses record their background color in firstBg. Helpers apply color strings and
 * text styles. Clicks go through linkCallback, which maps a LinkData's is_minApp code to a
 * CPSViewCallback method or starts the dialer directly for phone links. The callback is set by
 * setCpsCallback. If it stays null, every link click except dialing is dropped.
 */
package com.renmefen.tjp.decoration.view.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renmefen.tjp.biyingniao.model.goods.v3.BynGoodsModelV3;
import com.renmefen.tjp.decoration.view.goods.yz.data.GoodsDataModel;

import java.util.List;

/**
 * 装修组件的基类：记录组件背景色(首个组件的背景色用作状态栏颜色)，提供颜色和字体的设置方法，
 * 点击通过 CPSViewCallback 交给页面处理。颜色都是 "#RRGGBB" 或 "#AARRGGBB" 字符串，空串不设置。
 */
public class CPSBaseView extends ConstraintLayout {

    // 组件背景色
    protected String firstBg = "#FFFFFF";
    /**
     * Null until setCpsCallback is called; linkCallback checks it before each use.
     */
    protected CPSViewCallback cpsCallback;

    public CPSBaseView(Context context) {
        super(context);
        initLayoutParams();
    }

    public CPSBaseView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayoutParams();
    }

    public CPSBaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayoutParams();
    }

    public CPSBaseView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initLayoutParams();
    }

    /**
     * 代码创建后加入页面时占满宽度
     */
    private void initLayoutParams() {
        // Set in the constructor. A parent that adds the view with its own LayoutParams replaces
        // these.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public String getFirstBg() {
        return firstBg;
    }

    /**
     * 空值不覆盖，保持默认白色
     */
    public void setFirstBg(String firstBg) {
        if (!TextUtils.isEmpty(firstBg)) {
            this.firstBg = firstBg;
        }
    }

    public void setCpsCallback(CPSViewCallback cpsCallback) {
        this.cpsCallback = cpsCallback;
    }

    public void setBaseBackgroundColor(View view, String color) {
        if (TextUtils.isEmpty(color)) {
            return;
        }
        // Color.parseColor throws IllegalArgumentException for a string that is not a valid color,
        // so only null or empty input is filtered here.
        view.setBackgroundColor(Color.parseColor(color));
    }

    public void setBaseImageTintList(ImageView imageView, String color) {
        if (TextUtils.isEmpty(color)) {
            return;
        }
        imageView.setImageTintList(ColorStateList.valueOf(Color.parseColor(color)));
    }

    public void setBaseTextColor(TextView textView, String color) {
        if (TextUtils.isEmpty(color)) {
            return;
        }
        textView.setTextColor(Color.parseColor(color));
    }

    /**
     * 文字样式：含 "bold" 加粗，含 "italic" 斜体
     */
    public void setBaseTypeface(TextView textView, List<String> textStyle) {
        // The flags combine: a list with both entries gives BOLD | ITALIC, which equals
        // Typeface.BOLD_ITALIC. A null or empty list resets the text to normal.
        int style = Typeface.NORMAL;
        if (textStyle != null) {
            if (textStyle.contains("bold")) {
                style |= Typeface.BOLD;
            }
            if (textStyle.contains("italic")) {
                style |= Typeface.ITALIC;
            }
        }
        textView.setTypeface(Typeface.DEFAULT, style);
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 10 dp at density
        // 2.75 is 27.5, plus 0.5 gives 28 px, where plain truncation would give 27.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 链接点击：is_minApp "1" 内部 H5，"2" 小程序，"3" 拨号，"6" app 页面，其它不处理
     */
    protected void linkCallback(int index, LinkData linkData) {
        // A null is_minApp returns early because a switch on a null String throws
        // NullPointerException.
        if (linkData == null || linkData.getIs_minApp() == null) {
            return;
        }
        switch (linkData.getIs_minApp()) {
            case "1":
                if (cpsCallback != null) {
                    cpsCallback.onCPSViewInternalLinkConnectCallback(index, linkData.getH5_link());
                }
                break;
            case "2":
                if (cpsCallback != null) {
                    cpsCallback.onCPSViewMiniAppConnectCallback(index, linkData.getGh_id(), linkData.getMinApp_link());
                }
                break;
            case "3":
                // Dialing is handled here rather than through the callback, so it works even with
                // no callback set. ACTION_DIAL only opens the dialer with the number filled in.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + linkData.getPhone()));
                getContext().startActivity(intent);
                break;
            case "6":
                // An app link without app_data is ignored.
                if (cpsCallback != null && linkData.getApp_data() != null) {
                    TargetAppData appData = linkData.getApp_data();
                    cpsCallback.onCPSViewAppConnectCallback(index, appData.getTitle(), appData.getTarget_type(), appData.getNeed_login(), appData.getTarget());
                }
                break;
        }
    }

    /**
     * 装修组件的点击回调
     */
    public interface CPSViewCallback {
        // 云中商城商品
        void onYzGoodsConnectCallback(int position, GoodsDataModel model);

        // 比应鸟商品
        void onCPSBynGoodsConnectCallback(int position, BynGoodsModelV3 model);

        // 内部 H5 链接
        void onCPSViewInternalLinkConnectCallback(int position, String h5Link);

        // 微信小程序
        void onCPSViewMiniAppConnectCallback(int position, String ghId, String path);

        // app 页面(TargetActivity)
        void onCPSViewAppConnectCallback(int position, String title, int targetType, int needLogin, Object target);
    }
}
