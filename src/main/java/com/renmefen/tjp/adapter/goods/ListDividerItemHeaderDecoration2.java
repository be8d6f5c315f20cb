/*
 * Draws a line of width line_w above and below the item at position 0, and only below each later
 * item. As a result, each boundary between consecutive items carries a single line. The color is
 * white, or the transparent resource with the two-argument constructor.
 */
package com.renmefen.tjp.adapter.goods;

import android.content.Context;

import com.renmefen.tjp.R;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

public class ListDividerItemHeaderDecoration2 extends Y_DividerItemDecoration {
    float line_w = 10;
    int color = 0;

    public ListDividerItemHeaderDecoration2(Context context) {
        super(context);
        color = context.getResources().getColor(R.color.white);
    }

    /**
     * Takes the color from R.color.transparent instead of white, with the same sides and widths.
     */
    public ListDividerItemHeaderDecoration2(Context context, String name) {
        super(context);
        color = context.getResources().getColor(R.color.transparent);
    }


    @Override public Y_Divider getDivider(int itemPosition) {
        Y_Divider itemDivider = null;
        // This top line is the only one drawn above any item. Left and right are disabled in both
        // branches, whatever width is passed for them.
        if(itemPosition==0){
            itemDivider = new Y_DividerBuilder()
                    .setTopSideLine(true, color, line_w, 0, 0)
                    .setBottomSideLine(true, color, line_w, 0, 0)
                    .setLeftSideLine(false, color, line_w, 0, 0)
                    .setRightSideLine(false, color, line_w/2, 0, 0)
                    .create();
        }else{
            itemDivider = new Y_DividerBuilder()
                    .setTopSideLine(false, color, line_w, 0, 0)
                    .setBottomSideLine(true, color, line_w, 0, 0)
                    .setLeftSideLine(false, color, line_w/2, 0, 0)
                    .setRightSideLine(false, color, line_w, 0, 0)
                    .create();
        }

        return itemDivider;
    }
}
