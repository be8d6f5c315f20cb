/*
 * Draws the home page's horizontal row of flash-sale time slots. Slot statuses are used only to
 * find the current slot. Each row's label then follows from its position relative to that slot,
 * not from its own status. The current slot is recomputed on every bind, so setModels followed by
 * a notify is enough to move the highlight. Taps report the bound position and model to an
 * optional callback.
 */
package com.renmefen.tjp.adapter.index;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renmefen.tjp.R;
import com.renmefen.tjp.biyingniao.model.index.IndexFlashSalesModel;

import java.util.List;

/**
 * 首页限时抢购的场次(横向)。最后一个正在抢购(status 为 1)的场次高亮，与下方商品一致。
 */
public class IndexFlashSalesTitleAdapter extends RecyclerView.Adapter<IndexFlashSalesTitleAdapter.ViewHolder> {

    private Context mContext;
    private List<IndexFlashSalesModel> models;
    private ConnectCallback callback;

    public IndexFlashSalesTitleAdapter(Context mContext, List<IndexFlashSalesModel> models, ConnectCallback callback) {
        this.mContext = mContext;
        this.models = models;
        this.callback = callback;
    }

    /**
     * 不刷新，调用方自行 notify
     */
    public void setModels(List<IndexFlashSalesModel> models) {
        this.models = models;
    }

    // 正在抢购的场次下标
    private int getCurrentId() {
        // Starts at 0, so when no slot has status 1, the first slot is treated as current.
        int currentId = 0;
        // Keeps scanning to the end, so the last status-1 slot wins. For example, statuses 0, 1,
        // 2, 1 give 3.
        for (int i = 0; i < models.size(); i++) {
            if (models.get(i).getStatus() == 1) {
                currentId = i;
            }
        }
        return currentId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.flash_sales_title_item_view, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        int currentId = getCurrentId();
        holder.timeTv.setText(models.get(position).getTime());
        // For example, with currentId 2 in a list of four, rows 0 and 1 read "已开抢", row 2 reads
        // "抢购中", and row 3 reads "即将开抢".
        if (position == currentId) {
            holder.statusTv.setText("抢购中");
        } else if (position < currentId) {
            holder.statusTv.setText("已开抢");
        } else {
            holder.statusTv.setText("即将开抢");
        }
        // Only the current slot uses text_color_6. Every other slot, before or after it, uses
        // text_color_2.
        int color = ContextCompat.getColor(mContext, position == currentId ? R.color.text_color_6 : R.color.text_color_2);
        holder.timeTv.setTextColor(color);
        holder.statusTv.setTextColor(color);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.itemCallback(position, models.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list means no rows, so getCurrentId is never reached from a bind in that case.
        return models == null ? 0 : models.size();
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
        void itemCallback(int pIndex, IndexFlashSalesModel pModel);
    }
}
