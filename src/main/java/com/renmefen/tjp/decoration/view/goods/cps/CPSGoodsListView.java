/*
 * Renders a product block from loosely typed component data. initGoods converts the object into
 * RemoteData with Jackson and paints the background. It then picks a one-column list when
 * sort_style is "1", or a two-column grid otherwise, each backed by its own adapter. Taps from
 * either adapter go through the shared callback field, which passes the position and product on to
 * the inherited cpsCallback. Every constructor runs initView, so recyclerView exists before
 * initGoods is called.
 */
package com.renmefen.tjp.decoration.view.goods.cps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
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
import com.renmefen.tjp.decoration.view.goods.cps.data.RemoteData;

import java.util.ArrayList;
import java.util.List;


/**
 * CPS 商品列表：sort_style 为 "1" 时单列列表，否则两列网格(同 CPSRecommendView)，点击打开商品详情。
 */
public class CPSGoodsListView extends CPSBaseView {

    /**
     * Shared by all conversions in this view; initView tells it to ignore unknown keys, so extra
     * fields in the component data do not make convertValue throw.
     */
    private final ObjectMapper objectMapper = new ObjectMapper();
    private RecyclerView recyclerView;

    public CPSGoodsListView(Context context) {
        super(context);
        initView();
    }

    public CPSGoodsListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CPSGoodsListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CPSGoodsListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        LayoutInflater.from(getContext()).inflate(R.layout.cps_goods_list_view, this, true);
        recyclerView = findViewById(R.id.recyclerView);
    }

    public void initGoods(Object object) {
        try {
            RemoteData remoteData = objectMapper.convertValue(object, RemoteData.class);
            setBaseBackgroundColor(recyclerView, remoteData.getPreview_color());
            setFirstBg(remoteData.getPreview_color());
            // A missing app_data or a missing inner product list both fall back to a new empty
            // list, so the adapters always receive a non-null list.
            List<BynGoodsModelV3> goods = remoteData.getApp_data() == null || remoteData.getApp_data().getData() == null
                    ? new ArrayList<BynGoodsModelV3>() : remoteData.getApp_data().getData();
            // Calling equals on the literal tolerates a null sort_style, which then takes the grid
            // branch.
            if ("1".equals(remoteData.getSort_style())) {
                recyclerView.addItemDecoration(new ListDividerItemHeaderDecoration2(getContext()));
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                recyclerView.setAdapter(new GoodsListAdapter(getContext(), goods, callback));
            } else {
                recyclerView.addItemDecoration(new GridDividerItemHeaderDecoration3(getContext(), remoteData.getPreview_color()));
                recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                recyclerView.setAdapter(new GoodsGridAdapter(getContext(), goods, callback));
            }
        } catch (Exception e) {
            // Any failure, including a failed conversion, is only logged, and the view keeps
            // whatever it had set before the failing step.
            e.printStackTrace();
        }
    }

    /**
     * Created once per view and handed to whichever adapter initGoods builds; when cpsCallback is
     * null, taps are ignored.
     */
    private GoodsItemCallback callback = new GoodsItemCallback() {
        @Override
        public void itemCallback(int position, BynGoodsModelV3 model) {
            if (cpsCallback != null) {
                cpsCallback.onCPSBynGoodsConnectCallback(position, model);
            }
        }
    };
}
