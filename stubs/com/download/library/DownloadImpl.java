// Stand-in for the AgentWeb Downloader library (not served by the registry): fetches a URL with
// OkHttp on a background thread into the app's download folder (its external files "Download"
// folder, or files/download), retrying as asked, and reports start, progress and result to the
// listener on the main thread; with autoOpen the finished file is offered to a viewer app unless
// the listener's onResult returns true.
package com.download.library;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.URLUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadImpl {

    private static final String TAG = "DownloadImpl";
    private static volatile DownloadImpl instance;

    private final Context context;
    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private DownloadImpl(Context context) {
        this.context = context.getApplicationContext();
    }

    public static DownloadImpl getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadImpl.class) {
                if (instance == null) {
                    instance = new DownloadImpl(context);
                }
            }
        }
        return instance;
    }

    public ResourceRequest with(Context context) {
        return new ResourceRequest(context.getApplicationContext());
    }

    void enqueue(final Context context, final Extra extra, final DownloadListenerAdapter listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(context, extra, listener);
            }
        });
    }

    private void download(Context context, final Extra extra, final DownloadListenerAdapter listener) {
        final String url = extra.url;
        final long startTime = SystemClock.elapsedRealtime();
        IOException last = null;
        for (int attempt = 0; attempt <= extra.retry; attempt++) {
            try {
                final File file = fetch(context, extra, listener, startTime);
                final Uri uri = Uri.fromFile(file);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        boolean handled = listener != null && listener.onResult(null, uri, url, extra);
                        if (!handled && extra.autoOpen) {
                            open(file);
                        }
                    }
                });
                return;
            } catch (IOException e) {
                last = e;
                Log.w(TAG, "download attempt " + (attempt + 1) + " failed: " + url, e);
            } catch (RuntimeException e) {
                // A malformed URL fails at once; trying again would not help.
                last = new IOException(e);
                break;
            }
        }
        final Throwable error = last;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onResult(error, null, url, extra);
                }
            }
        });
    }

    private File fetch(Context context, final Extra extra, final DownloadListenerAdapter listener,
                       final long startTime) throws IOException {
        OkHttpClient http = client;
        if (extra.blockMaxTime > 0) {
            http = client.newBuilder().readTimeout(extra.blockMaxTime, TimeUnit.MILLISECONDS).build();
        }
        Request.Builder builder = new Request.Builder().url(extra.url);
        for (Map.Entry<String, String> header : extra.headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        try (Response response = http.newCall(builder.build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("HTTP " + response.code() + " for " + extra.url);
            }
            final String url = extra.url;
            final String contentDisposition = response.header("Content-Disposition");
            MediaType type = body.contentType();
            final String mimetype = type == null ? null : type.type() + "/" + type.subtype();
            final long length = body.contentLength();
            final String userAgent = extra.headers.containsKey("User-Agent") ? extra.headers.get("User-Agent") : "";

            File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (dir == null) {
                dir = new File(context.getFilesDir(), "download");
            }
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            File file = new File(dir, URLUtil.guessFileName(url, contentDisposition, mimetype));
            extra.file = file;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onStart(url, userAgent, contentDisposition, mimetype, length, extra);
                    }
                }
            });

            File temp = new File(dir, file.getName() + ".download");
            long step = extra.quickProgress ? 50 : 500;
            long lastReport = 0;
            long loaded = 0;
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    loaded += read;
                    long now = SystemClock.elapsedRealtime();
                    if (now - lastReport >= step) {
                        lastReport = now;
                        postProgress(listener, url, loaded, length, now - startTime);
                    }
                }
            }
            postProgress(listener, url, loaded, length, SystemClock.elapsedRealtime() - startTime);
            if (file.exists() && !file.delete()) {
                throw new IOException("cannot replace " + file);
            }
            if (!temp.renameTo(file)) {
                throw new IOException("cannot write " + file);
            }
            return file;
        }
    }

    private void postProgress(final DownloadListenerAdapter listener, final String url, final long loaded,
                              final long length, final long usedTime) {
        if (listener == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(url, loaded, length, usedTime);
            }
        });
    }

    private void open(File file) {
        try {
            String name = file.getName();
            String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.') + 1) : "";
            String mime = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), TextUtils.isEmpty(mime) ? "*/*" : mime);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.w(TAG, "no app opens " + file, e);
        } catch (RuntimeException e) {
            // A file:// URI may not leave the app on newer Android versions.
            Log.w(TAG, "cannot open " + file, e);
        }
    }
}
