/*
 * Mutable record that pairs an id and a tag with a fragment slot. The fragment can be passed as
 * null and filled in later through setFragment once it exists, so callers must check it before
 * use.
 */
package com.renmefen.tjp.model;

import com.renmefen.tjp.base.BaseFragment;

/**
 * 页面里切换的一个 Fragment: id 同时是列表下标, tag 决定创建哪个 Fragment, fragment 第一次显示时创建。
 */
public class FragmentMenu {

    private int id;
    private String tag;
    private BaseFragment fragment;

    public FragmentMenu(int id, String tag, BaseFragment fragment) {
        this.id = id;
        this.tag = tag;
        this.fragment = fragment;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public BaseFragment getFragment() {
        return fragment;
    }

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }
}
