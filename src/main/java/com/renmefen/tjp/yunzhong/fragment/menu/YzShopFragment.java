/*
 * Loads a category tree from the server and shows it in two linked lists: parent categories in
 * recyclerViewParent and children in recyclerViewChild. The max_level value in the response picks
 * the mode. At level 2, the child list holds the top-level list itself, and scrolling it moves the
 * parent highlight. At level 3, the child list shows only the selected parent's children, and
 * pull-down or pull-up steps to the previous or next parent. Tapping a child stores its
 * destination in a shared map and opens TargetActivity, going through login first when need_login
 * is 1. A successful login result then replays the stored jump.
 */
package com.renmefen.tjp.yunzhong.fragment.menu;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.renmefen.tjp.R;
import com.renmefen.tjp.activity.index.TargetActivity;
import com.renmefen.tjp.fragment.menu.ShopFragment;
import com.renmefen.tjp.utils.TjpUtils;
import com.renmefen.tjp.view.index.IndexViewCallback;
import com.renmefen.tjp.yunzhong.adapter.category.YzCategoryAdapter;
import com.renmefen.tjp.yunzhong.adapter.category.YzCategoryChildAdapter;
import com.renmefen.tjp.yunzhong.adapter.category.YzCategoryGridAdapter;
import com.renmefen.tjp.yunzhong.model.YzBaseModel;
import com.renmefen.tjp.yunzhong.model.category.YzCategoriesData;
import com.renmefen.tjp.yunzhong.model.category.YzCategoriesModel;
import com.renmefen.tjp.yunzhong.model.target.YzTargetType;
import com.renmefen.tjp.yunzhong.utils.YzHttpCallback;
import com.renmefen.tjp.yunzhong.utils.category.YzCategoriesUtils;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YzShopFragment extends ShopFragment implements IndexViewCallback {
    private YzCategoryAdapter yzCategoryAdapter;
    private YzCategoryChildAdapter yzCategoryChildAdapter;
    /**
     * Used only to turn a child's loosely typed target object into a YzTargetType; created in
     * onFragmentCreate.
     */
    private ObjectMapper objectMapper;
    //json返回值类型
    private Type type = new TypeToken<YzCategoriesData>() {
    }.getType();
    private YzCategoriesData yzCategoriesData;
    //商品分类最大可用层级
    private int maxLevel = 2;
    //分类图片展示形状
    private int shape = 1;
    /**
     * Shape and radius come from each response and are pushed to the child adapter whenever its
     * contents are replaced.
     */
    private int radius = 0;
    /**
     * Top-level categories from the latest response; parent tag ids and initChildViewLevel3
     * indices refer to positions in this list.
     */
    private List<YzCategoriesModel> categoryModels;

    @Override
    public void onFragmentCreate() {
        objectMapper = new ObjectMapper();
        super.onFragmentCreate();
    }


    @Override
    public void getCategory() {
        // Only a successful response is acted on, and its data string is passed to initView as
        // JSON. Failures and authorization failures are ignored, so the lists already on screen
        // stay as they are.
        YzCategoriesUtils.getInstance(getContext()).getAllCategory(new YzHttpCallback() {
            @Override
            public void onSuccessCallback(String content, YzBaseModel baseModel) {
                initView(baseModel.data);
            }

            @Override
            public void onSuccessCallback(String content) {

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


    @Override
    public void initView(String content) {
        yzCategoriesData = gson.fromJson(content, type);
        maxLevel = yzCategoriesData.getMax_level();
        shape = yzCategoriesData.getShape();
        radius = yzCategoriesData.getRadius();

        categoryModels = yzCategoriesData.getList();

        // On the first load the parent adapter is created and attached; later loads, such as a
        // refresh, swap its models and move the highlight back to the first parent.
        if (yzCategoryAdapter == null) {
            yzCategoryAdapter = new YzCategoryAdapter(getContext(), categoryModels, callback);
            recyclerViewParent.setAdapter(yzCategoryAdapter);
        } else {
            yzCategoryAdapter.setModels(categoryModels);
            yzCategoryAdapter.setTagId(0);
        }

        // Level 2 allows only pull-down, which reloads everything; level 3 also allows pull-up.
        // With max_level 3, the children of parent 0 are shown first.
        switch (maxLevel) {
            case 2:
                setRefreshLayoutEnableRefresh(true);
                setRefreshLayoutEnableLoadmore(false);
                initChildViewLevel2(categoryModels);
                recyclerViewParentAddOnScrollListenerLevel2();
                break;

            case 3:
                setRefreshLayoutEnableRefresh(true);
                setRefreshLayoutEnableLoadmore(true);
                initChildViewLevel3(0);
                recyclerViewParentAddOnScrollListenerLevel3();
                break;
        }
    }

    /**
     * Highlights parent index and shows that parent's children, reusing the adapter when one
     * exists; index must lie inside categoryModels.
     */
    private void initChildViewLevel3(int index) {
        yzCategoryAdapter.setTagId(index);
        if (yzCategoryChildAdapter == null) {
            yzCategoryChildAdapter = new YzCategoryChildAdapter(getContext(), categoryModels.get(index).getChild(), childCallback);
            yzCategoryChildAdapter.setRadius(radius);
            yzCategoryChildAdapter.setShape(shape);
            recyclerViewChild.setAdapter(yzCategoryChildAdapter);
        } else {
            yzCategoryChildAdapter.setRadius(radius);
            yzCategoryChildAdapter.setShape(shape);
            yzCategoryChildAdapter.setModels(categoryModels.get(index).getChild());
            yzCategoryChildAdapter.notifyDataSetChanged();
        }
        // Jumps to the top so the newly chosen parent's children start at their first item.
        recyclerViewChild.scrollToPosition(0);
    }

    /**
     * Level 2 passes the whole top-level list, so child position i is the same category as parent
     * position i. The tap handler and the scroll listener both depend on that match.
     */
    private void initChildViewLevel2(List<YzCategoriesModel> categoriesModels) {
        if (yzCategoryChildAdapter == null) {
            yzCategoryChildAdapter = new YzCategoryChildAdapter(getContext(), categoriesModels, childCallback);
            yzCategoryChildAdapter.setRadius(radius);
            yzCategoryChildAdapter.setShape(shape);
            recyclerViewChild.setAdapter(yzCategoryChildAdapter);
        } else {
            yzCategoryChildAdapter.setRadius(radius);
            yzCategoryChildAdapter.setShape(shape);
            yzCategoryChildAdapter.setModels(categoriesModels);
            yzCategoryChildAdapter.notifyDataSetChanged();
        }
    }

    private YzCategoryAdapter.ConnectCallback callback = new YzCategoryAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int pos, YzCategoriesModel value) {
            yzCategoryAdapter.setTagId(pos);
            switch (maxLevel) {
                case 2:
                    LinearLayoutManager linearLayoutManager =
                            (LinearLayoutManager) recyclerViewChild.getLayoutManager();
                    // Offset 0 puts the tapped entry at the top of the child list; tapping parent
                    // 4 makes child item 4 the first one visible.
                    linearLayoutManager.scrollToPositionWithOffset(pos, 0);
                    break;

                case 3:
                    initChildViewLevel3(pos);
                    break;
            }
        }
    };

    private YzCategoryGridAdapter.ConnectCallback childCallback = new YzCategoryGridAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int pos, YzCategoriesModel value) {
            // Level 2 chooses among four cases. A target that has a keyword is passed on as it is.
            // A target with no keyword and target_type -1 gets the title as its keyword and is
            // sent with type -1. A target with no keyword and any other type is passed on raw. An
            // item with no target at all gets a fresh keyword-only target with type -1.
            if (maxLevel == 2) {
                if (value.getTarget() != null) {
                    //跳转分类
                    YzTargetType targetType = objectMapper.convertValue(value.getTarget(), YzTargetType.class);
                    if (TextUtils.isEmpty(targetType.getKeyword())) {
                        //未传入 keyword 且 target_type 为 -1 时，以标题作为 keyword
                        if (value.getTarget_type() == -1) {
                            targetType.setKeyword(value.getTitle());
                            indexViewItemCallback(pos, value.getTitle(), value.getNeed_login(), -1, targetType);
                        } else {
                            indexViewItemCallback(pos, value.getTitle(), value.getNeed_login(), value.getTarget_type(), value.getTarget());
                        }
                    } else {
                        indexViewItemCallback(pos, value.getTitle(), value.getNeed_login(), value.getTarget_type(), value.getTarget());
                    }
                } else {
                    //没有 target 时，以标题作为 keyword
                    YzTargetType targetType = new YzTargetType();
                    targetType.setKeyword(value.getTitle());
                    indexViewItemCallback(pos, value.getTitle(), value.getNeed_login(), -1, targetType);
                }
            } else if (maxLevel == 3) {
                // At level 3 the child's own type and target are always passed through unchanged.
                indexViewItemCallback(pos, value.getTitle(), value.getNeed_login(), value.getTarget_type(), value.getTarget());
            }
        }
    };

    /**
     * One map is reused for every jump, so it always holds the last requested destination: type
     * under "0", target under "1", title under "2". The login result uses it to replay the jump.
     */
    private Map<String, Object> map = new HashMap<>();

    @Override
    public void indexViewItemCallback(int pos, String title, int need_login, int target_type, Object value) {
        //跳转目标页
        map.put("0", target_type);
        map.put("1", value);
        map.put("2", title);
        // The login screen is opened only when need_login is 1 and no token is stored; its result
        // under request 1000 finishes the jump. Any other need_login value goes straight to
        // TargetActivity.
        if (need_login == 1) {
            //需要登录
            if (TjpUtils.isEmptyBynToken(getContext())) {
                onStartActivityForResult(1000, getLoginActivity());
            } else {
                jumpActivity(TargetActivity.class, false, map);
            }
        } else {
            jumpActivity(TargetActivity.class, false, map);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled login drops the pending jump.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1000://登录回调
                    if (map != null) {
                        jumpActivity(TargetActivity.class, false, map);
                    }
                    break;
                case 2000:
                    // Request 2000 returns a position under "0" (0 if absent) and a serialized
                    // category under "1", and these are handled exactly like a tap on that
                    // category.
                    int pos = data.getIntExtra("0", 0);
                    YzCategoriesModel categoriesModel = (YzCategoriesModel) data.getSerializableExtra("1");
                    indexViewItemCallback(pos, categoriesModel.getTitle(), categoriesModel.getNeed_login(),
                            categoriesModel.getTarget_type(), categoriesModel.getTarget());
                    break;
            }
        }
        // The superclass always sees the result after local handling, whatever the request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean initEnableRefresh() {
        // Both gestures start enabled; initView then narrows them for the level it receives.
        return true;
    }

    @Override
    public boolean initEnableLoadmore() {
        return true;
    }

    /**
     * Attached only in level 2 mode, where child positions line up with parent positions.
     */
    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            LinearLayoutManager linearLayoutManager =
                    (LinearLayoutManager) recyclerView.getLayoutManager();
            // Reacts only while the list is being dragged or is settling. The instant jump made by
            // a parent tap happens while the list is idle, so it does not feed back into the
            // highlight.
            if (linearLayoutManager != null && recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                if (maxLevel == 2) {
                    // If child item 3 is the first one visible, parent 3 is highlighted and the
                    // parent list scrolls to show it.
                    int position = linearLayoutManager.findFirstVisibleItemPosition();
                    yzCategoryAdapter.setTagId(position);
                    recyclerViewParent.scrollToPosition(position);
                }
            }
        }
    };

    private void recyclerViewParentAddOnScrollListenerLevel2() {
        // The listener is removed before it is added, so repeated loads never register it twice.
        recyclerViewChild.removeOnScrollListener(scrollListener);
        recyclerViewChild.addOnScrollListener(scrollListener);

        ProgressLayout progressLayout = new ProgressLayout(getContext());
        progressLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.text_color_6));
        twinklingRefreshLayout.setHeaderView(progressLayout);

        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // The spinner is closed at once, and the lists update later, when the new category
                // response arrives.
                refreshLayout.finishRefreshing();
                getCategory();
            }
        });
    }

    private void recyclerViewParentAddOnScrollListenerLevel3() {
        // Level 3 detaches the listener so that scrolling through children no longer moves the
        // parent highlight.
        recyclerViewChild.removeOnScrollListener(scrollListener);

        ProgressLayout progressLayout = new ProgressLayout(getContext());
        progressLayout.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.text_color_6));
        twinklingRefreshLayout.setHeaderView(progressLayout);
        twinklingRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                refreshLayout.finishRefreshing();
                // Pull-down steps back one parent. At the first parent, tag 0 gives index -1 and
                // the whole tree is reloaded instead. From tag 2, parent 1's children are shown.
                int index = yzCategoryAdapter.getTagId() - 1;
                if (index < 0) {
                    //刷新当前
                    getCategory();
                } else {
                    //刷新上一个
                    initChildViewLevel3(index);
                }
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                refreshLayout.finishLoadmore();
                // Pull-up steps forward one parent. At the last parent nothing changes; with 5
                // parents and tag 4, index 5 reaches the item count and the method returns.
                int index = yzCategoryAdapter.getTagId() + 1;
                if (index >= yzCategoryAdapter.getItemCount()) {
                    return;
                }
                initChildViewLevel3(index);
            }
        });
    }

    /**
     * Closes any refresh or load-more still in progress before switching the gesture, so the
     * indicator does not stay open across a mode change.
     */
    private void setRefreshLayoutEnableRefresh(boolean enable) {
        twinklingRefreshLayout.finishRefreshing();
        twinklingRefreshLayout.finishLoadmore();
        twinklingRefreshLayout.setEnableRefresh(enable);
    }

    private void setRefreshLayoutEnableLoadmore(boolean enable) {
        // This does the same as the refresh helper, but for load-more: it sets the flag first and
        // then closes both indicators.
        twinklingRefreshLayout.setEnableLoadmore(enable);
        twinklingRefreshLayout.finishRefreshing();
        twinklingRefreshLayout.finishLoadmore();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The translucent white title styling is applied again on every resume.
        setSysTranslucentTitleColor(R.color.white, 0, viewNeedOffset, false);
    }
}
