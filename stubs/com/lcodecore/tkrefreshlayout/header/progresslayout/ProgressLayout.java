// Stand-in for the TwinklingRefreshLayout library (not served by the registry): a header with a
// round spinner that fades in while pulled and spins while refreshing, in the colour given.
package com.lcodecore.tkrefreshlayout.header.progresslayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lcodecore.tkrefreshlayout.IHeaderView;

public class ProgressLayout extends FrameLayout implements IHeaderView {

    private ProgressBar progressBar;

    public ProgressLayout(Context context) {
        super(context);
        init();
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        int size = (int) (30 * getResources().getDisplayMetrics().density + 0.5f);
        progressBar = new ProgressBar(getContext());
        progressBar.setIndeterminate(true);
        addView(progressBar, new LayoutParams(size, size, Gravity.CENTER));
        reset();
    }

    /**
     * Spinner colour; the first colour is used.
     */
    public void setColorSchemeColors(int... colors) {
        // The library's header hands every colour given to its spinner and cycles through them as
        // it turns; this stub tints the spinner with the first colour only and ignores the rest.
        if (colors != null && colors.length > 0) {
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
        progressBar.setVisibility(VISIBLE);
        progressBar.setAlpha(Math.min(1f, fraction));
        progressBar.setRotation(fraction * 360f);
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
        progressBar.setAlpha(Math.min(1f, fraction));
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        progressBar.setVisibility(VISIBLE);
        progressBar.setAlpha(1f);
    }

    @Override
    public void onFinish() {
        progressBar.setAlpha(0.5f);
    }

    @Override
    public void reset() {
        progressBar.setVisibility(INVISIBLE);
        progressBar.setAlpha(0f);
        progressBar.setRotation(0f);
    }
}
