/*
 * Callback contract for HTTP results: raw or parsed success, failure with a code and message,
 * authorization failure, and completion.
 */
package com.renmefen.tjp.wxapi;

import com.renmefen.tjp.wxapi.model.WxBaseModel;

public interface WxHttpCallback {

    void onSuccessCallback(String jsonString);

    void onSuccessCallback(String json, WxBaseModel wxBaseModel);

    void onFailureCallback(int code, String msg);

    void onAuthorizationFailureCallback();

    void onComplete();
}
