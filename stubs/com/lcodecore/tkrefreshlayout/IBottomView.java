// Stand-in for the TwinklingRefreshLayout library (not served by the registry): what the refresh
// layout asks of the view shown below its content while it is pulled up and loading more.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IBottomView {

    View getView();

    /** While the finger pulls up; fraction is the pulled height over bottomHeight. */
    void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight);

    /** Loading more has started and the footer stays shown. */
    void startAnim(float maxBottomHeight, float bottomHeight);

    /** The finger let go before the load-more height was reached. */
    void onPullReleasing(float fraction, float maxBottomHeight, float bottomHeight);

    /** Loading has ended; the footer is being put away. */
    void onFinish();

    /** The footer is hidden again. */
    void reset();
}
