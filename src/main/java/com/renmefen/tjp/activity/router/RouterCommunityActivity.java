/*
 * Routable screen built directly on BaseProjectFragmentActivity. It supplies only the
 * community_activity layout, answers false to the three base-class flags, and leaves the
 * view-lookup and listener hooks empty.
 */
package com.renmefen.tjp.activity.router;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renmefen.tjp.R;
import com.renmefen.tjp.base.BaseProjectFragmentActivity;
import com.renmefen.tjp.utils.RouterUtils;

@Route(path = RouterUtils.ROUTER_COMMUNITY_ACTIVITY)
public class RouterCommunityActivity extends BaseProjectFragmentActivity {

    @Override
    public void setContentView() {
        // All content comes from this layout, because neither findViewById nor setListener binds
        // anything.
        setContentView(R.layout.community_activity);
    }

    @Override
    public void findViewById() {

    }

    @Override
    protected boolean isFullScreen() {
        // The three flag overrides all return false, so the base class gets the same answer for
        // each.
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return false;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    public void setListener() {

    }
}
