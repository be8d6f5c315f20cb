/*
 * Renders the home-page channel entries as RecyclerView cells, each with an icon and a title. The
 * icon is loaded from a URL passed through BynUtils.getHttpsUrl. Taps go to IndexViewCallback with
 * the cell position, title, a fixed 0, the target type and the target. This is the same call the
 * home banner and middle adapters make. If the callback is null, taps are ignored.
 */
package com.renmefen.tjp.adapter.index;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renmefen.tjp.R;
import com.renmefen.tjp.biyingniao.BynUtils;
import com.renmefen.tjp.biyingniao.model.index.IndexChannelsModel;
import com.renmefen.tjp.view.index.IndexViewCallback;

import java.util.List;

/**
 * 首页频道入口(图标+名称)，点击交给 IndexViewCallback。
 */
public class IndexChannelsAdapter extends RecyclerView.Adapter<IndexChannelsAdapter.ViewHolder> {

    private Context mContext;
    private List<IndexChannelsModel> models;
    private IndexViewCallback indexViewCallback;

    public IndexChannelsAdapter(Context mContext, List<IndexChannelsModel> models, IndexViewCallback indexViewCallback) {
        this.mContext = mContext;
        this.models = models;
        this.indexViewCallback = indexViewCallback;
    }

    /**
     * 不刷新，调用方自行 notify
     */
    public void setModels(List<IndexChannelsModel> models) {
        this.models = models;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.index_channels_item_view, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The model is captured at bind time, so a tap reports the data that was drawn in this
        // cell, even if the list is later replaced without a notify.
        final IndexChannelsModel model = models.get(position);
        // The image URL goes through BynUtils.getHttpsUrl before it is parsed into a Uri.
        holder.channelIcon.setImageURI(Uri.parse(BynUtils.getHttpsUrl(model.getImage())));
        holder.channelName.setText(model.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (indexViewCallback != null) {
                    indexViewCallback.indexViewItemCallback(position, model.getTitle(), 0, model.getTarget_type(), model.getTarget());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts whichever list is current, including one just installed by setModels before any
        // notify.
        return models.size();
    }

    /**
     * Finds the icon and name views once per inflated cell.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView channelIcon;
        public TextView channelName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            channelIcon = itemView.findViewById(R.id.channelIcon);
            channelName = itemView.findViewById(R.id.channelName);
        }
    }
}
