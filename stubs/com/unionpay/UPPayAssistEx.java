// Stand-in for the UnionPay payment assistant (not served by any Maven registry): the UnionPay
// wallet app is never installed here, so checkWalletInstalled answers false and startPay makes
// no payment and opens nothing.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class UPPayAssistEx {

    private static final String TAG = "UPPayAssistEx";

    public static boolean checkWalletInstalled(Context context, String mode, String merchantNo) {
        return false;
    }

    public static void startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        Log.w(TAG, "UnionPay wallet not installed: payment " + tn + " not made");
    }
}
