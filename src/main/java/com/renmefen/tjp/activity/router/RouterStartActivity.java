package com.renmefen.tjp.activity.router;

import com.renmefen.tjp.activity.StartActivity;

/**
 * Adds no behaviour to StartActivity; everything here is inherited unchanged.
 */
public class RouterStartActivity extends StartActivity {

}
