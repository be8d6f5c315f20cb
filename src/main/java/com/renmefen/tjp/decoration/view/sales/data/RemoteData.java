/*
 * Holds the flash-sale component's data, a background colour and its sessions as
 * IndexFlashSalesModel items; the setters let Jackson fill it from the component's remote data.
 */
package com.renmefen.tjp.decoration.view.sales.data;

import com.renmefen.tjp.biyingniao.model.index.IndexFlashSalesModel;
import java.util.List;

/**
 * 限时抢购(U_cpsrush)：背景色和场次(场次时间、状态、商品)。
 */
public class RemoteData {

    //背景色
    private String preview_color;
    //场次
    private List<IndexFlashSalesModel> list;

    public String getPreview_color() {
        return preview_color;
    }

    public void setPreview_color(String preview_color) {
        this.preview_color = preview_color;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made to it show in this object.
     */
    public List<IndexFlashSalesModel> getList() {
        return list;
    }

    public void setList(List<IndexFlashSalesModel> list) {
        this.list = list;
    }
}
