/*
 * Gives every item, including position 0, only a bottom line of width line_w. The line is white,
 * or tangerine with the two-argument constructor. The two branches of getDivider enable the same
 * sides and differ only in the widths passed for the disabled sides.
 */
package com.renmefen.tjp.adapter.goods;

import android.content.Context;

import com.renmefen.tjp.R;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

public class ListDividerItemHeaderDecoration extends Y_DividerItemDecoration {
    float line_w = 10;
    int color = 0;

    /**
     * Default color, R.color.white.
     */
    public ListDividerItemHeaderDecoration(Context context) {
        super(context);
        color = context.getResources().getColor(R.color.white);
    }

    /**
     * Uses R.color.tangerine instead of white; the sides and widths stay the same.
     */
    public ListDividerItemHeaderDecoration(Context context, String name) {
        super(context);
        color = context.getResources().getColor(R.color.tangerine);
    }


    @Override public Y_Divider getDivider(int itemPosition) {
        Y_Divider itemDivider = null;
        // Position 0 enables only the bottom side, like every other position, so no line is drawn
        // above the first item.
        if(itemPosition==0){
            itemDivider = new Y_DividerBuilder()
                    .setTopSideLine(false, color, line_w, 0, 0)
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
