package com.renmefen.tjp.activity.router;

import com.renmefen.tjp.activity.SearchMainActivity;

/**
 * Adds no behaviour to SearchMainActivity; everything here is inherited unchanged.
 */
public class RouterSearchMainActivity extends SearchMainActivity {

}
