// Stand-in for the Y_DividerItemDecoration library (not served by the registry): the value that
// says which sides of one item get a line, in which colour, width and paddings (all in dp).
package com.yanyusong.y_divideritemdecoration;

public class Y_Divider {

    /**
     * One side of an item: drawn only when isHave; width and the paddings at both ends are in dp.
     */
    static class SideLine {
        final boolean isHave;
        final int color;
        final float widthDp;
        final float startPaddingDp;
        final float endPaddingDp;

        SideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
            this.isHave = isHave;
            this.color = color;
            this.widthDp = widthDp;
            this.startPaddingDp = startPaddingDp;
            this.endPaddingDp = endPaddingDp;
        }
    }

    final SideLine left;
    final SideLine top;
    final SideLine right;
    final SideLine bottom;

    Y_Divider(SideLine left, SideLine top, SideLine right, SideLine bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
