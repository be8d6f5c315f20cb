/*
 * Lists coupon categories. Each row shows a name and a nested four-column grid of brands backed by
 * YzCouponHotBrandAdapter. The brand ConnectCallback given to the constructor is passed to every
 * nested grid, so brand taps from all rows reach one listener. A holder gets its layout manager
 * once when it is created, and a new brand adapter on each bind.
 */
package com.renmefen.tjp.yunzhong.adapter.coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmefen.tjp.R;
import com.renmefen.tjp.adapter.coupon.CouponBrandAdapter;
import com.renmefen.tjp.yunzhong.model.coupon.YzCouponBrandModel;
import com.renmefen.tjp.yunzhong.model.coupon.YzCouponCategoryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡券首页的分类列表: 每行是分类名 (headerLin) 和该分类下的品牌格子。
 * CouponIndexFragment 按行里 headerLin 的高度决定何时显示置顶的分类标签。
 */
public class YzCouponCategoryAdapter extends RecyclerView.Adapter<YzCouponCategoryAdapter.ViewHolder> {

    private Context mContext;
    private List<YzCouponCategoryModel> models;

    private CouponBrandAdapter.ConnectCallback<YzCouponBrandModel> callback;

    public YzCouponCategoryAdapter(Context mContext, List<YzCouponCategoryModel> models,
                                   CouponBrandAdapter.ConnectCallback<YzCouponBrandModel> callback) {
        this.mContext = mContext;
        this.models = models;
        this.callback = callback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.coupon_category_item_view, parent, false);
        ViewHolder holder = new ViewHolder(v);
        // Set in onCreateViewHolder so a recycled holder keeps its layout manager; only the
        // adapter changes per bind.
        holder.brandRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        // Keeps the inner grid from handling scroll itself, so the outer list scrolls as a whole.
        holder.brandRecyclerView.setNestedScrollingEnabled(false);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        YzCouponCategoryModel model = models.get(position);
        holder.categoryName.setText(model.getName());
        // A null brand list shows an empty grid rather than passing null down.
        List<YzCouponBrandModel> brands = model.getBrands() == null
                ? new ArrayList<YzCouponBrandModel>() : model.getBrands();
        // A new adapter on each bind, so a recycled row never shows the previous category's
        // brands.
        holder.brandRecyclerView.setAdapter(new YzCouponHotBrandAdapter(mContext, brands, callback));
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView categoryName;

        public RecyclerView brandRecyclerView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            categoryName = itemView.findViewById(R.id.categoryName);
            brandRecyclerView = itemView.findViewById(R.id.brandRecyclerView);
        }
    }
}
