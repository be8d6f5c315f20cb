package com.renmefen.tjp.activity.router;

import com.renmefen.tjp.activity.AdvertisingActivity;

/**
 * Adds no behaviour to AdvertisingActivity; everything here is inherited unchanged.
 */
public class RouterAdvertisingActivity extends AdvertisingActivity {

}
