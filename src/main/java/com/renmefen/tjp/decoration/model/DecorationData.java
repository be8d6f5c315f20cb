/*
 * Holds the ordered component list of one decorated page. datas stays null if the response has no
 * such field.
 */
package com.renmefen.tjp.decoration.model;

import java.util.List;

/**
 * 装修页面（getDecorate）：按顺序排列的组件
 */
public class DecorationData {

    //组件
    private List<DecorationModel> datas;

    public List<DecorationModel> getDatas() {
        return datas;
    }
}
