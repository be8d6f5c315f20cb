/*
 * Draws the horizontal row of flash-sale time slots, each with its time, a status label, and a
 * highlight if it is the selected slot. tagId holds the selected index. setModels resets it to the
 * last slot whose status is 1, and setTagId lets the caller move it. Neither setter notifies, so
 * the caller must refresh after changing data or selection. Taps only report the slot; changing
 * the selection is left to whoever owns the callback.
 */
package com.renmefen.tjp.adapter.goods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renmefen.tjp.R;
import com.renmefen.tjp.biyingniao.model.goods.BynFlashSalesTimeModel;

import java.util.List;

/**
 * 限时抢购场次(横向)。tagId 为选中场次的下标，默认选中最后一个正在抢购(status 为 1)的场次。
 */
public class GoodsFlashSalesTitleAdapter extends RecyclerView.Adapter<GoodsFlashSalesTitleAdapter.ViewHolder> {

    private Context mContext;
    private List<BynFlashSalesTimeModel> models;
    private ConnectCallback callback;
    /**
     * Index of the highlighted slot. It is 0 when no slot has status 1 or when the list is empty.
     */
    private int tagId = 0;

    public GoodsFlashSalesTitleAdapter(Context mContext, List<BynFlashSalesTimeModel> models, ConnectCallback callback) {
        this.mContext = mContext;
        this.callback = callback;
        setModels(models);
    }

    /**
     * 换数据时重新定位正在抢购的场次，选中它
     */
    public void setModels(List<BynFlashSalesTimeModel> models) {
        this.models = models;
        tagId = 0;
        // The loop does not stop at the first match, so the last status-1 slot wins. For example,
        // statuses 0, 1, 1, 2 give tagId 2.
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).getStatus() == 1) {
                tagId = i;
            }
        }
    }

    public int getTagId() {
        return tagId;
    }

    /**
     * Any int is accepted. A value outside 0 to size-1 matches no position, so no row is
     * highlighted.
     */
    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.flash_sales_title_item_view, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.timeTv.setText(models.get(position).getTime());
        // 场次状态：0 已开抢，1 抢购中，2 即将开抢
        int status = models.get(position).getStatus();
        if (status == 1) {
            holder.statusTv.setText("抢购中");
        } else if (status == 0) {
            holder.statusTv.setText("已开抢");
        } else {
            holder.statusTv.setText("即将开抢");
        }
        // The selected slot gets white text and an 18 sp time. All other slots use the lighter
        // colour at 16 sp. setTextSize with a bare number uses scaled pixels.
        int color = ContextCompat.getColor(mContext, tagId == position ? R.color.white : R.color.home_goods_text_light);
        holder.timeTv.setTextColor(color);
        holder.statusTv.setTextColor(color);
        holder.timeTv.setTextSize(tagId == position ? 18 : 16);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // Reports the bind-time position and the model at that position.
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
        public TextView timeTv;
        public TextView statusTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            timeTv = itemView.findViewById(R.id.timeTv);
            statusTv = itemView.findViewById(R.id.statusTv);
        }
    }

    public interface ConnectCallback {
        void itemCallback(int position, BynFlashSalesTimeModel timeModel);
    }
}
