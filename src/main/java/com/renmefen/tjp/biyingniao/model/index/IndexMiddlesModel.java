/*
 * Read-only mid-page entry. Because target is a plain Object whose layout depends on target_type,
 * readers convert it according to that type before use.
 */
package com.renmefen.tjp.biyingniao.model.index;

/**
 * 首页(/api/goods/home)中部广告位的一项：图片、标题，以及点击后交给 TargetActivity 的跳转类型与参数。
 */
public class IndexMiddlesModel {

    //标题
    private String title;
    //图片
    private String image;
    //跳转类型
    private int target_type;
    //跳转参数
    private Object target;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public int getTarget_type() {
        return target_type;
    }

    public Object getTarget() {
        return target;
    }
}
