/*
 * Supplies divider sides for a two-column grid without a header, arranged so neighbouring cells
 * don't draw the same edge. Even positions, the left column, draw left and bottom lines. Odd
 * positions, the right column, draw left, right and bottom, so the right cell's left line alone
 * forms the gap between the columns. No cell gets a top line. A second constructor builds the same
 * sides but paints them in the transparent colour resource instead of bg_color_1.
 */
package com.renmefen.tjp.adapter.goods;

import android.content.Context;

import com.renmefen.tjp.R;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

/**
 * 排除了线条的重叠
 */
public class GridDividerItemHeaderDecoration3 extends Y_DividerItemDecoration {
    /**
     * The width of every enabled side; outer edges and the gap between the columns are each 10.
     */
    float line_w = 10f;
    int color = 0;

    public GridDividerItemHeaderDecoration3(Context context) {
        super(context);
        color = context.getResources().getColor(R.color.bg_color_1);
    }

    public GridDividerItemHeaderDecoration3(Context context, String name) {
        super(context);
        // Same sides and widths as the one-argument constructor, drawn in the transparent colour
        // resource.
        color = context.getResources().getColor(R.color.transparent);
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        Y_Divider divider;
        // Position 6 is even, so it draws left and bottom only; position 7 beside it draws left,
        // right and bottom, so the two share a single 10-wide line between them.
        switch (itemPosition % 2) {

            case 0:
                divider = new Y_DividerBuilder()
                        .setTopSideLine(false, color, line_w, 0, 0)
                        .setBottomSideLine(true, color, line_w, 0, 0)
                        .setLeftSideLine(true, color, line_w, 0, 0)
                        .setRightSideLine(false, color, line_w, 0, 0)
                        .create();
                break;
            case 1:
                divider = new Y_DividerBuilder()
                        .setTopSideLine(false, color, line_w, 0, 0)
                        .setBottomSideLine(true, color, line_w, 0, 0)
                        .setLeftSideLine(true, color, line_w, 0, 0)
                        .setRightSideLine(true, color, line_w, 0, 0)
                        .create();
                break;
            default:
                divider = new Y_DividerBuilder()
                        .create();
        }


        // Positions 0 and 1 are rebuilt with exactly the sides their parity case already gave, so
        // the first row also has no top line.
        switch (itemPosition) {
            case 0:
                divider = new Y_DividerBuilder()
                        .setTopSideLine(false, color, line_w, 0, 0)
                        .setBottomSideLine(true, color, line_w, 0, 0)
                        .setLeftSideLine(true, color, line_w, 0, 0)
                        .setRightSideLine(false, color, line_w, 0, 0)
                        .create();
                break;
            case 1:
                divider = new Y_DividerBuilder()
                        .setTopSideLine(false, color, line_w, 0, 0)
                        .setBottomSideLine(true, color, line_w, 0, 0)
                        .setLeftSideLine(true, color, line_w, 0, 0)
                        .setRightSideLine(true, color, line_w, 0, 0)
                        .create();
                break;
        }
        return divider;
    }
}
