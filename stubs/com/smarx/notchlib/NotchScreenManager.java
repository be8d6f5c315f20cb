// Stand-in for the NotchScreenTool library (not served by the registry): lets an activity's
// window extend into the display cutout (notch) on Android 9 and later.
package com.smarx.notchlib;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

public class NotchScreenManager {

    private static final NotchScreenManager INSTANCE = new NotchScreenManager();

    private NotchScreenManager() {
    }

    public static NotchScreenManager getInstance() {
        return INSTANCE;
    }

    public void setDisplayInNotch(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        activity.getWindow().setAttributes(attributes);
    }
}
