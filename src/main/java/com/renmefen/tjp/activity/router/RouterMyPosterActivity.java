package com.renmefen.tjp.activity.router;

import com.renmefen.tjp.activity.MyPosterActivity;

/**
 * Adds no behaviour to MyPosterActivity; everything here is inherited unchanged.
 */
public class RouterMyPosterActivity extends MyPosterActivity {

}
