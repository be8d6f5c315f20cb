/*
 * Receives callbacks from the WeChat Open SDK. onCreate and onNewIntent hand each incoming intent
 * to the IWXAPI, which calls back onReq for messages launched from WeChat and onResp for the
 * results of authorization or sharing. A show-message request passes its ext info to the handler.
 * The handler either opens StartActivity when the ext info is empty or, for one known route,
 * parses it as JSON and navigates there through ARouter. Responses show a toast and finish, except
 * a successful SendAuth, whose code is stored through WxSpImp before finishing.
 */
package com.renmefen.tjp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.renmefen.tjp.R;
import com.renmefen.tjp.activity.StartActivity;
import com.renmefen.tjp.wxapi.sp.WxSpImp;
import com.renmefen.tjp.yunzhong.router.RouterBaseModel;
import com.renmefen.tjp.yunzhong.router.RouterYzRouterWatchActivityPara;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    private Gson gson;

    /**
     * The handler is bound to the looper of the thread that constructs the activity; message 1
     * carries the ext info string as obj. Any route other than the one case is ignored, and the
     * activity then stays open.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            String obj = (String)msg.obj;

            if (msg.what == 1){

                if (TextUtils.isEmpty(obj)){
                    startActivity(new Intent(WXEntryActivity.this, StartActivity.class));
                    finish();
                } else{
                    // The payload is parsed first as the base model only to read the route, then
                    // parsed again into the route-specific type to reach its parameter.
                    RouterBaseModel routerBaseModel = gson.fromJson(obj,RouterBaseModel.class);
                    switch (routerBaseModel.getRoute()){
                        case "/activity/RouterYzRouterWatchActivity":
                            RouterYzRouterWatchActivityPara routerYzRouterWatchActivityPara = gson.fromJson(obj, RouterYzRouterWatchActivityPara.class);
                            // The room id is passed under the key "0", so the target activity must
                            // read that same key.
                            ARouter.getInstance().build(routerBaseModel.getRoute())
                                    .withInt("0",routerYzRouterWatchActivityPara.getParam().getRoomId())
                                    .navigation();
                            finish();
                            break;
                        default:
                            break;
                    }

                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        gson = new Gson();
        // The third argument, false, turns off the SDK's app signature check.
        api = WXAPIFactory.createWXAPI(this, this.getResources().getString(R.string.wx_app_id), false);
        //此时异常报错
        try {
            Intent intent = getIntent();
            // Passing this as the handler makes the SDK call onReq or onResp below; any exception
            // thrown while handling the intent closes the activity.
            api.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newest intent rather than the one the activity was
        // created with.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    // 微信发送请求到APP,触发onReq
    @Override
    public void onReq(BaseReq req) {
        // Only show-message requests are handled; for any other request type nothing happens and
        // the activity stays open.
        if (req.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX && req instanceof ShowMessageFromWX.Req) {
            String extInfo = ((ShowMessageFromWX.Req) req).message.messageExt;

            // The work is posted to the handler rather than done inline, so navigation runs from
            // the message queue after this callback returns.
            Message message = new Message();
            message.what = 1;
            message.obj = extInfo;
            handler.sendMessage(message);
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        //errCode 0：成功     -2：用户取消
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_BAN:
                showWxMsg("微信-授权失败");
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                showWxMsg("微信-取消");
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                showWxMsg("微信-拒绝");
                finish();
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                showWxMsg("微信-不支持错误");
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                //COMMAND_SENDAUTH == 1 为授权登录
                if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    // The cast holds because the type check just above confirms this is a SendAuth
                    // response.
                    String code = ((SendAuth.Resp) baseResp).code;
                    wxLogin(code);
                } else {
                    showWxMsg("分享成功");
                    finish();
                }
                break;
            default:
                showWxMsg("微信-发送返回");
                finish();
                break;
        }
    }

    /**
     * Overwrites any earlier code stored under the same key, then closes the activity; no toast is
     * shown on this path.
     */
    private void wxLogin(String code) {
        //保存微信返回的code
        WxSpImp.getInstance(this).setCode(code);
        finish();
    }

    /**
     * Null or empty messages are skipped silently; any other message shows as a short toast on
     * this activity.
     */
    private void showWxMsg(String msg) {
        if (TextUtils.isEmpty(msg)){
            return;
        } else {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

}
