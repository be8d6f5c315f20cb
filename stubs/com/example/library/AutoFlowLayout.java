// Stand-in for the AutoFlowLayout library (not served by the registry): lays its children out
// left to right in rows, starting a new row when the next child does not fit, and reports a tap
// on a child made by the adapter with that child's position.
package com.example.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class AutoFlowLayout extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    /** Gap between children in a row and between rows. */
    private int spacing;
    private OnItemClickListener onItemClickListener;

    public AutoFlowLayout(Context context) {
        super(context);
        init();
    }

    public AutoFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AutoFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The gap is fixed at 8 dp in this stub, the same between items in a row and between rows,
        // and the AttributeSet is not read; the published AutoFlowLayout takes its horizontal and
        // vertical spacing from its XML attributes.
        spacing = (int) (8 * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Adds one child per adapter item after the children already there.
     */
    public void setAdapter(FlowAdapter adapter) {
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            View view = adapter.getView(i);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, v);
                    }
                }
            });
            addView(view);
        }
    }

    public void clearViews() {
        removeAllViews();
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();

        int rowWidth = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        int totalHeight = 0;
        boolean rowEmpty = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (!rowEmpty && rowWidth + spacing + w > maxWidth) {
                usedWidth = Math.max(usedWidth, rowWidth);
                totalHeight += rowHeight + spacing;
                rowWidth = 0;
                rowHeight = 0;
                rowEmpty = true;
            }
            rowWidth += (rowEmpty ? 0 : spacing) + w;
            rowHeight = Math.max(rowHeight, h);
            rowEmpty = false;
        }
        usedWidth = Math.max(usedWidth, rowWidth);
        totalHeight += rowHeight;

        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        boolean rowEmpty = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (!rowEmpty && x + spacing + w > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
                rowEmpty = true;
            }
            if (!rowEmpty) {
                x += spacing;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            rowHeight = Math.max(rowHeight, h);
            rowEmpty = false;
        }
    }
}
