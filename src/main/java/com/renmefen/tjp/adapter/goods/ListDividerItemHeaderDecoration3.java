/*
 * Boxes each item with lines of width line_w on its left, right and bottom, and gives the item at
 * position 0 a top line as well. Stacked items therefore share one horizontal line between them.
 * The color is bg_color_1, or the transparent resource with the two-argument constructor.
 */
package com.renmefen.tjp.adapter.goods;

import android.content.Context;

import com.renmefen.tjp.R;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

public class ListDividerItemHeaderDecoration3 extends Y_DividerItemDecoration {
    float line_w = 10;
    int color = 0;

    public ListDividerItemHeaderDecoration3(Context context) {
        super(context);
        color = context.getResources().getColor(R.color.bg_color_1);
    }

    /**
     * Takes the color from R.color.transparent instead of bg_color_1; the sides and widths are
     * unchanged.
     */
    public ListDividerItemHeaderDecoration3(Context context, String name) {
        super(context);
        color = context.getResources().getColor(R.color.transparent);
    }


    @Override public Y_Divider getDivider(int itemPosition) {
        Y_Divider itemDivider = null;
        // Example: position 0 gets all four sides, while position 3 gets left, right and bottom.
        // Its top edge comes from the bottom line of position 2.
        if(itemPosition==0){
            itemDivider = new Y_DividerBuilder()
                    .setTopSideLine(true, color, line_w, 0, 0)
                    .setBottomSideLine(true, color, line_w, 0, 0)
                    .setLeftSideLine(true, color, line_w, 0, 0)
                    .setRightSideLine(true, color, line_w, 0, 0)
                    .create();
        }else{
            itemDivider = new Y_DividerBuilder()
                    .setTopSideLine(false, color, line_w, 0, 0)
                    .setBottomSideLine(true, color, line_w, 0, 0)
                    .setLeftSideLine(true, color, line_w, 0, 0)
                    .setRightSideLine(true, color, line_w, 0, 0)
                    .create();
        }

        return itemDivider;
    }
}
