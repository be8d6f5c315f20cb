/*
 * Binds category models to a list of name rows. The row whose position equals tagId gets a
 * distinct text colour and background, and a tap reports the row's position and model to the
 * callback. tagId starts at -1, so no row is highlighted until setTagId is given a valid position.
 */
package com.renmefen.tjp.adapter.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renmefen.tjp.R;
import com.renmefen.tjp.biyingniao.model.category.v3.BynCategoryModelV3;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    private Context mContext;
    private List<BynCategoryModelV3> models;
    private int tagId = -1;

    private ConnectCallback callback;

    public CategoryAdapter(Context mContext, List<BynCategoryModelV3> models, ConnectCallback callback) {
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
     * Skips the full rebind when the selection is unchanged; any change repaints every row so the
     * highlight moves.
     */
    public void setTagId(int tagId) {
        if (this.tagId == tagId) {
            return;
        }
        this.tagId = tagId;
        notifyDataSetChanged();
    }

    public List<BynCategoryModelV3> getModels() {
        return models;
    }

    public void setModels(List<BynCategoryModelV3> models) {
        // Replaces the list without notifying; a stale tagId may then point at a different or
        // missing row.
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
        holder.categoryName.setText(models.get(position).getName());
        // Both branches set colour and background, so a recycled holder never keeps another row's
        // highlight.
        if (tagId == position) {
            holder.categoryName.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_3));
            holder.categoryName.setBackgroundResource(R.drawable.bg_text_1);
        } else {
            holder.categoryName.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_2));
            holder.categoryName.setBackgroundResource(R.drawable.bg_text_2);
        }

        // The callback is invoked without a null check, so the adapter needs a non-null callback
        // before any row is tapped. The position is the one captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.itemCallback(position, models.get(position));
            }
        });
    }


    @Override
    public int getItemCount() {
        return models.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView categoryName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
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
