/*
 * Hosts an order-status tab view, with no title bar and no enter animation, and passes outside
 * calls on to it. The view is bound in findFragmentViewById, and both public methods pass straight
 * through to that view.
 */
package com.renmefen.tjp.fragment.order;

import android.os.Bundle;
import android.view.View;

import com.renmefen.tjp.R;
import com.renmefen.tjp.base.BaseProjectFragment;
import com.renmefen.tjp.view.order.OrdersTypeView;

/**
 * 我的订单状态 fragment
 */
public class OrderTypeViewFragment  extends BaseProjectFragment {
    @Override
    protected boolean isIntentAnimation() {
        return false;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    public int setFragmentContentView() {
        return R.layout.order_type_view_fragment;
    }

    private OrdersTypeView ordersTypeView;
    @Override
    public void findFragmentViewById(View rootView, Bundle savedInstanceState) {
        ordersTypeView = (OrdersTypeView) rootView.findViewById(R.id.ordersTypeView);
    }

    @Override
    public void setFragmentListener() {

    }

    @Override
    public void onFragmentActivityCreated() {

    }

    @Override
    public void onFragmentCreate() {

    }

    @Override
    public void post() {

    }

    @Override
    public void post(Object o) {

    }

    /**
     * Stored next to the view. setOrderTypeCallback must only run after findFragmentViewById has
     * bound ordersTypeView, or ordersTypeView is still null.
     */
    private OrdersTypeView.OrderTypeCallback orderTypeCallback;
    public void setOrderTypeCallback(OrdersTypeView.OrderTypeCallback orderTypeCallback){
        this.orderTypeCallback = orderTypeCallback;
        ordersTypeView.initOrderTypeCallback(orderTypeCallback);
    }

    /**
     * Passes both arguments to the view unchanged, so it also needs the view to be bound first.
     */
    public void switchSortTag(int switchTag, boolean isCallBack) {
        ordersTypeView.switchSortTag(switchTag, isCallBack);
    }
}
