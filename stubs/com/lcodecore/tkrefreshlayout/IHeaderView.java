// Stand-in for the TwinklingRefreshLayout library (not served by the registry): what the refresh
// layout asks of the view shown above its content while it is pulled down and refreshing.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {

    View getView();

    /** While the finger pulls down; fraction is the pulled height over headHeight. */
    void onPullingDown(float fraction, float maxHeadHeight, float headHeight);

    /** The finger let go before the refresh height was reached. */
    void onPullReleasing(float fraction, float maxHeadHeight, float headHeight);

    /** The refresh has started and the header stays shown. */
    void startAnim(float maxHeadHeight, float headHeight);

    /** The refresh has ended; the header is being put away. */
    void onFinish();

    /** The header is hidden again. */
    void reset();
}
