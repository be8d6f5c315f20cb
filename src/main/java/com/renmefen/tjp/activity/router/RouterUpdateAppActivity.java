package com.renmefen.tjp.activity.router;

import com.renmefen.tjp.activity.UpdateAppActivity;

/**
 * Adds no behaviour to UpdateAppActivity; everything here is inherited unchanged.
 */
public class RouterUpdateAppActivity extends UpdateAppActivity {

}
