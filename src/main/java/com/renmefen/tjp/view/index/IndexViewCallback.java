package com.renmefen.tjp.view.index;

/**
 * Single click entry point handed to the banner, middles and channel adapters.
 */
public interface IndexViewCallback {
    /**
     * 点击回调
     * @param pType  跳转类型
     * @param pTitle 标题
     */
    void indexViewItemCallback(int pType, String pTitle, int pId, int pGoodType, Object pObi);
}
