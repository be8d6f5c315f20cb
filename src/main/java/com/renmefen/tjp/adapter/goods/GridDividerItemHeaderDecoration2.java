/*
 * Supplies divider sides for a two-column grid with a header at position 0, arranged so
 * neighbouring cells don't both draw the edge they share. Odd positions, the left column, draw
 * left, right and bottom lines. Even positions, the right column, draw right and bottom but no
 * left line, so the gap of 10 between the columns comes from the left cell alone. The header gets
 * no lines, and positions 1 and 2 also get a top line.
 */
package com.renmefen.tjp.adapter.goods;

import android.content.Context;

import com.renmefen.tjp.R;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

/**
 * 有头部的列表，每个分割线距离都不一样 ，所有每个item都要重写
 * 排除了线条的重叠
 */
public class GridDividerItemHeaderDecoration2 extends Y_DividerItemDecoration {
    /**
     * Every line that is switched on uses this width, so the outer edges and the gap between the
     * columns are all 10.
     */
    float line_w = 10f;
    int color = 0;

    public GridDividerItemHeaderDecoration2(Context context) {
        super(context);
        color = context.getResources().getColor(R.color.bg_color_1);
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        Y_Divider divider;
        // The header draws no sides and returns before the switches.
        if (itemPosition == 0) {
            divider = new Y_DividerBuilder()
                    .setTopSideLine(false, color, line_w, 0, 0)
                    .setBottomSideLine(false, color, line_w, 0, 0)
                    .setLeftSideLine(false, color, line_w, 0, 0)
                    .setRightSideLine(false, color, line_w/2f, 0, 0)
                    .create();
            return divider;
        }
        // Position 4 (even, right column) leaves its left side off, because position 3 to its left
        // already draws a full right line there; bottoms are drawn everywhere while tops are not,
        // so rows don't double up either.
        switch (itemPosition % 2) {

            case 0:
                divider = new Y_DividerBuilder()
                        .setTopSideLine(false, color, line_w, 0, 0)
                        .setBottomSideLine(true, color, line_w, 0, 0)
                        .setLeftSideLine(false, color, line_w/2f, 0, 0)
                        .setRightSideLine(true, color, line_w, 0, 0)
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

        // The first row under the header keeps its parity sides and adds a top line; position 2
        // still leaves its left side off.
        switch (itemPosition) {
            case 1:
                divider = new Y_DividerBuilder()
                        .setTopSideLine(true, color, line_w, 0, 0)
                        .setBottomSideLine(true, color, line_w, 0, 0)
                        .setLeftSideLine(true, color, line_w, 0, 0)
                        .setRightSideLine(true, color, line_w, 0, 0)
                        .create();
                break;
            case 2:
                divider = new Y_DividerBuilder()
                        .setTopSideLine(true, color, line_w, 0, 0)
                        .setBottomSideLine(true, color, line_w, 0, 0)
                        .setLeftSideLine(false, color, line_w/2f, 0, 0)
                        .setRightSideLine(true, color, line_w, 0, 0)
                        .create();
                break;
        }
        return divider;
    }
}
