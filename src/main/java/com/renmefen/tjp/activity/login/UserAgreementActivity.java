/*
 * Loads an agreement text from the server and shows it as HTML in one TextView. The
 * setContentView, findViewById and setListener hooks give the base activity its layout, views and
 * back button. onCreate starts the request through loadAgreement, and agreementCallback fills the
 * screen from the reply. Subclasses override getAgreementTitle and loadAgreement to show a
 * different agreement.
 */
package com.renmefen.tjp.activity.login;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renmefen.tjp.R;
import com.renmefen.tjp.base.BaseProjectFragmentActivity;
import com.renmefen.tjp.yunzhong.model.YzBaseModel;
import com.renmefen.tjp.yunzhong.model.setting.YzPageTextModel;
import com.renmefen.tjp.yunzhong.utils.YzHttpCallback;
import com.renmefen.tjp.yunzhong.utils.user.YzUserUtils;

/**
 * 用户协议：文本来自 page-setting.getPageText（text_type 1）
 */
public class UserAgreementActivity extends BaseProjectFragmentActivity {

    private TextView contentTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request starts after super.onCreate, and the callback writes to contentTv, so the
        // view lookup must have run before a reply arrives.
        loadAgreement(agreementCallback);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.agreement_activity);
    }

    @Override
    public void findViewById() {
        setSysTitleColor(R.color.white, true);
        // This default title stays until a reply brings a non-empty title.
        setTitleView(getAgreementTitle());
        contentTv = (TextView) findViewById(R.id.contentTv);
    }

    @Override
    public void setListener() {
        setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    /**
     * Hook that subclasses override to set the default title.
     */
    protected String getAgreementTitle() {
        return "用户协议";
    }

    /**
     * Hook that subclasses override to choose which agreement request feeds agreementCallback.
     */
    protected void loadAgreement(YzHttpCallback callback) {
        YzUserUtils.getInstance(this).getUserAgreement(callback);
    }

    private final YzHttpCallback agreementCallback = new YzHttpCallback() {
        @Override
        public void onSuccessCallback(String jsonString, YzBaseModel yzBaseModel) {
            // yzBaseModel.data is parsed with the inherited gson. A null content is turned into an
            // empty string, so Html.fromHtml always gets text.
            YzPageTextModel pageTextModel = gson.fromJson(yzBaseModel.data, YzPageTextModel.class);
            if (!TextUtils.isEmpty(pageTextModel.getTitle())) {
                setTitleView(pageTextModel.getTitle());
            }
            contentTv.setText(Html.fromHtml(pageTextModel.getContent() == null ? "" : pageTextModel.getContent()));
        }

        @Override
        public void onSuccessCallback(String jsonString) {
        }

        @Override
        public void onFailureCallback(int errorCode, String errorMessage) {
            // On failure only the message is shown, so the default title and an empty content
            // stay.
            showToast(errorMessage);
        }

        @Override
        public void onAuthorizationFailureCallback() {
        }

        @Override
        public void onComplete() {
        }
    };

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }
}
