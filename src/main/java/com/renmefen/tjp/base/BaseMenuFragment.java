/*
 * Base for menu fragments that reads a title, a URL and a back flag from the fragment arguments,
 * and holds a menu type and a callback that the host sets. Each init method stores what it reads
 * in its field and also returns it.
 */
package com.renmefen.tjp.base;

import android.text.TextUtils;

public abstract class BaseMenuFragment extends BaseProjectFragment {
    protected MenuCallback menuCallback;//菜单回调事件
    protected String menuType;//菜单类型

    protected boolean isWebType = false;

    protected String title = "";
    protected String url = "";
    protected boolean isBack = true;

    /**
     * Bundle.getBoolean gives false for a missing key, so arguments without isBack give false,
     * while no arguments at all give true.
     */
    public boolean initIsBack() {
        if (getArguments() != null) {
            isBack = getArguments().getBoolean("isBack");
        } else {
            isBack = true;
        }
        return isBack;
    }

    public String initTitle(String defaultTitle) {
        if (getArguments() != null) {
            title = getArguments().getString("title");
            if (TextUtils.isEmpty(title)) {
                title = defaultTitle;
            }
        } else {
            title = defaultTitle;
        }
        return title;
    }

    /**
     * Without arguments, url keeps its current value, which starts as ""; with arguments but no
     * url key, Bundle.getString makes it null.
     */
    public String initUrl() {
        if (getArguments() != null) {
            url = getArguments().getString("url");
        }
        return url;
    }

    public boolean isWebType() {
        return isWebType;
    }

    public String getMenuType() {
        return menuType;
    }

    public void setMenuType(String menuType) {
        this.menuType = menuType;
    }

    public void setMenuCallback(MenuCallback menuCallback) {
        this.menuCallback = menuCallback;
    }

    public interface MenuCallback {
        void menuCallback(String title);
    }
}
