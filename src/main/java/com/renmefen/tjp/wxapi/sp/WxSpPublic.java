/*
 * Preference file name and the key names that WxSpImp reads and writes.
 */
package com.renmefen.tjp.wxapi.sp;

public class WxSpPublic {

    public static final String SP_NAME = "wx_data";


    public static final String CODE = "code";

    public static final String PAY_CODE = "payCode";
}
