// Stand-in for the Baichuan trade SDK (served by no Maven registry): how AlibcTrade is to show a
// trade page: open type, client app, back URL and the fallback when the app fails to open.
package com.alibaba.baichuan.android.trade.model;

import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;

public class AlibcShowParams {

    private OpenType openType;
    private String clientType;
    private String backUrl;
    private AlibcFailModeType nativeOpenFailedMode;

    public void setOpenType(OpenType openType) {
        this.openType = openType;
    }

    public OpenType getOpenType() {
        return openType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public void setNativeOpenFailedMode(AlibcFailModeType mode) {
        this.nativeOpenFailedMode = mode;
    }

    public AlibcFailModeType getNativeOpenFailedMode() {
        return nativeOpenFailedMode;
    }
}
