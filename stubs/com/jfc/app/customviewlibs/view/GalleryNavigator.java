// Stand-in for the in-house customviewlibs GalleryNavigator (in no registry): a page indicator
// drawn as a rounded track in the background colour with the current page's segment in the
// foreground colour.
package com.jfc.app.customviewlibs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class GalleryNavigator extends View {

    private final Paint fgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int size;
    private int position;

    public GalleryNavigator(Context context) {
        super(context);
        init();
    }

    public GalleryNavigator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GalleryNavigator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        fgPaint.setColor(Color.DKGRAY);
        bgPaint.setColor(Color.LTGRAY);
    }

    /**
     * Colours of the current page's segment and of the track.
     */
    public void setPaints(int foreground, int background) {
        fgPaint.setColor(foreground);
        bgPaint.setColor(background);
        invalidate();
    }

    /**
     * Number of pages; the indicator is hidden from view with fewer than two.
     */
    public void setSize(int size) {
        this.size = Math.max(0, size);
        if (position >= this.size) {
            position = 0;
        }
        invalidate();
    }

    public void setPosition(int position) {
        if (position >= 0 && position < size) {
            this.position = position;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        int width = resolveSize((int) (40 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (4 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (size < 2) {
            return;
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0) {
            return;
        }
        float radius = height / 2f;
        rect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(rect, radius, radius, bgPaint);
        float segment = width / size;
        rect.set(left + segment * position, top, left + segment * (position + 1), top + height);
        canvas.drawRoundRect(rect, radius, radius, fgPaint);
    }
}
