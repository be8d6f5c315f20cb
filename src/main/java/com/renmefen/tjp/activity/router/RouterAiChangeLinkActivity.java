/*
 * Subclasses AiChangeLinkActivity unchanged so the ARouter framework can open it by the path
 * ROUTER_AI_CHANGE_LINK_ACTIVITY.
 */
package com.renmefen.tjp.activity.router;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renmefen.tjp.activity.AiChangeLinkActivity;
import com.renmefen.tjp.utils.RouterUtils;

@Route(path = RouterUtils.ROUTER_AI_CHANGE_LINK_ACTIVITY)
public class RouterAiChangeLinkActivity extends AiChangeLinkActivity {

}
