// Stand-in for the in-house customviewlibs MarqueeView (in no registry): a one-line TextView whose
// content scrolls sideways without end; the colour can be given as a colour string.
package com.jfc.app.customviewlibs.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class MarqueeView extends TextView {

    public MarqueeView(Context context) {
        super(context);
        init();
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setHorizontallyScrolling(true);
        // The marquee runs only while the view is selected.
        setSelected(true);
    }

    public void setContent(String content) {
        setText(content);
        setSelected(true);
    }

    /**
     * Text colour from a string such as "#333333"; an empty or unreadable one leaves it as is.
     */
    public void setTextColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return;
        }
        try {
            setTextColor(Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            // an unreadable colour keeps the current one
        }
    }
}
