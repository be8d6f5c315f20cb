/*
 * Activity that adds no behaviour of its own to BaseProjectWebActivity.
 */
package com.renmefen.tjp.activity.college;

import com.renmefen.tjp.base.BaseProjectWebActivity;

public class EssayInfoActivity extends BaseProjectWebActivity {

}
