/*
 * Receives a request's outcome from the API helpers: raw body, parsed envelope, failure,
 * authorization failure and completion.
 */
package com.renmefen.tjp.yunzhong.utils;

import com.renmefen.tjp.yunzhong.model.YzBaseModel;

public interface YzHttpCallback {

    void onSuccessCallback(String jsonString);

    void onSuccessCallback(String jsonString, YzBaseModel yzBaseModel);

    void onFailureCallback(int errorCode, String errorMessage);

    void onAuthorizationFailureCallback();

    void onComplete();
}
