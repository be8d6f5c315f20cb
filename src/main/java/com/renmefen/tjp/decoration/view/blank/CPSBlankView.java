/*
 * Shows a blank block whose height and background come from the component's remote data. initView
 * inflates the layout once. initBlank converts the raw object into RemoteData with a mapper that
 * ignores unknown fields. It then sizes the root view in pixels, colors it and records the color
 * as firstBg.
 */
package com.renmefen.tjp.decoration.view.blank;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.renmefen.tjp.R;
import com.renmefen.tjp.decoration.view.base.CPSBaseView;
import com.renmefen.tjp.decoration.view.blank.data.RemoteData;


/**
 * 辅助空白：给定高度和背景色的一块空白。
 */
public class CPSBlankView extends CPSBaseView {

    private final ObjectMapper objectMapper = new ObjectMapper();
    private View rootView;

    public CPSBlankView(Context context) {
        super(context);
        initView();
    }

    public CPSBlankView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CPSBlankView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CPSBlankView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        LayoutInflater.from(getContext()).inflate(R.layout.cps_blank_view, this, true);
        rootView = findViewById(R.id.rootView);
    }

    /**
     * Any conversion or color-parsing failure is caught and printed, and the view keeps its
     * previous size and color. A null object converts to null, so getHeight throws and is caught
     * the same way.
     */
    public void initBlank(Object object) {
        try {
            RemoteData remoteData = objectMapper.convertValue(object, RemoteData.class);
            rootView.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, dip2px(getContext(), remoteData.getHeight())));
            setBaseBackgroundColor(rootView, remoteData.getPreview_color());
            setFirstBg(remoteData.getPreview_color());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
