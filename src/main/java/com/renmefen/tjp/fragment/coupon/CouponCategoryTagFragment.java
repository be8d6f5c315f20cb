/*
 * A thin wrapper that hosts a CouponCategoryTagView from its layout and passes the host's
 * callback, tag switches and category data straight to it. Each forwarding method uses the view
 * looked up in findFragmentViewById. That field is null until then, so these methods must be
 * called after the fragment's view exists.
 */
package com.renmefen.tjp.fragment.coupon;

import android.os.Bundle;
import android.view.View;

import com.renmefen.tjp.R;
import com.renmefen.tjp.base.BaseProjectFragment;
import com.renmefen.tjp.view.coupon.CouponCategoryTagView;
import com.renmefen.tjp.yunzhong.model.coupon.YzCouponCategoryModel;

import java.util.List;

public class CouponCategoryTagFragment extends BaseProjectFragment {

    private CouponCategoryTagView couponCategoryTagView;


    @Override
    public int setFragmentContentView() {
        return R.layout.coupon_category_tag_fragment;
    }

    @Override
    public void onFragmentCreate() {

    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        couponCategoryTagView = (CouponCategoryTagView) view.findViewById(R.id.couponCategoryTagView);
    }

    @Override
    public void setFragmentListener() {

    }

    @Override
    public void onFragmentActivityCreated() {

    }

    public void setCouponCategoryCallback(CouponCategoryTagView.CouponCategoryTagCallback couponCategoryCallback) {
        // A null callback is ignored, so any callback already set on the view stays in place.
        if (couponCategoryCallback != null){
            couponCategoryTagView.initCouponCategoryTagCallback(couponCategoryCallback);
        }
    }

    public void switchSortTag(int position,boolean notify){
        // The position and notify flag go to the view unchanged; this fragment keeps no selection
        // state of its own.
        couponCategoryTagView.switchSortTag(position,notify);
    }

    public void initData(List<YzCouponCategoryModel> models){
        // The models go to the view as given, and the view decides how the tags are built from
        // them.
        couponCategoryTagView.initData(models);
    }

    @Override
    public void post(Object object) {

    }

    @Override
    public void post() {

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
