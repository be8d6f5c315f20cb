/*
 * Holds a list of goods for a RecyclerView, with the same list handling as the grid adapter. It
 * keeps the caller's list reference, addItem and setModels change it without notifying, and
 * setTagId triggers a full refresh. It inflates the same item layout as the grid adapter, but its
 * bind step fills in nothing, so every row shows the layout's default content.
 */
package com.renmefen.tjp.decoration.view.goods.yz.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renmefen.tjp.R;
import com.renmefen.tjp.adapter.goods.GoodsItemCallback;
import com.renmefen.tjp.decoration.view.goods.yz.data.GoodsDataModel;

import java.util.List;

/**
 * 商品的适配器(列表)
 */

public class YzGoodsListAdapter extends RecyclerView.Adapter<YzGoodsListAdapter.ViewHolder> {

    private Context mContext;
    private List<GoodsDataModel> models;

    private GoodsItemCallback callback;

    private SpannableStringBuilder spannableStringBuilder;

    private int tagId;

    /**
     * The callback is stored but not read by the binding or click logic here.
     */
    public YzGoodsListAdapter(Context context, List<GoodsDataModel> goods, GoodsItemCallback callback) {
        this.mContext = context;
        this.models = goods;
        this.callback = callback;
    }

    public void addItem(GoodsDataModel model) {
        models.add(model);
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
        notifyDataSetChanged();
    }

    public List<GoodsDataModel> getModels() {
        return models;
    }

    public void setModels(List<GoodsDataModel> models) {
        this.models = models;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, so the root's XML layout parameters
        // are applied and the RecyclerView attaches the view itself.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.yz_goods_grid_item_view, parent, false);

        return new ViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // models must not be null, because the count is taken from it directly.
        return models.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(@NonNull View itemView) {
            super(itemView);

        }
    }

    // 根据手机分辨率从 dip 的单位 转成为 px(像素)
    public static int dip2px(Context context, float dpValue) {
        // Rounds to the nearest pixel in the same way as the grid adapter's helper; being public
        // and static, it can be called without an adapter instance.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
