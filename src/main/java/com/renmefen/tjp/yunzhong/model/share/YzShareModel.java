/*
 * Mutable, Serializable share payload of a title, description, link, path and image URL; every
 * field has a getter and a setter, so the object can be built field by field.
 */
package com.renmefen.tjp.yunzhong.model.share;

import java.io.Serializable;

/**
 * 分享内容。H5 的 shareByH5Android / postShareInfo 传来的 JSON，或 WebFragment 按当前网页组装，
 * 作为 extra "0" 交给分享页，故可序列化。
 */
public class YzShareModel implements Serializable {

    //标题
    private String title;
    //描述
    private String desc;
    //分享链接
    private String link;
    //路径
    private String path;
    //图片地址
    private String imgUrl;

    public String getTitle() {
        return title;
    }

    /**
     * The setters do no checks, so null or empty values pass straight into the object and on to
     * whatever receives it.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    /**
     * The path is separate from the link; neither setter fills the other.
     */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
