/*
 * Lists search suggestion strings, one per row, and hands the tapped row's position and word to an
 * optional callback. The list can be swapped through setModels, and a null list yields zero rows
 * instead of an error.
 */
package com.renmefen.tjp.adapter.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renmefen.tjp.R;

import java.util.List;

/**
 * 搜索联想词列表, 点击一行把该词交给回调
 */
public class SearchSuggestAdapter extends RecyclerView.Adapter<SearchSuggestAdapter.ViewHolder> {

    private Context mContext;
    private List<String> models;

    private ConnectCallback callback;

    public SearchSuggestAdapter(Context mContext, List<String> models, ConnectCallback callback) {
        this.mContext = mContext;
        this.models = models;
        this.callback = callback;
    }

    /**
     * 不通知刷新, 调用方随后调用 notifyDataSetChanged
     */
    public void setModels(List<String> models) {
        this.models = models;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.search_suggest_item_view, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // This is called only for positions below getItemCount, so the get never runs against a
        // null list.
        holder.suggestTv.setText(models.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // The word is looked up from the current list at tap time, using the position
                    // bound to this row.
                    callback.itemCallback(position, models.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The null check lets the caller clear suggestions by passing null to setModels.
        return models == null ? 0 : models.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView suggestTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            suggestTv = itemView.findViewById(R.id.suggestTv);
        }
    }

    public interface ConnectCallback {
        void itemCallback(int position, String searchKeyWord);
    }
}
