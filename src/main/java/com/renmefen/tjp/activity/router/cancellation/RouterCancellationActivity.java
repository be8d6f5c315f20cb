package com.renmefen.tjp.activity.router.cancellation;

import com.renmefen.tjp.activity.cancellation.CancellationActivity;

/**
 * Adds no behaviour to CancellationActivity; everything here is inherited unchanged.
 */
public class RouterCancellationActivity extends CancellationActivity {

}
