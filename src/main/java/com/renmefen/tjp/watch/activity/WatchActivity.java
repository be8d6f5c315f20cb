/*
 * The screen opens with getWatchInfo, passing no password. Each failure shows a password dialog,
 * and the dialog calls getWatchInfo again with the text the user typed. This loop repeats until a
 * request succeeds or the user leaves. A successful load fills the header, then starts the
 * room-entry request and the notice request at the same time. Follow, send and reward actions need
 * the loaded room or a selected gift. Each of them reports its result by appending a message to
 * the chat list through addMessage. The reward grid is fetched on the first tap of the reward
 * button and reused after that.
 */
package com.renmefen.tjp.watch.activity;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renmefen.tjp.R;
import com.renmefen.tjp.base.BaseProjectFragmentActivity;
import com.renmefen.tjp.watch.adapter.WatchMessageAdapter;
import com.renmefen.tjp.watch.adapter.WatchRewardAdapter;
import com.renmefen.tjp.watch.model.reward.RewardData;
import com.renmefen.tjp.watch.model.reward.RewardModel;
import com.renmefen.tjp.watch.model.room.WatchRoomModel;
import com.renmefen.tjp.watch.utils.message.MessageInfo;
import com.renmefen.tjp.yunzhong.model.YzBaseModel;
import com.renmefen.tjp.yunzhong.model.user.YzUserModel;
import com.renmefen.tjp.yunzhong.utils.YzHttpCallback;
import com.renmefen.tjp.yunzhong.utils.watch.YzWatchUtils;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 直播间：参数 "0" 为直播间ID。进入时取直播间数据（要密码的房间先输密码）、进房、取公告，离开时退房；
 * 可关注主播、发消息、打赏。
 * 画面要靠播放器，这里只显示封面。聊天服务（腾讯 IM）不在本机：聊天列表由本页自己的进房、关注、
 * 打赏和发言生成消息（见 LocalMessage），不收发别人的消息。
 * YzWatchUtils 共享实例只保存最后一次请求的回调，本页请求可能同时进行，所以每次请求都用新实例。
 */
public class WatchActivity extends BaseProjectFragmentActivity {

    /**
     * Taken from the "0" intent extra, defaulting to 0 when absent, and sent with every room
     * request.
     */
    private int roomId;
    /**
     * Stays null until getWatchInfo succeeds; follow returns early while it is null.
     */
    private WatchRoomModel room;
    // 进房成功后，离开时退房
    private boolean isComeRoom = false;

    private SimpleDraweeView roomCover, anchorIcon;
    private TextView anchorNameTv, onlineTv, followBtn, closeBtn, noticeTv, sendBtn, rewardBtn, rewardSendBtn;
    private EditText messageEd;
    private RecyclerView messageRecyclerView, rewardRecyclerView;
    private LinearLayout rewardLin;

    /**
     * The same list is handed to watchMessageAdapter, and addMessage computes inserted positions
     * from its size.
     */
    private List<MessageInfo> messages = new ArrayList<>();
    private WatchMessageAdapter watchMessageAdapter;
    private WatchRewardAdapter watchRewardAdapter;
    // 选中的礼物
    private RewardModel reward;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so it is set before getWatchInfo below sends it.
        roomId = getIntent().getIntExtra("0", 0);
        super.onCreate(savedInstanceState);
        getWatchInfo(null);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.watch_activity);
    }

    @Override
    public void findViewById() {
        roomCover = findViewById(R.id.roomCover);
        anchorIcon = findViewById(R.id.anchorIcon);
        anchorNameTv = findViewById(R.id.anchorNameTv);
        onlineTv = findViewById(R.id.onlineTv);
        followBtn = findViewById(R.id.followBtn);
        closeBtn = findViewById(R.id.closeBtn);
        noticeTv = findViewById(R.id.noticeTv);
        messageEd = findViewById(R.id.messageEd);
        sendBtn = findViewById(R.id.sendBtn);
        rewardBtn = findViewById(R.id.rewardBtn);
        rewardLin = findViewById(R.id.rewardLin);
        rewardSendBtn = findViewById(R.id.rewardSendBtn);

        messageRecyclerView = findViewById(R.id.messageRecyclerView);
        messageRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        watchMessageAdapter = new WatchMessageAdapter(this, messages, null);
        messageRecyclerView.setAdapter(watchMessageAdapter);

        rewardRecyclerView = findViewById(R.id.rewardRecyclerView);
        // The reward adapter is attached later, when getRewardList succeeds.
        rewardRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
    }

    @Override
    public void setListener() {
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        followBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                follow();
            }
        });
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendText();
            }
        });
        rewardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visible panel: hide it. No adapter yet: fetch the gifts, and the panel is shown
                // on success. Otherwise show the loaded panel. A failed fetch leaves the adapter
                // null, so the next tap fetches again.
                if (rewardLin.getVisibility() == View.VISIBLE) {
                    rewardLin.setVisibility(View.GONE);
                } else if (watchRewardAdapter == null) {
                    getRewardList();
                } else {
                    rewardLin.setVisibility(View.VISIBLE);
                }
            }
        });
        rewardSendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendReward();
            }
        });
    }

    /**
     * 直播间数据；失败时（如房间要密码）让用户输入密码再进
     */
    private void getWatchInfo(String password) {
        // password is null on the first call. Any failure code, not only a password error, opens
        // the dialog with the server message as its title.
        YzWatchUtils.getInstance(this, true).getWatchInfo(roomId, password, new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String jsonString, YzBaseModel yzBaseModel) {
                // initRoom runs before comeRoom and getNotice. So the platform message from
                // initRoom is always first in the list. The other two requests then run side by
                // side and add their results in whatever order they finish.
                room = gson.fromJson(yzBaseModel.data, WatchRoomModel.class);
                initRoom();
                comeRoom();
                getNotice();
            }

            @Override
            public void onSuccessCallback(String jsonString) {

            }

            @Override
            public void onFailureCallback(int code, String msg) {
                showPasswordDialog(msg);
            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void showPasswordDialog(String msg) {
        // The dialog cannot be dismissed by back or outside taps, so the user must either leave or
        // retry. A wrong password fails again and opens a fresh dialog.
        EditText passwordEd = new EditText(this);
        passwordEd.setHint("请输入房间密码");
        new AlertDialog.Builder(this)
                .setTitle(TextUtils.isEmpty(msg) ? "请输入房间密码" : msg)
                .setView(passwordEd)
                .setCancelable(false)
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finishActivity();
                    }
                })
                .setPositiveButton("进入", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getWatchInfo(passwordEd.getText().toString().trim());
                    }
                })
                .show();
    }

    private void initRoom() {
        // An empty cover or avatar URL leaves the view's existing image as it is.
        if (!TextUtils.isEmpty(room.getCover())) {
            roomCover.setImageURI(Uri.parse(room.getCover()));
        }
        if (!TextUtils.isEmpty(room.getAvatar())) {
            anchorIcon.setImageURI(Uri.parse(room.getAvatar()));
        }
        anchorNameTv.setText(room.getNickname());
        // The viewer count is set once, from the room data, and is not refreshed while the page
        // stays open.
        onlineTv.setText(room.getOnline_num() + "人在看");
        followBtn.setText(room.getIs_concern() == 1 ? "已关注" : "关注");
        // 平台提示
        addMessage(-7000, null, false);
    }

    /**
     * 进房：成功后聊天列表加一条自己的进房消息
     */
    private void comeRoom() {
        YzWatchUtils.getInstance(this, true).watchComeRoom(roomId, new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String jsonString, YzBaseModel yzBaseModel) {
                // Only a successful entry sets this, which is what makes onDestroy send the quit
                // request.
                isComeRoom = true;
                Map<String, Object> data = new HashMap<>();
                data.put("nickname", getNickname());
                addMessage(-3000, data, false);
            }

            @Override
            public void onSuccessCallback(String jsonString) {

            }

            @Override
            public void onFailureCallback(int code, String msg) {
                // A failed entry is only shown as a toast; isComeRoom stays false and no quit
                // request will be sent.
                showToast(msg);
            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 公告
     */
    private void getNotice() {
        YzWatchUtils.getInstance(this, true).getWatchRoomNotice(roomId, new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String jsonString, YzBaseModel yzBaseModel) {
                WatchRoomModel notice = gson.fromJson(yzBaseModel.data, WatchRoomModel.class);
                // The notice view stays as it is when the notice is empty or the request fails.
                if (notice != null && !TextUtils.isEmpty(notice.getNotice())) {
                    noticeTv.setText(notice.getNotice());
                    noticeTv.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccessCallback(String jsonString) {

            }

            @Override
            public void onFailureCallback(int code, String msg) {

            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 关注 / 取消关注主播；关注成功后聊天列表加一条关注消息
     */
    private void follow() {
        if (room == null) {
            return;
        }
        // Captured before the request, so the success callback flips from this value rather than
        // re-reading the room.
        boolean isConcern = room.getIs_concern() == 1;
        YzHttpCallback callback = new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String jsonString, YzBaseModel yzBaseModel) {
                room.setIs_concern(isConcern ? 0 : 1);
                followBtn.setText(room.getIs_concern() == 1 ? "已关注" : "关注");
                // Only a new follow adds a chat message; unfollowing just updates the button text.
                if (!isConcern) {
                    Map<String, Object> data = new HashMap<>();
                    data.put("nickname", getNickname());
                    addMessage(-2000, data, false);
                }
            }

            @Override
            public void onSuccessCallback(String jsonString) {

            }

            @Override
            public void onFailureCallback(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onComplete() {

            }
        };
        // One callback serves both requests, since success is handled the same way apart from the
        // isConcern check.
        if (isConcern) {
            YzWatchUtils.getInstance(this, true).watchCancelConcern(room.getAnchor_id(), callback);
        } else {
            YzWatchUtils.getInstance(this, true).watchConcern(room.getAnchor_id(), callback);
        }
    }

    /**
     * 发言：只加到本机的聊天列表
     */
    private void sendText() {
        // Whitespace-only input counts as empty; the box is then left unchanged and only a toast
        // is shown.
        String text = messageEd.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            showToast("请输入内容");
            return;
        }
        Map<String, Object> data = new HashMap<>();
        // This -1000 payload uses the keys nickName and memberAvatar, spelled differently from the
        // nickname and avatar keys in the other payloads.
        data.put("nickName", getNickname());
        data.put("memberAvatar", getAvatar());
        data.put("memberLevel", 0);
        data.put("memberLevelName", "");
        data.put("text", text);
        // Only own text messages are marked as self; entry, follow and reward messages pass false.
        addMessage(-1000, data, true);
        messageEd.setText("");
    }

    /**
     * 打赏页数据
     */
    private void getRewardList() {
        YzWatchUtils.getInstance(this, true).getWatchRewardListInfo(new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String jsonString, YzBaseModel yzBaseModel) {
                RewardData rewardData = gson.fromJson(yzBaseModel.data, RewardData.class);
                // A null gift list becomes an empty list; the member data is passed on as
                // returned.
                watchRewardAdapter = new WatchRewardAdapter(WatchActivity.this,
                        rewardData.getList() == null ? new ArrayList<>() : rewardData.getList(),
                        rewardData.getMember(), rewardCallback);
                rewardRecyclerView.setAdapter(watchRewardAdapter);
                rewardLin.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccessCallback(String jsonString) {

            }

            @Override
            public void onFailureCallback(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * A field initializer, so it exists before getRewardList hands it to the adapter. It is only
     * given to that adapter, so watchRewardAdapter is already set when an item is tapped.
     */
    private WatchRewardAdapter.ConnectCallback rewardCallback = new WatchRewardAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, RewardModel item) {
            // The selection is kept after the panel closes and after a send, so the next send
            // reuses the same gift unless another is tapped.
            reward = item;
            watchRewardAdapter.setTagId(position);
        }
    };

    /**
     * 打赏选中的礼物：reward_type 1 积分、2 余额、3 爱心值，取礼物第一个不为 0 的价格，number 为该价格；
     * 成功后聊天列表加一条打赏消息
     */
    private void sendReward() {
        if (reward == null) {
            showToast("请选择礼物");
            return;
        }
        int rewardType;
        String number;
        // For example, credit1 "0" with credit2 "10.00" gives type 2 and number "10.00". When
        // neither of the first two prices passes isPrice, type 3 is used with love_number as
        // given, even if that one is empty or zero.
        if (isPrice(reward.getCredit1_number())) {
            rewardType = 1;
            number = reward.getCredit1_number();
        } else if (isPrice(reward.getCredit2_number())) {
            rewardType = 2;
            number = reward.getCredit2_number();
        } else {
            rewardType = 3;
            number = reward.getLove_number();
        }
        // Held in a final local because reward can change while the request is in flight; the chat
        // message then names the gift that was actually sent.
        RewardModel sent = reward;
        // onComplete dismisses this dialog; success and failure only hide the panel, add the
        // message or toast.
        showSweetDialogLoading("打赏中...");
        YzWatchUtils.getInstance(this, true).watchReward(rewardType, sent.getId(), roomId, number, new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String jsonString, YzBaseModel yzBaseModel) {
                // The panel is hidden only on success, so after a failure the user can pick again
                // and retry.
                rewardLin.setVisibility(View.GONE);
                Map<String, Object> data = new HashMap<>();
                data.put("nickname", getNickname());
                data.put("avatar", getAvatar());
                data.put("level_id", 0);
                // These keys match the fields of CustomMsgReward.
                data.put("memberLevelName", "");
                data.put("reward_name", sent.getName());
                addMessage(-8000, data, false);
            }

            @Override
            public void onSuccessCallback(String jsonString) {

            }

            @Override
            public void onFailureCallback(int code, String msg) {
                showToast(msg);
            }

            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onComplete() {
                dismissSweetAlertLoadingDialog();
            }
        });
    }

    /**
     * 价格为空、"0"、"0.00" 时不算（同 WatchRewardAdapter 的显示规则）
     */
    private boolean isPrice(String price) {
        // The compare is on exact strings, so only null, "", "0" and "0.00" are rejected; for
        // example "0.0" or "5" count as a price.
        return !TextUtils.isEmpty(price) && !price.equals("0") && !price.equals("0.00");
    }

    /**
     * 聊天列表加一条消息：msgType 见 MessageInfo，data 为消息的自定义内容（-7000 为 null）
     */
    private void addMessage(int msgType, Map<String, Object> data, boolean isSelf) {
        // msgType alone decides the kind of entry; with null data no message body is attached.
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setMsgType(msgType);
        if (data != null) {
            messageInfo.setTIMMessage(new LocalMessage(gson.toJson(data), isSelf));
        }
        // Positions are read after addItem. For example, with 3 entries before the call, the new
        // one is at index 3, and the list scrolls there.
        watchMessageAdapter.addItem(messageInfo);
        watchMessageAdapter.notifyItemInserted(messages.size() - 1);
        messageRecyclerView.scrollToPosition(messages.size() - 1);
    }

    private String getNickname() {
        YzUserModel userModel = yzSpImp.getUserModel();
        // Falls back to "我" when no user is stored or the name is empty.
        return userModel == null || TextUtils.isEmpty(userModel.getName()) ? "我" : userModel.getName();
    }

    private String getAvatar() {
        YzUserModel userModel = yzSpImp.getUserModel();
        // Only a null avatar becomes ""; an empty string is returned as is.
        return userModel == null || userModel.getAvatar() == null ? "" : userModel.getAvatar();
    }

    @Override
    protected void onDestroy() {
        // The quit request is sent before super.onDestroy and its result is ignored; its callbacks
        // do nothing.
        if (isComeRoom) {
            // 退房
            YzWatchUtils.getInstance(this, true).watchQuitRoom(roomId, new YzHttpCallback() {
                @Override
                public void onSuccessCallback(String jsonString, YzBaseModel yzBaseModel) {

                }

                @Override
                public void onSuccessCallback(String jsonString) {

                }

                @Override
                public void onFailureCallback(int code, String msg) {

                }

                @Override
                public void onAuthorizationFailureCallback() {

                }

                @Override
                public void onComplete() {

                }
            });
        }
        super.onDestroy();
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    /**
     * 聊天服务的替身：一条本机生成的消息，自定义内容和是否自己发的由本页给出，
     * 不经过腾讯 IM（本机没有 IM 服务）。
     */
    static class LocalMessage extends V2TIMMessage {
        /**
         * Holds the JSON built by addMessage. The overrides make getCloudCustomData and isSelf
         * return these values for anything reading this object as a V2TIMMessage.
         */
        private String cloudCustomData;
        private boolean self;

        LocalMessage(String cloudCustomData, boolean self) {
            this.cloudCustomData = cloudCustomData;
            this.self = self;
        }

        @Override
        public String getCloudCustomData() {
            return cloudCustomData;
        }

        @Override
        public void setCloudCustomData(String cloudCustomData) {
            this.cloudCustomData = cloudCustomData;
        }

        @Override
        public boolean isSelf() {
            return self;
        }
    }
}
