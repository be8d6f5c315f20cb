/*
 * Shows category cells, each an image and a title, and reports a tap through ConnectCallback with
 * the tapped position and model. Rounding is rebuilt from shape and radius on every bind, so a
 * recycled cell always follows the current settings. Each image address is passed through
 * BynUtils.getHttpsUrl, then parsed into a Uri for Fresco's SimpleDraweeView.
 */
package com.renmefen.tjp.yunzhong.adapter.category;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.renmefen.tjp.R;
import com.renmefen.tjp.biyingniao.BynUtils;
import com.renmefen.tjp.yunzhong.model.category.YzCategoriesModel;

import java.util.List;

/**
 * 分类网格(图片+名称)。shape 为 2 时图片为圆形，否则按 radius(dp)做圆角。
 */
public class YzCategoryGridAdapter extends RecyclerView.Adapter<YzCategoryGridAdapter.ViewHolder> {

    private Context mContext;
    private List<YzCategoriesModel> models;
    private ConnectCallback callback;
    private int radius = 0;
    private int shape = 1;

    public YzCategoryGridAdapter(Context mContext, List<YzCategoriesModel> models, ConnectCallback callback) {
        this.mContext = mContext;
        this.models = models;
        this.callback = callback;
    }

    /**
     * Swaps the reference only; YzCategoryChildAdapter calls notifyDataSetChanged right after
     * using it.
     */
    public void setModels(List<YzCategoriesModel> models) {
        this.models = models;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.category_grid_item_view, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.categoryName.setText(models.get(position).getTitle());
        // radius is in dp and becomes pixels by multiplying it by the screen density. For example,
        // radius 8 at density 3.0 gives 24 px corners, and radius 0 leaves square corners.
        RoundingParams roundingParams = shape == 2 ? RoundingParams.asCircle()
                : RoundingParams.fromCornersRadius(radius * mContext.getResources().getDisplayMetrics().density);
        // Set on each bind because a recycled holder may still carry another cell's rounding.
        holder.categoryIcon.getHierarchy().setRoundingParams(roundingParams);
        holder.categoryIcon.setImageURI(Uri.parse(BynUtils.getHttpsUrl(models.get(position).getImage())));
        // The listener is replaced on every bind. It reads models at tap time, at the position
        // captured when this cell was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, taps do nothing.
                if (callback != null) {
                    callback.itemCallback(position, models.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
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
     * YzCategoryChildAdapter passes one instance of this callback to every row's grid.
     */
    public interface ConnectCallback {
        void itemCallback(int position, YzCategoriesModel model);
    }
}
