// Stand-in for the MNMLKitScanner library (not served by the registry): the answer of a scan;
// resultCode 0 = codes found, 1 = error, 2 = cancelled.
package com.maning.mlkitscanner.scan.callback.act;

import android.content.Intent;

public interface MNScanCallback {

    void onActivityResult(int resultCode, Intent data);
}
