package com.renmefen.tjp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays Android's part for the app under Robolectric: launches an activity, follows each activity the app starts
 * (results go back to onActivityResult), and takes user steps on the screen in front.
 */
public class AppDriver {

    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    private final List<Intent> intents = new ArrayList<>();

    public Activity launch(Class<? extends Activity> cls) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), cls), -1);
    }

    public Activity launch(Intent intent, int requestCode) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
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
            follow();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void follow() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                finished(i);
                return;
            }
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return;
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

    /** tap:NAME, type:NAME=TEXT, swipe:DIRECTION, back, wait:MS. */
    public void step(String step) {
        if (step.startsWith("tap:")) {
            View view = find(step.substring(4));
            if (view == null) {
                throw new IllegalArgumentException("nothing visible to tap: " + step);
            }
            clickable(view).performClick();
            settle(1500);
        } else if (step.startsWith("type:")) {
            String[] parts = step.substring(5).split("=", 2);
            ((EditText) find(parts[0])).setText(parts[1]);
            settle(300);
        } else if (step.startsWith("swipe:")) {
            swipe(step.substring(6));
            settle(1500);
        } else if (step.equals("back")) {
            current().onBackPressed();
            settle(1000);
        } else if (step.startsWith("wait:")) {
            settle(Long.parseLong(step.substring(5)));
        } else {
            throw new IllegalArgumentException("unknown step: " + step);
        }
    }

    /** A visible view by id name, else by its text. */
    public View find(String name) {
        View root = current().getWindow().getDecorView();
        int id = current().getResources().getIdentifier(name, "id", current().getPackageName());
        List<View> all = new ArrayList<>();
        collect(root, all);
        for (View v : all) {
            if (id != 0 && v.getId() == id) {
                return v;
            }
        }
        for (View v : all) {
            if (v instanceof TextView && name.contentEquals(((TextView) v).getText())) {
                return v;
            }
        }
        return null;
    }

    private static View clickable(View view) {
        View v = view;
        while (!v.isClickable() && v.getParent() instanceof View) {
            ViewParent p = v.getParent();
            v = (View) p;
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
        collect(current().getWindow().getDecorView(), all);
        List<String> texts = new ArrayList<>();
        for (View v : all) {
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                texts.add(((TextView) v).getText().toString());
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
