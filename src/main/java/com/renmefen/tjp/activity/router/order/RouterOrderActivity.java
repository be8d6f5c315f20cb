package com.renmefen.tjp.activity.router.order;

import com.renmefen.tjp.activity.order.OrderActivity;

/**
 * Adds nothing of its own; all behaviour comes from OrderActivity.
 */
public class RouterOrderActivity extends OrderActivity {

}
