/*
 * Plain data holder for the link attached to a notice, filled by Jackson through its getters and
 * setters so the input keys match the field names such as is_minApp and h5_link. CPSNoticeView
 * reads is_minApp to choose between h5_link and the gh_id plus minApp_link pair; toString lists
 * every field.
 */
package com.renmefen.tjp.decoration.view.notice.data;

public class NoticeLink {

    /**
     * A string rather than a boolean: "1" and "2" are the values CPSNoticeView acts on.
     */
    private String is_minApp;
    private String h5_link;
    /**
     * Sent together with minApp_link when is_minApp is "2".
     */
    private String gh_id;
    private String minApp_link;
    private String app_link;
    private String text;
    private String desc;

    public String getIs_minApp() {
        return is_minApp;
    }

    public void setIs_minApp(String is_minApp) {
        this.is_minApp = is_minApp;
    }

    public String getH5_link() {
        return h5_link;
    }

    public void setH5_link(String h5_link) {
        this.h5_link = h5_link;
    }

    public String getGh_id() {
        return gh_id;
    }

    public void setGh_id(String gh_id) {
        this.gh_id = gh_id;
    }

    public String getMinApp_link() {
        return minApp_link;
    }

    public void setMinApp_link(String minApp_link) {
        this.minApp_link = minApp_link;
    }

    public String getApp_link() {
        return app_link;
    }

    public void setApp_link(String app_link) {
        this.app_link = app_link;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    @Override
    public String toString() {
        return "NoticeLink{" +
                "is_minApp='" + is_minApp + '\'' +
                ", h5_link='" + h5_link + '\'' +
                ", gh_id='" + gh_id + '\'' +
                ", minApp_link='" + minApp_link + '\'' +
                ", app_link='" + app_link + '\'' +
                ", text='" + text + '\'' +
                ", desc='" + desc + '\'' +
                '}';
    }
}
