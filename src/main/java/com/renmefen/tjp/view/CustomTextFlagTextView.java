/*
 * Draws a TextView's text with a line struck through it, by setting the paint flags in every
 * constructor.
 */
package com.renmefen.tjp.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 自定义类
 * 文字加删除线
 */

public class CustomTextFlagTextView extends TextView {

    public CustomTextFlagTextView(Context context) {
        super(context);
        init(context);
    }

    public CustomTextFlagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomTextFlagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init( Context context ) {
        TextPaint tp = getPaint();
        tp.setAntiAlias(true);
        // setFlags replaces the whole flag set rather than adding to it, so only anti-aliasing and
        // strike-through remain on the paint.
        tp.setFlags(Paint.ANTI_ALIAS_FLAG|Paint.STRIKE_THRU_TEXT_FLAG);
    }
}
