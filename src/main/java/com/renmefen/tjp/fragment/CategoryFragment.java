/*
 * Reuses ShopFragment unchanged except that isShowBackBtn returns true.
 */
package com.renmefen.tjp.fragment;

import com.renmefen.tjp.fragment.menu.ShopFragment;

/**
 * 分类页(CategoryActivity)：与分类 tab 的 ShopFragment 相同，另有返回按钮关闭页面。
 */
public class CategoryFragment extends ShopFragment {

    @Override
    public boolean isShowBackBtn() {
        return true;
    }
}
