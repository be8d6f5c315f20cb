/*
 * Base for API helpers that send signed requests to the server named by the byn_url string
 * resource and hand results to overridable hooks. Each send method joins getUrlServer with a path,
 * adds headers from initHeader and enqueues the call on the shared OkHttpClient. The OkHttp
 * callback, on a background thread, turns the outcome into a Message: what 1 carries the body
 * string, what 2 carries code and msg in a Bundle. mHandler parses what 1 with fromJsonGetData,
 * routes on the code field to the success, authorization-failure or failure hook, and then calls
 * onComplete. Subclasses override the key getters and the empty hooks.
 */
package com.renmefen.tjp.biyingniao.utils.base.v2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.renmefen.tjp.biyingniao.BynUtils;
import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.model.BynBaseParaModel;
import com.renmefen.tjp.biyingniao.sp.v2.BynSpImp;

import java.io.IOException;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * HTTP请求的基类
 */
public class BynBaseApiUtils {
    private final String TAG = "BynBaseApiUtils";
    /**
     * Used for the sign headers and the server URL resource.
     */
    protected Context context;
    /** One client for every instance, so its connections and threads are reused across requests. */
    private static final OkHttpClient okHttpClient = new OkHttpClient();
    private Gson gson;
    private BynSpImp bynSpImp;
    /**
     * Shared by every response of this object: fromJsonGetData overwrites its fields in place, so
     * a hook that keeps this model sees it change on the next response.
     */
    protected BynBaseModel bynBaseModel = new BynBaseModel();
    /**
     * Media type of the bodies sent by both postDataTaskByJson methods.
     */
    protected MediaType mediaTypeJson = MediaType.parse("application/json; charset=utf-8");
    /**
     * Last parsed response body, replaced on each fromJsonGetData call.
     */
    protected JSONObject jsonObject;

    public BynBaseApiUtils(Context context) {
        this.context = context;
        this.gson = new Gson();
        this.bynSpImp = BynSpImp.getInstance(context);
    }

    /**
     * Calls BynUtils.getSign for each request, so every call carries newly built sign, t and
     * authorization values; callers then add the url and method.
     */
    protected Request.Builder initHeader(Context context) {
        Request.Builder builder = new Request.Builder();
        BynBaseParaModel sign = BynUtils.getSign(context);
        builder.header("sign", sign.getSign());
        builder.header("t", String.valueOf(sign.getT()));
        builder.header("app-key", sign.getAppKey());
        builder.header("v", sign.getV());
        builder.header("authorization", sign.getAuthorization());
        builder.header("md", sign.getMd());
        builder.header("sch", sign.getSch());
        builder.header("Content-Type", "application/json; charset=utf-8");
        return builder;
    }

    /**
     * All three keys are required: get and getString throw when a key is missing, getInt throws
     * when code is not a number or numeric string. Example: {"code":0,"msg":"ok","data":{"id":5}}
     * sets data to the text {"id":5}, msg to ok and code to 0. An empty or null body throws, and
     * the handler turns that into onFailureCallback.
     */
    protected BynBaseModel fromJsonGetData(String jsonString) throws Exception {
        if (!TextUtils.isEmpty(jsonString)) {
            jsonObject = new JSONObject(jsonString);
            bynBaseModel.data = jsonObject.get(getDataKey()).toString();
            bynBaseModel.msg = jsonObject.getString(getMsgKey());
            bynBaseModel.code = jsonObject.getInt(getCodeKey());
            return bynBaseModel;
        } else {
            throw new Exception("jsonString is null");
        }
    }

    /**
     * 处理Ｊｓｏｎ
     */
    private Handler mHandler = new Handler() {
        // Runs on the thread whose Looper was current when this object was built, since the
        // Handler has no Looper argument; that thread must have a Looper, such as the main thread,
        // and all hooks run on it.
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                // Case 1 is a 200 body; the raw string goes to onSuccessCallback(String) before
                // parsing, whatever the server code.
                case 1:
                    String data = (String) message.obj;
                    System.out.println(data);
                    Log.d(TAG, "JSON====" + data);
                    onSuccessCallback(data);
                    try {
                        bynBaseModel = fromJsonGetData(data);
                        Log.d(TAG, "MODEL====" + bynBaseModel.toString());
                        // Code 0 is success; 1011, 1012 and 1013 go to the authorization hook; any
                        // other, e.g. 2001 with msg bad param, becomes onFailureCallback(2001,
                        // "bad param").
                        if (bynBaseModel.code == 0) {
                            onSuccessCallback(data, bynBaseModel);
                        } else {
                            if (bynBaseModel.code == 1011
                                    || bynBaseModel.code == 1012
                                    || bynBaseModel.code == 1013) {
                                onAuthorizationFailureCallback();
                            } else {
                                onFailureCallback(bynBaseModel.code, bynBaseModel.msg);
                            }
                        }
                    } catch (Exception e) {
                        // Reached on parse errors and also on exceptions thrown by the hooks
                        // inside the try; the code passed is the exception's hash code, not a
                        // server or HTTP code.
                        onFailureCallback(e.hashCode(), e.getMessage());
                    } finally {
                        // onComplete runs once for each case-1 message, after success or failure.
                        onComplete();
                    }
                    break;
                // Case 2 covers transport errors, non-200 statuses and body read failures; the
                // Bundle holds code and msg.
                case 2:
                    int code = message.getData().getInt("code");
                    String msg = message.getData().getString("msg");
                    onFailureCallback(code, msg);
                    onComplete();
                    break;
                default:
                    break;
            }
            super.handleMessage(message);
        }
    };

    //服务器地址
    protected String getUrlServer() {
        // The send methods append the path to this by plain string joining, so exactly one of the
        // two should supply the separating slash.
        return context.getString(com.renmefen.tjp.R.string.byn_url);
    }

    //响应正文中data字段的名称
    protected String getDataKey() {
        return "data";
    }

    //响应正文中msg字段的名称
    protected String getMsgKey() {
        return "msg";
    }

    //响应正文中code字段的名称
    protected String getCodeKey() {
        return "code";
    }

    /**
     * Sends the form fields url-encoded in the body; the request runs on OkHttp's threads and
     * results reach the hooks only through mHandler.
     */
    public void postDataTask(final String url_path, FormBody.Builder formBodyBuilder) {
        FormBody formBody = formBodyBuilder.build();
        String url = getUrlServer() + url_path;
        Request request = this.initHeader(context)
                .url(url)
                .post(formBody)
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            // Each enqueued call gets its own message and bundle; each callback path fills them
            // and posts one Message to mHandler.
            private Message message;
            private Bundle bundle = new Bundle();
            @Override
            public void onFailure(Call call, IOException e) {
                bundle.putString("msg", e.getMessage());
                // An IO failure, such as no connection or a timeout, reports the Call's hash code
                // as the code, so it never lines up with a server or HTTP code.
                bundle.putInt("code", call.hashCode());
                message = new Message();
                message.setData(bundle);
                message.what = 2;
                mHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, final Response response) {
                try {
                    // isSuccessful covers 200 to 299, but only 200 is passed on as data, so a 204
                    // arrives as a case-2 failure with code 204.
                    if (response.isSuccessful() && response.body() != null) {
                        String jsonString = response.body().string();
                        if (response.code() == 200) {
                            message = new Message();
                            message.obj = jsonString;
                            message.what = 1;
                        } else {
                            bundle.putString("msg", response.message());
                            bundle.putInt("code", response.code());
                            message = new Message();
                            message.setData(bundle);
                            message.what = 2;
                        }
                    } else {
                        // Statuses outside 2xx, e.g. 500, are reported with the status code and
                        // reason phrase.
                        bundle.putString("msg", response.message());
                        bundle.putInt("code", response.code());
                        message = new Message();
                        message.setData(bundle);
                        message.what = 2;
                    }
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure while reading the body is reported with the status code of the
                    // response being read.
                    bundle.putString("msg", response.message());
                    bundle.putInt("code", response.code());
                    message = new Message();
                    message.setData(bundle);
                    message.what = 2;
                    mHandler.sendMessage(message);
                } finally {
                    if (response != null) {
                        // Closing the response releases its body and connection even after a read
                        // failure.
                        response.close();
                    }
                }
            }

        });
    }

    /**
     * Builds a JSON object from the map. A put error is reported as a failure, and the request is
     * not sent.
     */
    protected void postDataTaskByJson(final String url_path, Map<String, Object> jsonMap) {
        String url = getUrlServer() + url_path;
        // Each map entry becomes one JSON member; a null value leaves the key out, since
        // JSONObject.put removes a key given null.
        JSONObject requestJson = new JSONObject();
        try {
            for (Map.Entry<String, Object> stringObjectEntry : jsonMap.entrySet()) {
                requestJson.put(stringObjectEntry.getKey(), stringObjectEntry.getValue());
            }
        } catch (JSONException e) {
            // JSONObject rejects values such as NaN or infinite numbers; the error goes through
            // mHandler as case 2, so the hooks and onComplete still run on the handler's thread,
            // and nothing is sent.
            e.printStackTrace();
            Bundle bundle = new Bundle();
            bundle.putString("msg", e.getMessage());
            bundle.putInt("code", e.hashCode());
            Message message = new Message();
            message.setData(bundle);
            message.what = 2;
            mHandler.sendMessage(message);
            return;
        }
        // FormBody.create is the RequestBody.create that FormBody inherits, so the JSON text is
        // sent as is with the application/json type, not form-encoded.
        RequestBody body = FormBody.create(mediaTypeJson, requestJson.toString());
        Request request = this.initHeader(context)
                .url(url)
                .post(body)
                .build();
        Call call = okHttpClient.newCall(request);
        // Response handling is the same as in postDataTask: one Message per outcome, 200 bodies as
        // case 1, the rest as case 2.
        call.enqueue(new Callback() {
            private Message message;
            private Bundle bundle = new Bundle();
            @Override
            public void onFailure(Call call, IOException e) {
                bundle.putString("msg", e.getMessage());
                bundle.putInt("code", call.hashCode());
                message = new Message();
                message.setData(bundle);
                message.what = 2;
                mHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, final Response response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        String jsonString = response.body().string();
                        if (response.code() == 200) {
                            message = new Message();
                            message.obj = jsonString;
                            message.what = 1;
                        } else {
                            bundle.putString("msg", response.message());
                            bundle.putInt("code", response.code());
                            message = new Message();
                            message.setData(bundle);
                            message.what = 2;
                        }
                    } else {
                        bundle.putString("msg", response.message());
                        bundle.putInt("code", response.code());
                        message = new Message();
                        message.setData(bundle);
                        message.what = 2;
                    }
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    bundle.putString("msg", response.message());
                    bundle.putInt("code", response.code());
                    message = new Message();
                    message.setData(bundle);
                    message.what = 2;
                    mHandler.sendMessage(message);
                } finally {
                    if (response != null) {
                        response.close();
                    }
                }
            }

        });
    }

    /**
     * Turns form fields into a flat JSON object whose values are all strings: page=1 becomes
     * {"page":"1"}; repeated names keep the last value, so tag=a then tag=b give {"tag":"b"}.
     */
    protected void postDataTaskByJson(final String url_path, FormBody.Builder formBodyBuilder) {
        String url = getUrlServer() + url_path;
        JSONObject requestJson = new JSONObject();
        // build() is called again for the size check and for each name and value, and each call
        // reads the builder's current fields.
        for (int i = 0; i < formBodyBuilder.build().size(); i++) {
            try {
                requestJson.put(formBodyBuilder.build().name(i), formBodyBuilder.build().value(i));
            } catch (JSONException e) {
                // A failed put posts a case-2 failure, but the loop goes on and the request is
                // still sent, so the hooks see this failure and later the response, with
                // onComplete after each.
                e.printStackTrace();
                Bundle bundle = new Bundle();
                bundle.putString("msg", e.getMessage());
                bundle.putInt("code", e.hashCode());
                Message message = new Message();
                message.setData(bundle);
                message.what = 2;
                mHandler.sendMessage(message);
            }
        }
        // Sent as JSON text with the application/json type, as in the map overload.
        RequestBody body = FormBody.create(mediaTypeJson, requestJson.toString());
        Request request = this.initHeader(context)
                .url(url)
                .post(body)
                .build();
        Call call = okHttpClient.newCall(request);
        // Response handling is the same as in postDataTask.
        call.enqueue(new Callback() {
            private Message message;
            private Bundle bundle = new Bundle();
            @Override
            public void onFailure(Call call, IOException e) {
                bundle.putString("msg", e.getMessage());
                bundle.putInt("code", call.hashCode());
                message = new Message();
                message.setData(bundle);
                message.what = 2;
                mHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, final Response response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        String jsonString = response.body().string();
                        if (response.code() == 200) {
                            message = new Message();
                            message.obj = jsonString;
                            message.what = 1;
                        } else {
                            bundle.putString("msg", response.message());
                            bundle.putInt("code", response.code());
                            message = new Message();
                            message.setData(bundle);
                            message.what = 2;
                        }
                    } else {
                        bundle.putString("msg", response.message());
                        bundle.putInt("code", response.code());
                        message = new Message();
                        message.setData(bundle);
                        message.what = 2;
                    }
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    bundle.putString("msg", response.message());
                    bundle.putInt("code", response.code());
                    message = new Message();
                    message.setData(bundle);
                    message.what = 2;
                    mHandler.sendMessage(message);
                } finally {
                    if (response != null) {
                        response.close();
                    }
                }
            }

        });
    }

    /**
     * Sends a GET with the form fields as query parameters; a null builder sends none.
     * HttpUrl.parse returns null for a URL it cannot parse, and requireNonNull then throws
     * NullPointerException in the caller before anything is enqueued.
     */
    protected void getDataTask(final String url_path, FormBody.Builder formBodyBuilder) {
        String url = getUrlServer() + url_path;
        HttpUrl.Builder urlBuilder = Objects.requireNonNull(HttpUrl.parse(url)).newBuilder();
        if (formBodyBuilder != null) {
            for (int i = 0; i < formBodyBuilder.build().size(); i++) {
                // addQueryParameter encodes each name and value: path goods/list with page=2 and
                // q=a b gives goods/list?page=2&q=a%20b.
                urlBuilder.addQueryParameter(formBodyBuilder.build().name(i), formBodyBuilder.build().value(i));
            }
        }
        Request request = this.initHeader(context)
                .url(urlBuilder.build())
                .get()
                .build();
        Call call = okHttpClient.newCall(request);
        // Response handling is the same as in postDataTask; a GET has no request body.
        call.enqueue(new Callback() {
            private Message message;
            private Bundle bundle = new Bundle();
            @Override
            public void onFailure(Call call, IOException e) {
                bundle.putString("msg", e.getMessage());
                bundle.putInt("code", call.hashCode());
                message = new Message();
                message.setData(bundle);
                message.what = 2;
                mHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, final Response response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        String jsonString = response.body().string();
                        if (response.code() == 200) {
                            message = new Message();
                            message.obj = jsonString;
                            message.what = 1;
                        } else {
                            bundle.putString("msg", response.message());
                            bundle.putInt("code", response.code());
                            message = new Message();
                            message.setData(bundle);
                            message.what = 2;
                        }
                    } else {
                        bundle.putString("msg", response.message());
                        bundle.putInt("code", response.code());
                        message = new Message();
                        message.setData(bundle);
                        message.what = 2;
                    }
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    bundle.putString("msg", response.message());
                    bundle.putInt("code", response.code());
                    message = new Message();
                    message.setData(bundle);
                    message.what = 2;
                    mHandler.sendMessage(message);
                } finally {
                    if (response != null) {
                        response.close();
                    }
                }
            }

        });
    }

    /**
     * Called last for every message the handler processes, after the success or failure hook.
     */
    protected void onComplete() {

    }

    /**
     * Called for server codes 1011, 1012 and 1013 instead of onFailureCallback.
     */
    protected void onAuthorizationFailureCallback() {

    }

    /**
     * code is a server code, an HTTP status, or the hash code of an exception or Call, depending
     * on where the failure arose.
     */
    protected void onFailureCallback(int code, String msg) {

    }

    /**
     * Called only for server code 0, after the raw-string overload; bynBaseModel is the shared
     * model field.
     */
    protected void onSuccessCallback(String jsonString, BynBaseModel bynBaseModel) {

    }

    /**
     * Receives every 200 body before parsing, including error codes and bodies that then fail to
     * parse.
     */
    protected void onSuccessCallback(String jsonString) {

    }

}
