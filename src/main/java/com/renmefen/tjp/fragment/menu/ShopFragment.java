/*
 * Shows categories in two linked vertical lists, a parent list from CategoryAdapter and a child
 * list from CategoryChildAdapter, both built from the same category list so their row indices
 * match. After the views are found and the listeners set, onFragmentActivityCreated requests all
 * categories, and initView parses the JSON in the response's data field and hands it to both
 * adapters. Tapping a parent row scrolls the child list to the same index. Dragging the child list
 * moves the parent selection to the first visible child row. Tapping a category inside the child
 * list opens its goods list.
 */
package com.renmefen.tjp.fragment.menu;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.renmefen.tjp.R;
import com.renmefen.tjp.activity.GoodsListByCategoryActivity;
import com.renmefen.tjp.adapter.category.CategoryAdapter;
import com.renmefen.tjp.adapter.category.CategoryChildAdapter;
import com.renmefen.tjp.adapter.category.CategoryGridAdapter;
import com.renmefen.tjp.base.BaseMenuFragment;
import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.model.category.v3.BynCategoryModelV3;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.category.v3.BynCategoriesUtilsV3;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopFragment extends BaseMenuFragment {

    protected TwinklingRefreshLayout twinklingRefreshLayout;
    protected RecyclerView recyclerViewParent;
    protected RecyclerView recyclerViewChild;
    protected LinearLayout viewNeedOffset;
    private ImageButton backBtn;

    /**
     * Parsed again on each successful response in initView; the same list instance backs both
     * adapters.
     */
    private List<BynCategoryModelV3> categoryModels;

    /**
     * TypeToken keeps the generic element type that erasure would drop, so Gson builds
     * BynCategoryModelV3 objects rather than generic maps.
     */
    private Type type = new TypeToken<List<BynCategoryModelV3>>() {
    }.getType();
    private CategoryAdapter categoryAdapter;
    private CategoryChildAdapter categoryChildAdapter;

    @Override
    public void findFragmentViewById(View convertView, Bundle savedInstanceState) {
        viewNeedOffset = convertView.findViewById(R.id.viewNeedOffset);
        twinklingRefreshLayout = convertView.findViewById(R.id.twinklingRefreshLayout);
        // Both pull gestures stay off unless a subclass overrides initEnableRefresh or
        // initEnableLoadmore.
        twinklingRefreshLayout.setEnableRefresh(initEnableRefresh());
        twinklingRefreshLayout.setEnableLoadmore(initEnableLoadmore());
        recyclerViewParent = (RecyclerView) convertView.findViewById(R.id.recyclerViewParent);
        recyclerViewChild = (RecyclerView) convertView.findViewById(R.id.recyclerViewChild);

        LinearLayoutManager recyclerViewChildManager = new LinearLayoutManager(getContext());
        recyclerViewChildManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewChild.setLayoutManager(recyclerViewChildManager);

        LinearLayoutManager recyclerViewParentManager = new LinearLayoutManager(getContext());
        recyclerViewParentManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewParent.setLayoutManager(recyclerViewParentManager);

        // backBtn and viewNeedOffset are found here because setFragmentListener uses both without
        // a null check, so it has to run after this method.
        backBtn = (ImageButton) convertView.findViewById(R.id.backBtn);
        if (isShowBackBtn()) {
            backBtn.setVisibility(View.VISIBLE);
        } else {
            backBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Hook for subclasses; while it returns false the button is GONE and takes no layout space.
     */
    public boolean isShowBackBtn() {
        return false;
    }

    @Override
    public void setFragmentListener() {

        setSysTranslucentTitleColor(0, viewNeedOffset);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });

    }

    @Override
    public void onFragmentActivityCreated() {
        // The category request starts only here, so the two lists must already have their layout
        // managers.
        getCategory();
    }

    public boolean initEnableRefresh() {
        return false;
    }

    public boolean initEnableLoadmore() {
        return false;
    }

    protected boolean isTitleView() {
        return false;
    }

    protected boolean isIntentAnimation() {
        return true;
    }

    public void getCategory() {
        // Only the two-argument success callback does work; its bynModel.data carries the category
        // JSON that initView parses.
        BynCategoriesUtilsV3.getInstance(getContext()).getCategoriesAll(new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String info) {

            }

            @Override
            public void onSuccessCallback(String info, BynBaseModel bynModel) {
                initView(bynModel.data);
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
                // Closes the initial loading dialog when the request reports completion.
                dismissInitSweetAlertDialog();
            }
        });
    }

    /**
     * Parent-row tap. Both adapters share categoryModels, so the parent index is also the child
     * index. Example: tapping parent row 3 passes 3 to setTagId and scrolls child row 3 to the top
     * with offset 0.
     */
    private CategoryAdapter.ConnectCallback callback = new CategoryAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, BynCategoryModelV3 model) {
            categoryAdapter.setTagId(position);
            ((LinearLayoutManager) recyclerViewChild.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        }
    };
    /**
     * Child-grid tap: puts the chosen category in a map under key "0" and starts
     * GoodsListByCategoryActivity through jumpActivity with its flag set to false.
     */
    private CategoryGridAdapter.ConnectCallback childCallback = new CategoryGridAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, BynCategoryModelV3 categoryModel) {
            Map<String, BynCategoryModelV3> map = new HashMap<>();
            map.put("0", categoryModel);
            jumpActivity(GoodsListByCategoryActivity.class, false, map);
        }
    };

    public void initView(String info) {
        // Parses the category array. The layout manager set in findFragmentViewById is then
        // replaced by a fresh vertical one.
        categoryModels = gson.fromJson(info, type);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(linearLayoutManager.VERTICAL);
        recyclerViewParent.setLayoutManager(linearLayoutManager);
        categoryAdapter = new CategoryAdapter(getContext(), categoryModels, callback);
        recyclerViewParent.setAdapter(categoryAdapter);
        // Starts with parent row 0 selected, which matches the child list opening at its top.
        categoryAdapter.setTagId(0);

        initChildView(categoryModels);

        recyclerViewChild.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Calls made while the list is idle are skipped, so only drag or fling scrolling
                // of the child list moves the parent selection, and a jump caused by a parent tap
                // does not feed back. Example: dragging until child row 5 is first visible passes
                // 5 to setTagId and scrolls the parent list to row 5.
                if (layoutManager != null && recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                    int position = layoutManager.findFirstVisibleItemPosition();
                    categoryAdapter.setTagId(position);
                    recyclerViewParent.scrollToPosition(position);
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });


    }

    /**
     * Builds the child adapter over the same list as the parent so the indices line up.
     * childCallback goes to this adapter.
     */
    private void initChildView(List<BynCategoryModelV3> categories) {
        categoryChildAdapter = new CategoryChildAdapter(getContext(), categories, childCallback);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(linearLayoutManager.VERTICAL);
        recyclerViewChild.setLayoutManager(linearLayoutManager);
        recyclerViewChild.setAdapter(categoryChildAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the translucent title color each time the fragment resumes, this time with an
        // extra false argument.
        setSysTranslucentTitleColor(0, viewNeedOffset, false);
    }

    @Override
    public void onFragmentCreate() {

    }

    @Override
    public int setFragmentContentView() {
        return R.layout.shop_fragment;
    }

    @Override
    public void post() {

    }

    @Override
    public void post(Object object) {

    }
}
