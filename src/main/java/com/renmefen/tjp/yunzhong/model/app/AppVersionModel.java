/*
 * Read-only version-check result: a numeric code for comparison, display text for name, size and
 * changelog, a download page link, and a force flag.
 */
package com.renmefen.tjp.yunzhong.model.app;

/**
 * 版本检查（checkAppVersion）的结果。原始 JSON 存在 SpImp 里，更新页再解析一次。
 */
public class AppVersionModel {

    //版本号（数字），大于本机 versionCode 时提示更新
    private int version_code;
    //版本名称
    private String version;
    //包大小
    private String size;
    //更新内容
    private String log;
    //下载页地址
    private String download_page_url;
    //是否强制更新，1 强制
    private int is_force;

    /**
     * This is an int, so a missing key reads as 0, which never exceeds a positive installed
     * versionCode.
     */
    public int getVersion_code() {
        return version_code;
    }

    public String getVersion() {
        return version;
    }

    public String getSize() {
        return size;
    }

    public String getLog() {
        return log;
    }

    public String getDownload_page_url() {
        return download_page_url;
    }

    public int getIs_force() {
        return is_force;
    }
}
