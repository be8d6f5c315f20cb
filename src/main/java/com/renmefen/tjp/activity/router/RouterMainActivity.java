package com.renmefen.tjp.activity.router;

import com.renmefen.tjp.activity.MainActivity;

/**
 * Adds no behaviour to MainActivity; everything here is inherited unchanged.
 */
public class RouterMainActivity extends MainActivity {

}
