/*
 * Shows one guide image. The index from argument "0" picks a drawable from the R.array.guideItems
 * typed array once the activity is created. Without arguments the index stays 0, the first image.
 */
package com.renmefen.tjp.fragment;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.renmefen.tjp.R;
import com.renmefen.tjp.base.BaseProjectFragment;

/**
 * 引导页：参数 "0" 为 R.array.guideItems 中的图片序号
 */
public class GuidePageFragment extends BaseProjectFragment {

    private int index;
    private ImageView guideImg;

    @Override
    public int setFragmentContentView() {
        return R.layout.guide_page_fragment;
    }

    @Override
    public void onFragmentCreate() {
        if (getArguments() != null) {
            // getInt returns 0 when key "0" is absent.
            index = getArguments().getInt("0");
        }
    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        guideImg = view.findViewById(R.id.guideImg);
    }

    @Override
    public void setFragmentListener() {

    }

    @Override
    public void onFragmentActivityCreated() {
        // getResourceId(index, 0) yields 0 when the index is past the array or the item is not a
        // resource; the TypedArray has to be recycled after reading, as the next lines do.
        TypedArray pictures = getResources().obtainTypedArray(R.array.guideItems);
        guideImg.setImageResource(pictures.getResourceId(index, 0));
        pictures.recycle();
    }

    @Override
    public void post() {

    }

    @Override
    public void post(Object object) {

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
