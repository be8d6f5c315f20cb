/*
 * Tag strip with one extra tag at the front: the row count is the model count plus one, and
 * position 0 is the fixed hot tag with no model behind it. tagId stores the selected position in
 * this same numbering, so callers pass adapter positions, not category indexes.
 */
package com.renmefen.tjp.adapter.coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renmefen.tjp.R;

import java.util.List;

/**
 * 卡券分类标签条。位置与卡券首页列表的行号一致: 位置 0 是列表头部 (热门品牌),
 * 位置 i 是第 i-1 个分类; 位置为 tagId 的标签显示为选中。子类给出分类名。
 */
public abstract class CouponCategoryTagAdapter<T> extends RecyclerView.Adapter<CouponCategoryTagAdapter.ViewHolder> {

    private static final String HOT_TAG = "热门";

    protected Context mContext;
    protected List<T> models;
    /**
     * Holds the selected adapter position. It starts at 0, so the hot tag starts selected.
     */
    private int tagId;

    private ConnectCallback callback;

    public CouponCategoryTagAdapter(Context mContext, List<T> models, ConnectCallback callback) {
        this.mContext = mContext;
        this.models = models;
        this.callback = callback;
    }

    protected abstract String getName(T model);

    /**
     * 不通知刷新, 调用方随后调用 notifyDataSetChanged
     */
    public void setModels(List<T> models) {
        this.models = models;
    }

    /**
     * Redraws every row, since both the old and the new selection change colour and marker.
     */
    public void setTagId(int tagId) {
        this.tagId = tagId;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.coupon_category_tag_item_view, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Shifts by one to skip the hot tag; for example, position 3 reads models.get(2).
        final T model = position == 0 ? null : models.get(position - 1);
        holder.tagName.setText(position == 0 ? HOT_TAG : getName(model));
        // Colour and icon are set in both branches because holders are recycled. INVISIBLE keeps
        // the icon's space, so tags do not move when the selection changes.
        if (tagId == position) {
            holder.tagName.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_6));
            holder.indexIcon.setVisibility(View.VISIBLE);
        } else {
            holder.tagName.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_1));
            holder.indexIcon.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.itemCallback(position, model);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list still gives one row, the hot tag; 5 categories give 6 tags.
        return models == null ? 1 : models.size() + 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tagName;

        public ImageView indexIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tagName = itemView.findViewById(R.id.tagName);
            indexIcon = itemView.findViewById(R.id.indexIcon);
        }
    }

    /**
     * model 是该位置的分类, 位置 0 (热门) 为 null
     */
    public interface ConnectCallback {
        void itemCallback(int position, Object model);
    }
}
