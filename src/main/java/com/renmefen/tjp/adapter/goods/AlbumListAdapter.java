/*
 * Binds BynAlbumModelV3 entries into RecyclerView rows with a cover image, a title and a
 * description, and hands taps to ConnectCallback. models is read on every bind, count and click.
 * After addItem or setModels, the caller has to notify before the change is drawn. The callback is
 * called without a null check and must be non-null.
 */
package com.renmefen.tjp.adapter.goods;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renmefen.tjp.R;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynAlbumModelV3;

import java.util.List;

/**
 * 专辑列表：封面、标题、简介。列表按引用保存，改动后由调用方刷新。
 */
public class AlbumListAdapter extends RecyclerView.Adapter<AlbumListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * This is the same list object the caller passed, so addItem grows it in place.
     */
    private List<BynAlbumModelV3> models;
    private ConnectCallback callback;

    public AlbumListAdapter(Context mContext, List<BynAlbumModelV3> models, ConnectCallback callback) {
        this.mContext = mContext;
        this.models = models;
        this.callback = callback;
    }

    public void addItem(BynAlbumModelV3 model) {
        models.add(model);
    }

    public void setModels(List<BynAlbumModelV3> models) {
        this.models = models;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.album_list_item_view, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BynAlbumModelV3 model = models.get(position);
        // TextUtils.isEmpty treats null and empty cover strings alike. Either one sets a null URI,
        // so a recycled row loses the previous album's cover.
        if (!TextUtils.isEmpty(model.getCover())) {
            holder.albumCover.setImageURI(Uri.parse(model.getCover()));
        } else {
            holder.albumCover.setImageURI((Uri) null);
        }
        holder.albumTitle.setText(model.getTitle());
        holder.albumDesc.setText(model.getDesc());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so the reported index matches where the album
                // sits now, not where it was when bound.
                callback.itemCallback(holder.getAdapterPosition(), models.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * Finds the cover, title and description views once, when the row is inflated.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView albumCover;
        public TextView albumTitle;
        public TextView albumDesc;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            albumCover = itemView.findViewById(R.id.albumCover);
            albumTitle = itemView.findViewById(R.id.albumTitle);
            albumDesc = itemView.findViewById(R.id.albumDesc);
        }
    }

    public interface ConnectCallback {
        void itemCallback(int position, BynAlbumModelV3 model);
    }
}
