/*
 * Adds nothing: loading, parsing and display all come from the base fragment.
 */
package com.renmefen.tjp.fragment.goods;

public class GoodsListBySearchFragmentTb extends GoodsListBySearchFragment {
    
}
