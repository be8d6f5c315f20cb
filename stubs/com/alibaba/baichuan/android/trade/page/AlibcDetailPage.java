// Stand-in for the Baichuan trade SDK (served by no Maven registry): names the item detail page
// of one item id.
package com.alibaba.baichuan.android.trade.page;

public class AlibcDetailPage {

    private final String itemId;

    public AlibcDetailPage(String itemId) {
        this.itemId = itemId;
    }
}
