package com.renmefen.tjp.activity.router;

import com.renmefen.tjp.activity.SettingActivity;

/**
 * Adds no behaviour to SettingActivity; everything here is inherited unchanged.
 */
public class RouterSettingActivity extends SettingActivity {
}
