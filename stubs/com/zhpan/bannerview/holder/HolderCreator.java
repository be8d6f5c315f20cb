// Stand-in for the BannerViewPager 2.x library (not served by the registry): makes a new
// ViewHolder for each page view the banner creates.
package com.zhpan.bannerview.holder;

public interface HolderCreator<VH extends ViewHolder> {

    VH createViewHolder();
}
