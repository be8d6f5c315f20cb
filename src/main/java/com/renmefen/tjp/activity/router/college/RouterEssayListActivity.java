/*
 * Opens YzEssayActivity by the path ROUTER_ESSAY_LIST_ACTIVITY and sets a fixed title once the
 * parent's view lookup has run.
 */
package com.renmefen.tjp.activity.router.college;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renmefen.tjp.yunzhong.activity.YzEssayActivity;
import com.renmefen.tjp.utils.RouterUtils;

@Route(path = RouterUtils.ROUTER_ESSAY_LIST_ACTIVITY)
public class RouterEssayListActivity extends YzEssayActivity {

    @Override
    public void findViewById() {
        // The parent's lookup runs first, so the title is set only after that lookup has finished.
        super.findViewById();
        setTitleView("商学院");
    }
}
