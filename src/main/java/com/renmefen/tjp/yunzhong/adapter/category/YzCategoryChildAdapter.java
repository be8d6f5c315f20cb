/*
 * Binds each category row to its title and a nested three-column grid of YzCategoryGridAdapter
 * cells. A row with a non-empty child list shows those children. Otherwise the row's own model is
 * wrapped in a one-item list, so the grid shows that category itself. The radius and shape set
 * here are copied onto every row's grid at bind time, and the one ConnectCallback is handed down
 * so taps in any grid reach the owner of this adapter. Each view holder keeps its grid adapter, so
 * a recycled row reuses it and only swaps the list.
 */
package com.renmefen.tjp.yunzhong.adapter.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmefen.tjp.R;
import com.renmefen.tjp.yunzhong.model.category.YzCategoriesModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 每行是一个分类名称和它的下级分类(三列网格)；没有下级时网格只放它自己(同 CategoryChildAdapter)。
 * 图片形状和圆角交给网格。
 */
public class YzCategoryChildAdapter extends RecyclerView.Adapter<YzCategoryChildAdapter.ViewHolder> {

    private Context mContext;
    private List<YzCategoriesModel> models;
    private YzCategoryGridAdapter.ConnectCallback callback;
    /**
     * Corner radius in dp for the grid images, used only when shape is not 2.
     */
    private int radius = 0;
    /**
     * A value of 2 makes grid images circles; any other value falls back to radius.
     */
    private int shape = 1;

    public YzCategoryChildAdapter(Context mContext, List<YzCategoriesModel> models, YzCategoryGridAdapter.ConnectCallback callback) {
        this.mContext = mContext;
        this.models = models;
        this.callback = callback;
    }

    /**
     * Replaces the list reference without notifying, so the caller must refresh the adapter.
     */
    public void setModels(List<YzCategoriesModel> models) {
        this.models = models;
    }

    /**
     * Reaches only rows bound after this call, because the value is pushed into each grid in
     * onBindViewHolder.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    /**
     * Like setRadius, this affects only rows bound after the call.
     */
    public void setShape(int shape) {
        this.shape = shape;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.category_child_item_view, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.categoryChildName.setText(models.get(position).getTitle());
        List<YzCategoriesModel> list;
        // A null child list and an empty child list both take the fallback branch.
        if (models.get(position).getChild() != null && models.get(position).getChild().size() > 0) {
            list = models.get(position).getChild();
        } else {
            // A fresh one-element list, so the grid shows this category as its own single cell.
            list = new ArrayList<>();
            list.add(models.get(position));
        }
        // The first bind of a holder builds the grid, its layout manager and its adapter. Later
        // binds of a recycled holder only replace the list, so no new adapter is made per scroll.
        if (holder.categoryGridAdapter == null) {
            holder.categoryGridAdapter = new YzCategoryGridAdapter(mContext, list, callback);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
            gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
            holder.recyclerView.setLayoutManager(gridLayoutManager);
            holder.recyclerView.setAdapter(holder.categoryGridAdapter);
        } else {
            holder.categoryGridAdapter.setModels(list);
        }
        // Set on every bind, not only at creation, so a grid reused from another row picks up the
        // current radius and shape.
        holder.categoryGridAdapter.setRadius(radius);
        holder.categoryGridAdapter.setShape(shape);
        // Needed because setModels only swaps the reference and does not redraw the grid.
        holder.categoryGridAdapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView categoryChildName;
        public RecyclerView recyclerView;
        /**
         * Stays null until the holder is first bound.
         */
        public YzCategoryGridAdapter categoryGridAdapter;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            categoryChildName = itemView.findViewById(R.id.categoryChildName);
            recyclerView = itemView.findViewById(R.id.recyclerView);
        }
    }
}
