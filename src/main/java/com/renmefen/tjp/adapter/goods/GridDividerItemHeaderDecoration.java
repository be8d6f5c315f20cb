/*
 * Supplies divider sides for a two-column grid with a header at position 0, so the column parity
 * shifts by one: odd positions are the left column and even positions the right. The header
 * returns early with all sides off. Every other cell gets a bottom line, a full outer side and a
 * half inner side, and positions 1 and 2 also get a top line. Each call builds a new Y_Divider
 * from these rules.
 */
package com.renmefen.tjp.adapter.goods;

import android.content.Context;

import com.renmefen.tjp.R;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

/**
 * 有头部的列表，每个分割线距离都不一样 ，所有每个item都要重写
 */
public class GridDividerItemHeaderDecoration extends Y_DividerItemDecoration {
    /**
     * Full width for outer sides. Inner sides take half, so two neighbouring cells leave 5 + 5 =
     * 10 between the columns.
     */
    float line_w = 10f;
    int color = 0;

    public GridDividerItemHeaderDecoration(Context context) {
        super(context);
        color = context.getResources().getColor(R.color.bg_color_1);
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        Y_Divider divider;
        // With every side off the header draws no divider, and returning here skips both switches
        // below.
        if (itemPosition == 0) {
            //头部不画分割线
            divider = new Y_DividerBuilder()
                    .setTopSideLine(false, color, line_w, 0, 0)
                    .setBottomSideLine(false, color, line_w, 0, 0)
                    .setLeftSideLine(false, color, line_w, 0, 0)
                    .setRightSideLine(false, color, line_w/2f, 0, 0)
                    .create();
            return divider;
        }

        // Position 3 gives 3 % 2 = 1, the left-column case, with a full left side and a half right
        // side; position 4 is its right neighbour, with a half left side and a full right side. A
        // negative position falls to default.
        switch (itemPosition % 2) {
            case 0:
                divider = new Y_DividerBuilder()
                        .setTopSideLine(false, color, line_w, 0, 0)
                        .setBottomSideLine(true, color, line_w, 0, 0)
                        .setLeftSideLine(true, color, line_w/2f, 0, 0)
                        .setRightSideLine(true, color, line_w, 0, 0)
                        .create();
                break;
            case 1:
                divider = new Y_DividerBuilder()
                        .setTopSideLine(false, color, line_w, 0, 0)
                        .setBottomSideLine(true, color, line_w, 0, 0)
                        .setLeftSideLine(true, color, line_w, 0, 0)
                        .setRightSideLine(true, color, line_w/2f, 0, 0)
                        .create();
                break;
            default:
                divider = new Y_DividerBuilder()
                        .create();
        }

        // Positions 1 and 2 are the first row under the header, so they are rebuilt with their
        // parity sides plus a top line.
        switch (itemPosition) {
            case 1:
                divider = new Y_DividerBuilder()
                        .setTopSideLine(true, color, line_w, 0, 0)
                        .setBottomSideLine(true, color, line_w, 0, 0)
                        .setLeftSideLine(true, color, line_w, 0, 0)
                        .setRightSideLine(true, color, line_w/2f, 0, 0)
                        .create();
                break;
            case 2:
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
