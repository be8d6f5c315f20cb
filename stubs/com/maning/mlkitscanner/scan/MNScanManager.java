// Stand-in for the MNMLKitScanner library (not served by the registry): there is no camera
// scanner here, so a scan answers as if the user had closed the scanner: resultCode 2 (cancel),
// delivered on the main thread after startScan returns.
package com.maning.mlkitscanner.scan;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.maning.mlkitscanner.scan.callback.act.MNScanCallback;
import com.maning.mlkitscanner.scan.model.MNScanConfig;

public class MNScanManager {

    /** Result code of a scan the user cancelled. */
    private static final int RESULT_CANCEL = 2;

    public static void startScan(Activity activity, MNScanConfig config, final MNScanCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onActivityResult(RESULT_CANCEL, new Intent());
            }
        });
    }
}
