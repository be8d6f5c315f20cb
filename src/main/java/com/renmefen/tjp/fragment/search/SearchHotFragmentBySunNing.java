/*
 * The same hot-words screen as its parent. Each lifecycle override calls the parent first and then
 * only prints its name to standard output, so hot words and history load just as they do in the
 * parent.
 */
package com.renmefen.tjp.fragment.search;

import android.os.Bundle;

public class SearchHotFragmentBySunNing extends SearchHotFragment {
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        System.out.println("SearchHotFragmentBySunNing--setUserVisibleHint");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        System.out.println("SearchHotFragmentBySunNing--onActivityCreated");
    }

    @Override
    public void onFragmentActivityCreated() {
        super.onFragmentActivityCreated();
        System.out.println("SearchHotFragmentBySunNing--onFragmentActivityCreated");
    }
}
