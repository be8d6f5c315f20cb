/*
 * Reuses the parent's agreement page and changes only two things: the default title and the
 * request that loads the text. Rendering and error handling stay in the parent.
 */
package com.renmefen.tjp.activity.login;

import com.renmefen.tjp.yunzhong.utils.YzHttpCallback;
import com.renmefen.tjp.yunzhong.utils.user.YzUserUtils;

/**
 * 隐私协议：文本来自 page-setting.getPageText（text_type 2）
 */
public class PrivacyAgreementActivity extends UserAgreementActivity {

    @Override
    protected String getAgreementTitle() {
        return "隐私协议";
    }

    @Override
    protected void loadAgreement(YzHttpCallback callback) {
        YzUserUtils.getInstance(this).getPrivacyAgreement(callback);
    }
}
