/*
 * Shows a titled list of goods whose look and contents come from loosely typed configuration data.
 * initRecommend converts the input to this package's RemoteData, colours the background, icons and
 * title, records sort_style, picks a one-column list or two-column grid layout manager and then
 * hands app_data to getGoods. getGoods reads the stored sortStyle and creates or reuses the
 * matching adapter, and item taps reach the CPSBaseView callback through the shared
 * GoodsItemCallback. Both layout managers are created once in initView and swapped on each call.
 */
package com.renmefen.tjp.decoration.view.recommend;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.renmefen.tjp.R;
import com.renmefen.tjp.adapter.goods.GoodsGridAdapter;
import com.renmefen.tjp.adapter.goods.GoodsItemCallback;
import com.renmefen.tjp.adapter.goods.GoodsListAdapter;
import com.renmefen.tjp.adapter.goods.GridDividerItemHeaderDecoration3;
import com.renmefen.tjp.adapter.goods.ListDividerItemHeaderDecoration2;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynGoodsModelV3;
import com.renmefen.tjp.decoration.view.base.CPSBaseView;
import com.renmefen.tjp.decoration.view.recommend.data.AppData;
import com.renmefen.tjp.decoration.view.recommend.data.RemoteData;

import java.util.ArrayList;
import java.util.List;

public class CPSRecommendView extends CPSBaseView {

    /**
     * Compared with 1 in getGoods: at 1 a later load replaces the adapter's items, above 1 it
     * appends them.
     */
    private int page = 1;
    private final ObjectMapper objectMapper = new ObjectMapper();
    private RecyclerView recyclerView;
    private ImageView titleIconLeft, titleIconLeftRight;
    private TextView title;
    private GoodsListAdapter goodsListAdapter;
    private GoodsGridAdapter goodsGridAdapter;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    private ConstraintLayout viewLin;
    /**
     * The goods from the latest getGoods call, non-null once it has run with non-null app data.
     */
    private List<BynGoodsModelV3> goods;
    /**
     * Set from sort_style by initRecommend before getGoods reads it; "1" means list, anything else
     * means grid.
     */
    private String sortStyle = "1";
    /**
     * Shared by both adapters; item taps are dropped while no cpsCallback is set.
     */
    GoodsItemCallback callback = new GoodsItemCallback() {
        @Override
        public void itemCallback(int position, BynGoodsModelV3 bynGoodsModelV3) {
            if (cpsCallback != null) {
                cpsCallback.onCPSBynGoodsConnectCallback(position, bynGoodsModelV3);
            }
        }
    };

    public CPSRecommendView(Context context) {
        super(context);
        initView();
    }

    public CPSRecommendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CPSRecommendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CPSRecommendView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // Two columns, so for example five goods take three rows.
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        LayoutInflater mInflater = LayoutInflater.from(getContext());
        mInflater.inflate(R.layout.cps_recommend_view, this, true);
        viewLin = findViewById(R.id.viewLin);
        titleIconLeft = findViewById(R.id.titleIconLeft);
        titleIconLeftRight = findViewById(R.id.titleIconLeftRight);
        title = findViewById(R.id.title);
        recyclerView = findViewById(R.id.recyclerView);
    }

    public void initRecommend(Object object) {
        try {
            RemoteData remoteData = objectMapper.convertValue(object, RemoteData.class);

            setBaseBackgroundColor(recyclerView, remoteData.getPreview_color());
            setBaseBackgroundColor(viewLin, remoteData.getPreview_color());
            setBaseImageTintList(titleIconLeft, remoteData.getIcon_color());
            setBaseImageTintList(titleIconLeftRight, remoteData.getIcon_color());
            setBaseTextColor(title, remoteData.getTitle_color());

            title.setText(remoteData.getTitle_text());

            setFirstBg(remoteData.getPreview_color());

            // Stored before getGoods runs, because getGoods reads this field rather than taking
            // the style as a parameter.
            sortStyle = remoteData.getSort_style();

            if (remoteData.getSort_style().equals("1")) {
                // A decoration is added only when none exists, so repeated calls do not stack
                // dividers; the first one added stays for later calls.
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new ListDividerItemHeaderDecoration2(getContext()));
                }
                recyclerView.setLayoutManager(linearLayoutManager);
            } else {
                if (recyclerView.getItemDecorationCount() == 0) {
                    recyclerView.addItemDecoration(new GridDividerItemHeaderDecoration3(getContext(), remoteData.getPreview_color()));
                }
                recyclerView.setLayoutManager(gridLayoutManager);
            }

            // Any exception, such as a failed conversion, is caught and printed, leaving earlier
            // updates in place.
            getGoods(remoteData.getApp_data());

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //获取商品数据
    private void getGoods(AppData appData) {
        // Without app data the current adapter and its items stay as they are.
        if (appData == null) {
            return;
        }
        // A missing list becomes an empty one so the adapters always receive a non-null list.
        if (appData.getData() == null) {
            this.goods = new ArrayList<>();
        } else {
            this.goods = appData.getData();
        }

        if (sortStyle.equals("1")) {
            // The first call in list mode builds the adapter with the current goods and attaches
            // it.
            if (goodsListAdapter == null) {
                goodsListAdapter = new GoodsListAdapter(getContext(), goods, callback);
                recyclerView.setAdapter(goodsListAdapter);
            } else {
                // Reattaching is needed only if the grid adapter had been set, which happens when
                // the sort style changed between calls.
                if (recyclerView.getAdapter() != goodsListAdapter) {
                    recyclerView.setAdapter(goodsListAdapter);
                }
                // Appending one by one keeps earlier pages, whereas setModels replaces them for
                // the first page.
                if (page > 1) {
                    for (BynGoodsModelV3 model : goods) {
                        goodsListAdapter.addItem(model);
                    }
                } else {
                    goodsListAdapter.setModels(goods);
                }
                goodsListAdapter.notifyDataSetChanged();
            }
            goodsListAdapter.notifyDataSetChanged();
        } else {
            if (goodsGridAdapter == null) {
                goodsGridAdapter = new GoodsGridAdapter(getContext(), goods, callback);
                recyclerView.setAdapter(goodsGridAdapter);
            } else {
                if (recyclerView.getAdapter() != goodsGridAdapter) {
                    recyclerView.setAdapter(goodsGridAdapter);
                }
                if (page > 1) {
                    // An empty later page leaves the grid untouched apart from the final refresh.
                    if (goods != null && goods.size() > 0) {
                        for (BynGoodsModelV3 model : goods) {
                            goodsGridAdapter.addItem(model);
                        }
                        goodsGridAdapter.notifyDataSetChanged();
                    }
                } else {
                    goodsGridAdapter.setModels(goods);
                    goodsGridAdapter.notifyDataSetChanged();
                }
            }
            goodsGridAdapter.notifyDataSetChanged();
        }
    }
}
