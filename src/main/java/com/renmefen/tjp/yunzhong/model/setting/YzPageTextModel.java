/*
 * Read-only text page: a title and HTML content, which needs an HTML-capable view to display.
 */
package com.renmefen.tjp.yunzhong.model.setting;

/**
 * page-setting.getPageText 的协议文本（content 为 HTML）
 */
public class YzPageTextModel {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
