/*
 * Both fields have setters so a bean-based converter can write them. Without the annotation, any
 * extra key would make a default ObjectMapper fail instead of skipping it.
 */
package com.renmefen.tjp.biyingniao.model.target;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 跳转类型 1：网页。作为参数 "1" 传给 TargetWebFragment，那里再用 Jackson 转换读取。
 * 读取方用默认的 ObjectMapper 转换，跳转参数里的其它键在这里忽略。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TargetType1 implements Serializable {

    //标题
    private String title;
    //网页地址
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
