/*
 * Subclass of SearchHotFragment that keeps all of its behaviour and only prints a console line in
 * three lifecycle callbacks, each after the superclass call.
 */
package com.renmefen.tjp.fragment.search;

import android.os.Bundle;

public class SearchHotFragmentByVip extends SearchHotFragment {

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The message prints only after super returns, so an exception there skips it.
        System.out.println("SearchHotFragmentByVip--setUserVisibleHint");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        System.out.println("SearchHotFragmentByVip--onActivityCreated");
    }

    @Override
    public void onFragmentActivityCreated() {
        super.onFragmentActivityCreated();
        System.out.println("SearchHotFragmentByVip--onFragmentActivityCreated");
    }
}
