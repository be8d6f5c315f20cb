/*
 * Binds each short video to its cover, the poster's avatar and nickname, the title, and like and
 * follow buttons whose labels reflect the is_like and is_follow flags. A tap on like, follow or
 * comment goes to ConnectCallback with the holder's current adapter position and the model at that
 * position. The adapter never changes these flags itself; the caller updates the model and
 * refreshes. The list is shared with the caller: addItem and getModels work on the same list
 * object that was passed in, and setModels swaps it without notifying.
 */
package com.renmefen.tjp.yunzhong.adapter.video;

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
import com.renmefen.tjp.yunzhong.model.video.YzVideoModel;

import java.util.List;

/**
 * 短视频列表：封面（本机不播放视频，只显示封面）、标题、发布会员，点赞、关注、评论三个按钮。
 * 列表按引用保存，改动后由调用方刷新。
 */
public class YzShortVideoAdapter extends RecyclerView.Adapter<YzShortVideoAdapter.ViewHolder> {

    private Context mContext;
    private List<YzVideoModel> models;
    private ConnectCallback callback;

    public YzShortVideoAdapter(Context mContext, List<YzVideoModel> models, ConnectCallback callback) {
        this.mContext = mContext;
        this.models = models;
        this.callback = callback;
    }

    /**
     * Appends to the shared list without notifying; the fragment calls notifyDataSetChanged after
     * a batch of adds.
     */
    public void addItem(YzVideoModel model) {
        models.add(model);
    }

    /**
     * Returns the live list field, and the fragment edits follow flags in it directly.
     */
    public List<YzVideoModel> getModels() {
        return models;
    }

    public void setModels(List<YzVideoModel> models) {
        this.models = models;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.yz_short_video_item_view, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        YzVideoModel model = models.get(position);
        // A null or empty address sets a null Uri, which clears any image a recycled holder still
        // shows.
        if (!TextUtils.isEmpty(model.getCover())) {
            holder.videoCover.setImageURI(Uri.parse(model.getCover()));
        } else {
            holder.videoCover.setImageURI((Uri) null);
        }
        // The same clearing applies to the avatar.
        if (!TextUtils.isEmpty(model.getAvatar())) {
            holder.userIcon.setImageURI(Uri.parse(model.getAvatar()));
        } else {
            holder.userIcon.setImageURI((Uri) null);
        }
        holder.videoTitle.setText(model.getTitle());
        holder.nickNameTv.setText(model.getNickname());
        // Only the value 1 counts as followed; any other value shows the follow label.
        holder.followBtn.setText(model.getIs_follow() == 1 ? "已关注" : "关注");
        // The label joins the state and the count; for example, is_like 1 with like_num 12 gives
        // "已赞 12".
        holder.likeBtn.setText((model.getIs_like() == 1 ? "已赞 " : "点赞 ") + model.getLike_num());

        holder.likeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time, so the index matches the row's current
                // place in the list, not the one it had at bind.
                callback.itemLikeCallback(holder.getAdapterPosition(), models.get(holder.getAdapterPosition()));
            }
        });
        holder.followBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.itemFollowCallback(holder.getAdapterPosition(), models.get(holder.getAdapterPosition()));
            }
        });
        holder.commentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.itemCommentCallback(holder.getAdapterPosition(), models.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView videoCover;
        public TextView videoTitle;
        public SimpleDraweeView userIcon;
        public TextView nickNameTv;
        public TextView followBtn;
        public TextView likeBtn;
        public TextView commentBtn;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            videoCover = itemView.findViewById(R.id.videoCover);
            videoTitle = itemView.findViewById(R.id.videoTitle);
            userIcon = itemView.findViewById(R.id.userIcon);
            nickNameTv = itemView.findViewById(R.id.nickNameTv);
            followBtn = itemView.findViewById(R.id.followBtn);
            likeBtn = itemView.findViewById(R.id.likeBtn);
            commentBtn = itemView.findViewById(R.id.commentBtn);
        }
    }

    /**
     * The adapter only reports the tap, so the implementer decides what each action does.
     */
    public interface ConnectCallback {
        void itemLikeCallback(int position, YzVideoModel model);

        void itemFollowCallback(int position, YzVideoModel model);

        void itemCommentCallback(int position, YzVideoModel model);
    }
}
