/*
 * A flash-sale section with a horizontal strip of session titles above a three-column grid showing
 * the goods of one session. initFlashSales refreshes the titles and picks the session whose goods
 * are shown. It shows the section when there are models and hides it when the list is null or
 * empty. Clicks on the container, on a title and on a goods cell all go to the single no-argument
 * ConnectCallback, which drops the clicked index and model.
 */
package com.renmefen.tjp.view.index;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renmefen.tjp.R;
import com.renmefen.tjp.adapter.index.IndexFlashSalesGoodsGridAdapter;
import com.renmefen.tjp.adapter.index.IndexFlashSalesTitleAdapter;
import com.renmefen.tjp.biyingniao.model.goods.BynFlashSalesGoodsModel;
import com.renmefen.tjp.biyingniao.model.index.IndexFlashSalesModel;

import java.util.List;

public class IndexFlashSalesView extends ConstraintLayout {

    private Context context;
    /**
     * This may be null; every click path checks it before forwarding.
     */
    private ConnectCallback callback;
    private ConstraintLayout mainView;
    private RecyclerView recyclerView, goodsRecyclerView;
    private IndexFlashSalesTitleAdapter indexFlashSalesTitleAdapter;
    private IndexFlashSalesGoodsGridAdapter indexFlashSalesGoodsGridAdapter;
    private LinearLayoutManager linearLayoutManager;
    private GridLayoutManager gridLayoutManager;
    /**
     * This holds the index, within the last model list, of the session whose goods fill the grid.
     */
    private int position = 0;

    public IndexFlashSalesView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public IndexFlashSalesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public IndexFlashSalesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    public IndexFlashSalesView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView(context);
    }

    private void initView(Context pContext) {
        LayoutInflater.from(pContext).inflate(R.layout.index_flash_sales_view, this, true);
        mainView = findViewById(R.id.mainView);
        recyclerView = findViewById(R.id.recyclerView);
        linearLayoutManager = new LinearLayoutManager(pContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        goodsRecyclerView = findViewById(R.id.goodsRecyclerView);
        // The goods grid has three columns and scrolls vertically, while the title strip above
        // scrolls horizontally.
        gridLayoutManager = new GridLayoutManager(pContext, 3);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        goodsRecyclerView.setLayoutManager(gridLayoutManager);
        //查看更多
        mainView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before setCallback has been called are ignored.
                if (callback != null) {
                    callback.itemCallback();
                }
            }
        });
    }


    public void initFlashSales(List<IndexFlashSalesModel> pModels) {
        // The title adapter is created on the first call and only given new models on later calls.
        if (indexFlashSalesTitleAdapter == null) {
            indexFlashSalesTitleAdapter = new IndexFlashSalesTitleAdapter(context, pModels, indexFlashSalesTitleAdapterConnectCallback);
            recyclerView.setAdapter(indexFlashSalesTitleAdapter);
        } else {
            indexFlashSalesTitleAdapter.setModels(pModels);
            indexFlashSalesTitleAdapter.notifyDataSetChanged();
        }
        if (pModels != null && pModels.size() > 0) {
            // This resets to 0 so a new list with no status-1 session shows its first session.
            position = 0;
            for (int i = 0; i < pModels.size(); i++) {
                // The loop does not break, so the last session with status 1 wins. For example,
                // statuses [0, 1, 1, 2] select index 2.
                if (pModels.get(i).getStatus() == 1) {
                    position = i;
                }
            }
            setVisibility(VISIBLE);
            if (indexFlashSalesGoodsGridAdapter == null) {
                // The grid receives only the chosen session's goods list.
                indexFlashSalesGoodsGridAdapter = new IndexFlashSalesGoodsGridAdapter(context, pModels.get(position).getData(), indexFlashSalesGoodsGridAdapterConnectCallback);
                goodsRecyclerView.setAdapter(indexFlashSalesGoodsGridAdapter);
            } else {
                indexFlashSalesGoodsGridAdapter.setModels(pModels.get(position).getData());
                indexFlashSalesGoodsGridAdapter.notifyDataSetChanged();
            }
        } else {
            // A null or empty list hides the whole section, and the goods grid keeps its previous
            // data.
            setVisibility(GONE);
        }
    }

    /**
     * Tapping a title does not switch the goods grid. It only forwards to the outer callback,
     * ignoring the index and model.
     */
    private IndexFlashSalesTitleAdapter.ConnectCallback indexFlashSalesTitleAdapterConnectCallback = new IndexFlashSalesTitleAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int pIndex, IndexFlashSalesModel pModel) {
            if (callback != null) {
                callback.itemCallback();
            }
        }
    };

    /**
     * Goods taps are reported the same way as title and container taps, so the listener cannot
     * tell which item was tapped.
     */
    private IndexFlashSalesGoodsGridAdapter.ConnectCallback indexFlashSalesGoodsGridAdapterConnectCallback = new IndexFlashSalesGoodsGridAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int pIndex, BynFlashSalesGoodsModel pModel) {
            if (callback != null) {
                callback.itemCallback();
            }
        }
    };

    /**
     * The listener is called with no arguments for every click in this view.
     */
    public interface ConnectCallback {
        void itemCallback();
    }

    public void setCallback(ConnectCallback callback) {
        this.callback = callback;
    }
}
