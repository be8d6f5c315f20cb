package com.renmefen.tjp.activity.router.college;

import com.renmefen.tjp.yunzhong.activity.YzEssayActivity;

public class RouterEssayListActivity extends YzEssayActivity {

    @Override
    public void findViewById() {
        super.findViewById();
        // Runs after the parent's view lookup, so this fixed title is applied last.
        setTitleView("商学院");
    }
}
