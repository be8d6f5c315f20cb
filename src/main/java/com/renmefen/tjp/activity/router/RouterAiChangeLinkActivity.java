package com.renmefen.tjp.activity.router;

import com.renmefen.tjp.activity.AiChangeLinkActivity;

/**
 * Adds no behaviour to AiChangeLinkActivity; it does no ARouter injection before creation.
 */
public class RouterAiChangeLinkActivity extends AiChangeLinkActivity {

}
