/*
 * Sends HTTP requests to a server whose base URL comes from string resources, and turns each
 * outcome into calls on protected hooks that subclasses override. The request methods (form POST,
 * JSON POST, GET with a query, multipart image upload) all enqueue on one shared OkHttp client.
 * Their worker-thread callbacks wrap the result in a Message, with what 1 for the body of a 200
 * response and what 2 for a code and text in a Bundle, and send it to mHandler. mHandler runs on
 * the thread that built the instance, parses the result/msg/data envelope and calls the success or
 * failure hooks, then onComplete. Every response of an instance shares yzBaseModel and jsonObject.
 */
package com.renmefen.tjp.yunzhong.utils.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.renmefen.tjp.R;
import com.renmefen.tjp.yunzhong.model.YzBaseModel;
import com.renmefen.tjp.yunzhong.sp.YzSpImp;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Objects;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class YzBaseApiUtils {
    private final String TAG = "YzBaseApiUtils";
    /**
     * getUrl reads the base URL resources from this context on every request, so it must stay
     * usable for as long as requests are sent.
     */
    protected Context context;
    /**
     * Holds the last parsed response; fromJsonGetData overwrites it on each response.
     */
    protected JSONObject jsonObject;
    /**
     * Preference store from which subclasses read values, such as the token sent with their
     * requests.
     */
    protected YzSpImp yzSpImp;
    /** One client for every instance, so its connections and threads are reused across requests. */
    private static final OkHttpClient okHttpClient = new OkHttpClient();
    private Gson gson;
    /**
     * Reused for every response. fromJsonGetData writes into this same object and returns it, so a
     * model handed to a callback changes when the next response of this instance is parsed.
     */
    protected YzBaseModel yzBaseModel = new YzBaseModel();
    /**
     * Media type of the JSON request bodies built by both postDataTaskByJson overloads.
     */
    protected MediaType mediaTypeJson = MediaType.parse("application/json; charset=utf-8");

    public YzBaseApiUtils(Context context) {
        this.context = context;
        this.gson = new Gson();
        this.yzSpImp = YzSpImp.getInstance(context);
    }


    /**
     * Starts each request's builder with a JSON Content-Type header. Every request method except
     * upImageDataTask uses it, and a subclass can override it to add headers. The context argument
     * is not read here.
     */
    protected Request.Builder initHeader(Context context) {
        Request.Builder builder = new Request.Builder();
        builder.header("Content-Type", "application/json; charset=utf-8");
        return builder;
    }

    /**
     * Parses the server envelope into yzBaseModel. data is kept as its JSON text (object, array or
     * scalar), msg as a string and result as an int. A null or empty string throws. JSONObject
     * also throws if the text is not an object or if any of the three keys is missing, and the
     * caller treats any exception as a failed response. Example: {"result":1,"msg":"ok","data":[]}
     * gives result 1, msg "ok" and data "[]".
     */
    protected YzBaseModel fromJsonGetData(String jsonString) throws Exception {
        if (TextUtils.isEmpty(jsonString)) throw new Exception("jsonString is null");
        jsonObject = new JSONObject(jsonString);
        yzBaseModel.data = jsonObject.get("data").toString();
        yzBaseModel.msg = jsonObject.getString("msg");
        yzBaseModel.result = jsonObject.getInt("result");
        return yzBaseModel;
    }

    /**
     * 将请求结果分发给回调（1 成功，2 失败）
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1:
                    String body = (String) msg.obj;
                    System.out.println(body);
                    Log.d(TAG, "JSON===" + (body));
                    // The raw-body hook fires for every 200 body before parsing, even when the
                    // envelope later turns out to report a failure.
                    onSuccessCallback(body);
                    try {
                        yzBaseModel = fromJsonGetData(body);
                        Log.d(TAG, "MODEL===" + (yzBaseModel));
                        // Only result 1 counts as success. Any other value goes to the failure
                        // hook with that result as the code, e.g. result 0 with msg m gives
                        // onFailureCallback(0, m).
                        if (yzBaseModel.result == 1) {
                            onSuccessCallback(body, yzBaseModel);
                        } else {
                            onFailureCallback(yzBaseModel.result, yzBaseModel.msg);
                        }
                    } catch (Exception e) {
                        // A parse error reports the exception's hash code as the error code,
                        // together with its message, which can be null.
                        onFailureCallback(e.hashCode(), e.getMessage());
                    } finally {
                        // Placed in finally so that onComplete follows the success or failure hook
                        // once per 200 response, even when parsing or a hook throws.
                        onComplete();
                    }
                    break;
                case 2:
                    // code is the HTTP status for server replies, and a hash code for network
                    // errors or JSON-building errors.
                    int code = msg.getData().getInt("code");
                    String desc = msg.getData().getString("msg");
                    // A missing or empty text falls back to the code itself, e.g. code 500 with no
                    // text gives the message "500".
                    onFailureCallback(code, TextUtils.isEmpty(desc) ? String.valueOf(code) : desc);
                    onComplete();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Empty default hooks called from mHandler; subclasses override the ones they need.
     */
    protected void onAuthorizationFailureCallback() {
    }

    protected void onSuccessCallback(String jsonString) {
    }

    protected void onSuccessCallback(String jsonString, YzBaseModel yzBaseModel) {
    }

    protected void onFailureCallback(int errorCode, String errorMessage) {
    }

    protected void onComplete() {
    }

    /**
     * Sends the builder's pairs form-encoded in a POST to getUrl() plus the given action path, and
     * returns at once. The outcome reaches the hooks later through mHandler.
     */
    protected void postDataTask(String url, FormBody.Builder builder) {
        FormBody formBody = builder.build();
        String requestUrl = getUrl() + url;
        Request request = initHeader(context)
                .url(requestUrl)
                .post(formBody)
                .build();
        // enqueue runs the call on OkHttp's threads, so the callbacks below only build Messages
        // and leave mHandler to call the hooks on its own thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // Network-level failure, such as no connection, a timeout or a cancellation. There
                // is no HTTP status, so the call's hash code is reported as the code.
                Bundle bundle = new Bundle();
                bundle.putString("msg", e.getMessage());
                bundle.putInt("code", call.hashCode());
                Message message = new Message();
                message.setData(bundle);
                message.what = 2;
                mHandler.sendMessage(message);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    Message message;
                    // isSuccessful covers statuses 200 to 299, but only exactly 200 is passed on
                    // as a body. For example, 204 goes out as a what-2 failure with code 204 and
                    // the status text.
                    if (response.isSuccessful() && response.body() != null) {
                        // string() reads the whole body and can throw an IOException, which the
                        // catch turns into a failure carrying the response's code.
                        String body = response.body().string();
                        if (response.code() == 200) {
                            message = new Message();
                            message.obj = body;
                            // A what-1 Message carries only the body string; parsing happens later
                            // on the handler's thread.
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
                        // Any non-2xx status, e.g. 404, becomes a failure carrying that code and
                        // the status reason text.
                        Bundle bundle = new Bundle();
                        bundle.putString("msg", response.message());
                        bundle.putInt("code", response.code());
                        message = new Message();
                        message.setData(bundle);
                        message.what = 2;
                    }
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", response.message());
                    bundle.putInt("code", response.code());
                    Message message = new Message();
                    message.setData(bundle);
                    message.what = 2;
                    mHandler.sendMessage(message);
                } finally {
                    // Closing returns the connection to the shared client's pool; the body, if
                    // used, has already been read into a string.
                    if (response != null) response.close();
                }
            }
        });
    }

    /**
     * Serializes the map into one JSON object and POSTs it as an application/json body. Values go
     * through JSONObject.put, so numbers and booleans keep their JSON types.
     */
    protected void postDataTaskByJson(String url, Map<String, Object> params) {
        String requestUrl = getUrl() + url;
        JSONObject jsonObject = new JSONObject();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                jsonObject.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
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
        // FormBody.create resolves to the factory that FormBody inherits from RequestBody, so the
        // body is the JSON text with mediaTypeJson, not form-encoded.
        RequestBody requestBody = FormBody.create(mediaTypeJson, jsonObject.toString());
        Request request = initHeader(context)
                .url(requestUrl)
                .post(requestBody)
                .build();
        // Response handling matches postDataTask: a 200 body goes out as what 1, and anything else
        // as what 2 with a code and text.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Bundle bundle = new Bundle();
                bundle.putString("msg", e.getMessage());
                bundle.putInt("code", call.hashCode());
                Message message = new Message();
                message.setData(bundle);
                message.what = 2;
                mHandler.sendMessage(message);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    Message message;
                    if (response.isSuccessful() && response.body() != null) {
                        String body = response.body().string();
                        if (response.code() == 200) {
                            message = new Message();
                            message.obj = body;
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
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", response.message());
                    bundle.putInt("code", response.code());
                    Message message = new Message();
                    message.setData(bundle);
                    message.what = 2;
                    mHandler.sendMessage(message);
                } finally {
                    if (response != null) response.close();
                }
            }
        });

    }

    /**
     * Converts the form pairs into a JSON object and POSTs it like the Map overload, so every
     * value arrives as a JSON string: yz_token=t and page=2 give {"yz_token":"t","page":"2"}. Each
     * call to name(i) or value(i) builds a fresh FormBody from the builder and reads the decoded
     * name or value.
     */
    protected void postDataTaskByJson(String url, FormBody.Builder builder) {
        String requestUrl = getUrl() + url;
        JSONObject jsonObject = new JSONObject();
        for (int i = 0; i < builder.build().size(); i++) {
            try {
                // A repeated name keeps only its last value, since put replaces an existing key.
                jsonObject.put(builder.build().name(i), builder.build().value(i));
            } catch (JSONException e) {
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
        // Same JSON body and media type as the Map overload.
        RequestBody requestBody = FormBody.create(mediaTypeJson, jsonObject.toString());
        Request request = initHeader(context)
                .url(requestUrl)
                .post(requestBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Bundle bundle = new Bundle();
                bundle.putString("msg", e.getMessage());
                bundle.putInt("code", call.hashCode());
                Message message = new Message();
                message.setData(bundle);
                message.what = 2;
                mHandler.sendMessage(message);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    Message message;
                    if (response.isSuccessful() && response.body() != null) {
                        String body = response.body().string();
                        if (response.code() == 200) {
                            message = new Message();
                            message.obj = body;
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
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", response.message());
                    bundle.putInt("code", response.code());
                    Message message = new Message();
                    message.setData(bundle);
                    message.what = 2;
                    mHandler.sendMessage(message);
                } finally {
                    if (response != null) response.close();
                }
            }
        });

    }

    /**
     * Builds a GET to getUrl() plus the action path, with the builder's pairs appended in order as
     * query parameters; a null builder sends none. requireNonNull throws NullPointerException at
     * once when the joined string is not a valid http or https URL, before any request is queued.
     */
    protected void getDataTask(String url, FormBody.Builder builder) {
        HttpUrl.Builder httpUrl = Objects.requireNonNull(HttpUrl.parse(getUrl() + url)).newBuilder();
        if (builder != null) {
            for (int i = 0; i < builder.build().size(); i++) {
                httpUrl.addQueryParameter(builder.build().name(i), builder.build().value(i));
            }
        }
        // Goes through initHeader, so the GET also carries the JSON Content-Type header.
        Request request = initHeader(context)
                .url(httpUrl.build())
                .get()
                .build();
        // Same response-to-Message handling as the POST methods.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Bundle bundle = new Bundle();
                bundle.putString("msg", e.getMessage());
                bundle.putInt("code", call.hashCode());
                Message message = new Message();
                message.setData(bundle);
                message.what = 2;
                mHandler.sendMessage(message);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    Message message;
                    if (response.isSuccessful() && response.body() != null) {
                        String body = response.body().string();
                        if (response.code() == 200) {
                            message = new Message();
                            message.obj = body;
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
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", response.message());
                    bundle.putInt("code", response.code());
                    Message message = new Message();
                    message.setData(bundle);
                    message.what = 2;
                    mHandler.sendMessage(message);
                } finally {
                    if (response != null) response.close();
                }
            }
        });
    }

    /**
     * Uploads the local file at the given path to the fixed action upload.uploadPic, as the
     * multipart part "file". The filename and the image/ media type both come from the path. It
     * builds its own Request.Builder, so initHeader's header is not added.
     */
    protected void upImageDataTask(String image) {
        String url = getUrl() + "upload.uploadPic";

        // Example: /sdcard/p/a.jpg gives the media type image/jpg and the filename a.jpg.
        RequestBody imageBody = RequestBody.create(MediaType.parse("image/" + getFileSuffix(image)), new File(image));
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", getFileName(image), imageBody)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                Bundle bundle = new Bundle();
                bundle.putString("msg", e.getMessage());
                bundle.putInt("code", call.hashCode());
                Message message = new Message();
                message.setData(bundle);
                message.what = 2;
                mHandler.sendMessage(message);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    Message message;
                    if (response.isSuccessful() && response.body() != null) {
                        String body = response.body().string();
                        if (response.code() == 200) {
                            message = new Message();
                            message.obj = body;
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
                    mHandler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    Bundle bundle = new Bundle();
                    bundle.putString("msg", response.message());
                    bundle.putInt("code", response.code());
                    Message message = new Message();
                    message.setData(bundle);
                    message.what = 2;
                    mHandler.sendMessage(message);
                } finally {
                    // Closes the response after the Message is sent, whether or not the body was
                    // read.
                    response.close();
                }
            }
        });
    }


    /**
     * Builds the base URL by formatting the yz_url resource with yz_domain and yz_i as its two
     * arguments. Every action path is appended to this string with no separator, so any needed
     * slash or query prefix has to come from yz_url.
     */
    public String getUrl() {
        return String.format(context.getResources().getString(R.string.yz_url),
                context.getResources().getString(R.string.yz_domain),
                context.getResources().getString(R.string.yz_i));
    }

    /**
     * 获取文件名
     */
    private String getFileName(String imageUrl) {
        // Drops everything from the last "?" on, then takes the text after the last "/":
        // "/a/b/c.png?w=1" gives "c.png". A path with no "/" is returned whole, since index -1
        // plus 1 is 0.
        String filename;
        if (imageUrl.contains("?")) {
            String url = imageUrl.substring(0, imageUrl.lastIndexOf("?"));
            filename = url.substring(url.lastIndexOf("/") + 1);
        } else filename = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
        return filename;
    }

    /**
     * 获取图片格式，为空时默认 png
     */
    private String getFileSuffix(String imageUrl) {
        // Takes the text after the last "." in the part before the last "?": "/a/b.JPG?x" gives
        // "JPG", and "/a/b." gives "", which becomes "png". With no dot at all, index -1 plus 1 is
        // 0, so "/a/b" comes back whole. A null path is caught and returns "".
        String suffix = "";
        try {
            if (imageUrl.contains("?")) {
                String url = imageUrl.substring(0, imageUrl.lastIndexOf("?"));
                suffix = url.substring(url.lastIndexOf(".") + 1);
            } else suffix = imageUrl.substring(imageUrl.lastIndexOf(".") + 1);
            if (TextUtils.isEmpty(suffix)) suffix = "png";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return suffix;
    }
}
