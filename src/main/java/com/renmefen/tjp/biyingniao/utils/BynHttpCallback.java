/*
 * Hooks for one request: raw or parsed success, coded failure, authorization failure, and a final
 * completion call.
 */
package com.renmefen.tjp.biyingniao.utils;

import com.renmefen.tjp.biyingniao.model.BynBaseModel;

public interface BynHttpCallback {

    void onSuccessCallback(String jsonString, BynBaseModel bynBaseModel);

    void onSuccessCallback(String jsonString);

    void onFailureCallback(int statusCode, String message);

    void onAuthorizationFailureCallback();

    void onComplete();
}
