/*
 * Separates stacked items with lines of width line_w in R.color.white. The item at position 0 gets
 * a line above and below it, and every later item gets one only below. This way each boundary
 * between consecutive items carries a single line.
 */
package com.renmefen.tjp.adapter.goods;

import android.content.Context;

import com.renmefen.tjp.R;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

public class ListDividerItemDecoration extends Y_DividerItemDecoration {
    float line_w = 10;
    int color = 0;

    /**
     * Sole constructor; the color is read once here and used for every side.
     */
    public ListDividerItemDecoration(Context context) {
        super(context);
        color = context.getResources().getColor(R.color.white);
    }

    @Override public Y_Divider getDivider(int itemPosition) {
        Y_Divider itemDivider = null;
        // Only position 0 gets a top line. Left and right are disabled in both branches, so the
        // widths passed for them, line_w or line_w/2, are set but the sides stay off.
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
