/*
 * Draws item borders as if items sit two per row, choosing for each item position which of its
 * four sides gets a line of width line_w. The column comes from position % 2, and the first two
 * positions also get a top line. Together these give a full grid in which no edge is drawn twice.
 * The constructor used fixes the single color for every line.
 */
package com.renmefen.tjp.adapter.goods;

import android.content.Context;

import com.renmefen.tjp.R;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

//多一条头部
public class GridDividerItemHeaderDecoration4 extends Y_DividerItemDecoration {
    /**
     * Width passed for every side, both the enabled and the disabled ones.
     */
    float line_w = 10;
    int color = 0;

    public GridDividerItemHeaderDecoration4(Context context) {
        super(context);
        color = context.getResources().getColor(R.color.bg_color_1);
    }

    /**
     * Takes the color from R.color.transparent instead of bg_color_1; the sides and widths stay
     * the same.
     */
    public GridDividerItemHeaderDecoration4(Context context, String name) {
        super(context);
        color = context.getResources().getColor(R.color.transparent);
    }


    @Override public Y_Divider getDivider(int itemPosition) {
        Y_Divider itemDivider = null;
        // Column index: 0 for even positions, where the left cell draws its left and bottom lines,
        // and 1 for odd positions, where the right cell also closes the right edge. Example:
        // position 4 gives 0 and position 7 gives 1.
        int type = itemPosition%2;
        switch (type){
            case 0 :
                itemDivider = new Y_DividerBuilder()
                        .setTopSideLine(false, color, line_w, 0, 0)
                        .setBottomSideLine(true, color, line_w, 0, 0)
                        .setLeftSideLine(true, color, line_w, 0, 0)
                        .setRightSideLine(false, color, line_w, 0, 0)
                        .create();
                break;
            case 1 :
                itemDivider = new Y_DividerBuilder()
                        .setTopSideLine(false, color, line_w, 0, 0)
                        .setBottomSideLine(true, color, line_w, 0, 0)
                        .setLeftSideLine(true, color, line_w, 0, 0)
                        .setRightSideLine(true, color, line_w, 0, 0)
                        .create();
                break;
            // Reached only for a negative odd position, where Java's % yields -1; the builder then
            // has no side set.
            default:
                itemDivider = new Y_DividerBuilder().create();
                break;
        }
        // Positions 0 and 1 make up the first row, so they replace the switch result with the same
        // sides plus a top line, since no row above draws one.
        if(itemPosition==0){
            itemDivider = new Y_DividerBuilder()
                    .setTopSideLine(true, color, line_w, 0, 0)
                    .setBottomSideLine(true, color, line_w, 0, 0)
                    .setLeftSideLine(true, color, line_w, 0, 0)
                    .setRightSideLine(false, color, line_w, 0, 0)
                    .create();
        }else if(itemPosition==1){
            itemDivider = new Y_DividerBuilder()
                    .setTopSideLine(true, color, line_w, 0, 0)
                    .setBottomSideLine(true, color, line_w, 0, 0)
                    .setLeftSideLine(true, color, line_w, 0, 0)
                    .setRightSideLine(true, color, line_w, 0, 0)
                    .create();
        }
        return itemDivider;
    }
}
