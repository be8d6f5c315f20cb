// Stand-in for the BannerViewPager 2.x library (not served by the registry): makes the view of a
// banner page from a layout and fills it with that page's item.
package com.zhpan.bannerview.holder;

import android.view.View;

public interface ViewHolder<T> {

    /** Layout of one page. */
    int getLayoutId();

    /** Fills a page; position is the item's index in the list, size the list's length. */
    void onBind(View itemView, T data, int position, int size);
}
