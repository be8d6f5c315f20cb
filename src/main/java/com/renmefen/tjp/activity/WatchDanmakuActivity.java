/*
 * Shows the watch_danmaku_activity layout, returns false for the full-screen, title-view and
 * intent-animation switches, and binds no views or listeners of its own.
 */
package com.renmefen.tjp.activity;

import com.renmefen.tjp.R;
import com.renmefen.tjp.base.BaseProjectFragmentActivity;

/**
 * 功能描述：看弹幕
 */
public class WatchDanmakuActivity extends BaseProjectFragmentActivity {
    @Override
    public void setContentView() {
        setContentView(R.layout.watch_danmaku_activity);
    }

    @Override
    public void findViewById() {

    }

    @Override
    public void setListener() {

    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return false;
    }
}
