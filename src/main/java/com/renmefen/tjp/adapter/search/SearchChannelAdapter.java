/*
 * Renders channel labels and highlights the one whose position equals tagId, using a different
 * text color and a visible indicator icon. setTagId stores the new selection and rebinds every
 * row, which is how the highlight moves. A tap only reports the position and text to the callback,
 * so the caller decides whether to call setTagId.
 */
package com.renmefen.tjp.adapter.search;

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
 * 频道标签 (商城、订单平台、订单状态、文章栏目), 位置为 tagId 的标签显示为选中
 */
public class SearchChannelAdapter extends RecyclerView.Adapter<SearchChannelAdapter.ViewHolder> {

    private Context mContext;
    private List<String> models;
    /**
     * 默认 0, 即第一个频道选中
     */
    private int tagId;

    private ConnectCallback callback;

    public SearchChannelAdapter(Context mContext, List<String> models, ConnectCallback callback) {
        this.mContext = mContext;
        this.models = models;
        this.callback = callback;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
        // A full rebind is used because both the old and the new highlighted rows must change. An
        // out-of-range value, such as -1, leaves no row highlighted.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.search_channel_item_view, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.channelName.setText(models.get(position));
        // 两个分支都设置全部属性, 复用的行不会留着选中样式
        if (tagId == position) {
            holder.channelName.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_6));
            holder.indexIcon.setVisibility(View.VISIBLE);
        } else {
            holder.channelName.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_1));
            // INVISIBLE, not GONE, keeps the icon's space in the layout in both states.
            holder.indexIcon.setVisibility(View.INVISIBLE);
        }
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
        // A null list counts as zero rows, so onBindViewHolder is never reached with it.
        return models == null ? 0 : models.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView channelName;

        public ImageView indexIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            channelName = itemView.findViewById(R.id.channelName);
            indexIcon = itemView.findViewById(R.id.indexIcon);
        }
    }

    public interface ConnectCallback {
        void itemCallback(int position, String channel);
    }
}
