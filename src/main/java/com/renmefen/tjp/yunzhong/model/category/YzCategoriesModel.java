package com.renmefen.tjp.yunzhong.model.category;

import java.io.Serializable;
import java.util.List;

/**
 * 一个分类。点击后按 target_type 与 target 打开 TargetActivity（target 由 Jackson 转成
 * YzTargetType 等），也会作为 extra "1" 回传，故可序列化。
 */
public class YzCategoriesModel implements Serializable {

    //分类名称
    private String title;
    //分类图片
    private String image;
    //是否需要登录，1 需要
    private int need_login;
    //跳转类型
    private int target_type;
    //跳转参数
    private Object target;
    //下级分类
    private List<YzCategoriesModel> child;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public int getNeed_login() {
        return need_login;
    }

    public int getTarget_type() {
        return target_type;
    }

    public Object getTarget() {
        return target;
    }

    public List<YzCategoriesModel> getChild() {
        return child;
    }
}
