/*
 * Holds the suspend-button settings for a page instead of drawing anything. initSuspendButton
 * converts an arbitrary object, such as a parsed map, into RemoteData with a Jackson mapper that
 * ignores unknown keys, and getRemoteData hands the result back. Call initSuspendButton first;
 * before that getRemoteData returns null, and after a failed conversion it returns the previous
 * value.
 */
package com.renmefen.tjp.decoration.view.suspendbutton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.renmefen.tjp.decoration.view.base.CPSBaseView;
import com.renmefen.tjp.decoration.view.suspendbutton.data.RemoteData;


/**
 * 悬浮按钮：本身不显示，只转换数据，页面用 getRemoteData 布置悬浮菜单。
 */
public class CPSSuspendButtonView extends CPSBaseView {

    /**
     * One mapper per view, configured in initView before any conversion can run.
     */
    private final ObjectMapper objectMapper = new ObjectMapper();
    private RemoteData remoteData;

    public CPSSuspendButtonView(Context context) {
        super(context);
        initView();
    }

    public CPSSuspendButtonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CPSSuspendButtonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CPSSuspendButtonView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // Every constructor calls this, so unknown keys in the remote data are skipped rather than
        // failing the whole conversion.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    }

    public void initSuspendButton(Object object) {
        try {
            // convertValue maps the object's keys onto RemoteData's setters; if it throws, the
            // trace is printed and remoteData keeps its earlier value, which is null on the first
            // call.
            remoteData = objectMapper.convertValue(object, RemoteData.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public RemoteData getRemoteData() {
        return remoteData;
    }
}
