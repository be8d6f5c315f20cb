/*
 * Read-only flash-sale slot that holds its items directly. A missing status key leaves 0, which is
 * not the in-progress value 1. getData returns the stored list, or null.
 */
package com.renmefen.tjp.biyingniao.model.index;

import com.renmefen.tjp.biyingniao.model.goods.BynFlashSalesGoodsModel;

import java.util.List;

/**
 * 首页(/api/goods/home)限时抢购的一个场次及其商品。
 */
public class IndexFlashSalesModel {

    //场次时间
    private String time;
    //场次状态，1 为正在抢购
    private int status;
    //本场商品
    private List<BynFlashSalesGoodsModel> data;

    public String getTime() {
        return time;
    }

    public int getStatus() {
        return status;
    }

    public List<BynFlashSalesGoodsModel> getData() {
        return data;
    }
}
