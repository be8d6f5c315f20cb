/*
 * Thin wrapper around the GoodsFilterView in its layout. Each public setter passes its value
 * straight to that view, so none can be called before findFragmentViewById has run.
 */
package com.renmefen.tjp.fragment.home;

import android.os.Bundle;
import android.view.View;

import com.renmefen.tjp.R;
import com.renmefen.tjp.base.BaseFragment;
import com.renmefen.tjp.view.goods.GoodsFilterView;

public class GoodsFilterFragment extends BaseFragment implements View.OnClickListener {

    private GoodsFilterView goodsFilterView;

    private GoodsFilterView.GoodsFilterCallback goodsFilterCallback;

    @Override
    public int setFragmentContentView() {
        return R.layout.goods_filter_fragment;
    }

    @Override
    public void onFragmentCreate() {

    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        goodsFilterView = view.findViewById(R.id.goodsFilterView);
    }

    @Override
    public void setFragmentListener() {

    }

    @Override
    public void onFragmentActivityCreated() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void post() {

    }

    @Override
    public void post(Object object) {

    }

    /**
     * Keeps the callback and hands it to the view's initGoodsFilter, which needs goodsFilterView
     * to be found already.
     */
    public void setGoodsFilterCallback(GoodsFilterView.GoodsFilterCallback goodsFilterCallback) {
        this.goodsFilterCallback = goodsFilterCallback;
        goodsFilterView.initGoodsFilter(goodsFilterCallback);
    }

    /**
     * Passes the sort key and whether to notify the callback straight to the view without
     * storing them here.
     */
    public void switchSortTag(String sort, boolean notify) {
        goodsFilterView.switchSortTag(sort, notify);
    }


    /**
     * Passes the type number through to the view unchanged; this fragment attaches no meaning to
     * it.
     */
    public void setType(int type) {
        goodsFilterView.setType(type);
    }

    @Override
    protected boolean isIntentAnimation() {
        return false;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

}
