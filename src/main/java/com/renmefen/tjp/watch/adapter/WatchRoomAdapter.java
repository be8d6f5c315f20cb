/*
 * Binds each room model to a card that shows its cover, title, anchor name and viewer count. A tap
 * reports the card's current position and model through ConnectCallback. The adapter keeps the
 * caller's list by reference. addItem adds to the caller's list itself, and setModels swaps in
 * another list. Neither method notifies the RecyclerView, so the caller must call a notify method
 * afterwards.
 */
package com.renmefen.tjp.watch.adapter;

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
import com.renmefen.tjp.watch.model.room.WatchRoomModel;

import java.util.List;

/**
 * 直播间列表：封面、标题、主播昵称、在线人数，点击回调 itemCallback。列表按引用保存，改动后由调用方刷新。
 */
public class WatchRoomAdapter extends RecyclerView.Adapter<WatchRoomAdapter.ViewHolder> {

    private Context mContext;
    private List<WatchRoomModel> models;
    private ConnectCallback callback;

    public WatchRoomAdapter(Context mContext, List<WatchRoomModel> models, ConnectCallback callback) {
        this.mContext = mContext;
        this.models = models;
        this.callback = callback;
    }

    /**
     * Adds to the list the adapter was given, so the caller's own list grows too.
     */
    public void addItem(WatchRoomModel model) {
        models.add(model);
    }

    public void setModels(List<WatchRoomModel> models) {
        // Replaces the reference only; later addItem calls go into this new list.
        this.models = models;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.watch_room_item_view, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WatchRoomModel model = models.get(position);
        if (!TextUtils.isEmpty(model.getCover())) {
            holder.roomCover.setImageURI(Uri.parse(model.getCover()));
        } else {
            // Clears the image so a recycled card does not keep the previous room's cover.
            holder.roomCover.setImageURI((Uri) null);
        }
        holder.roomTitle.setText(model.getTitle());
        holder.anchorNameTv.setText(model.getNickname());
        // Shows the count with "人在看" appended, e.g. 12 becomes "12人在看".
        holder.onlineTv.setText(model.getOnline_num() + "人在看");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not when the card was bound, so it
                // follows later inserts and moves.
                callback.itemCallback(holder.getAdapterPosition(), models.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView roomCover;
        public TextView roomTitle;
        public TextView anchorNameTv;
        public TextView onlineTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            roomCover = itemView.findViewById(R.id.roomCover);
            roomTitle = itemView.findViewById(R.id.roomTitle);
            anchorNameTv = itemView.findViewById(R.id.anchorNameTv);
            onlineTv = itemView.findViewById(R.id.onlineTv);
        }
    }

    public interface ConnectCallback {
        void itemCallback(int position, WatchRoomModel model);
    }
}
