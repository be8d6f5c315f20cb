/*
 * Acts as the load-more footer for a refresh layout that drives it through the bottom-view
 * callbacks. The spinner is shown while the user pulls up, when the pull is released and while
 * loading runs. It is hidden again when loading finishes or the footer is reset.
 */
package com.renmefen.tjp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lcodecore.tkrefreshlayout.IBottomView;
import com.renmefen.tjp.R;

public class CustomFooterView extends FrameLayout implements IBottomView {

    private boolean isLoading;

    private ProgressBar progressBar;


    public CustomFooterView(Context context) {
        super(context);
        init();
    }

    public CustomFooterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        // Inflating with no parent drops the root's layout attributes, so addView gives it this
        // FrameLayout's default parameters.
        View view= View.inflate(getContext(), R.layout.common_footer,null);
        progressBar=view.findViewById(R.id.progressBar2);
        addView(view);
    }



    @Override
    public void onPullingUp(float fraction, float maxBottomHeight, float bottomHeight) {
        // This is called as the pull distance changes, and the check skips visibility changes that
        // would do nothing.
        if (progressBar.getVisibility()!=VISIBLE){
            progressBar.setVisibility(VISIBLE);
        }
    }

    @Override
    public void startAnim(float maxBottomHeight, float bottomHeight) {
        progressBar.setVisibility(VISIBLE);
        isLoading=true;

    }

    @Override
    public void onPullReleasing(float fraction, float maxBottomHeight, float bottomHeight) {
        progressBar.setVisibility(VISIBLE);
    }

    @Override
    public void onFinish() {
        progressBar.setVisibility(GONE);
        isLoading=false;

    }

    @Override
    public void reset() {
        progressBar.setVisibility(GONE);
        isLoading=false;
    }

    @Override
    public View getView() {
        return this;
    }


}
