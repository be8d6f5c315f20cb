/*
 * Supplies per-item divider sides for a two-column grid with no header, where even positions form
 * the left column and odd positions the right. Each call builds a fresh Y_Divider. A parity switch
 * gives every cell a bottom line, a full-width outer side and a half-width inner side, then a
 * second switch on the exact position adds top lines to the first row only.
 */
package com.renmefen.tjp.adapter.goods;

import android.content.Context;

import com.renmefen.tjp.R;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

/**
 * 列表中的布局类型都是一样的，所有只用写一个getDivider
 */
public class GridDividerItemDecoration extends Y_DividerItemDecoration {
    /**
     * Full side width. Inner sides use half of it, so the left cell's 5 plus the right cell's 5
     * make a gap of 10 between the columns, matching the outer edges.
     */
    float line_w = 10f;
    /**
     * Replaced in the constructor by the bg_color_1 resource.
     */
    int color = 0;

    public GridDividerItemDecoration(Context context) {
        super(context);
        color = context.getResources().getColor(R.color.bg_color_1);
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        Y_Divider divider;
        // Java's % keeps the sign of the dividend, so default is reached only for a negative
        // position, and it returns a divider built with no sides set.
        switch (itemPosition % 2) {
            case 0:
                divider = new Y_DividerBuilder()
                        .setTopSideLine(false, color, line_w, 0, 0)
                        .setBottomSideLine(true, color, line_w, 0, 0)
                        .setLeftSideLine(true, color, line_w, 0, 0)
                        .setRightSideLine(true, color, line_w/2f, 0, 0)
                        .create();
                break;
            case 1:
                divider = new Y_DividerBuilder()
                        .setTopSideLine(false, color, line_w, 0, 0)
                        .setBottomSideLine(true, color, line_w, 0, 0)
                        .setLeftSideLine(true, color, line_w/2f, 0, 0)
                        .setRightSideLine(true, color, line_w, 0, 0)
                        .create();
                break;
            default:
                divider = new Y_DividerBuilder()
                        .create();
        }

        // Runs after the parity switch and overrides it for positions 0 and 1 only, keeping the
        // same sides and adding a top line so the first row is framed above; all other positions
        // keep the parity result.
        switch (itemPosition) {
            case 0:
                divider = new Y_DividerBuilder()
                        .setTopSideLine(true, color, line_w, 0, 0)
                        .setBottomSideLine(true, color, line_w, 0, 0)
                        .setLeftSideLine(true, color, line_w, 0, 0)
                        .setRightSideLine(true, color, line_w/2f, 0, 0)
                        .create();
                break;
            case 1:
                divider = new Y_DividerBuilder()
                        .setTopSideLine(true, color, line_w, 0, 0)
                        .setBottomSideLine(true, color, line_w, 0, 0)
                        .setLeftSideLine(true, color, line_w/2f, 0, 0)
                        .setRightSideLine(true, color, line_w, 0, 0)
                        .create();
                break;
        }
        return divider;
    }
}
