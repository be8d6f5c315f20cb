/*
 * Two no-data hooks telling whether a verification code check passed.
 */
package com.renmefen.tjp.biyingniao.utils;

/**
 * 验证码校验的回调
 */
public interface BynValidateCodeCallback {
    public void onSuccessCallback();
    public void onFailureCallback();
}
