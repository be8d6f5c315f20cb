/*
 * Lists first-level categories and highlights the row whose position equals tagId, using
 * text_color_3 with bg_text_1 for that row and text_color_2 with bg_text_2 for the rest. A tap
 * only reports the position and model to ConnectCallback. The caller moves the highlight through
 * setTagId, and that call refreshes every row.
 */
package com.renmefen.tjp.yunzhong.adapter.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renmefen.tjp.R;
import com.renmefen.tjp.yunzhong.model.category.YzCategoriesModel;

import java.util.List;

/**
 * 云中分类页左侧的一级分类，选中的一行高亮(同 CategoryAdapter)。
 */
public class YzCategoryAdapter extends RecyclerView.Adapter<YzCategoryAdapter.ViewHolder> {

    private Context mContext;
    private List<YzCategoriesModel> models;
    /**
     * 高亮的下标，-1 不高亮
     */
    private int tagId = -1;
    private ConnectCallback callback;

    public YzCategoryAdapter(Context mContext, List<YzCategoriesModel> models, ConnectCallback callback) {
        this.mContext = mContext;
        this.models = models;
        this.callback = callback;
    }

    public int getTagId() {
        return tagId;
    }

    /**
     * 重新加载分类后也用它刷新，所以每次都刷新
     */
    public void setTagId(int tagId) {
        this.tagId = tagId;
        notifyDataSetChanged();
    }

    /**
     * Swaps the list without notifying, so the caller follows it with setTagId to redraw.
     */
    public void setModels(List<YzCategoriesModel> models) {
        this.models = models;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.category_item_view, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.categoryName.setText(models.get(position).getTitle());
        // When tagId is -1, or past the end of the list, no row matches, so every row uses the
        // normal style.
        if (tagId == position) {
            holder.categoryName.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_3));
            holder.categoryName.setBackgroundResource(R.drawable.bg_text_1);
        } else {
            holder.categoryName.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_2));
            holder.categoryName.setBackgroundResource(R.drawable.bg_text_2);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // Uses the position captured when the row was bound.
                    callback.itemCallback(position, models.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return models == null ? 0 : models.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView categoryName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            categoryName = itemView.findViewById(R.id.categoryName);
        }
    }

    public interface ConnectCallback {
        void itemCallback(int position, YzCategoriesModel model);
    }
}
