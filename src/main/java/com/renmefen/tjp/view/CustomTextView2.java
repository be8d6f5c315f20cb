/*
 * Shows text in a bold font loaded from the app's assets and paints the glyphs with a vertical
 * linear gradient between two fixed colors. The setup runs once, in whichever constructor is used.
 */
package com.renmefen.tjp.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 自定义类
 */

public class CustomTextView2 extends TextView {

    public CustomTextView2(Context context) {
        super(context);
        init(context);
    }

    public CustomTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomTextView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init( Context context ) {
        // createFromAsset throws if the font file can't be found, so inflating this view depends
        // on that asset being present.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/SourceHanSansCN-Bold.otf");
        setTypeface(tf);
        setTextViewStyles(this);
    }

    private void setTextViewStyles(TextView tv){
        //首先获取文字的长度
        float textWidth = tv.getPaint().measureText(tv.getText().toString());
        //获取textview 高度
        float textHeight = tv.getPaint().getTextSize();
        int Starcolor= Color. parseColor("#ffc788");//起始颜色
        int Endcolor=Color. parseColor("#fffaef");//结束颜色
        //X轴坐标颜色渐变
        Shader mShader = new LinearGradient(0, 0, textWidth, 0,
                Starcolor, Endcolor, Shader.TileMode.CLAMP);
        //Y轴坐标颜色渐变
        Shader mShader2 = new LinearGradient(0, 0, 0, textHeight,
                Starcolor, Endcolor, Shader.TileMode.CLAMP);
        // Only the vertical shader is applied. Color runs from the start color at y=0 to the end
        // color at y=text size, and CLAMP holds the end color past that. The shader is built once,
        // so a later text size change keeps the old span.
        tv.getPaint().setShader(mShader2);
        tv.invalidate();
    }
}
