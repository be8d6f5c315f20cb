/*
 * Sets every instance's typeface to the bold font in the app's fonts assets folder, whichever
 * constructor builds it.
 */
package com.renmefen.tjp.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 价格数字文字：思源黑体粗体显示。
 */
public class CustomTextView extends TextView {

    public CustomTextView(Context context) {
        super(context);
        init(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Runs after super in all three constructors, so this typeface replaces any typeface applied
     * from the XML attributes.
     */
    private void init(Context context) {
        // 与 CustomTextView2 同一字体，不加渐变
        setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/SourceHanSansCN-Bold.otf"));
    }
}
