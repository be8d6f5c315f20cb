package com.renmefen.tjp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.renmefen.tjp.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * Plays Android's part for the app under Robolectric: launches an activity, follows each activity the app starts
 * (results go back to onActivityResult), and takes user steps on the screen in front.
 */
public class AppDriver {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private final List<Intent> intents = new ArrayList<>();
    private final Set<Object> answered = Collections.newSetFromMap(new IdentityHashMap<>());

    private static Object servicesFor;

    /** The services the libraries' manifests declare run in the app's process (FileDownloader's, for downloads). */
    public AppDriver() {
        if (servicesFor != RuntimeEnvironment.getApplication()) {
            servicesFor = RuntimeEnvironment.getApplication();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileDownloadService.SeparateProcessService.class);
            // created as in its own ":filedownloader" process, then the app's process is itself again
            ReflectionHelpers.setStaticField(FileDownloadUtils.class, "isDownloaderProcess", Boolean.TRUE);
            IBinder binder = Robolectric.buildService(FileDownloadService.SeparateProcessService.class, intent).create().get().onBind(intent);
            ReflectionHelpers.setStaticField(FileDownloadUtils.class, "isDownloaderProcess", null);
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), binder);
        }
    }

    public Activity launch(Class<? extends Activity> cls) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), cls), -1);
    }

    public Activity launch(Intent intent, int requestCode) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity caller = current();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            if (requestCode >= 0 && caller != null) {
                // started for a result: the screen sees who called it (getCallingActivity), as on a device
                shadowOf(controller.get()).setCallingActivity(caller.getComponentName());
            }
            stack.add(controller);
            requestCodes.add(requestCode);
            intents.add(intent);
            settle(300);
            return current();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public Activity current() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** Runs the main looper (and its clock) for about ms milliseconds, letting network answers land, and follows new screens. */
    public void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            web();
            follow();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // A screen that finished as it started the next one leaves none in front for a moment: follow on.
        } while (System.currentTimeMillis() < end
                || current() == null && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void follow() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                finished(i);
                return;
            }
        }
        permissions();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return;
        }
        if ((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            // A new task in place of the old one: every screen in it goes.
            while (!stack.isEmpty()) {
                stack.remove(stack.size() - 1).pause().stop().destroy();
                requestCodes.remove(requestCodes.size() - 1);
                intents.remove(intents.size() - 1);
            }
        }
        int requestCode = -1;
        Activity top = current();
        if (top != null) {
            ShadowActivity.IntentForResult forResult = shadowOf(top).peekNextStartedActivityForResult();
            if (forResult != null && forResult.intent == next) {
                shadowOf(top).getNextStartedActivityForResult();
                requestCode = forResult.requestCode;
            }
            stack.get(stack.size() - 1).pause();
        }
        launch(next, requestCode);
    }

    /** The user allows what the screen in front asks for in the system's permission dialog. */
    private void permissions() {
        Activity top = current();
        ShadowActivity.PermissionsRequest asked = top == null ? null : shadowOf(top).getLastRequestedPermission();
        if (asked != null && answered.add(asked)) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
            top.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        }
    }

    /**
     * The web engine's part: a page a WebView loads joins the WebView's history (so back goes back in it), and a script run with evaluateJavascript answers "null", as the served pages define no scripts.
     */
    private void web() {
        if (current() == null) {
            return;
        }
        List<View> all = new ArrayList<>();
        collect(current().getWindow().getDecorView(), all);
        for (View v : all) {
            if (v instanceof WebView) {
                ShadowWebView web = shadowOf((WebView) v);
                String url = ((WebView) v).getUrl();
                WebHistoryItem item = ((WebView) v).copyBackForwardList().getCurrentItem();
                if (url != null && (item == null || !url.equals(item.getUrl()))) {
                    web.pushEntryToHistory(url);
                }
                ValueCallback<String> callback = web.getLastEvaluatedJavascriptCallback();
                if (callback != null && answered.add(callback)) {
                    callback.onReceiveValue("null");
                }
            }
        }
    }

    /** A page's script calling the app: js:OBJECT.METHOD or js:OBJECT.METHOD=ARG on the JavaScript object the app added. */
    private void js(String call) throws ReflectiveOperationException {
        String[] parts = call.split("=", 2);
        String object = parts[0].substring(0, parts[0].indexOf('.'));
        String name = parts[0].substring(parts[0].indexOf('.') + 1);
        List<View> all = new ArrayList<>();
        collect(current().getWindow().getDecorView(), all);
        for (View v : all) {
            Object bridge = v instanceof WebView ? shadowOf((WebView) v).getJavascriptInterface(object) : null;
            if (bridge == null) {
                continue;
            }
            for (Method m : bridge.getClass().getMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == (parts.length - 1)) {
                    m.setAccessible(true);
                    m.invoke(bridge, parts.length > 1 ? new Object[]{parts[1]} : new Object[0]);
                    return;
                }
            }
        }
        throw new IllegalArgumentException("no page script object for " + call);
    }

    /** Takes a finished screen off the stack; the one below it gets its result and comes back to the front. */
    private void finished(int i) {
        boolean wasTop = i == stack.size() - 1;
        ActivityController<? extends Activity> done = stack.remove(i);
        int requestCode = requestCodes.remove(i);
        Intent intent = intents.remove(i);
        ShadowActivity shadow = shadowOf(done.get());
        done.pause().stop().destroy();
        Activity parent = current();
        if (wasTop && parent != null) {
            if (requestCode >= 0) {
                shadowOf(parent).receiveResult(intent, shadow.getResultCode(), shadow.getResultIntent());
            }
            stack.get(stack.size() - 1).resume();
        }
    }

    /** A finger drawn across the middle of the screen: left, right, up or down. */
    public void swipe(String direction) {
        View root = current().getWindow().getDecorView();
        float w = root.getWidth(), h = root.getHeight();
        float x0 = w / 2, y0 = h / 2, x1 = x0, y1 = y0;
        switch (direction) {
            case "left": x0 = w * 0.9f; x1 = w * 0.1f; break;
            case "right": x0 = w * 0.1f; x1 = w * 0.9f; break;
            case "up": y0 = h * 0.8f; y1 = h * 0.2f; break;
            default: y0 = h * 0.3f; y1 = h * 0.8f; break;
        }
        long t = SystemClock.uptimeMillis();
        current().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            current().dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        current().dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** tap:NAME, type:NAME=TEXT, sms:NAME=PHONE, swipe:DIRECTION, copy:TEXT, back, js:OBJECT.METHOD[=ARG], wx:MESSAGE, open:URI, wait:MS. */
    public void step(String step) {
        if (step.startsWith("tap:")) {
            View view = find(step.substring(4));
            if (view == null) {
                throw new IllegalArgumentException("nothing visible to tap: " + step + " on " + current().getClass().getSimpleName() + " " + texts());
            }
            tap(view);
            settle(1500);
        } else if (step.startsWith("type:")) {
            String[] parts = step.substring(5).split("=", 2);
            ((EditText) find(parts[0])).setText(parts[1]);
            settle(300);
        } else if (step.startsWith("swipe:")) {
            swipe(step.substring(6));
            settle(1500);
        } else if (step.startsWith("copy:")) {
            copy(step.substring(5));
        } else if (step.equals("back")) {
            current().onBackPressed();
            settle(1000);
        } else if (step.startsWith("open:")) {
            open(step.substring(5));
        } else if (step.startsWith("js:")) {
            try {
                js(step.substring(3));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            settle(1500);
        } else if (step.startsWith("sms:")) {
            // The user reads the code that came by SMS to PHONE and types it: sms:NAME=PHONE.
            String[] parts = step.substring(4).split("=", 2);
            ((EditText) find(parts[0])).setText(TestServer.lastSmsCode(parts[1]));
            settle(300);
        } else if (step.startsWith("wx:")) {
            wx(step.substring(3));
            settle(1500);
        } else if (step.startsWith("wait:")) {
            settle(Long.parseLong(step.substring(5)));
        } else {
            throw new IllegalArgumentException("unknown step: " + step);
        }
    }

    /**
     * What the WeChat app sends back, delivered as Android does: an intent to the app's exported WXEntryActivity,
     * marked and check-summed the way the WeChat SDK's handleIntent checks. wx:auth=CODE (a login grant),
     * wx:share (a share result), wx:launch[=EXT] (the app opened from a WeChat message carrying EXT).
     */
    public void wx(String what) {
        String[] parts = what.split("=", 2);
        Bundle bundle = new Bundle();
        if (parts[0].equals("auth")) {
            SendAuth.Resp resp = new SendAuth.Resp();
            resp.code = parts[1];
            resp.toBundle(bundle);
        } else if (parts[0].equals("share")) {
            new SendMessageToWX.Resp().toBundle(bundle);
        } else if (parts[0].equals("launch")) {
            ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
            req.message = new WXMediaMessage(new WXAppExtendObject());
            req.message.messageExt = parts.length > 1 ? parts[1] : "";
            req.toBundle(bundle);
        } else {
            throw new IllegalArgumentException("unknown WeChat message: " + what);
        }
        String wxPackage = "com.tencent.mm";
        int sdkVersion = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class)
                .putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_sdkVersion", sdkVersion)
                .putExtra("_mmessage_appPackage", wxPackage)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(null, sdkVersion, wxPackage))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        RuntimeEnvironment.getApplication().startActivity(intent);
    }

    /** A link opened in another app (open:URI): Android starts the activity whose intent filter takes it. */
    public void open(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(uri));
        android.content.pm.ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            throw new IllegalArgumentException("no activity takes " + uri);
        }
        intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause();
        }
        launch(intent, -1);
        settle(1000);
    }

    /** The user copies text in another app and comes back: the clipboard holds it and the screen in front resumes. */
    public void copy(String text) {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
        stack.get(stack.size() - 1).pause().resume();
        settle(1000);
    }

    /** A visible view by id name, else by its text; NAME#N is the N-th such view (from 1). */
    public View find(String name) {
        int nth = 1;
        if (name.matches(".+#\\d+")) {
            nth = Integer.parseInt(name.substring(name.lastIndexOf('#') + 1));
            name = name.substring(0, name.lastIndexOf('#'));
        }
        View root = front();
        int id = current().getResources().getIdentifier(name, "id", current().getPackageName());
        List<View> all = new ArrayList<>();
        collect(root, all);
        int seen = 0;
        for (View v : all) {
            if (id != 0 && v.getId() == id && ++seen == nth) {
                return v;
            }
        }
        seen = 0;
        for (View v : all) {
            if (v instanceof TextView && name.contentEquals(((TextView) v).getText()) && ++seen == nth) {
                return v;
            }
        }
        return null;
    }

    /** The window in front: a dialog while it shows (it takes the taps), else the screen. */
    private View front() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            return popup.getContentView();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : current().getWindow().getDecorView();
    }

    /** A row of a list (a dialog's choices) goes to the list's item click; anything else to the nearest clickable view. */
    private static void tap(View view) {
        for (View v = view; !v.isClickable() && v.getParent() instanceof View; v = (View) v.getParent()) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        clickable(view).performClick();
    }

    private static View clickable(View view) {
        View v = view;
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        return v.isClickable() ? v : view;
    }

    private static void collect(View view, List<View> out) {
        if (!view.isShown()) {
            return;
        }
        out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    public List<String> texts() {
        List<View> all = new ArrayList<>();
        collect(front(), all);
        List<String> texts = new ArrayList<>();
        for (View v : all) {
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                texts.add(((TextView) v).getText().toString());
            } else if (v instanceof WebView && ((WebView) v).getUrl() != null) {
                texts.add("[web] " + ((WebView) v).getUrl());
            }
        }
        return texts;
    }

    public void screenshot(File file) throws Exception {
        View root = current().getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
