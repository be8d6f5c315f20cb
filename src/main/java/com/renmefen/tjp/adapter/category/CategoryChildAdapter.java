/*
 * Renders category sections, each showing a category name above a three-column grid built by a
 * nested CategoryGridAdapter. A category with children fills the grid with them, and one without
 * children appears in its own grid as a single cell. Taps on grid cells go to the
 * CategoryGridAdapter callback passed in. The section header itself sets no click listener.
 */
package com.renmefen.tjp.adapter.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmefen.tjp.R;
import com.renmefen.tjp.biyingniao.model.category.v3.BynCategoryModelV3;

import java.util.ArrayList;
import java.util.List;

public class CategoryChildAdapter extends RecyclerView.Adapter<CategoryChildAdapter.ViewHolder> {

    private Context mContext;
    private List<BynCategoryModelV3> models;
    private int tagId;

    private CategoryGridAdapter.ConnectCallback callback;

    public CategoryChildAdapter(Context mContext, List<BynCategoryModelV3> models, CategoryGridAdapter.ConnectCallback callback) {
        this.mContext = mContext;
        this.models = models;
        this.callback = callback;
    }

    public void addItem(BynCategoryModelV3 model) {
        models.add(model);
    }

    public int getTagId() {
        return tagId;
    }

    /**
     * Unlike CategoryAdapter, this notifies even when the value is unchanged, forcing a full
     * rebind of every section.
     */
    public void setTagId(int tagId) {
        this.tagId = tagId;
        notifyDataSetChanged();
    }

    public List<BynCategoryModelV3> getModels() {
        return models;
    }

    public void setModels(List<BynCategoryModelV3> models) {
        // Replaces the list without notifying the adapter.
        this.models = models;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.category_child_item_view, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.categoryChildName.setText(models.get(position).getName());
        List<BynCategoryModelV3> list;
        // Example: children A, B, C, D fill the 3-column grid as two rows, "A B C" then "D". Null
        // or empty children produce a one-cell grid holding the category itself.
        if (models.get(position).getChildren() != null && models.get(position).getChildren().size() > 0) {
            list = models.get(position).getChildren();
        } else {
            list = new ArrayList<>();
            list.add(models.get(position));
        }
        holder.recyclerView.setVisibility(View.VISIBLE);
        // The nested adapter and grid layout manager are created only on a holder's first bind.
        // Later binds of a recycled holder just swap the list and rebind the existing grid.
        if (holder.categoryGridAdapter == null) {
            holder.categoryGridAdapter = new CategoryGridAdapter(mContext, list, callback);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
            gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
            holder.recyclerView.setLayoutManager(gridLayoutManager);
            holder.recyclerView.setAdapter(holder.categoryGridAdapter);
        } else {
            holder.categoryGridAdapter.setModels(list);
            holder.categoryGridAdapter.notifyDataSetChanged();
        }

    }


    @Override
    public int getItemCount() {
        return models.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {


        public TextView categoryChildName;

        public RecyclerView recyclerView;

        /**
         * Stored on the holder so that it survives recycling and is reused on later binds; it is
         * null until the first bind.
         */
        public CategoryGridAdapter categoryGridAdapter;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            categoryChildName = itemView.findViewById(R.id.categoryChildName);
            recyclerView = itemView.findViewById(R.id.recyclerView);

        }
    }

    /**
     * Converts dp to px, rounding to the nearest pixel by adding 0.5 before the cast.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
