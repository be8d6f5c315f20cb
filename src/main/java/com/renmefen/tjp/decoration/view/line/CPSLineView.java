/*
 * Draws a divider block. initLine converts loosely typed data into RemoteData, sets the inner
 * line's height from a dp value, then colours the line and the surrounding root separately. Both
 * views come from the layout that initView inflates in every constructor, so they exist before
 * initLine is first called.
 */
package com.renmefen.tjp.decoration.view.line;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.renmefen.tjp.R;
import com.renmefen.tjp.decoration.view.base.CPSBaseView;
import com.renmefen.tjp.decoration.view.line.data.RemoteData;


/**
 * 辅助线：背景上的一条横线。
 */
public class CPSLineView extends CPSBaseView {

    private final ObjectMapper objectMapper = new ObjectMapper();
    private View rootView, lineView;

    public CPSLineView(Context context) {
        super(context);
        initView();
    }

    public CPSLineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CPSLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CPSLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        LayoutInflater.from(getContext()).inflate(R.layout.cps_line_view, this, true);
        rootView = findViewById(R.id.rootView);
        lineView = findViewById(R.id.lineView);
    }

    public void initLine(Object object) {
        try {
            RemoteData remoteData = objectMapper.convertValue(object, RemoteData.class);
            ViewGroup.LayoutParams layoutParams = lineView.getLayoutParams();
            // The dp value is turned into pixels with dip2px; a line_height absent from the data
            // stays 0 before conversion.
            layoutParams.height = dip2px(getContext(), remoteData.getLine_height());
            // Setting the params back is what makes the new height take effect; changing the
            // params object alone does not trigger a relayout.
            lineView.setLayoutParams(layoutParams);
            setBaseBackgroundColor(lineView, remoteData.getLine_color());
            setBaseBackgroundColor(rootView, remoteData.getPreview_color());
            // The root's background colour is also passed to the base view through setFirstBg, as
            // the other block views here do.
            setFirstBg(remoteData.getPreview_color());
        } catch (Exception e) {
            // Errors are only logged, so a bad payload leaves the line at its previous size and
            // colours.
            e.printStackTrace();
        }
    }
}
