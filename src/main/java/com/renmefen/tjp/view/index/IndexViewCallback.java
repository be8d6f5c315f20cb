package com.renmefen.tjp.view.index;

/**
 * Single click entry point handed to the banner, middles and channel adapters.
 */
public interface IndexViewCallback {
    /**
     * 点击回调
     * @param position   点击位置
     * @param title      标题
     * @param needLogin  是否需要登录
     * @param targetType 跳转类型
     * @param target     跳转目标
     */
    void indexViewItemCallback(int position, String title, int needLogin, int targetType, Object target);
}
