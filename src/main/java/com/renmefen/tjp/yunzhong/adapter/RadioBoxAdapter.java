/*
 * Shows a list of text options and highlights the one whose index equals tag. A tap only reports
 * the index and text to ConnectCallback, and the highlight moves only when the caller calls
 * setTag, which redraws every row.
 */
package com.renmefen.tjp.yunzhong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renmefen.tjp.R;

import java.util.List;

/**
 * 单选框选项：tag 为选中下标，小于 0 表示未选；初始为预选文字所在下标
 */
public class RadioBoxAdapter extends RecyclerView.Adapter<RadioBoxAdapter.ViewHolder> {

    private Context mContext;
    private List<String> models;
    private int tag;
    private ConnectCallback callback;

    public RadioBoxAdapter(Context mContext, List<String> models, String selected, ConnectCallback callback) {
        this.mContext = mContext;
        this.models = models;
        this.callback = callback;
        // indexOf returns -1 when the preselected text is not in the list. For example, ["A", "B"]
        // with "B" gives tag 1, and with "C" gives -1.
        this.tag = models == null || selected == null ? -1 : models.indexOf(selected);
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
        notifyDataSetChanged();
    }

    /**
     * Does not refresh the list; callers must notify or call setTag afterwards.
     */
    public void setModels(List<String> models) {
        this.models = models;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.radio_box_item_view, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final int index = holder.getAdapterPosition();
        holder.radioTv.setText(models.get(position));
        // The selected row gets white text on text_color_6, and every other row gets text_color_1
        // on bg_color_1.
        holder.radioTv.setTextColor(ContextCompat.getColor(mContext, tag == position ? R.color.white : R.color.text_color_1));
        holder.radioTv.setBackgroundColor(ContextCompat.getColor(mContext, tag == position ? R.color.text_color_6 : R.color.bg_color_1));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // Uses the adapter position read at bind time to pick both the reported index
                    // and the text.
                    callback.itemCallback(index, models.get(index));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView radioTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            radioTv = itemView.findViewById(R.id.radioTv);
        }
    }

    public interface ConnectCallback {
        void itemCallback(int position, String text);
    }
}
