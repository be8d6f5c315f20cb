/*
 * Drives the short video tab. It sets up a pull-to-refresh list, loads pages of videos through
 * YzVideoUtils, and turns the adapter's like, follow and comment taps into requests. The page
 * field is shared by refresh, load-more and the response handler. initView reads it to decide
 * whether a result replaces the list or is appended, so it must be set before getVideoList is
 * called. Like and follow change local model fields only after the server reports success, then
 * refresh rows. Comments are fetched and shown in a dialog that can post a new one.
 */
package com.renmefen.tjp.yunzhong.fragment.video;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.renmefen.tjp.R;
import com.renmefen.tjp.base.BaseMenuFragment;
import com.renmefen.tjp.yunzhong.adapter.video.YzShortVideoAdapter;
import com.renmefen.tjp.yunzhong.model.YzBaseModel;
import com.renmefen.tjp.yunzhong.model.video.YzVideoCommentData;
import com.renmefen.tjp.yunzhong.model.video.YzVideoCommentModel;
import com.renmefen.tjp.yunzhong.model.video.YzVideoData;
import com.renmefen.tjp.yunzhong.model.video.YzVideoModel;
import com.renmefen.tjp.yunzhong.utils.YzHttpCallback;
import com.renmefen.tjp.yunzhong.utils.video.YzVideoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 短视频菜单页：分页取视频列表，点赞、关注发布会员、看评论与发评论。
 * 播放视频要靠播放器，这里只显示封面和标题。
 */
public class YzShortVideoTabFragment extends BaseMenuFragment {

    private TwinklingRefreshLayout twinklingRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * Created on the first successful load. Until then there are no rows, so no like, follow or
     * comment tap can arrive.
     */
    private YzShortVideoAdapter yzShortVideoAdapter;

    // 页码从 1 开始，刷新回到 1，加载更多加 1
    private int page = 1;

    @Override
    public int setFragmentContentView() {
        return R.layout.yz_short_video_tab_fragment;
    }

    @Override
    public void onFragmentCreate() {

    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        twinklingRefreshLayout = view.findViewById(R.id.twinklingRefreshLayout);
        // A ProgressLayout header tinted with the text color replaces the layout's default pull
        // header.
        ProgressLayout headerView = new ProgressLayout(getContext());
        headerView.setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.text_color_6));
        twinklingRefreshLayout.setHeaderView(headerView);

        recyclerView = view.findViewById(R.id.recyclerView);
        // A plain vertical list; the adapter is attached later in initView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void setFragmentListener() {
        setSysTranslucentTitleColor(0, getRoot_view(), true);
        setTitleView(initTitle("短视频"));
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Reset before the request so initView treats the response as page 1 and replaces
                // the list.
                page = 1;
                getVideoList();
                // finishRefreshing runs right after the request starts, not when it returns, so
                // the spinner stops before the data arrives.
                refreshLayout.finishRefreshing();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Incremented first so the response is appended; onFailureCallback rolls it back
                // if the request fails.
                page++;
                getVideoList();
                // Like refreshing, the load-more footer is closed as soon as the request is sent.
                refreshLayout.finishLoadmore();
            }
        });
    }

    @Override
    public void onFragmentActivityCreated() {
        // The first load runs at page 1 and creates the adapter.
        getVideoList();
    }

    private void getVideoList() {
        YzVideoUtils.getInstance(getContext()).getVideoList(page, null, new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String jsonString, YzBaseModel yzBaseModel) {
                initView(yzBaseModel.data);
            }

            @Override
            public void onSuccessCallback(String jsonString) {

            }

            @Override
            public void onFailureCallback(int code, String msg) {
                // Undoes the load-more increment so the next attempt asks for the same page. For
                // example, if page 4 fails, page goes back to 3 and the next load-more asks for 4
                // again. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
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

    private void initView(String data) {
        // A null result or a null list becomes an empty list. On page 1 this clears the list; on a
        // later page it adds nothing.
        YzVideoData videoData = gson.fromJson(data, YzVideoData.class);
        List<YzVideoModel> videos = videoData == null || videoData.getData() == null ? new ArrayList<>() : videoData.getData();
        // 第一次建适配器；之后第 1 页替换，后面的页追加
        if (yzShortVideoAdapter == null) {
            yzShortVideoAdapter = new YzShortVideoAdapter(getContext(), videos, callback);
            recyclerView.setAdapter(yzShortVideoAdapter);
        } else if (page > 1) {
            for (YzVideoModel video : videos) {
                yzShortVideoAdapter.addItem(video);
            }
            yzShortVideoAdapter.notifyDataSetChanged();
        } else {
            yzShortVideoAdapter.setModels(videos);
            yzShortVideoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A field initializer, so it already exists when initView first builds the adapter with it.
     */
    private YzShortVideoAdapter.ConnectCallback callback = new YzShortVideoAdapter.ConnectCallback() {
        @Override
        public void itemLikeCallback(int position, YzVideoModel model) {
            // The position is forwarded so only that row is redrawn after the request.
            like(position, model);
        }

        @Override
        public void itemFollowCallback(int position, YzVideoModel model) {
            follow(model);
        }

        @Override
        public void itemCommentCallback(int position, YzVideoModel model) {
            getComments(model);
        }
    };

    /**
     * 点赞：成功后点赞状态取反，点赞数跟着加减 1
     */
    private void like(int position, YzVideoModel model) {
        YzVideoUtils.getInstance(getContext()).videoLike(model.getId(), new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String jsonString, YzBaseModel yzBaseModel) {
                // Flips the state that was present before the request. For example, is_like 1 with
                // like_num 10 becomes 0 and 9, and is_like 0 with 5 becomes 1 and 6.
                if (model.getIs_like() == 1) {
                    model.setIs_like(0);
                    model.setLike_num(model.getLike_num() - 1);
                } else {
                    model.setIs_like(1);
                    model.setLike_num(model.getLike_num() + 1);
                }
                // Only this row rebinds, at the position passed in when it was tapped.
                yzShortVideoAdapter.notifyItemChanged(position);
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
     * 关注：follow_type 1 关注，0 取消关注；成功后同一会员的视频一起改状态
     */
    private void follow(YzVideoModel model) {
        // Computed before the request and captured, so the success handler applies the same value
        // that was sent.
        int followType = model.getIs_follow() == 1 ? 0 : 1;
        YzVideoUtils.getInstance(getContext()).videoMemberFollow(model.getMember_id(), followType, new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String jsonString, YzBaseModel yzBaseModel) {
                // Every loaded video by the same member gets the new flag, which is why the whole
                // list is refreshed rather than one item.
                for (YzVideoModel video : yzShortVideoAdapter.getModels()) {
                    if (video.getMember_id() == model.getMember_id()) {
                        video.setIs_follow(followType);
                    }
                }
                yzShortVideoAdapter.notifyDataSetChanged();
                showToast(followType == 1 ? "已关注" : "已取消关注");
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
     * 评论：取第一页评论，放在对话框里，对话框里可以发评论
     */
    private void getComments(YzVideoModel model) {
        // Only page 1 of the comments is requested.
        YzVideoUtils.getInstance(getContext()).videoCommentList(1, model.getId(), new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String jsonString, YzBaseModel yzBaseModel) {
                YzVideoCommentData commentData = gson.fromJson(yzBaseModel.data, YzVideoCommentData.class);
                showCommentDialog(model, commentData == null || commentData.getData() == null ? new ArrayList<>() : commentData.getData());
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

    private void showCommentDialog(YzVideoModel model, List<YzVideoCommentModel> comments) {
        View view = View.inflate(getContext(), R.layout.yz_video_comment_view, null);
        TextView commentListTv = view.findViewById(R.id.commentListTv);
        EditText commentEd = view.findViewById(R.id.commentEd);
        StringBuilder builder = new StringBuilder();
        // Each comment becomes "nickname：content" on its own line, and trim then drops the final
        // newline.
        for (YzVideoCommentModel comment : comments) {
            builder.append(comment.getNickname()).append("：").append(comment.getContent()).append("\n");
        }
        // An empty list shows a placeholder text instead.
        commentListTv.setText(comments.size() == 0 ? "暂无评论" : builder.toString().trim());
        new AlertDialog.Builder(requireContext())
                .setTitle("评论")
                .setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("发送", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String content = commentEd.getText().toString().trim();
                        // Blank or whitespace-only input only shows a toast. The dialog still
                        // closes, since AlertDialog dismisses itself after a button listener
                        // returns.
                        if (TextUtils.isEmpty(content)) {
                            showToast("请输入评论内容");
                            return;
                        }
                        createComment(model, content);
                    }
                })
                .show();
    }

    private void createComment(YzVideoModel model, String content) {
        YzVideoUtils.getInstance(getContext()).videoCreateComment(model.getId(), content, new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String jsonString, YzBaseModel yzBaseModel) {
                // Neither the list nor a dialog is refreshed; the new comment appears the next
                // time comments are opened.
                showToast("评论成功");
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

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the white title color on every resume.
        setSysTitleColor(R.color.white, true);
    }

    @Override
    public void post(Object object) {

    }

    @Override
    public void post() {

    }

    @Override
    protected boolean isTitleView() {
        return true;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }
}
