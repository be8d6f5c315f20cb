/*
 * Describes the whole suspend menu: size, side and bottom offset at the top level, and a nested
 * ButtonList carrying spacing, the buttons, the fold and unfold images and the layout styles. The
 * int fields become 0 when their key is missing, while the strings and the nested objects stay
 * null. Readers must therefore null-check both getList() and getList().getList() before iterating.
 */
package com.renmefen.tjp.decoration.view.suspendbutton.data;

import java.util.List;

/**
 * 悬浮按钮组件的设置，由 Jackson 从组件的 remote_data 转换。
 */
public class RemoteData {

    //按钮大小（dp）
    private int button_size;
    //位置，"right" 靠右，其他靠左
    private String position_location;
    //距底部距离（dp）
    private int over_bottom;
    //按钮组
    private ButtonList list;

    /**
     * A missing key leaves 0, which a caller would apply as a zero-dp size.
     */
    public int getButton_size() {
        return button_size;
    }

    public void setButton_size(int button_size) {
        this.button_size = button_size;
    }

    /**
     * Any value other than "right", including null, means left; comparing with
     * "right".equals(value) keeps the null case on the left side.
     */
    public String getPosition_location() {
        return position_location;
    }

    public void setPosition_location(String position_location) {
        this.position_location = position_location;
    }

    public int getOver_bottom() {
        return over_bottom;
    }

    public void setOver_bottom(int over_bottom) {
        this.over_bottom = over_bottom;
    }

    /**
     * Two levels are both named list: this returns the group object, and the group's own getList
     * returns the buttons.
     */
    public ButtonList getList() {
        return list;
    }

    public void setList(ButtonList list) {
        this.list = list;
    }

    /**
     * 按钮组：间距、按钮、收起/展开按钮图片与排列样式
     */
    public static class ButtonList {

        //按钮间距（dp）
        private int button_padding;
        //按钮
        private List<ButtonInfo> list;
        //收起按钮图片
        private String fold_button;
        //展开按钮图片
        private String unfold_button;
        //"1" 直线排列，其他按 show_style
        private String choose_style;
        //"1" 直线展开，其他扇形展开
        private String show_style;

        public int getButton_padding() {
            return button_padding;
        }

        public void setButton_padding(int button_padding) {
            this.button_padding = button_padding;
        }

        /**
         * Null when the key is absent; an empty array in the data gives an empty list.
         */
        public List<ButtonInfo> getList() {
            return list;
        }

        public void setList(List<ButtonInfo> list) {
            this.list = list;
        }

        public String getFold_button() {
            return fold_button;
        }

        public void setFold_button(String fold_button) {
            this.fold_button = fold_button;
        }

        public String getUnfold_button() {
            return unfold_button;
        }

        public void setUnfold_button(String unfold_button) {
            this.unfold_button = unfold_button;
        }

        /**
         * choose_style "1" takes precedence, so show_style only matters when choose_style has
         * another value.
         */
        public String getChoose_style() {
            return choose_style;
        }

        public void setChoose_style(String choose_style) {
            this.choose_style = choose_style;
        }

        public String getShow_style() {
            return show_style;
        }

        public void setShow_style(String show_style) {
            this.show_style = show_style;
        }
    }
}
