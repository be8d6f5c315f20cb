/*
 * Shows a single column of text rows, one per string in the list passed in, and reports the tapped
 * row's position and text to an optional callback. Rows come from mine_view_item and are reused by
 * RecyclerView, so each bind overwrites the title and replaces the click listener.
 */
package com.renmefen.tjp.adapter.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renmefen.tjp.R;

import java.util.ArrayList;

/**
 * “我的”、装修首页列表主体：内容都在头部视图里，列表本身是一列文字行（调用处传空列表）
 */
public class MineViewAdapter extends RecyclerView.Adapter<MineViewAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Only the reference is kept, so the caller owns the list. getItemCount reads its size
     * directly, so the list must be non-null, and the adapter must be notified after the list
     * changes.
     */
    private ArrayList<String> models;
    private ConnectCallback callback;

    public MineViewAdapter(Context mContext, ArrayList<String> models, ConnectCallback callback) {
        this.mContext = mContext;
        this.models = models;
        this.callback = callback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.mine_view_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position is captured when the row is bound. The click handler reports this stored
        // value and does not re-read the holder's position at tap time.
        final int index = holder.getAdapterPosition();
        holder.itemTitle.setText(models.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.itemCallback(index, models.get(index));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView itemTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemTitle = itemView.findViewById(R.id.itemTitle);
        }
    }

    public interface ConnectCallback {
        void itemCallback(int position, String title);
    }
}
