/*
 * Shows a flash-sale block by handing the work to IndexFlashSalesView. initView inflates the
 * layout and wires the inner view's item callback once. initFlashSales converts the incoming data
 * into RemoteData, paints the background and passes the session list on. Any item tap opens
 * GoodsListByFlashSalesActivity from this view's context; the callback carries no position or
 * product.
 */
package com.renmefen.tjp.decoration.view.sales;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.renmefen.tjp.R;
import com.renmefen.tjp.activity.GoodsListByFlashSalesActivity;
import com.renmefen.tjp.biyingniao.model.index.IndexFlashSalesModel;
import com.renmefen.tjp.decoration.view.base.CPSBaseView;
import com.renmefen.tjp.decoration.view.sales.data.RemoteData;
import com.renmefen.tjp.view.index.IndexFlashSalesView;

import java.util.ArrayList;


/**
 * 限时抢购：用首页的 IndexFlashSalesView 显示组件里的场次和商品，点击打开限时抢购页。
 */
public class CPSFlashSalesView extends CPSBaseView {

    /**
     * initView sets it to ignore unknown keys, so extra fields in the block data do not fail
     * conversion.
     */
    private final ObjectMapper objectMapper = new ObjectMapper();
    private IndexFlashSalesView indexFlashSalesView;

    public CPSFlashSalesView(Context context) {
        super(context);
        initView();
    }

    public CPSFlashSalesView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CPSFlashSalesView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CPSFlashSalesView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        LayoutInflater.from(getContext()).inflate(R.layout.cps_flash_sales_view, this, true);
        indexFlashSalesView = findViewById(R.id.indexFlashSalesView);
        indexFlashSalesView.setCallback(new IndexFlashSalesView.ConnectCallback() {
            @Override
            public void itemCallback() {
                getContext().startActivity(new Intent(getContext(), GoodsListByFlashSalesActivity.class));
            }
        });
    }

    public void initFlashSales(Object object) {
        try {
            RemoteData remoteData = objectMapper.convertValue(object, RemoteData.class);
            setBaseBackgroundColor(indexFlashSalesView, remoteData.getPreview_color());
            setFirstBg(remoteData.getPreview_color());
            // A null session list becomes an empty one, so IndexFlashSalesView always receives a
            // list.
            indexFlashSalesView.initFlashSales(remoteData.getList() == null ? new ArrayList<IndexFlashSalesModel>() : remoteData.getList());
        } catch (Exception e) {
            // Conversion or display errors are only logged, and the inner view keeps its previous
            // content.
            e.printStackTrace();
        }
    }
}
