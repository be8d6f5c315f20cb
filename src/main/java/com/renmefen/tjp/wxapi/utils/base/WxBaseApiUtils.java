/*
 * Base class for asynchronous OkHttp requests whose results reach subclasses through overridable
 * protected hooks. Each request method appends a suffix to getUrl and enqueues the call. On the
 * OkHttp worker thread the outcome becomes a Message: what 1 carries the body text as obj, and
 * what 2 carries msg and code in a Bundle. mHandler then calls the raw success hook, wraps the
 * text through fromJsonGetData for the parsed success or failure hook, and calls onComplete last;
 * a failure calls onFailureCallback and then onComplete. The message, bundle and wxBaseModel
 * fields are shared by all requests of one instance.
 */
package com.renmefen.tjp.wxapi.utils.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.renmefen.tjp.wxapi.model.WxBaseModel;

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

public class WxBaseApiUtils {

    /**
     * Each instance creates its own client, and with it its own connection pool and dispatcher.
     */
    private OkHttpClient okHttpClient;

    protected Context context;

    /**
     * The JSON and GET request paths reassign this field from worker threads just before sending.
     */
    private Message message;

    /**
     * One Bundle is attached to every failure Message from this instance that does not build its
     * own; each put replaces the previous msg and code.
     */
    private Bundle bundle;

    protected JSONObject jsonObject;

    /**
     * Created once and mutated by fromJsonGetData, so every success result from this instance is
     * this same object.
     */
    protected WxBaseModel wxBaseModel;

    /**
     * Media type for the JSON bodies built by both postDataTaskByJson overloads.
     */
    protected MediaType mediaTypeJson;

    private Gson gson;

    /**
     * Must run on a thread that has a Looper, because mHandler is created during construction with
     * the no-argument Handler constructor; hooks later run on that thread.
     */
    public WxBaseApiUtils(Context context) {
        this.message = new Message();
        this.bundle = new Bundle();
        this.wxBaseModel = new WxBaseModel();
        this.mediaTypeJson = MediaType.parse("application/json; charset=utf-8");
        this.context = context;
        this.okHttpClient = new OkHttpClient();
        this.gson = new Gson();
    }


    /**
     * The context argument is not used by this default, and subclasses may override the method to
     * add headers. For requests with a body, OkHttp replaces this Content-Type header with the
     * body's own media type.
     */
    protected Request.Builder initHeader(Context context){
        Request.Builder builder = new Request.Builder();
        builder.header("Content-Type", "application/json; charset=utf-8");
        return builder;
    }

    //    非空的返回字符串直接作为成功结果的data
    protected WxBaseModel fromJsonGetData(String jsonString) throws Exception {
            // Nothing is parsed. Any non-empty text becomes result 1 with the whole text as data,
            // so "{}" gives result 1 and data "{}". Null or empty text throws, which the handler
            // reports as a failure.
            if (TextUtils.isEmpty(jsonString)){
                throw new Exception("jsonString is null");
            } else {
               wxBaseModel.result = 1;
               wxBaseModel.msg = "成功";
               wxBaseModel.data = jsonString;
               return wxBaseModel;
            }
    }

    //post请求生成表单数据
    public void postDataTask(String url, FormBody.Builder builder){

        String allUrl;
        RequestBody body;

        body = builder.build();

        // The suffix is joined to the base with no separator added.
        allUrl = getUrl() + url;

        Request request = initHeader(context)
                .url(allUrl)
                .post(body)
                .build();

        // enqueue runs these callbacks on an OkHttp worker thread, which is why results travel
        // through mHandler instead of calling the hooks directly.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Bundle bundle = new Bundle();
                Message message;
                bundle.putString("msg", e.getMessage());
                // The code here is the call object's hash code, not an HTTP status, so it cannot
                // be compared with status values.
                bundle.putInt("code", call.hashCode());
                message = new Message();
                message.setData(bundle);
                message.what = 2;
                mHandler.sendMessage(message);
            }

            @Override
            public void onResponse(Call call, Response response) {
                Bundle bundle = new Bundle();
                Message message;
                try {
                    // isSuccessful already limits this branch to statuses 200 to 299, and the
                    // inner check sends 201 to 299 down the failure path. For example, a 204 is
                    // reported as a failure with code 204 and the reason text from the status
                    // line.
                    if (response.isSuccessful() && response.body() != null) {
                        // string reads the whole body into memory and can throw, which lands in
                        // the catch below.
                        String jsonData = response.body().string();
                        if (response.code() == 200) {
//                            返回正确
                            message = new Message();
                            message.obj = jsonData;
                            message.what = 1;
                        } else {
//                            返回错误
                            bundle.putString("msg", response.message());
                            bundle.putInt("code", response.code());
                            message = new Message();
                            message.setData(bundle);
                            message.what = 2;
                        }
                    } else {
                        // A non-2xx response reports its HTTP status: a 404 gives code 404, with
                        // msg set to the reason text from the status line.
                        bundle.putString("msg", response.message());
                        bundle.putInt("code", response.code());
                        message = new Message();
                        message.setData(bundle);
                        message.what = 2;
                    }
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A read failure keeps the status already received, so a 200 whose body fails
                    // to read is reported as a failure with code 200.
                    bundle.putString("msg", response.message());
                    bundle.putInt("code", response.code());
                    message = new Message();
                    message.setData(bundle);
                    message.what = 2;
                    mHandler.sendMessage(message);
                } finally {

                    if (response != null){
                        // Closing in finally releases the response whichever branch ran.
                        response.close();
                    }
                }
            }
        });
    }

    //post请求生成json数据
    protected void postDataTaskByJson(String url, Map<String,Object> map){
        String allUrl;
        RequestBody body;

        allUrl = getUrl() + url;

        // A JSONException, such as from a NaN or infinite number value, posts a failure and the
        // request is not sent.
        JSONObject jsonObject = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            bundle.putString("msg", e.getMessage());
            bundle.putInt("code", e.hashCode());
            message = new Message();
            message.setData(bundle);
            message.what = 2;
            mHandler.sendMessage(message);
            return;
        }

        // FormBody.create here is the inherited RequestBody.create, so the body is the JSON text
        // sent with the JSON media type, not a form.
        body = FormBody.create(mediaTypeJson, jsonObject.toString());

        Request request = initHeader(context)
                .url(allUrl)
                .post(body)
                .build();

        // Unlike postDataTask, these callbacks write the instance's shared bundle and message
        // fields from the worker thread before sending.
        okHttpClient.newCall(request).enqueue(new Callback() {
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
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        String jsonData = response.body().string();
                        // Status handling matches postDataTask: only a 200 with a readable body
                        // reaches the success hooks.
                        if (response.code() == 200) {
//                            返回正确
                            message = new Message();
                            message.obj = jsonData;
                            message.what = 1;
                        } else {
//                            返回错误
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

                    if (response != null){
                        response.close();
                    }
                }
            }
        });
    }

    //post请求生成json数据
    protected void postDataTaskByJson(String url, FormBody.Builder formBuilder){
        String allUrl;
        RequestBody body;

        allUrl = getUrl() + url;

        JSONObject jsonObject = new JSONObject();
        // build is called again for every size, name and value lookup, and each call yields an
        // equal FormBody from the same fields.
        for (int i = 0; i < formBuilder.build().size(); i++) {
            try {
                jsonObject.put(formBuilder.build().name(i), formBuilder.build().value(i));
            } catch (JSONException e) {
                e.printStackTrace();
                bundle.putString("msg", e.getMessage());
                bundle.putInt("code", e.hashCode());
                message = new Message();
                message.setData(bundle);
                message.what = 2;
                mHandler.sendMessage(message);
            }
        }

        // As in the map overload, this is JSON text sent with the JSON media type.
        body = FormBody.create(mediaTypeJson, jsonObject.toString());

        Request request = initHeader(context)
                .url(allUrl)
                .post(body)
                .build();

        okHttpClient.newCall(request).enqueue(new Callback() {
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
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        String jsonData = response.body().string();
                        if (response.code() == 200) {
//                            返回正确
                            message = new Message();
                            message.obj = jsonData;
                            message.what = 1;
                        } else {
//                            返回错误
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

                    if (response != null){
                        response.close();
                    }
                }
            }
        });
    }

    //get请求生成表单数据
    protected void getDataTask(String url, FormBody.Builder formBuilder){

        String allUrl;
        HttpUrl.Builder httpBuilder;

        allUrl = getUrl() + url;

        // An unparseable URL, such as one without an http or https scheme, throws
        // NullPointerException on the caller's thread before anything is enqueued.
        httpBuilder = Objects.requireNonNull(HttpUrl.parse(allUrl)).newBuilder();

        if (formBuilder != null) {
            for (int i = 0; i < formBuilder.build().size(); i++) {
                // Parameters are appended after any query already present in the URL, and a
                // repeated name becomes a repeated parameter: fields a=1 and a=2 give a=1&a=2.
                httpBuilder.addQueryParameter(formBuilder.build().name(i), formBuilder.build().value(i));
            }
        }

        Request request = initHeader(context)
                .url(httpBuilder.build())
                .get()
                .build();

        okHttpClient.newCall(request).enqueue(new Callback() {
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
            public void onResponse(Call call, Response response) {
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        String jsonData = response.body().string();
                        if (response.code() == 200) {
//                            返回正确
                            message = new Message();
                            message.obj = jsonData;
                            message.what = 1;
                        } else {
//                            返回错误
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
                    if (response != null){
                        response.close();
                    }
                }
            }
        });
    }

    /**
     * This is the only place the hooks are called. They therefore run on the thread that built the
     * object, and can update UI when that thread is the main one.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 1) {
                String jsonString;
                jsonString = (String) msg.obj;
                // System.out on Android is routed to the log, so every raw success body is logged
                // in full.
                System.out.println(jsonString);
                // The raw-text hook runs first on every success, even when the parsed path below
                // then reports a failure.
                onSuccessCallback(jsonString);
                try {
                    // The default fromJsonGetData returns result 1 for any non-empty text, so the
                    // else branch is reached only if a subclass override returns another result.
                    wxBaseModel = fromJsonGetData(jsonString);
                    if (wxBaseModel.result == 1){
                        onSuccessCallback(jsonString, wxBaseModel);
                    } else {
                        onFailureCallback(wxBaseModel.result, wxBaseModel.msg);
                    }
                } catch (Exception e) {
                    // For an empty body this reports the exception's hash code as the code and
                    // "jsonString is null" as msg.
                    onFailureCallback(e.hashCode(),e.getMessage());
                } finally {
                    // finally makes onComplete follow both outcomes of the success path.
                    onComplete();
                }
            } else if (msg.what == 2) {
                int msgCode;
                String errorMsg;

                // getInt gives 0 when no code was put, and getString gives null when msg is
                // missing.
                msgCode = msg.getData().getInt("code");
                errorMsg = msg.getData().getString("msg");

                onFailureCallback(msgCode, errorMsg);

                onComplete();
            }
            // The base Handler's handleMessage is empty, so this call changes nothing.
            super.handleMessage(msg);
        }
    };

    /**
     * The default hooks are empty, so a subclass that overrides none of them receives no result at
     * all.
     */
    protected void onSuccessCallback(String jsonString){

    }

    protected void onSuccessCallback(String json, WxBaseModel wxBaseModel){

    }

    protected void onFailureCallback(int code, String msg){

    }

    protected void onAuthorizationFailureCallback(){

    }

    protected void onComplete(){

    }



    /**
     * Every request method appends its url argument to this value, so overriding it changes the
     * target of all of them.
     */
    public String getUrl(){
        return "https://api.weixin.qq.com/sns/oauth2/access_token";
    }

}
