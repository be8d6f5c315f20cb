/*
 * Mutable holder for seven per-request header values, each with a getter and a setter. Nothing
 * here derives or checks a value, so whoever fills the object decides what each field holds. Until
 * set, the strings are null and t is 0.
 */
package com.renmefen.tjp.biyingniao.model;

/**
 * 比应鸟接口的签名请求头，由 BynUtils.getSign 填写，initHeader 逐个写入请求头。
 */
public class BynBaseParaModel {

    //签名 MD5(v + secret + t + secret)
    private String sign;
    //时间戳(秒)
    private long t;
    //app-key
    private String appKey;
    //版本号
    private String v;
    //登录 token
    private String authorization;
    //机型
    private String md;
    private String sch;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public long getT() {
        return t;
    }

    /**
     * Accepts any long without a range check. The field comment says seconds, so a millisecond
     * clock value such as System.currentTimeMillis() would have to be divided by 1000 first.
     */
    public void setT(long t) {
        this.t = t;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public String getMd() {
        return md;
    }

    public void setMd(String md) {
        this.md = md;
    }

    public String getSch() {
        return sch;
    }

    public void setSch(String sch) {
        this.sch = sch;
    }

    /**
     * Prints all seven fields in declaration order. t appears bare because it is a long; the
     * strings appear quoted, and an unset one shows as sign='null'.
     */
    @Override
    public String toString() {
        return "BynBaseParaModel{" +
                "sign='" + sign + '\'' +
                ", t=" + t +
                ", appKey='" + appKey + '\'' +
                ", v='" + v + '\'' +
                ", authorization='" + authorization + '\'' +
                ", md='" + md + '\'' +
                ", sch='" + sch + '\'' +
                '}';
    }
}
