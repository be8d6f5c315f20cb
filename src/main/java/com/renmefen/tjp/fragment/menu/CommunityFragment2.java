/*
 * Reuses the community list screen as it is and only adds a back button on the left of the title
 * bar that finishes the hosting activity.
 */
package com.renmefen.tjp.fragment.menu;

import android.view.View;

import com.renmefen.tjp.R;

public class CommunityFragment2 extends CommunityFragment {

    @Override
    public void setFragmentListener() {
        super.setFragmentListener();
        setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }
}
