/*
 * Shows each EssayModel as a single title row in a RecyclerView and reports taps through
 * ConnectCallback with the row's current position and model. addItem writes into the list the
 * caller supplied, and setModels swaps the reference. Both leave the display untouched until a
 * notify.
 */
package com.renmefen.tjp.adapter.essay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renmefen.tjp.R;
import com.renmefen.tjp.kuailian.model.EssayModel;

import java.util.List;

/**
 * 文章列表：每行一个标题，点击回调 itemCallback。列表按引用保存，改动后由调用方刷新。
 */
public class EssayListAdapter extends RecyclerView.Adapter<EssayListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * This is the caller's list object, shared rather than copied.
     */
    private List<EssayModel> models;
    private ConnectCallback callback;

    public EssayListAdapter(Context mContext, List<EssayModel> models, ConnectCallback callback) {
        this.mContext = mContext;
        this.models = models;
        this.callback = callback;
    }

    public void addItem(EssayModel model) {
        models.add(model);
    }

    public void setModels(List<EssayModel> models) {
        this.models = models;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.essay_list_item_view, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.essayTitle.setText(models.get(position).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses getAdapterPosition at tap time, so the index and model stay in step with
                // the list even if rows were inserted above this one after it was bound.
                callback.itemCallback(holder.getAdapterPosition(), models.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * Holds the title view, found once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView essayTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            essayTitle = itemView.findViewById(R.id.essayTitle);
        }
    }

    public interface ConnectCallback {
        void itemCallback(int position, EssayModel model);
    }
}
