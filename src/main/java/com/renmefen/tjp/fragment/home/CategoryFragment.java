/*
 * Loads every category through BynCategoriesUtilsV3, parses the JSON with Gson, puts a synthetic
 * home entry first and shows the list as a horizontal row. Once loaded, the home entry becomes the
 * selected model and the whole list goes to the listener's initCategory. A tap then highlights
 * that item, stores its model and reports it through categoryChange. The listener has to be set
 * before the request returns, or it never gets initCategory. The failure callbacks do nothing, so
 * on an error the row simply stays empty.
 */
package com.renmefen.tjp.fragment.home;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.renmefen.tjp.R;
import com.renmefen.tjp.adapter.category.CategoryHorizontalAdapter;
import com.renmefen.tjp.base.BaseProjectFragment;
import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.model.category.v3.BynCategoryModelV3;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.category.v3.BynCategoriesUtilsV3;

import java.lang.reflect.Type;
import java.util.List;

public class CategoryFragment extends BaseProjectFragment {

    private RecyclerView recyclerView;

    /**
     * A TypeToken keeps the List element type, which erasure would otherwise drop, so that Gson
     * builds BynCategoryModelV3 objects.
     */
    private Type type = new TypeToken<List<BynCategoryModelV3>>(){}.getType();

    private CategoryHorizontalAdapter categoryHorizontalAdapter;

    private CategoryChangeCallback categoryChangeCallback;

    private BynCategoryModelV3 bynCategoryModel;

    private List<BynCategoryModelV3> categoryModels;

    /**
     * The adapter calls this with the tapped position and its model; positions count the home
     * entry as 0.
     */
    private CategoryHorizontalAdapter.ConnectCallback callback = new CategoryHorizontalAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, BynCategoryModelV3 bynCategoryModel) {

            // Storing the position as the tag and redrawing all items moves the highlight and
            // clears it from the item tapped before.
            categoryHorizontalAdapter.setTagId(position);
            categoryHorizontalAdapter.notifyDataSetChanged();

            setBynCategoryModel(bynCategoryModel);

            if (categoryChangeCallback != null) {
                categoryChangeCallback.categoryChange(position, bynCategoryModel);
            }

        }
    };

    @Override
    public int setFragmentContentView() {
        return R.layout.category_fragment;
    }

    @Override
    public void onFragmentCreate() {

    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    @Override
    public void setFragmentListener() {

    }

    @Override
    public void onFragmentActivityCreated() {
        // Started here, after findFragmentViewById, so recyclerView already exists when the
        // response comes back.
        getCategory();
    }

    /**
     * 获取分类
     */
    private void getCategory() {
        BynCategoriesUtilsV3.getInstance(getContext()).getCategoriesAll(new BynHttpCallback() {
            @Override
            public void onAuthorizationFailureCallback() {

            }

            @Override
            public void onFailureCallback(int errorno, String errorMessage) {

            }

            @Override
            public void onSuccessCallback(String content, BynBaseModel bynBaseModel) {
                // The category list arrives in the model's data field as a raw JSON string, which
                // initView parses.
                initView(bynBaseModel.data);
            }

            @Override
            public void onSuccessCallback(String data) {

            }

            @Override
            public void onComplete() {

            }
        });


    }

    /**
     * 初始化视图
     * @param data
     */
    private void initView(String data) {

        categoryModels = gson.fromJson(data, type);

        // Synthetic home entry with -1 as id, level and parent id; placed at index 0, it moves
        // each real category up one, so 8 fetched categories become 9 rows.
        BynCategoryModelV3 bynCategoryModel = new BynCategoryModelV3();
        bynCategoryModel.setId(-1);
        bynCategoryModel.setLevel(-1);
        bynCategoryModel.setParent_id(-1);
        bynCategoryModel.setName("首页");
        bynCategoryModel.setSname("首页");

        categoryModels.add(0, bynCategoryModel);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        categoryHorizontalAdapter = new CategoryHorizontalAdapter(getContext(), categoryModels, callback);
        recyclerView.setAdapter(categoryHorizontalAdapter);

        // Picks the home entry as the first selection without calling categoryChange; only
        // initCategory reports the load.
        if (categoryModels != null && categoryModels.size() > 0) {
            setBynCategoryModel(categoryModels.get(0));
        }

        if (categoryChangeCallback != null) {
            categoryChangeCallback.initCategory(categoryModels);
        }
    }

    /**
     * Implemented by the host to learn when the list is ready and which category is tapped.
     */
    public interface CategoryChangeCallback{

        /**
         * 分类改变
         * @param position
         * @param bynCategoryModel
         */
        public void categoryChange(int position, BynCategoryModelV3 bynCategoryModel);

        /**
         * 初始化分类
         * @param list
         */
        public void initCategory(List<BynCategoryModelV3> list);

    }

    @Override
    public void post() {

    }

    @Override
    public void post(Object object) {

    }

    public CategoryChangeCallback getCategoryChangeCallback() {
        return categoryChangeCallback;
    }

    public void setCategoryChangeCallback(CategoryChangeCallback categoryChangeCallback) {
        this.categoryChangeCallback = categoryChangeCallback;
    }

    public void setBynCategoryModel(BynCategoryModelV3 bynCategoryModel) {
        this.bynCategoryModel = bynCategoryModel;
    }

    /**
     * Null until the first load has finished; after that it holds the home entry or the last
     * tapped category.
     */
    public BynCategoryModelV3 getBynCategoryModel() {
        return bynCategoryModel;
    }

    /**
     * The list that was passed to the adapter, home entry included; null before the load.
     */
    public List<BynCategoryModelV3> getCategoryModels() {
        return categoryModels;
    }

    @Override
    protected boolean isIntentAnimation() {
        return false;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

}
