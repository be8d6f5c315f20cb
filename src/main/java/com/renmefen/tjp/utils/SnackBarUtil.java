/*
 * Shows a Snackbar that never hides by itself. Its default appearance is cleared, it is placed at
 * the top center across the full width, and its content is an inflated custom layout showing a
 * title and a tip. The Snackbar is returned so the caller can dismiss it; any exception along the
 * way gives null instead.
 */
package com.renmefen.tjp.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.renmefen.tjp.R;

/**
 * 功能简介：
 * 1、自定义 snackbar
 */
public class SnackBarUtil {
    public static Snackbar show(Activity activity, View view, String title, String tip) {
        try {
            // The text is empty because the visible title and tip come from the custom layout
            // added below. LENGTH_INDEFINITE keeps the bar shown until it is dismissed.
            Snackbar snackbar = Snackbar.make(view, "", Snackbar.LENGTH_INDEFINITE);
            // Removing the elevation, background and padding leaves only the custom layout
            // visible.
            snackbar.getView().setElevation(0);
            snackbar.getView().setBackgroundColor(Color.TRANSPARENT);
            snackbar.getView().setPadding(0, 0, 0, 0);
            // The cast assumes the Snackbar's root view is a SnackbarLayout; a ClassCastException
            // would be caught below and give null.
            Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();
            FrameLayout.LayoutParams textParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            textParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            layout.setLayoutParams(textParams);
            // The layout is inflated with a null root and only gets its layout params when it is
            // added to the Snackbar layout.
            View snackbarView = LayoutInflater.from(activity).inflate(R.layout.snackbar_layout, null);
            TextView tvTitle = snackbarView.findViewById(R.id.snacl_bar_title);
            tvTitle.setText(title);
            TextView tvTip = snackbarView.findViewById(R.id.snacl_bar_tip);
            tvTip.setText(tip);
            // The custom view is appended after the Snackbar's own content, which stays in place
            // with its empty text.
            layout.addView(snackbarView);
            snackbar.show();
            return snackbar;
        } catch (Exception e) {
            // Any failure, such as a missing view id causing setText to throw a
            // NullPointerException, ends up here and gives null, so callers must check for null.
            return null;
        }
    }
}
