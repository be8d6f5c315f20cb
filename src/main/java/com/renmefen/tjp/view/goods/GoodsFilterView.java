/*
 * Renders a bar of sort tags (a default order, price and sales) plus an optional coupon toggle,
 * and turns taps into sort keys and a coupon flag for a listener. onClick reads the current sort
 * and hasCoupon values to decide the next state. switchSortTag or switchCouponTag then stores that
 * state, updates the icons and, when flag is true, calls the GoodsFilterCallback set through
 * initGoodsFilter. setType decides both whether the coupon tag is visible and which family of sort
 * key strings a tap produces.
 */
package com.renmefen.tjp.view.goods;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.renmefen.tjp.R;

/**
 * 商品汇总
 */

public class GoodsFilterView extends LinearLayout implements View.OnClickListener{

    private Context context;
    /**
     * Sort arrows that switchSortTag dims are drawn at this alpha out of 255, and the rest at full
     * 255.
     */
    public static final int ALPHA = 100;

    private ConstraintLayout synthesizeLin;//综合
    private ConstraintLayout discountPriceLin;
    private ConstraintLayout salesLin;
    private ConstraintLayout couponLin;
    private ImageView synthesizeBottomIcon;
    private ImageView discountTopIcon;
    private ImageView discountBottomIcon;
    private ImageView salesTopIcon;
    private ImageView salesBottomIcon;
    private ImageView couponIcon;


    /**
     * 当前列表的排序 price_asc 价格从低到高 price_desc 价格从高到低 sale_desc->
     * month_sales_des 月销量从高到底 sale_asc
     */
    protected String sort = "";

    /**
     * 当前是否有优惠券 没有：0 有:1

     */
    protected int hasCoupon = 0;

    /**
     * Null until initGoodsFilter is called. Until then, switches still change the icons but report
     * nothing.
     */
    protected GoodsFilterCallback goodsFilterCallback;

    /**
     * 0 hides the coupon tag and makes taps produce discount_price_ and month_sales_ keys. 1 shows
     * it and uses price_ and sale_ keys.
     */
    private int type = 0;

    public GoodsFilterView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public GoodsFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public GoodsFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    public GoodsFilterView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView(context);
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.goods_filter_view,this,true);
        synthesizeLin = findViewById(R.id.synthesizeLin);
        discountPriceLin = findViewById(R.id.discountPriceLin);
        salesLin = findViewById(R.id.salesLin);
        couponLin = findViewById(R.id.couponLin);
        synthesizeBottomIcon = findViewById(R.id.synthesizeBottomIcon);
        discountTopIcon = findViewById(R.id.discountTopIcon);
        discountBottomIcon = findViewById(R.id.discountBottomIcon);
        salesTopIcon = findViewById(R.id.salesTopIcon);
        salesBottomIcon = findViewById(R.id.salesBottomIcon);
        couponIcon = findViewById(R.id.couponIcon);


        synthesizeLin.setOnClickListener(this);
        discountPriceLin.setOnClickListener(this);
        salesLin.setOnClickListener(this);
        couponLin.setOnClickListener(this);

        // Applies the default type, so the coupon tag starts hidden.
        setType(type);
    }


    /**
     * 设置类型
     */
    public void setType(int type){
        this.type = type;
        // Values other than 0 and 1 are stored but leave the coupon tag's visibility as it was.
        switch (type){
            case 0:
                couponLin.setVisibility(View.GONE);
                break;
            case 1:
                couponLin.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 初始化商品筛选标签
     */
    public void initGoodsFilter(GoodsFilterCallback goodsFilterCallback){
        this.goodsFilterCallback = goodsFilterCallback;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id){
            // The default tag only fires when a sort is active, so tapping it again while already
            // on the default order sends no callback.
            case R.id.synthesizeLin:
                //综合排序
                if (!sort.equals("") && !sort.equals(""))
                switchSortTag("",true);
                break;
            case R.id.discountPriceLin:
                // Either family's ascending key counts, so the direction still flips after setType
                // changes the family. From any other sort, including the default, the first tap
                // picks ascending. Example with type 0: "" gives discount_price_asc, then
                // discount_price_des, then discount_price_asc.
                if (sort.equals("discount_price_asc") || sort.equals("price_asc")) {
                    switchSortTag(type == 0?"discount_price_des":"price_desc",true);
                } else {
                    switchSortTag(type == 0?"discount_price_asc":"price_asc",true);
                }
                break;
            case R.id.salesLin:
                // Sales start descending. From the default or a price sort, a tap with type 1
                // gives sale_desc, the next tap sale_asc, then sale_desc again.
                if (sort.equals("month_sales_des") || sort.equals("sale_desc")) {
                    switchSortTag(type == 0?"month_sales_asc":"sale_asc",true);
                } else {
                    switchSortTag(type == 0?"month_sales_des":"sale_desc",true);
                }
                break;
            case R.id.couponLin:
                // Any value other than 0 switches back to 0.
                if(hasCoupon == 0){
                    switchCouponTag(1,true);
                }else{
                    switchCouponTag(0,true);
                }
                break;
        }
    }

    /**
     * 切换筛选标签
     */
        public void switchSortTag(String sort,boolean flag){
            // The key is stored before the icons change, so getSort returns it even if it matches
            // no case. An unknown key leaves every icon's alpha as it was but is still reported.
            this.sort = sort;
            switch (sort) {
                case "":
                    // mutate() gives this ImageView its own drawable state, so changing the alpha
                    // does not also fade other views that share the same drawable resource.
                    synthesizeBottomIcon.getDrawable().mutate().setAlpha(255);
                    discountTopIcon.getDrawable().mutate().setAlpha(255);
                    discountBottomIcon.getDrawable().mutate().setAlpha(255);
                    salesTopIcon.getDrawable().mutate().setAlpha(255);
                    salesBottomIcon.getDrawable().mutate().setAlpha(255);
                    break;
                // Ascending price dims the default arrow and the price bottom arrow, while
                // descending dims the top arrow instead. The sales cases do the same with the
                // sales arrows and leave the price arrows at full.
                case "price_asc":
                case "discount_price_asc":
                    synthesizeBottomIcon.getDrawable().mutate().setAlpha(ALPHA);
                    discountTopIcon.getDrawable().mutate().setAlpha(255);
                    discountBottomIcon.getDrawable().mutate().setAlpha(ALPHA);
                    salesTopIcon.getDrawable().mutate().setAlpha(255);
                    salesBottomIcon.getDrawable().mutate().setAlpha(255);
                    break;
                case "discount_price_des":
                case "price_desc":
                    synthesizeBottomIcon.getDrawable().mutate().setAlpha(ALPHA);
                    discountTopIcon.getDrawable().mutate().setAlpha(ALPHA);
                    discountBottomIcon.getDrawable().mutate().setAlpha(255);
                    salesTopIcon.getDrawable().mutate().setAlpha(255);
                    salesBottomIcon.getDrawable().mutate().setAlpha(255);
                    break;
                case "month_sales_des":
                case "sale_desc":
                    synthesizeBottomIcon.getDrawable().mutate().setAlpha(ALPHA);
                    discountTopIcon.getDrawable().mutate().setAlpha(255);
                    discountBottomIcon.getDrawable().mutate().setAlpha(255);
                    salesTopIcon.getDrawable().mutate().setAlpha(ALPHA);
                    salesBottomIcon.getDrawable().mutate().setAlpha(255);
                    break;
                case "month_sales_asc":
                case "sale_asc":
                    synthesizeBottomIcon.getDrawable().mutate().setAlpha(ALPHA);
                    discountTopIcon.getDrawable().mutate().setAlpha(255);
                    discountBottomIcon.getDrawable().mutate().setAlpha(255);
                    salesTopIcon.getDrawable().mutate().setAlpha(255);
                    salesBottomIcon.getDrawable().mutate().setAlpha(ALPHA);
                    break;
            }
            // With flag false, a caller can set the state without the listener hearing it back.
            if(flag){
                if(goodsFilterCallback != null){
                    goodsFilterCallback.filterChange(sort);
                }
            }
        }

    /**
     * 切换优惠券标签
     */
    private void switchCouponTag(int status,boolean flag){
        // couponIcon keeps whatever image the layout gives it until the first switch. Statuses
        // other than 0 and 1 are stored and reported but leave the icon unchanged.
        hasCoupon = status;
        switch (status){
            case 0:
                couponIcon.setImageResource(R.drawable.icon_select_no);
                break;
            case 1:
                couponIcon.setImageResource(R.drawable.icon_select_yes);
                break;
        }
        if(flag){
            if(goodsFilterCallback != null){
                goodsFilterCallback.filterCouponChange(status);
            }
        }
    }

    public interface GoodsFilterCallback{

        /**
         * Gets the new sort key, which is the empty string for the default order.
         */
        void filterChange(String sort);

        /**
         * Gets 0 when the coupon filter is turned off and 1 when it is turned on.
         */
        void filterCouponChange(int hasCoupon);
    }

    public String getSort() {
        return sort;
    }

}
