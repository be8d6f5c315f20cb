/*
 * Shows coupon categories as a horizontal, scrollable row of tags and reports which tag is
 * selected. Data comes in through initData, which builds the adapter on its first call and
 * refreshes it afterwards. Tapping a tag makes the adapter call back into switchSortTag with the
 * item's position. switchSortTag then marks that tag selected, scrolls it into view and notifies
 * the listener registered through initCouponCategoryTagCallback. The tag id used throughout is the
 * list position.
 */
package com.renmefen.tjp.view.coupon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmefen.tjp.R;
import com.renmefen.tjp.adapter.coupon.CouponCategoryTagAdapter;
import com.renmefen.tjp.yunzhong.adapter.coupon.YzCouponCategoryTagAdapter;
import com.renmefen.tjp.yunzhong.model.coupon.YzCouponCategoryModel;

import java.util.List;

/**
 * 优惠券分类标签列表
 */
public class CouponCategoryTagView extends LinearLayout implements View.OnClickListener {

    /**
     * Kept so initData can create the adapter.
     */
    private Context context;

    private RecyclerView couponCategoryRecyclerView;
    /**
     * Adapter item-click hook. Every constructor sets it before initView, so it is ready when
     * initData hands it to the adapter.
     */
    private CouponCategoryTagAdapter.ConnectCallback callback;

    private CouponCategoryTagCallback couponCategoryTagCallback;

    private YzCouponCategoryTagAdapter yzCouponCategoryTagAdapter;

    public CouponCategoryTagView(Context context) {
        super(context);
        // A tap on a tag passes flag true, so it both selects the tag and notifies the listener.
        this.callback = new CouponCategoryTagAdapter.ConnectCallback() {
            @Override
            public void itemCallback(int position, Object t) {
                switchSortTag(position,true);
            }
        };
        this.context = context;
        initView(context);
    }

    public CouponCategoryTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.callback = new CouponCategoryTagAdapter.ConnectCallback() {
            @Override
            public void itemCallback(int position, Object t) {
                switchSortTag(position, true);
            }
        };
        this.context = context;
        initView(context);
    }

    public CouponCategoryTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.callback = new CouponCategoryTagAdapter.ConnectCallback() {
            @Override
            public void itemCallback(int position, Object t) {
                switchSortTag(position,true);
            }
        };
        this.context = context;
        initView(context);
    }


    public CouponCategoryTagView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.callback = new CouponCategoryTagAdapter.ConnectCallback() {
            @Override
            public void itemCallback(int position, Object t) {
                switchSortTag(position, true);
            }
        };
        this.context = context;
        initView(context);
    }

    private void initView(Context context){
        // attachToRoot true places the layout's children directly inside this LinearLayout, which
        // is where findViewById looks next.
        LayoutInflater.from(context).inflate(R.layout.coupon_category_tag_view,this,true);
        couponCategoryRecyclerView = findViewById(R.id.couponCategoryRecyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        couponCategoryRecyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * The first call gives the list to a new adapter and attaches it. Later calls pass the list to
     * the existing adapter via setModels and redraw all rows with notifyDataSetChanged.
     */
    public void initData(List<YzCouponCategoryModel> yzCouponCategoryModels){

        if(yzCouponCategoryTagAdapter == null){
            yzCouponCategoryTagAdapter = new YzCouponCategoryTagAdapter(context,yzCouponCategoryModels,callback);
            couponCategoryRecyclerView.setAdapter(yzCouponCategoryTagAdapter);
        }else{
            yzCouponCategoryTagAdapter.setModels(yzCouponCategoryModels);
            yzCouponCategoryTagAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
        }
    }

    public void initCouponCategoryTagCallback(CouponCategoryTagCallback couponCategoryTagCallback){
        this.couponCategoryTagCallback = couponCategoryTagCallback;
    }

    /**
     * tagId is both the position the adapter highlights and the position scrolled to. Nothing
     * happens, not even the callback, until initData has created the adapter. With flag false the
     * view updates without reporting the change.
     */
    public void switchSortTag(int tagId,boolean flag){
        if(yzCouponCategoryTagAdapter != null){
            yzCouponCategoryTagAdapter.setTagId(tagId);
            couponCategoryRecyclerView.scrollToPosition(tagId);
            if(flag){
                if(couponCategoryTagCallback != null){
                    couponCategoryTagCallback.couponTagChange(tagId);
                }
            }
        }
    }

    /**
     * Receives the list position of the tag each time a selection is made with flag true.
     */
    public interface CouponCategoryTagCallback{
        void couponTagChange(int position);
    }

}
