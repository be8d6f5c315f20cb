/*
 * Lists the rewards a viewer can send in a grid of rows showing icon, name and up to three costs.
 * The labels for the costs come from one shared RewardMemberModel. Each row's click reports its
 * bound position and model through ConnectCallback. The highlighted row is the one whose position
 * equals tagId, and changing tagId rebinds every row.
 */
package com.renmefen.tjp.watch.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renmefen.tjp.R;
import com.renmefen.tjp.watch.model.reward.RewardMemberModel;
import com.renmefen.tjp.watch.model.reward.RewardModel;

import java.util.List;

public class WatchRewardAdapter extends RecyclerView.Adapter<WatchRewardAdapter.ViewHolder> {

    private Context mContext;

    /**
     * Holds the highlighted position; -1 means no row is highlighted, since positions start at 0.
     */
    private int tagId = -1;

    private List<RewardModel> models;

    private ConnectCallback callback;

    private DisplayMetrics localDisplayMetrics;

    private float itemWidth;

    private float itemHeight;

    /**
     * Supplies the label shown before each cost, e.g. getCredit1_name() for the credit1 count.
     */
    private RewardMemberModel rewardMemberModel;

    public interface ConnectCallback {
        void itemCallback(int position, RewardModel item);
    }

    /**
     * Appends without notifying, so the caller must trigger the RecyclerView update.
     */
    public void addItem(RewardModel item) {
        models.add(item);
    }

    public int getTagId() {
        return tagId;
    }

    /**
     * Returns early when the value is unchanged to skip a full rebind. Otherwise
     * notifyDataSetChanged rebinds every row, which clears the old highlight and draws the new
     * one.
     */
    public void setTagId(int tagId) {
        if (this.tagId == tagId) return;
        this.tagId = tagId;
        notifyDataSetChanged();
    }

    public List<RewardModel> getModels() {
        return models;
    }

    /**
     * Replaces the list reference only; nothing is redrawn until a notify call.
     */
    public void setModels(List<RewardModel> models) {
        this.models = models;
    }

    public WatchRewardAdapter(Context mContext, List<RewardModel> models, RewardMemberModel rewardMemberModel, ConnectCallback callback) {
        this.mContext = mContext;
        this.models = models;
        this.rewardMemberModel = rewardMemberModel;
        this.callback = callback;

        this.localDisplayMetrics = mContext.getResources().getDisplayMetrics();

        // The width is the screen width minus 20dp, and the height is 0.56 of that. On a
        // 1080-pixel screen at density 3.0, 20dp is 60px, so the width is 1020 and the height is
        // 571.2.
        itemWidth = (localDisplayMetrics.widthPixels - dip2px(mContext, 20));
        itemHeight = (float) (itemWidth * 0.56);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.watch_reward_item_view, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        /**
         * 图片
         */
        holder.rewardIcon.setImageURI(Uri.parse(models.get(position).getIcon_image()));

        /**
         * 名称
         */
        holder.rewardTitle.setText(models.get(position).getName());

        /**
         * 积分
         */
        if (!TextUtils.isEmpty(models.get(position).getCredit1_number())
                && !models.get(position).getCredit1_number().equals("0")
                && !models.get(position).getCredit1_number().equals("0.00")
        ) {
            // A cost row is shown only when its string is non-empty and not exactly "0" or "0.00",
            // so "0.0" would still appear. A value of "12" with label "Points" shows "Points:12".
            String integral = rewardMemberModel.getCredit1_name() + ":" + models.get(position).getCredit1_number();
            holder.integralTv.setText(integral);
            holder.integralTv.setVisibility(View.VISIBLE);
        } else {
            holder.integralTv.setVisibility(View.GONE);
        }

        /**
         * 爱心
         */
        if (!TextUtils.isEmpty(models.get(position).getLove_number())
                && !models.get(position).getLove_number().equals("0")
                && !models.get(position).getLove_number().equals("0.00")
        ) {
            String loveIntegral = rewardMemberModel.getLove_name() + ":" + models.get(position).getLove_number();
            holder.loveIntegralTv.setText(loveIntegral);
            holder.loveIntegralTv.setVisibility(View.VISIBLE);
        } else {
            holder.loveIntegralTv.setVisibility(View.GONE);
        }

        /**
         * 余额
         */
        if (!TextUtils.isEmpty(models.get(position).getCredit2_number())
                && !models.get(position).getCredit2_number().equals("0")
                && !models.get(position).getCredit2_number().equals("0.00")
        ) {
            String balance = rewardMemberModel.getCredit2_name() + ":" + models.get(position).getCredit2_number();
            holder.balanceTv.setText(balance);
            holder.balanceTv.setVisibility(View.VISIBLE);
        } else {
            holder.balanceTv.setVisibility(View.GONE);
        }

        // The else branch clears the background, because a recycled view that held the highlight
        // would otherwise keep it on a different row.
        if (tagId == position){
            holder.itemView.setBackgroundResource(R.drawable.bg_red);
        }else {
            holder.itemView.setBackground(null);
        }

        // The listener is replaced on every bind and captures the position from that bind. It
        // reports the position without changing tagId, so the highlight moves only through
        // setTagId.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.itemCallback(position, models.get(position));
            }
        });
    }

    @NonNull
    public static SpannableString setColor(@NonNull SpannableString spannableString, int color, int start, int end) {
        spannableString.setSpan(new ForegroundColorSpan(color), start, end,
                SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * 将dp转换成与之相等的px
     *
     * @param context
     * @param dpValue
     * @return
     */
    public static int dip2px(Context context, float dpValue) {
        // Rounds to the nearest pixel: 20dp at density 2.75 is 55.0, plus 0.5 gives 55.5, which
        // truncates to 55.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Caches the five views of watch_reward_item_view; an id missing from that layout would leave
     * its field null.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView rewardIcon;
        public TextView integralTv;
        public TextView loveIntegralTv;
        public TextView balanceTv;
        public TextView rewardTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            rewardIcon = itemView.findViewById(R.id.rewardIcon);
            integralTv = itemView.findViewById(R.id.integralTv);
            loveIntegralTv = itemView.findViewById(R.id.loveIntegralTv);
            balanceTv = itemView.findViewById(R.id.balanceTv);
            rewardTitle = itemView.findViewById(R.id.rewardTitle);
        }

    }


}
