/*
 * Carries the mall goods block's settings and products as they arrive in the component's remote
 * data. Two nested holders mirror the nesting of the source. SortStyle wraps the layout code in
 * choose_icon, and GoodsList wraps the product array in data, so products are reached through
 * getList().getData(). Either level may be null. The primitive fields item_radius and
 * show_price_text read as 0 and false when never set.
 */
package com.renmefen.tjp.decoration.view.goods.yz.data;

import java.util.List;

/**
 * 商城商品组件的设置与商品，由 Jackson 从组件的 remote_data 转换。
 */
public class RemoteData {

    //背景色
    private String preview_color;
    //排列样式
    private SortStyle sort_style;
    //商品
    private GoodsList list;
    //商品圆角
    private int item_radius;
    //显示的内容，"1" 到 "7"
    private List<String> content_list;
    //售罄显示样式："0" 不显示，"1"、"2"
    private String disable_good;
    //价格前是否显示"现""原"
    private boolean show_price_text;

    public String getPreview_color() {
        return preview_color;
    }

    public void setPreview_color(String preview_color) {
        this.preview_color = preview_color;
    }

    public SortStyle getSort_style() {
        return sort_style;
    }

    public void setSort_style(SortStyle sort_style) {
        this.sort_style = sort_style;
    }

    public GoodsList getList() {
        return list;
    }

    public void setList(GoodsList list) {
        this.list = list;
    }

    public int getItem_radius() {
        return item_radius;
    }

    public void setItem_radius(int item_radius) {
        this.item_radius = item_radius;
    }

    public List<String> getContent_list() {
        return content_list;
    }

    public void setContent_list(List<String> content_list) {
        this.content_list = content_list;
    }

    /**
     * A string code, so a missing value is null and matches none of "0", "1" or "2".
     */
    public String getDisable_good() {
        return disable_good;
    }

    public void setDisable_good(String disable_good) {
        this.disable_good = disable_good;
    }

    public boolean isShow_price_text() {
        return show_price_text;
    }

    public void setShow_price_text(boolean show_price_text) {
        this.show_price_text = show_price_text;
    }

    /**
     * 排列样式：choose_icon "2" 两列，"4" 三列，"5" 横向一行
     */
    public static class SortStyle {

        /**
         * A string code compared as text; a value other than "2", "4" or "5" matches no documented
         * layout.
         */
        private String choose_icon;

        public String getChoose_icon() {
            return choose_icon;
        }

        public void setChoose_icon(String choose_icon) {
            this.choose_icon = choose_icon;
        }
    }

    /**
     * 商品列表
     */
    public static class GoodsList {

        /**
         * Null until set; callers reach it through getList().getData() and must check both levels.
         */
        private List<GoodsDataModel> data;

        public List<GoodsDataModel> getData() {
            return data;
        }

        public void setData(List<GoodsDataModel> data) {
            this.data = data;
        }
    }
}
