/*
 * Turns a list of chat messages into rows of a live-room chat feed, with a separate layout for
 * plain text, the current user's own text, follow notices, join notices, reward notices and a
 * fixed tips banner. getItemViewType picks a type code from each MessageInfo, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder hands the holder to one bind helper. Most
 * helpers read the message's cloud custom data, check that it is a JSON object, parse it with Gson
 * into a model object, and fill the views. The parsed models are kept in instance fields that each
 * bind overwrites, and member level numbers are turned into a name color and a tag background.
 */
package com.renmefen.tjp.watch.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.renmefen.tjp.R;
import com.renmefen.tjp.sp.SpImp;
import com.renmefen.tjp.watch.model.chat.CustomMsgCome;
import com.renmefen.tjp.watch.model.chat.CustomMsgConcern;
import com.renmefen.tjp.watch.model.chat.CustomMsgReward;
import com.renmefen.tjp.watch.model.chat.CustomMsgText;
import com.renmefen.tjp.watch.utils.message.MessageInfo;

import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class WatchMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate every row layout and to resolve strings and colors while binding.
     */
    private Context mContext;

    private List<MessageInfo> models;

    private ConnectCallback callback;

    /**
     * Shared by both text bind helpers and replaced on every bind, so it only ever holds the
     * payload parsed last.
     */
    private CustomMsgText customMsgText;

    private CustomMsgCome customMsgCome;

    private CustomMsgConcern customMsgConcern;

    private CustomMsgReward customMsgReward;

    private Random random = new Random();

    private Gson gson;

    private String userId;

    private SpImp spImp;


    public interface ConnectCallback {
        void itemCallback(int position, V2TIMMessage item);
    }

    /**
     * Appends to the backing list without notifying the RecyclerView, so the caller must send the
     * matching notify call itself.
     */
    public void addItem(MessageInfo item) {
        models.add(item);
    }

    public List<MessageInfo> getModels() {
        return models;
    }

    /**
     * Swaps the list reference without any notify, and the next getItemCount and bind read the new
     * list.
     */
    public void setModels(List<MessageInfo> models) {
        this.models = models;
    }

    public WatchMessageAdapter(Context mContext, List<MessageInfo> models, ConnectCallback callback) {
        this.mContext = mContext;
        this.models = models;
        this.callback = callback;

        gson = new Gson();
        spImp = SpImp.getInstance(mContext);
        userId = "";
    }


    @Override
    public int getItemCount() {
        return models.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Starts from the message's own type code: onCreateViewHolder maps -1000, -2000, -3000,
        // -7000 and -8000 to layouts, and any other code gets the plain text layout.
        int type = models.get(position).getMsgType();
        // Only items that carry a TIM message can be flagged as self. A message sent by this user
        // gets -6000 whatever its msgType, so even one coded -8000 is shown in the text-me layout.
        if (models.get(position).getTIMMessage() != null) {
            if (models.get(position).getTIMMessage().isSelf()) {
                type = -6000;
            }

        }
        return type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each type code selects one layout and one holder class, and the holder class alone later
        // decides which bind helper runs.
        if (viewType == -1000) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.chat_message_item_text, parent, false);
            return new CustomTextHolder(view);
        }

        if (viewType == -6000) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.chat_message_item_text_me, parent, false);
            return new CustomTextMeHolder(view);
        }

        if (viewType == -2000) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.chat_message_item_concern, parent, false);
            return new CustomConcernHolder(view);
        }

        if (viewType == -3000) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.chat_message_item_come, parent, false);
            return new CustomComeHolder(view);
        }

        if (viewType == -7000) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.chat_message_item_null, parent, false);
            return new CustomNullHolder(view);
        }

        if (viewType == -8000) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.chat_message_item_reward, parent, false);
            return new CustomRewardHolder(view);
        }

        // Any unmatched code falls through to here. It gets the same layout and holder as -1000,
        // so it is bound as an ordinary text message.
        View view = LayoutInflater.from(mContext).inflate(R.layout.chat_message_item_text, parent, false);
        return new CustomTextHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        /**
         * 普通消息
         */
        if (holder instanceof CustomTextHolder) {
            customTextHolderView((CustomTextHolder) holder, position);
        }

        if (holder instanceof CustomTextMeHolder) {
            customTextMeHolderView((CustomTextMeHolder) holder, position);
        }

        /**
         * 关注消息
         */
        if (holder instanceof CustomConcernHolder) {
            customConcernHolderView((CustomConcernHolder) holder, position);
        }

        /**
         * 进入用户
         */
        if (holder instanceof CustomComeHolder) {
            customComeHolderView((CustomComeHolder) holder, position);
        }

        /**
         * 广播消息
         */
        if (holder instanceof CustomNullHolder) {
            customNullHolderView((CustomNullHolder) holder, position);
        }

        /**
         * 打赏消息
         */
        if (holder instanceof CustomRewardHolder) {
            customRewardHolder((CustomRewardHolder) holder, position);
        }

    }

    /**
     * Binds a reward notice. It needs a non-empty JSON object in the cloud custom data to show the
     * sender's avatar, level tag, colored nickname and the reward name.
     */
    private void customRewardHolder(CustomRewardHolder holder, int position) {
        MessageInfo message = models.get(position);
        if (TextUtils.isEmpty(message.getTIMMessage().getCloudCustomData())) return;
        // The raw custom data is written first. If it is not a JSON object the method returns at
        // the next check, leaving "送出" followed by that raw text; if parsing succeeds, this text
        // is later replaced by "送出" plus the reward name.
        holder.messageTv.setText("送出" + message.getTIMMessage().getCloudCustomData());

        if (!isJson(message.getTIMMessage().getCloudCustomData())) return;

        // Gson fills the shared customMsgReward field; the null check stops binding when no object
        // comes back.
        customMsgReward = gson.fromJson(message.getTIMMessage().getCloudCustomData(), CustomMsgReward.class);
        if (customMsgReward == null) return;

        /**
         * 头像
         */
        holder.userIcon.setImageURI(Uri.parse(customMsgReward.getAvatar()));

        /**
         * 标签
         */
        if (!TextUtils.isEmpty(customMsgReward.getMemberLevelName())
                && customMsgReward.getMemberLevelName().contentEquals("会员")) {
            // Only a level name exactly equal to "会员" goes through replace, which leaves the tag
            // empty. Any other name, including null, is set as it is.
            holder.roleShopTag.setText(customMsgReward.getMemberLevelName().replace("会员", ""));
        } else {
            holder.roleShopTag.setText(customMsgReward.getMemberLevelName());
        }
        // Reward payloads use level_id for both the tag background and the name color; values
        // outside 0–10 fall back to the level-0 resources.
        holder.roleShopTag.setBackgroundResource(getMemberLevelLinBg(customMsgReward.getLevel_id()));

        /**
         * 昵称
         */
        holder.fansName.setText(customMsgReward.getNickname() + ":");
        // The nickname gets a trailing ":" and a color chosen by level, e.g. level_id 3 selects
        // fans_color_3.
        holder.fansName.setTextColor(getMemberLevelColor(customMsgReward.getLevel_id()));


        /**
         * 消息
         */
        holder.messageTv.setText("送出" + customMsgReward.getReward_name());
    }

    /**
     * Binds the tips banner. It ignores the position and the message entirely, so every row of
     * this type shows the same text.
     */
    private void customNullHolderView(CustomNullHolder holder, int position) {
        // The tips_title string is substituted into the tips format string.
        String tipsText = String.format(mContext.getString(R.string.tips), mContext.getString(R.string.tips_title));
        SpannableString spannableString = new SpannableString(tipsText);
        // The first four characters are colored with live_text_color7. The formatted text must be
        // at least four characters long, or setSpan throws IndexOutOfBoundsException.
        spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.live_text_color7)), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.messageTv.setText(spannableString);
    }

    /**
     * 普通消息
     *
     * @param holder
     * @param position
     */
    private void customTextHolderView(CustomTextHolder holder, int position) {
        // Binds a text message from another user: the colored nickname with ":", the message text,
        // the avatar and the level tag.
        MessageInfo message = models.get(position);

        // On empty or non-JSON data it returns before touching any view, so a recycled holder
        // keeps whatever the previous row bound into it.
        if (TextUtils.isEmpty(message.getTIMMessage().getCloudCustomData())) return;
        if (!isJson(message.getTIMMessage().getCloudCustomData())) return;

        customMsgText = gson.fromJson(message.getTIMMessage().getCloudCustomData(), CustomMsgText.class);
        if (customMsgText == null) return;

        holder.fansName.setText(customMsgText.getNickName() + ":");
        // Text payloads carry the level as memberLevel, while reward payloads use level_id.
        holder.fansName.setTextColor(getMemberLevelColor(customMsgText.getMemberLevel()));
        holder.messageTv.setText(customMsgText.getText());

        holder.userIcon.setImageURI(Uri.parse(customMsgText.getMemberAvatar()));

        // This uses the same rule as the reward row: only an exact "会员" is stripped, which leaves
        // an empty tag.
        if (!TextUtils.isEmpty(customMsgText.getMemberLevelName())
                && customMsgText.getMemberLevelName().contentEquals("会员")
        ) {
            holder.roleShopTag.setText(customMsgText.getMemberLevelName().replace("会员", ""));
        } else {
            holder.roleShopTag.setText(customMsgText.getMemberLevelName());
        }

        holder.roleShopTag.setBackgroundResource(getMemberLevelLinBg(customMsgText.getMemberLevel()));


    }

    /**
     * 普通消息
     *
     * @param holder
     * @param position
     */
    private void customTextMeHolderView(CustomTextMeHolder holder, int position) {
        // Binds the current user's own text message. It sets only the message text: no name,
        // avatar or tag is written, and the layout holder has no avatar or tag fields.
        MessageInfo message = models.get(position);

        if (TextUtils.isEmpty(message.getTIMMessage().getCloudCustomData())) return;
        if (!isJson(message.getTIMMessage().getCloudCustomData())) return;

        customMsgText = gson.fromJson(message.getTIMMessage().getCloudCustomData(), CustomMsgText.class);
        if (customMsgText == null) return;

        holder.messageTv.setText(customMsgText.getText());
    }

    /**
     * 关注消息
     *
     * @param holder
     * @param position
     */
    private void customConcernHolderView(CustomConcernHolder holder, int position) {
        // Binds a follow notice as "<nickname>：关注主播", with the nickname part in the fans_color_2
        // color.
        MessageInfo message = models.get(position);
        if (TextUtils.isEmpty(message.getTIMMessage().getCloudCustomData())) return;
        if (!isJson(message.getTIMMessage().getCloudCustomData())) return;

        customMsgConcern = gson.fromJson(message.getTIMMessage().getCloudCustomData(), CustomMsgConcern.class);
        if (customMsgConcern == null) return;

        // The separator is the full-width colon "：", and the indexOf on the next lines searches
        // for that same character.
        String nickName = customMsgConcern.getNickname() + "：关注主播";
        SpannableString spannableString = new SpannableString(nickName);
        // For nickname "Ann" the text is "Ann：关注主播" and index is 3, so characters 0–2 are colored
        // and the colon is not. A null nickname becomes the literal "null".
        int index = nickName.indexOf("：");
        SpannableString textAttention = setColor(spannableString,
                mContext.getResources().getColor(R.color.fans_color_2), 0, index);
        holder.messageTv.setText(textAttention);
    }

    /**
     * 进入消息
     *
     * @param holder
     * @param position
     */
    private void customComeHolderView(CustomComeHolder holder, int position) {
        // Binds a join notice, which shows only the nickname wrapped in a fixed welcome sentence.
        MessageInfo message = models.get(position);
        if (TextUtils.isEmpty(message.getTIMMessage().getCloudCustomData())) return;
        if (!isJson(message.getTIMMessage().getCloudCustomData())) return;

        customMsgCome = gson.fromJson(message.getTIMMessage().getCloudCustomData(), CustomMsgCome.class);
        if (customMsgCome == null) return;

        holder.messageTv.setText("欢迎" + customMsgCome.getNickname() + "进入直播间!!!");
    }


    @NonNull
    public static SpannableString setColor(@NonNull SpannableString spannableString, int color, int start, int end) {
        spannableString.setSpan(new ForegroundColorSpan(color), start, end,
                SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }


    @NonNull
    public static SpannableString setSize(@NonNull SpannableString spannableString, int size, int start, int end) {
        spannableString.setSpan(new AbsoluteSizeSpan(size), start, end,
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
        // Rounds to the nearest pixel by adding 0.5 before truncating: 3dp at density 1.5 gives
        // 4.5 + 0.5 = 5.0, so the result is 5.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout newFansLin;
        public TextView fansName;
        public TextView messageTv;

        public ViewHolder(View itemView) {
            super(itemView);
            newFansLin = itemView.findViewById(R.id.newFansLin);
            fansName = itemView.findViewById(R.id.fansName);
            messageTv = itemView.findViewById(R.id.messageTv);
        }
    }

    /**
     * Holder for the plain text layout, which also serves as the fallback layout. The layout needs
     * every id looked up here, since findViewById returns null for an id it does not find.
     */
    static class CustomTextHolder extends RecyclerView.ViewHolder {
        public LinearLayout newFansLin;
        public TextView fansName;
        public TextView messageTv;
        public SimpleDraweeView userIcon;
        public TextView roleShopTag;

        public CustomTextHolder(View itemView) {
            super(itemView);
            newFansLin = itemView.findViewById(R.id.newFansLin);
            fansName = itemView.findViewById(R.id.fansName);
            messageTv = itemView.findViewById(R.id.messageTv);
            userIcon = itemView.findViewById(R.id.userIcon);
            roleShopTag = itemView.findViewById(R.id.roleShopTag);
        }

    }

    /**
     * The text-me, concern, come and null holders look up the same three ids, and their bind
     * helpers write only messageTv.
     */
    static class CustomTextMeHolder extends RecyclerView.ViewHolder {
        public LinearLayout newFansLin;
        public TextView fansName;
        public TextView messageTv;

        public CustomTextMeHolder(View itemView) {
            super(itemView);
            newFansLin = itemView.findViewById(R.id.newFansLin);
            fansName = itemView.findViewById(R.id.fansName);
            messageTv = itemView.findViewById(R.id.messageTv);
        }

    }

    static class CustomConcernHolder extends RecyclerView.ViewHolder {
        public LinearLayout newFansLin;
        public TextView fansName;
        public TextView messageTv;

        public CustomConcernHolder(View itemView) {
            super(itemView);
            newFansLin = itemView.findViewById(R.id.newFansLin);
            fansName = itemView.findViewById(R.id.fansName);
            messageTv = itemView.findViewById(R.id.messageTv);
        }

    }

    static class CustomComeHolder extends RecyclerView.ViewHolder {
        public LinearLayout newFansLin;
        public TextView fansName;
        public TextView messageTv;

        public CustomComeHolder(View itemView) {
            super(itemView);
            newFansLin = itemView.findViewById(R.id.newFansLin);
            fansName = itemView.findViewById(R.id.fansName);
            messageTv = itemView.findViewById(R.id.messageTv);
        }

    }

    static class CustomNullHolder extends RecyclerView.ViewHolder {
        public LinearLayout newFansLin;
        public TextView fansName;
        public TextView messageTv;

        public CustomNullHolder(View itemView) {
            super(itemView);
            newFansLin = itemView.findViewById(R.id.newFansLin);
            fansName = itemView.findViewById(R.id.fansName);
            messageTv = itemView.findViewById(R.id.messageTv);
        }

    }

    /**
     * It has the same fields as CustomTextHolder, so the reward layout must define userIcon and
     * roleShopTag as well.
     */
    static class CustomRewardHolder extends RecyclerView.ViewHolder {
        public LinearLayout newFansLin;
        public TextView fansName;
        public TextView messageTv;
        public SimpleDraweeView userIcon;
        public TextView roleShopTag;

        public CustomRewardHolder(View itemView) {
            super(itemView);
            newFansLin = itemView.findViewById(R.id.newFansLin);
            fansName = itemView.findViewById(R.id.fansName);
            messageTv = itemView.findViewById(R.id.messageTv);
            userIcon = itemView.findViewById(R.id.userIcon);
            roleShopTag = itemView.findViewById(R.id.roleShopTag);
        }

    }


    /**
     * Maps a member level from 0 to 10 to its tag background, e.g. 4 gives fans_bg_4. Any other
     * value, negative or above 10, falls back to fans_bg_0.
     */
    private int getMemberLevelLinBg(int memberLevel) {
        switch (memberLevel) {
            case 0:
                return R.drawable.fans_bg_0;
            case 1:
                return R.drawable.fans_bg_1;
            case 2:
                return R.drawable.fans_bg_2;
            case 3:
                return R.drawable.fans_bg_3;
            case 4:
                return R.drawable.fans_bg_4;
            case 5:
                return R.drawable.fans_bg_5;
            case 6:
                return R.drawable.fans_bg_6;
            case 7:
                return R.drawable.fans_bg_7;
            case 8:
                return R.drawable.fans_bg_8;
            case 9:
                return R.drawable.fans_bg_9;
            case 10:
                return R.drawable.fans_bg_10;
        }

        return R.drawable.fans_bg_0;

    }

    /**
     * Returns true only when the string parses as a JSON object. On failure it prints the stack
     * trace and returns false, so each rejected bind leaves a log entry.
     */
    private boolean isJson(String values) {
        try {
            // The parsed object is discarded; the constructor serves only as a check, and a JSON
            // array or plain string throws JSONException here.
            new JSONObject(values);
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Resolves the nickname color for levels 0–10, e.g. 7 gives fans_color_7. The default set
     * before the switch makes any other level use fans_color_0.
     */
    private int getMemberLevelColor(int memberLevel) {
        int color = mContext.getResources().getColor(R.color.fans_color_0);
        switch (memberLevel) {
            case 0:
                color = mContext.getResources().getColor(R.color.fans_color_0);
                break;
            case 1:
                color = mContext.getResources().getColor(R.color.fans_color_1);
                break;
            case 2:
                color = mContext.getResources().getColor(R.color.fans_color_2);
                break;
            case 3:
                color = mContext.getResources().getColor(R.color.fans_color_3);
                break;
            case 4:
                color = mContext.getResources().getColor(R.color.fans_color_4);
                break;
            case 5:
                color = mContext.getResources().getColor(R.color.fans_color_5);
                break;
            case 6:
                color = mContext.getResources().getColor(R.color.fans_color_6);
                break;
            case 7:
                color = mContext.getResources().getColor(R.color.fans_color_7);
                break;
            case 8:
                color = mContext.getResources().getColor(R.color.fans_color_8);
                break;
            case 9:
                color = mContext.getResources().getColor(R.color.fans_color_9);
                break;
            case 10:
                color = mContext.getResources().getColor(R.color.fans_color_10);
                break;
        }

        return color;
    }

}
