/*
 * Flat, Serializable bean for jump parameters: each jump kind fills only a few fields, and the
 * rest stay null for strings or 0 for ints. The class-level @JsonIgnoreProperties(ignoreUnknown =
 * true) makes Jackson skip keys that have no matching field instead of failing the conversion. The
 * getter/setter pairs give Jackson and hand-written code the same access path.
 */
package com.renmefen.tjp.yunzhong.model.target;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 云众跳转参数（target）。TargetActivity 等用 Jackson convertValue 从 target 转换，
 * 也会作为参数 "1" 交给列表页，故可序列化并带 setter。各跳转类型只用到其中几项。
 * GoodsListFragment 用默认的 ObjectMapper 转换，target 里多出的字段在这里忽略。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class YzTargetType implements Serializable {

    //搜索关键词
    private String keyword;
    //app 路径（-5），按类型 13 的 path 处理
    private String app_route;
    //ARouter 路径（-12）
    private String app_path;
    //ARouter 参数（-12）
    private String path_param;
    //网页标题
    private String web_title;
    //网页地址（-4）
    private String web_url;
    //卡券品牌ID（-7）
    private int brand_id;
    //卡券ID（-8）
    private int brand_goods_id;
    //活动平台（-9）：1 淘宝，3 京东
    private int another_plat;
    //活动信息（-9）
    private String activity_info;
    //列表类型（-10）："1" 淘宝素材 "2" 京东 "3" 拼多多 "4" 自定义列表（拼多多活动）
    private String list_type;
    //列表ID（-10）
    private String list_id;
    //专辑类型（-11）："1" 专辑列表 "2" 专辑商品
    private String album_type;
    //专辑ID（-11）
    private String album_id;
    //小程序原始id（-6）
    private String mini_id;
    //小程序页面路径（-6）
    private String mini_route;

    public String getKeyword() {
        return keyword;
    }

    /**
     * The setters store each value as given, with no trimming or validation, so a hand-built
     * instance carries exactly what the caller passes.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getApp_route() {
        return app_route;
    }

    public void setApp_route(String app_route) {
        this.app_route = app_route;
    }

    public String getApp_path() {
        return app_path;
    }

    public void setApp_path(String app_path) {
        this.app_path = app_path;
    }

    public String getPath_param() {
        return path_param;
    }

    public void setPath_param(String path_param) {
        this.path_param = path_param;
    }

    public String getWeb_title() {
        return web_title;
    }

    public void setWeb_title(String web_title) {
        this.web_title = web_title;
    }

    public String getWeb_url() {
        return web_url;
    }

    public void setWeb_url(String web_url) {
        this.web_url = web_url;
    }

    /**
     * Returns 0 when the target had no brand_id, because the field is a primitive int; a 0 and a
     * missing value look the same.
     */
    public int getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(int brand_id) {
        this.brand_id = brand_id;
    }

    public int getBrand_goods_id() {
        return brand_goods_id;
    }

    public void setBrand_goods_id(int brand_goods_id) {
        this.brand_goods_id = brand_goods_id;
    }

    /**
     * A plain int returned as stored; a missing key yields 0, which is not one of the listed
     * platforms.
     */
    public int getAnother_plat() {
        return another_plat;
    }

    public void setAnother_plat(int another_plat) {
        this.another_plat = another_plat;
    }

    public String getActivity_info() {
        return activity_info;
    }

    public void setActivity_info(String activity_info) {
        this.activity_info = activity_info;
    }

    /**
     * Kept as a String, so callers compare text such as "1", and a missing value is null, not 0.
     */
    public String getList_type() {
        return list_type;
    }

    public void setList_type(String list_type) {
        this.list_type = list_type;
    }

    public String getList_id() {
        return list_id;
    }

    public void setList_id(String list_id) {
        this.list_id = list_id;
    }

    /**
     * Follows the same string convention as list_type: compare it as text, and expect null when it
     * is absent.
     */
    public String getAlbum_type() {
        return album_type;
    }

    public void setAlbum_type(String album_type) {
        this.album_type = album_type;
    }

    public String getAlbum_id() {
        return album_id;
    }

    public void setAlbum_id(String album_id) {
        this.album_id = album_id;
    }

    /**
     * mini_id and mini_route travel together; either may be null when the target was not a
     * mini-program jump.
     */
    public String getMini_id() {
        return mini_id;
    }

    public void setMini_id(String mini_id) {
        this.mini_id = mini_id;
    }

    public String getMini_route() {
        return mini_route;
    }

    public void setMini_route(String mini_route) {
        this.mini_route = mini_route;
    }
}
