/*
 * Shows a list of goods in a RecyclerView whose arrangement is picked from remote configuration.
 * The layout is inflated and both layout managers are built once when the view is constructed.
 * initGoods converts an untyped object into RemoteData with Jackson, chooses a layout manager and
 * one item decoration from the sort style, and hands the goods and display options to getGoods.
 * getGoods creates the YzGoodsGridAdapter on the first call and only updates it on later calls.
 * Item clicks in the adapter return through callback and are forwarded to cpsCallback from the
 * base class.
 */
package com.renmefen.tjp.decoration.view.goods.yz;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.renmefen.tjp.R;
import com.renmefen.tjp.adapter.goods.GridDividerItemHeaderDecoration4;
import com.renmefen.tjp.adapter.goods.GridDividerItemHeaderDecoration5;
import com.renmefen.tjp.adapter.goods.GridDividerItemHeaderDecoration6;
import com.renmefen.tjp.decoration.view.base.CPSBaseView;
import com.renmefen.tjp.decoration.view.goods.yz.adapter.YzGoodsGridAdapter;
import com.renmefen.tjp.decoration.view.goods.yz.data.GoodsDataModel;
import com.renmefen.tjp.decoration.view.goods.yz.data.RemoteData;

import java.util.List;

/**
 * 商品的模板
 */
public class YzGoodsListView extends CPSBaseView {

    /**
     * getGoods reads this value: at 1 or below, a later update replaces the adapter's list; above
     * 1, the new items are appended to it.
     */
    private int page = 1;

    private ConstraintLayout rootView;
    private RecyclerView recyclerView;

    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager linearLayoutManager;

    private List<GoodsDataModel> goods;
    private final ObjectMapper objectMapper = new ObjectMapper();
    private YzGoodsGridAdapter goodsGridAdapter;

    /**
     * Overwritten by every initGoods call, but it reaches the adapter only through the constructor
     * when the adapter is first created.
     */
    private String sort_style = "2";


    public YzGoodsListView(Context context) {
        super(context);
        initView();
    }

    public YzGoodsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public YzGoodsListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public YzGoodsListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {

        // Unknown properties are ignored so that extra fields in the remote data do not make
        // convertValue throw; such an exception would be caught in initGoods and nothing would be
        // shown.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

        LayoutInflater.from(getContext()).inflate(R.layout.yz_goods_list_view, this, true);
        rootView = this.findViewById(R.id.rootView);
        recyclerView = this.findViewById(R.id.recyclerView);

        // The span count of 2 is a placeholder; initGoods sets both the span count and the
        // orientation for each style before attaching this manager.
        gridLayoutManager = new GridLayoutManager(getContext(), 2);

        linearLayoutManager = new LinearLayoutManager(getContext());
        // Used for style "5" to lay the goods out as a single horizontally scrolling row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

    }

    public void initGoods(Object object) {

        try {
            // Any exception from here down, including a null sort style in the switch, is printed
            // and swallowed, and the view keeps its previous state.
            RemoteData remoteData = objectMapper.convertValue(object, RemoteData.class);
            // 设置后台背景色
            setBaseBackgroundColor(recyclerView, remoteData.getPreview_color());
            firstBg = remoteData.getPreview_color();
            sort_style = remoteData.getSort_style().getChoose_icon();

                // "2" gives a two-column vertical grid, "4" a three-column vertical grid and "5" a
                // horizontal row; any other value leaves the current layout manager as it is,
                // which means none on the first call.
                switch (sort_style) {
                    case "2":
                        gridLayoutManager.setSpanCount(2);
                        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                        recyclerView.setLayoutManager(gridLayoutManager);
                        // The decoration is added only while none exists, so repeated calls do not
                        // stack spacing; the first style's decoration and colour therefore remain
                        // even if a later call switches style.
                        if (recyclerView.getItemDecorationCount() == 0) {
                            recyclerView.addItemDecoration(new GridDividerItemHeaderDecoration4(getContext(), remoteData.getPreview_color()));
                        }
                        break;
                    case "4":
                        gridLayoutManager.setSpanCount(3);
                        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                        recyclerView.setLayoutManager(gridLayoutManager);
                        if (recyclerView.getItemDecorationCount() == 0) {
                            recyclerView.addItemDecoration(new GridDividerItemHeaderDecoration5(getContext(), remoteData.getPreview_color()));
                        }
                        break;
                    case "5":
                        recyclerView.setLayoutManager(linearLayoutManager);
                        if (recyclerView.getItemDecorationCount() == 0) {
                            recyclerView.addItemDecoration(new GridDividerItemHeaderDecoration6(getContext(), remoteData.getPreview_color()));
                        }
                        break;
                    default:
                        break;
                }

                getGoods(remoteData.getList().getData(), remoteData.getItem_radius(), remoteData.getContent_list(), remoteData.getDisable_good(),remoteData.isShow_price_text());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void getGoods(List<GoodsDataModel> goodsList, int item_radius, List<String> content_list, String disable_good,boolean show_price_text) {
        // A null list leaves the adapter and the displayed goods unchanged.
        if (goodsList == null) {
            return;
        }

        goods = goodsList;

            // The first call fixes sort_style in the adapter, and with it the item width; later
            // calls refresh only the radius, the visible-field codes and the price-text flag.
            if (goodsGridAdapter == null) {
                goodsGridAdapter = new YzGoodsGridAdapter(getContext(), goods, sort_style, content_list, disable_good, callback);
                goodsGridAdapter.setBorder_radius(item_radius);
                goodsGridAdapter.setContent_list(content_list);
                goodsGridAdapter.setShow_price_text(show_price_text);
                recyclerView.setAdapter(goodsGridAdapter);
            } else {
                goodsGridAdapter.setBorder_radius(item_radius);
                goodsGridAdapter.setContent_list(content_list);
                goodsGridAdapter.setShow_price_text(show_price_text);
                // Appending adds every model of the new page to the adapter's existing list, so
                // that list has to accept add.
                if (page > 1) {
                    if (goods != null && goods.size() > 0) {
                        for (GoodsDataModel model : goods) {
                            goodsGridAdapter.addItem(model);
                        }
                    }
                } else {
                    goodsGridAdapter.setModels(goods);
                }
            }
            // Neither addItem nor setModels notifies on its own, so a full refresh follows every
            // path.
            goodsGridAdapter.notifyDataSetChanged();

    }



    /**
     * Passes the clicked position and model straight to the base class's cpsCallback.
     */
    private YzGoodsGridAdapter.ConnectCallback callback = new YzGoodsGridAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, GoodsDataModel model) {
            cpsCallback.onYzGoodsConnectCallback(position, model);
        }
    };



}
