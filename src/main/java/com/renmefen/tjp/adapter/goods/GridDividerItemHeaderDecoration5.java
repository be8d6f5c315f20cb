/*
 * Draws item borders as if items sit three per row, choosing for each item position which sides
 * get a line of width line_w in the constructor's color. getDivider takes the column from position
 * % 3. Every column draws its left and bottom lines, and only the last column adds a right line,
 * so the edge between neighbouring cells comes from a single left line. The first three positions
 * form the top row and also get a top line, so each horizontal edge is drawn once too.
 */
package com.renmefen.tjp.adapter.goods;

import android.content.Context;

import com.renmefen.tjp.R;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

//多一条头部  每行3个
public class GridDividerItemHeaderDecoration5 extends Y_DividerItemDecoration {
    float line_w = 10;
    int color = 0;

    public GridDividerItemHeaderDecoration5(Context context) {
        super(context);
        color = context.getResources().getColor(R.color.bg_color_1);
    }

    /**
     * Takes the color from R.color.transparent instead of bg_color_1, with the same sides and
     * widths.
     */
    public GridDividerItemHeaderDecoration5(Context context, String name) {
        super(context);
        color = context.getResources().getColor(R.color.transparent);
    }


    @Override public Y_Divider getDivider(int itemPosition) {
        Y_Divider itemDivider = null;
        // Column index 0, 1 or 2. Example: position 7 gives 1, a middle cell with only left and
        // bottom lines; position 5 gives 2, the last cell, which adds the right line.
        int type = itemPosition%3;
        switch (type){
            case 0 :
                itemDivider = new Y_DividerBuilder()
                        .setTopSideLine(false, color, line_w, 0, 0)
                        .setBottomSideLine(true, color, line_w, 0, 0)
                        .setLeftSideLine(true, color,line_w, 0, 0)
                        .setRightSideLine(false, color, line_w, 0, 0)
                        .create();
                break;
            case 1 :
                itemDivider = new Y_DividerBuilder()
                        .setTopSideLine(false, color, line_w, 0, 0)
                        .setBottomSideLine(true, color, line_w, 0, 0)
                        .setLeftSideLine(true, color, line_w, 0, 0)
                        .setRightSideLine(false, color, line_w, 0, 0)
                        .create();
                break;
            // The last column closes the row on the right. The cell before it has no right line,
            // so their shared edge is this cell's left line.
            case 2 :
                itemDivider = new Y_DividerBuilder()
                        .setTopSideLine(false, color, line_w, 0, 0)
                        .setBottomSideLine(true, color, line_w, 0, 0)
                        .setLeftSideLine(true, color, line_w, 0, 0)
                        .setRightSideLine(true, color, line_w, 0, 0)
                        .create();
                break;
        }
        // Top-row override with the same sides as the column case plus a top line, since nothing
        // above these positions draws one.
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
                    .setRightSideLine(false, color, line_w, 0, 0)
                    .create();
        }else if(itemPosition==2){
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
