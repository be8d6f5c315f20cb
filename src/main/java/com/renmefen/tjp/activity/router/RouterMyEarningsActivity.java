package com.renmefen.tjp.activity.router;

import com.renmefen.tjp.activity.MyEarningsActivity;

/**
 * Adds no behaviour to MyEarningsActivity; everything here is inherited unchanged.
 */
public class RouterMyEarningsActivity extends MyEarningsActivity {

}
