/*
 * Node of a category tree whose children list holds more nodes of the same type, so the tree can
 * nest to any depth. Only id and name have both a getter and a setter. level, parent_id and sname
 * can only be written, and logo and children can only be read.
 */
package com.renmefen.tjp.biyingniao.model.category.v3;

import java.io.Serializable;
import java.util.List;

/**
 * 商品分类(v3 /api/v3/goods/categories)。id 为 -1、-2 的是本地补上的“首页”、装修页入口。
 * 作为 extra/参数 "0" 传给 GoodsListByCategoryActivity、HomeCategoryFragment，故可序列化。
 */
public class BynCategoryModelV3 implements Serializable {

    //分类ID
    private int id;
    //层级
    private int level;
    //父级ID
    private int parent_id;
    //名称
    private String name;
    //简称
    private String sname;
    //图标
    private String logo;
    //子分类
    private List<BynCategoryModelV3> children;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setParent_id(int parent_id) {
        this.parent_id = parent_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public String getLogo() {
        return logo;
    }

    /**
     * Returns the stored list itself, not a copy. It is null when never set, so check it before
     * iterating.
     */
    public List<BynCategoryModelV3> getChildren() {
        return children;
    }
}
