package com.renmefen.tjp.activity.router;

import com.renmefen.tjp.activity.CollectActivity;

/**
 * Adds no behaviour to CollectActivity; everything here is inherited unchanged.
 */
public class RouterCollectActivity extends CollectActivity {

}
