/*
 * Sends signed HTTP requests to the server whose base address is a string resource, and turns each
 * reply into calls on overridable hooks that run on the thread that built the instance.
 * postDataTask, the two postDataTaskByJson overloads and getDataTask each join the base address
 * with a path, add the headers from initHeader and enqueue the call on a shared OkHttpClient. On
 * the OkHttp worker thread each outcome is packed into a Message: what 1 carries a status-200
 * body, and what 2 carries a code and text in a Bundle. mHandler takes those messages, parses
 * bodies with fromJsonGetData into the one bynBaseModel the instance keeps, picks the success,
 * authorization-failure or failure hook, and ends each message with onComplete.
 */
package com.renmefen.tjp.biyingniao.utils.base.v3;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.renmefen.tjp.biyingniao.BynUtils;
import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.model.BynBaseParaModel;
import com.renmefen.tjp.biyingniao.sp.v3.BynSpImpV3;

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
 * Subclasses override the empty hooks and, for a reply with other field names, getDataKey,
 * getMsgKey and getCodeKey.
 */
public class BynBaseApiUtilsV3 {
    /**
     * Read again on each request by initHeader and getUrlServer.
     */
    protected Context context;
    /** One client for every instance, so its connections and threads are reused across requests. */
    private static final OkHttpClient okHttpClient = new OkHttpClient();
    private Gson gson;
    private BynSpImpV3 bynSpImpV3;
    /**
     * Replaced by each parse in fromJsonGetData and left holding the whole last response body.
     */
    protected JSONObject jsonObject;
    /**
     * A single model reused for every response: fromJsonGetData overwrites its fields in place, so
     * a reference handed to a hook shows the next response's values once that one is handled.
     */
    protected BynBaseModel bynBaseModel = new BynBaseModel();
    /**
     * Media type of the bodies built by both postDataTaskByJson overloads.
     */
    protected MediaType mediaTypeJson = MediaType.parse("application/json; charset=utf-8");

    /**
     * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
     * constructs this object; that thread needs a Looper, and every hook runs on it rather than on
     * OkHttp's worker threads.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String result = (String) msg.obj;
                    System.out.println(result);//打印结果

                    // Called with the raw body before any parsing, so it fires for every
                    // status-200 reply, including ones that later reach onFailureCallback.
                    onSuccessCallback(result);
                    try {
                        bynBaseModel = fromJsonGetData(result);
                        // Code 0 is the only success; a body with code 1012 goes to
                        // onAuthorizationFailureCallback without onFailureCallback, while a body
                        // with code 500 goes to onFailureCallback with the body's message.
                        if (bynBaseModel.code == 0) {
                            onSuccessCallback(result, bynBaseModel);
                        } else if (bynBaseModel.code == 1011 || bynBaseModel.code == 1012 || bynBaseModel.code == 1013) {
                            onAuthorizationFailureCallback();
                        } else {
                            onFailureCallback(bynBaseModel.code, bynBaseModel.msg);
                        }

                    } catch (Exception e) {
                        // Reached when the body is not JSON, lacks one of the three keys, or a
                        // hook above throws; the code passed is the exception's hashCode, not a
                        // server value.
                        onFailureCallback(e.hashCode(), e.getMessage());
                    } finally {
                        // Runs once for each what-1 message, whichever branch was taken.
                        onComplete();
                    }
                    break;
                case 2:
                    // A what-2 message has no body; its code is an HTTP status, or a hashCode when
                    // no reply arrived or the JSON request body could not be built.
                    int code = msg.getData().getInt("code");
                    String errorMsg = msg.getData().getString("msg");
                    onFailureCallback(code, errorMsg);
                    onComplete();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public BynBaseApiUtilsV3(Context context) {
        this.context = context;
        gson = new Gson();
        bynSpImpV3 = BynSpImpV3.getInstance(context);
    }

    /**
     * Receives a body code with its message, an HTTP status with its reason phrase, or a hashCode
     * with an exception message, depending on which stage failed.
     */
    protected void onFailureCallback(int errorCode, String msg) {

    }

    /**
     * Called only when the body's code is 0; the model is the shared bynBaseModel, with data held
     * as JSON text.
     */
    protected void onSuccessCallback(String json, BynBaseModel bynBaseModel) {

    }

    /**
     * Called last for each message mHandler handles, after whichever result hook ran.
     */
    protected void onComplete() {

    }

    /**
     * Asks BynUtils.getSign for values on each call, so every request gets its own sign and t
     * headers; header() replaces any earlier value with the same name, and the builder is returned
     * without a URL, which each task sets.
     */
    protected Request.Builder initHeader(Context context) {
        Request.Builder builder = new Request.Builder();
        BynBaseParaModel bynBaseParaModel = BynUtils.getSign(context);
        builder.header("sign", bynBaseParaModel.getSign());//请求的参数
        builder.header("t", String.valueOf(bynBaseParaModel.getT()));//请求的参数
        builder.header("app-key", bynBaseParaModel.getAppKey());//请求的参数
        builder.header("v", bynBaseParaModel.getV());//请求的参数
        builder.header("authorization", bynBaseParaModel.getAuthorization());//请求的参数
        builder.header("md", bynBaseParaModel.getMd());//请求的参数
        builder.header("sch", bynBaseParaModel.getSch());//请求的参数
        builder.header("Content-Type", "application/json; charset=utf-8");//请求的参数
        return builder;
    }

    /**
     * Joined to urlPath by plain concatenation, so one of them must hold the separating slash: a
     * resource ending in "/" plus "goods/list" gives the full path, while no slash on either side
     * runs the two segments together.
     */
    protected String getUrlServer() {
        return context.getString(com.renmefen.tjp.R.string.byn_v3_url);
    }

    /**
     * With getMsgKey and getCodeKey, names the three top-level fields fromJsonGetData reads.
     */
    protected String getDataKey() {
        return "data";
    }

    protected String getMsgKey() {
        return "message";
    }

    protected String getCodeKey() {
        return "code";
    }

    /**
     * Throws on a null or empty body, on text that is not a JSON object, and when any of the three
     * keys is missing; code must be an int or a numeric string such as "0". The data value is
     * stored as text, so an object or array arrives as its JSON string and a number 5 as "5".
     */
    protected BynBaseModel fromJsonGetData(String jsonString) throws Exception {
        if (TextUtils.isEmpty(jsonString)) {
            throw new Exception("jsonString is null");
        }
        jsonObject = new JSONObject(jsonString);
        bynBaseModel.data = jsonObject.get(getDataKey()).toString();
        bynBaseModel.msg = jsonObject.getString(getMsgKey());
        bynBaseModel.code = jsonObject.getInt(getCodeKey());

        return bynBaseModel;
    }

    /**
     * Called instead of onFailureCallback for body codes 1011, 1012 and 1013.
     */
    protected void onAuthorizationFailureCallback() {

    }

    //postData
    public void postDataTask(String urlPath, FormBody.Builder formBodyBuilder) {

        // The body is form-encoded from the caller's name and value pairs.
        RequestBody requestBody = formBodyBuilder.build();

        String apiUrl = getUrlServer() + urlPath;
        Request request = initHeader(context)
                .url(apiUrl)
                .post(requestBody).build();
        // enqueue returns at once; the callbacks run on an OkHttp worker thread, so they only pack
        // a Message for mHandler and never call the hooks directly.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Bundle bundle = new Bundle();
                bundle.putString("msg", e.getMessage());
                // No reply arrived (no connection, timeout, cancel), so the code is the Call's
                // hashCode rather than an HTTP status.
                bundle.putInt("code", call.hashCode());
                Message message = new Message();
                message.setData(bundle);
                message.what = 2;
                mHandler.sendMessage(message);// 将Message对象发送出去
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    Message message;
                    // isSuccessful covers every 2xx status, but only 200 is passed on as a body: a
                    // 204, for instance, reaches onFailureCallback with code 204.
                    if (response.isSuccessful() && response.body() != null) {
                        // string() reads the whole body into memory and must run before the
                        // finally block closes the response.
                        String jsonString = response.body().string();
                        if (response.code() == 200) {
                            message = new Message();
                            message.obj = jsonString;
                            message.what = 1;
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("msg", response.message());
                            bundle.putInt("code", response.code());
                            message = new Message();
                            message.setData(bundle);
                            message.what = 2;
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("msg", response.message());
                        bundle.putInt("code", response.code());
                        message = new Message();
                        message.setData(bundle);
                        message.what = 2;
                    }
                    mHandler.sendMessage(message);// 将Message对象发送出去
                } catch (Exception e) {
                    // Catches a failure while reading the body; the response's status and reason
                    // phrase are sent instead, so even a 200 can reach onFailureCallback here.
                    e.printStackTrace();
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", response.message());
                    bundle.putInt("code", response.code());
                    Message message = new Message();
                    message.setData(bundle);
                    message.what = 2;
                    mHandler.sendMessage(message);// 将Message对象发送出去
                } finally {
                    if (response != null) {
                        // Closing hands the connection back to the shared client's pool.
                        response.close();
                    }
                }
            }
        });

    }

    //postDataByJson
    protected void postDataTaskByJson(String urlPath, Map<String, Object> stringObjectMap) {
        String apiUrl = getUrlServer() + urlPath;

        // A failing put, such as a NaN or infinite Double value, posts a what-2 message and
        // returns before any request is made; a null map throws NullPointerException to the
        // caller.
        JSONObject jsonObjectRequest = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : stringObjectMap.entrySet()) {
                // Values are passed to JSONObject as they are, so numbers keep their JSON type; a
                // nested map or list is sent as its toString text.
                jsonObjectRequest.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Bundle bundle = new Bundle();
            bundle.putString("msg", e.getMessage());
            bundle.putInt("code", e.hashCode());
            Message message = new Message();
            message.setData(bundle);
            message.what = 2;
            mHandler.sendMessage(message);// 将Message对象发送出去
            return;
        }
        // FormBody.create is the inherited RequestBody factory, so the body is the JSON text typed
        // by mediaTypeJson, not a form encoding.
        RequestBody requestBody = FormBody.create(mediaTypeJson, jsonObjectRequest.toString());
        Request request = initHeader(context)
                .url(apiUrl)
                .post(requestBody).build();
        // Replies are handled exactly as in postDataTask.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Bundle bundle = new Bundle();
                bundle.putString("msg", e.getMessage());
                bundle.putInt("code", call.hashCode());
                Message message = new Message();
                message.setData(bundle);
                message.what = 2;
                mHandler.sendMessage(message);// 将Message对象发送出去
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    Message message;
                    if (response.isSuccessful() && response.body() != null) {
                        String jsonString = response.body().string();
                        if (response.code() == 200) {
                            message = new Message();
                            message.obj = jsonString;
                            message.what = 1;
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("msg", response.message());
                            bundle.putInt("code", response.code());
                            message = new Message();
                            message.setData(bundle);
                            message.what = 2;
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("msg", response.message());
                        bundle.putInt("code", response.code());
                        message = new Message();
                        message.setData(bundle);
                        message.what = 2;
                    }
                    mHandler.sendMessage(message);// 将Message对象发送出去
                } catch (Exception e) {
                    e.printStackTrace();
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", response.message());
                    bundle.putInt("code", response.code());
                    Message message = new Message();
                    message.setData(bundle);
                    message.what = 2;
                    mHandler.sendMessage(message);// 将Message对象发送出去
                } finally {
                    if (response != null) {
                        response.close();
                    }
                }
            }
        });

    }

    //postDataByJson
    protected void postDataTaskByJson(String urlPath, FormBody.Builder formBodyBuilder) {
        String apiUrl = getUrlServer() + urlPath;
        JSONObject jsonObjectRequest = new JSONObject();
        // build() runs afresh for every size, name and value read, and name(i) and value(i) give
        // the decoded pair, so each JSON value is a string; for a repeated name the last pair
        // wins, so (id, 1) then (id, 2) sends {"id":"2"}.
        for (int i = 0; i < formBodyBuilder.build().size(); i++) {
            try {
                jsonObjectRequest.put(formBodyBuilder.build().name(i), formBodyBuilder.build().value(i));
            } catch (JSONException e) {
                e.printStackTrace();
                Bundle bundle = new Bundle();
                bundle.putString("msg", e.getMessage());
                bundle.putInt("code", e.hashCode());
                Message message = new Message();
                message.setData(bundle);
                message.what = 2;
                mHandler.sendMessage(message);// 将Message对象发送出去
            }
        }
        // As in the Map overload, the JSON text is sent with mediaTypeJson.
        RequestBody requestBody = FormBody.create(mediaTypeJson, jsonObjectRequest.toString());
        Request request = initHeader(context)
                .url(apiUrl)
                .post(requestBody).build();
        // Replies are handled exactly as in postDataTask.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Bundle bundle = new Bundle();
                bundle.putString("msg", e.getMessage());
                bundle.putInt("code", call.hashCode());
                Message message = new Message();
                message.setData(bundle);
                message.what = 2;
                mHandler.sendMessage(message);// 将Message对象发送出去
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    Message message;
                    if (response.isSuccessful() && response.body() != null) {
                        String jsonString = response.body().string();
                        if (response.code() == 200) {
                            message = new Message();
                            message.obj = jsonString;
                            message.what = 1;
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("msg", response.message());
                            bundle.putInt("code", response.code());
                            message = new Message();
                            message.setData(bundle);
                            message.what = 2;
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("msg", response.message());
                        bundle.putInt("code", response.code());
                        message = new Message();
                        message.setData(bundle);
                        message.what = 2;
                    }
                    mHandler.sendMessage(message);// 将Message对象发送出去
                } catch (Exception e) {
                    e.printStackTrace();
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", response.message());
                    bundle.putInt("code", response.code());
                    Message message = new Message();
                    message.setData(bundle);
                    message.what = 2;
                    mHandler.sendMessage(message);// 将Message对象发送出去
                } finally {
                    if (response != null) {
                        response.close();
                    }
                }
            }
        });

    }

    //getData
    protected void getDataTask(String urlPath, FormBody.Builder formBodyBuilder) {
        String apiUrl = getUrlServer() + urlPath;
        // HttpUrl.parse returns null for a malformed or non-http(s) address, so requireNonNull
        // throws NullPointerException on the caller's thread and no hook runs.
        HttpUrl.Builder urlBuilder = Objects.requireNonNull(HttpUrl.parse(apiUrl)).newBuilder();
        // A null builder sends the bare URL; otherwise each pair becomes an encoded query
        // parameter in order, and a repeated name stays repeated, so (p, 1) and (p, 2) give
        // ?p=1&p=2.
        if (formBodyBuilder!=null){
            for (int i = 0; i <formBodyBuilder.build().size() ; i++) {
                String name = formBodyBuilder.build().name(i);
                String value = formBodyBuilder.build().value(i);
                urlBuilder.addQueryParameter(name, value);
            }
        }
        // get() makes this a GET with no body; the JSON Content-Type header from initHeader is
        // still sent.
        Request request = initHeader(context).url(urlBuilder.build()).get().build();
        // Replies are handled exactly as in postDataTask.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Bundle bundle = new Bundle();
                bundle.putString("msg", e.getMessage());
                bundle.putInt("code", call.hashCode());
                Message message = new Message();
                message.setData(bundle);
                message.what = 2;
                mHandler.sendMessage(message);// 将Message对象发送出去
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    Message message;
                    if (response.isSuccessful() && response.body() != null) {
                        String jsonString = response.body().string();
                        if (response.code() == 200) {
                            message = new Message();
                            message.obj = jsonString;
                            message.what = 1;
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("msg", response.message());
                            bundle.putInt("code", response.code());
                            message = new Message();
                            message.setData(bundle);
                            message.what = 2;
                        }
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("msg", response.message());
                        bundle.putInt("code", response.code());
                        message = new Message();
                        message.setData(bundle);
                        message.what = 2;
                    }
                    mHandler.sendMessage(message);// 将Message对象发送出去
                } catch (Exception e) {
                    e.printStackTrace();
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", response.message());
                    bundle.putInt("code", response.code());
                    Message message = new Message();
                    message.setData(bundle);
                    message.what = 2;
                    mHandler.sendMessage(message);// 将Message对象发送出去
                } finally {
                    if (response != null) {
                        response.close();
                    }
                }
            }
        });

    }

    /**
     * Receives the raw body of every status-200 reply from mHandler before parsing, ahead of the
     * two-argument overload.
     */
    protected void onSuccessCallback(String jsonString) {

    }
}
