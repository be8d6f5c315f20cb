/*
 * Gives every item top, bottom and right lines of width line_w, and gives the item at position 0
 * all four sides. The color comes from the constructor.
 */
package com.renmefen.tjp.adapter.goods;

import android.content.Context;

import com.renmefen.tjp.R;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

//多一条头部
public class GridDividerItemHeaderDecoration6 extends Y_DividerItemDecoration {
    float line_w = 10;
    int color = 0;

    public GridDividerItemHeaderDecoration6(Context context) {
        super(context);
        color = context.getResources().getColor(R.color.bg_color_1);
    }

    /**
     * Takes the color from R.color.transparent instead of bg_color_1; the sides and widths are
     * unchanged.
     */
    public GridDividerItemHeaderDecoration6(Context context, String name) {
        super(context);
        color = context.getResources().getColor(R.color.transparent);
    }


    @Override public Y_Divider getDivider(int itemPosition) {
        Y_Divider itemDivider = null;
        // Default for every position other than 0: the left side is the only one left without a
        // line.
        itemDivider = new Y_DividerBuilder()
                .setTopSideLine(true, color, line_w, 0, 0)
                .setBottomSideLine(true, color, line_w, 0, 0)
                .setLeftSideLine(false, color, line_w, 0, 0)
                .setRightSideLine(true, color, line_w, 0, 0)
                .create();

        // Position 0 replaces the default and gets a left line as well.
        if(itemPosition==0){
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
