/*
 * Binds reward log models to RecyclerView rows. Each row shows the reward name, a "+amount" line
 * with the type name, an optional watching-member line and the creation time. The list is shared
 * with the caller by reference: addItem and setModels change it without notifying, while setTagId
 * notifies only when the value actually changes.
 */
package com.renmefen.tjp.adapter.advert;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renmefen.tjp.R;
import com.renmefen.tjp.yunzhong.model.advert.AdvertRewardLogModel;

import java.util.List;

public class AdvertRewardLogAdapter extends RecyclerView.Adapter<AdvertRewardLogAdapter.ViewHolder> {

    private Context mContext;
    private List<AdvertRewardLogModel> models;
    private int tagId = -1;

    private ConnectCallback callback;

    public AdvertRewardLogAdapter(Context mContext, List<AdvertRewardLogModel> models, ConnectCallback callback) {
        this.mContext = mContext;
        this.models = models;
        this.callback = callback;
    }

    public void addItem(AdvertRewardLogModel model) {
        models.add(model);
    }

    public int getTagId() {
        return tagId;
    }

    /**
     * An unchanged value returns early, so no full rebind is triggered.
     */
    public void setTagId(int tagId) {
        if (this.tagId == tagId) {
            return;
        }
        this.tagId = tagId;
        notifyDataSetChanged();
    }

    public List<AdvertRewardLogModel> getModels() {
        return models;
    }

    /**
     * Replaces the list reference without notifying; the caller must refresh the adapter.
     */
    public void setModels(List<AdvertRewardLogModel> models) {
        this.models = models;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.advert_reward_log_item_view, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.title.setText(models.get(position).getReward_name());
        // Example: amount 5 with type name "coins" shows "+5coins", because the parts are
        // concatenated with no separator.
        holder.rewardInfo.setText("+" + models.get(position).getAmount() + models.get(position).getReward_type_name());
        // member_id 0 hides the member line. Otherwise child_id is shown unless it is -1, in which
        // case member_id is shown. Example: member_id 12 with child_id -1 shows the label followed
        // by 12.
        if (models.get(position).getMember_id() == 0) {
            holder.rewardByUserInfo.setVisibility(View.GONE);
        } else {
            holder.rewardByUserInfo.setVisibility(View.VISIBLE);
            if (models.get(position).getChild_id() != -1) {
                holder.rewardByUserInfo.setText("观看会员：" + models.get(position).getChild_id());
            } else {
                holder.rewardByUserInfo.setText("观看会员：" + models.get(position).getMember_id());
            }
        }

        holder.rewardDate.setText(models.get(position).getCreated_at());
    }


    @Override
    public int getItemCount() {
        return models.size();
    }


    /**
     * Holds the four text views found once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView rewardInfo;
        public TextView rewardByUserInfo;
        public TextView rewardDate;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            rewardInfo = itemView.findViewById(R.id.rewardInfo);
            rewardByUserInfo = itemView.findViewById(R.id.rewardByUserInfo);
            rewardDate = itemView.findViewById(R.id.rewardDate);
        }
    }

    /**
     * Converts dp to px, rounding to the nearest pixel by adding 0.5 before the int cast.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Receives a row position and its model.
     */
    public interface ConnectCallback {
        void itemCallback(int position, AdvertRewardLogModel model);
    }

}
