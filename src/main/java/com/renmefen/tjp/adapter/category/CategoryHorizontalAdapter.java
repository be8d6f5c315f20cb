/*
 * Binds categories to a tab strip. The tab at position tagId is drawn at 16 sp, shows its index
 * icon and uses tab_active_color; every other tab is drawn at 14 sp, hides its icon and uses
 * tab_color. Both colours are hex strings parsed on each bind and can be replaced through the two
 * setters, while setTagId rebinds every tab to move the selection.
 */
package com.renmefen.tjp.adapter.category;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renmefen.tjp.R;
import com.renmefen.tjp.biyingniao.model.category.v3.BynCategoryModelV3;

import java.util.List;

public class CategoryHorizontalAdapter extends RecyclerView.Adapter<CategoryHorizontalAdapter.ViewHolder> {

    private Context mContext;
    private List<BynCategoryModelV3> models;
    /**
     * Starts at 0, so the first tab is selected before any setTagId call.
     */
    private int tagId;

    private ConnectCallback callback;

    /**
     * Both colours default to white, so selected and unselected tabs differ only in size and icon
     * until the setters change them.
     */
    private String tab_color = "#FFFFFF";

    private String tab_active_color =  "#FFFFFF";

    public CategoryHorizontalAdapter(Context mContext, List<BynCategoryModelV3> models, ConnectCallback callback) {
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
     * Notifies even for an unchanged value, rebinding every tab.
     */
    public void setTagId(int tagId) {
        this.tagId = tagId;
        notifyDataSetChanged();
    }

    public List<BynCategoryModelV3> getModels() {
        return models;
    }

    public void setModels(List<BynCategoryModelV3> models) {
        this.models = models;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.category_horizontal_item_view, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.categoryName.setText(models.get(position).getName());
        if(tagId == position){
            holder.indexIcon.setVisibility(View.VISIBLE);
            holder.categoryName.setTextSize(16);
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // the colour fields must hold valid colour strings.
            holder.categoryName.setTextColor(Color.parseColor(tab_active_color));
            holder.indexIcon.setImageTintList(ColorStateList.valueOf(Color.parseColor(tab_active_color)));
        }else{
            // INVISIBLE rather than GONE keeps the icon's space, so a tab's layout is the same
            // whether or not it is selected.
            holder.indexIcon.setVisibility(View.INVISIBLE);
            holder.categoryName.setTextSize(14);
            holder.categoryName.setTextColor(Color.parseColor(tab_color));
            holder.indexIcon.setImageTintList(ColorStateList.valueOf(Color.parseColor(tab_color)));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null callback leaves taps ignored. The reported position is the one captured
                // when the tab was bound.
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

        public TextView categoryName;

        public ImageView indexIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            categoryName = itemView.findViewById(R.id.categoryName);
            indexIcon = itemView.findViewById(R.id.indexIcon);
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

    /**
     * Takes effect only on the next bind, because no notify is triggered here.
     */
    public void setTabColor(String tab_color) {
        this.tab_color = tab_color;
    }

    /**
     * As with setTabColor, visible tabs keep their old colour until they are rebound.
     */
    public void setTabActiveColor(String tab_active_color) {
        this.tab_active_color = tab_active_color;
    }
}
