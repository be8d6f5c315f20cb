/*
 * Holds the notice bar configuration that CPSNoticeView gets from Jackson's convertValue; Jackson
 * binds properties through the accessors, so isIs_scroll and setIs_scroll map the key is_scroll,
 * and likewise for the other fields. Keys absent from the input leave Java defaults: false for the
 * flags, 0 for the ints and null for the objects.
 */
package com.renmefen.tjp.decoration.view.notice.data;

import java.util.List;

public class RemoteData {

    /**
     * Nested colour or image choice, read through getIsColor, getColor and getImage.
     */
    private PreviewColor preview_color;
    private boolean is_showIcon;
    /**
     * True shows the scrolling title view, false the static one.
     */
    private boolean is_scroll;
    /**
     * In dp; CPSNoticeView converts it with dip2px to set the bar height.
     */
    private int search_height;
    private String search_title;
    private int font_size;
    /**
     * Passed as a whole to setBaseTypeface for whichever title view is shown.
     */
    private List<String> text_style;
    /**
     * A colour string used for both the title text and the icon tint.
     */
    private String font_color;
    private NoticeLink notice_link;

    public PreviewColor getPreview_color() {
        return preview_color;
    }

    public void setPreview_color(PreviewColor preview_color) {
        this.preview_color = preview_color;
    }

    public boolean isIs_showIcon() {
        return is_showIcon;
    }

    public void setIs_showIcon(boolean is_showIcon) {
        this.is_showIcon = is_showIcon;
    }

    public boolean isIs_scroll() {
        return is_scroll;
    }

    public void setIs_scroll(boolean is_scroll) {
        this.is_scroll = is_scroll;
    }

    public int getSearch_height() {
        return search_height;
    }

    public void setSearch_height(int search_height) {
        this.search_height = search_height;
    }

    public String getSearch_title() {
        return search_title;
    }

    public void setSearch_title(String search_title) {
        this.search_title = search_title;
    }

    public int getFont_size() {
        return font_size;
    }

    public void setFont_size(int font_size) {
        this.font_size = font_size;
    }

    public List<String> getText_style() {
        return text_style;
    }

    public void setText_style(List<String> text_style) {
        this.text_style = text_style;
    }

    public String getFont_color() {
        return font_color;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }

    public NoticeLink getNotice_link() {
        return notice_link;
    }

    public void setNotice_link(NoticeLink notice_link) {
        this.notice_link = notice_link;
    }

    @Override
    public String toString() {
        return "RemoteData{" +
                "preview_color=" + preview_color +
                ", is_showIcon=" + is_showIcon +
                ", is_scroll=" + is_scroll +
                ", search_height=" + search_height +
                ", search_title='" + search_title + '\'' +
                ", font_size=" + font_size +
                ", text_style=" + text_style +
                ", font_color='" + font_color + '\'' +
                ", notice_link=" + notice_link +
                '}';
    }
}
