/*
 * A RecyclerView whose only change is to measurement. The height spec from the parent is replaced
 * before measuring, and all other behavior comes from RecyclerView.
 */
package com.renmefen.tjp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MaxRecyclerView extends RecyclerView {

    public MaxRecyclerView(Context context) {
        super(context);
    }

    public MaxRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        /**
         * 高度使用AT_MOST模式并给出极大的尺寸，
         * 让列表按内容展开全部高度（例如嵌套在滚动布局中时）
         */
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,View.MeasureSpec.AT_MOST);

        // Integer.MAX_VALUE >> 2 is the largest size that fits beside the two mode bits a
        // MeasureSpec packs in. The width spec passes through unchanged.
        super.onMeasure(widthSpec, expandSpec);

    }
}
