// Stand-in for the Y_DividerItemDecoration library (not served by the registry): an
// ItemDecoration that asks the subclass for each item's Y_Divider, leaves room for the sides it
// sets and draws them as filled bars in their colours under the items.
package com.yanyusong.y_divideritemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final float density;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Y_DividerItemDecoration(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * The lines of the item at this adapter position.
     */
    public abstract Y_Divider getDivider(int itemPosition);

    private int px(float dp) {
        return (int) (dp * density + 0.5f);
    }

    /** Width in pixels of a side, 0 when the side has no line. */
    private int width(Y_Divider.SideLine line) {
        return line != null && line.isHave ? px(line.widthDp) : 0;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        Y_Divider divider = position == RecyclerView.NO_POSITION ? null : getDivider(position);
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        outRect.set(width(divider.left), width(divider.top), width(divider.right), width(divider.bottom));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            Y_Divider divider = getDivider(position);
            if (divider == null) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - lp.leftMargin + Math.round(child.getTranslationX());
            int top = child.getTop() - lp.topMargin + Math.round(child.getTranslationY());
            int right = child.getRight() + lp.rightMargin + Math.round(child.getTranslationX());
            int bottom = child.getBottom() + lp.bottomMargin + Math.round(child.getTranslationY());

            int lw = width(divider.left);
            int tw = width(divider.top);
            int rw = width(divider.right);
            int bw = width(divider.bottom);

            // Vertical sides run over the corners of the horizontal ones, minus their paddings.
            if (lw > 0) {
                drawRect(c, divider.left.color, left - lw, top - tw + px(divider.left.startPaddingDp),
                        left, bottom + bw - px(divider.left.endPaddingDp));
            }
            if (rw > 0) {
                drawRect(c, divider.right.color, right, top - tw + px(divider.right.startPaddingDp),
                        right + rw, bottom + bw - px(divider.right.endPaddingDp));
            }
            if (tw > 0) {
                drawRect(c, divider.top.color, left - lw + px(divider.top.startPaddingDp), top - tw,
                        right + rw - px(divider.top.endPaddingDp), top);
            }
            if (bw > 0) {
                drawRect(c, divider.bottom.color, left - lw + px(divider.bottom.startPaddingDp), bottom,
                        right + rw - px(divider.bottom.endPaddingDp), bottom + bw);
            }
        }
    }

    private void drawRect(Canvas c, int color, int l, int t, int r, int b) {
        if (r <= l || b <= t) {
            return;
        }
        paint.setColor(color);
        c.drawRect(l, t, r, b, paint);
    }
}
