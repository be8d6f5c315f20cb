package com.renmefen.tjp.activity.router;

import com.renmefen.tjp.activity.CategoryActivity;

/**
 * Adds no behaviour to CategoryActivity; everything here is inherited unchanged.
 */
public class RouterCategoryActivity extends CategoryActivity {

}
