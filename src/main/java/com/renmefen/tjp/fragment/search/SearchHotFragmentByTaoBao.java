/*
 * The same hot-words screen as its parent. Both overrides only call the parent, so its behaviour
 * is unchanged.
 */
package com.renmefen.tjp.fragment.search;

import android.os.Bundle;

public class SearchHotFragmentByTaoBao extends SearchHotFragment{

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onFragmentActivityCreated() {
        super.onFragmentActivityCreated();
    }
}
