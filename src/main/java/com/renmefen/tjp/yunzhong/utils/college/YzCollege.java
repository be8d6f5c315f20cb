package com.renmefen.tjp.yunzhong.utils.college;

/**
 * 商学院相关接口常量
 */

public class YzCollege {
    /**
     * 获取商学院列表
     */
    public static final String COLLEGE_LIST="plugin.aggregation-cps.api.commerce-academy.index";
    /**
     * 获取商学院详细信息
     */
    public static final String COLLEGE_CONTENT="plugin.aggregation-cps.api.commerce-academy.get-content";
}
