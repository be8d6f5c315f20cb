/*
 * Read-only category page payload: display settings plus the top-level categories, each of which
 * nests its own children.
 */
package com.renmefen.tjp.yunzhong.model.category;

import java.util.List;

/**
 * 分类页（getCategory）的数据：可用层级、图片形状与圆角，以及一级分类列表
 */
public class YzCategoriesData {

    //商品分类最大可用层级，2 或 3
    private int max_level;
    //分类图片展示形状
    private int shape;
    //分类图片圆角
    private int radius;
    //一级分类
    private List<YzCategoriesModel> list;

    /**
     * When the data lacks it, this reads as 0, which is outside the 2 or 3 the field expects.
     */
    public int getMax_level() {
        return max_level;
    }

    public int getShape() {
        return shape;
    }

    public int getRadius() {
        return radius;
    }

    public List<YzCategoriesModel> getList() {
        return list;
    }
}
