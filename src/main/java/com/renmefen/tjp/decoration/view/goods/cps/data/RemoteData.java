/*
 * Holds the product list block settings that CPSGoodsListView reads: a background colour, a style
 * string where only "1" selects the single-column list, and the products wrapped in AppData.
 */
package com.renmefen.tjp.decoration.view.goods.cps.data;

import com.renmefen.tjp.decoration.view.recommend.data.AppData;

/**
 * CPS 商品列表(U_goodscpslist)：背景色、样式("1" 列表，其它两列网格)和商品。
 */
public class RemoteData {

    //背景色
    private String preview_color;
    //列表样式
    private String sort_style;
    //商品
    private AppData app_data;

    public String getPreview_color() {
        return preview_color;
    }

    public void setPreview_color(String preview_color) {
        this.preview_color = preview_color;
    }

    public String getSort_style() {
        return sort_style;
    }

    public void setSort_style(String sort_style) {
        this.sort_style = sort_style;
    }

    /**
     * May be null; CPSGoodsListView then shows an empty list.
     */
    public AppData getApp_data() {
        return app_data;
    }

    public void setApp_data(AppData app_data) {
        this.app_data = app_data;
    }
}
