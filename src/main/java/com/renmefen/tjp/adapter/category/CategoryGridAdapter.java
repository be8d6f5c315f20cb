/*
 * Binds categories to grid cells, each showing a name and a logo loaded from the URL that
 * BynUtils.getHttpsUrl returns for the model's logo. A tap forwards the position and model to the
 * callback when one is set. CategoryChildAdapter builds one instance per section and later swaps
 * its list through setModels followed by notifyDataSetChanged.
 */
package com.renmefen.tjp.adapter.category;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renmefen.tjp.R;
import com.renmefen.tjp.biyingniao.BynUtils;
import com.renmefen.tjp.biyingniao.model.category.v3.BynCategoryModelV3;

import java.util.List;

public class CategoryGridAdapter extends RecyclerView.Adapter<CategoryGridAdapter.ViewHolder> {

    private Context mContext;
    private List<BynCategoryModelV3> models;
    private int tagId;

    private ConnectCallback callback;

    public CategoryGridAdapter(Context mContext, List<BynCategoryModelV3> models, ConnectCallback callback) {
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
     * Notifies even when the value is unchanged, rebinding every cell.
     */
    public void setTagId(int tagId) {
        this.tagId = tagId;
        notifyDataSetChanged();
    }

    public List<BynCategoryModelV3> getModels() {
        return models;
    }

    public void setModels(List<BynCategoryModelV3> models) {
        // Replaces the list without notifying, so callers must call notifyDataSetChanged
        // themselves, as CategoryChildAdapter does.
        this.models = models;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.category_grid_item_view, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.categoryName.setText(models.get(position).getName());
        // The drawee view starts loading the image from the parsed URI on every bind of the cell.
        holder.categoryIcon.setImageURI(Uri.parse(BynUtils.getHttpsUrl(models.get(position).getLogo())));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null callback, taps are ignored instead of throwing. The position comes
                // from the bind that created this listener.
                if (callback != null) {
                    callback.itemCallback(position, models.get(position));
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return models.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView categoryIcon;

        public TextView categoryName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            categoryIcon = itemView.findViewById(R.id.categoryIcon);
            categoryName = itemView.findViewById(R.id.categoryName);

        }
    }

    /**
     * Converts dp to px, rounding to the nearest pixel by adding 0.5 before the cast.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public interface ConnectCallback {
        void itemCallback(int position, BynCategoryModelV3 model);
    }

}
