/*
 * Gives every item in the horizontal list a transparent right-side line of width line_w. This
 * leaves a gap after each item without drawing anything visible.
 */
package com.renmefen.tjp.adapter.share;

import android.content.Context;

import com.renmefen.tjp.R;
import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

/**
 * 分享文案开关(横向一行)：每个开关右侧留一段透明间隔。
 */
public class ShareDividerItemDecoration extends Y_DividerItemDecoration {
    float line_w = 10;
    int color = 0;

    public ShareDividerItemDecoration(Context context) {
        super(context);
        // The color is resolved once from resources, so every getDivider call reuses it.
        color = context.getResources().getColor(R.color.transparent);
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        return new Y_DividerBuilder()
                .setRightSideLine(true, color, line_w, 0, 0)
                .create();
    }
}
