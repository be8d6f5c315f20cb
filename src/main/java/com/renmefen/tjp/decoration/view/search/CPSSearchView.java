/*
 * Shows a tappable search bar whose hint text, text colour and background come from the block data
 * through initSearch. The tap handler is set once in initView but reads the search type on each
 * tap. If YzSpImp's stored search type equals 1, it opens SearchMainActivity. Otherwise it builds
 * a search page address from string resources and forwards it as an internal link through
 * cpsCallback. With no cpsCallback and a type other than 1, a tap does nothing.
 */
package com.renmefen.tjp.decoration.view.search;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.renmefen.tjp.R;
import com.renmefen.tjp.activity.SearchMainActivity;
import com.renmefen.tjp.decoration.view.base.CPSBaseView;
import com.renmefen.tjp.decoration.view.search.data.RemoteData;
import com.renmefen.tjp.yunzhong.sp.YzSpImp;


/**
 * 搜索框：点击后按 YzSpImp 的搜索方式打开原生搜索页(1)，或以内部链接打开 yz_search_url 网页搜索，
 * 与 SearchTitleFragment 相同。
 */
public class CPSSearchView extends CPSBaseView {

    private final ObjectMapper objectMapper = new ObjectMapper();
    private View rootView;
    private LinearLayout searchBtn;
    private TextView searchTv;

    public CPSSearchView(Context context) {
        super(context);
        initView();
    }

    public CPSSearchView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CPSSearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CPSSearchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        LayoutInflater.from(getContext()).inflate(R.layout.cps_search_view, this, true);
        rootView = findViewById(R.id.rootView);
        searchBtn = findViewById(R.id.searchBtn);
        searchTv = findViewById(R.id.searchTv);
        searchBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (YzSpImp.getInstance(getContext()).getSearchDivType() == 1) {
                    getContext().startActivity(new Intent(getContext(), SearchMainActivity.class));
                } else if (cpsCallback != null) {
                    // The yz_search_url format string is filled with the yz_domain and yz_i
                    // resources, in that order; 0 is passed as the link index.
                    cpsCallback.onCPSViewInternalLinkConnectCallback(0, String.format(getResources().getString(R.string.yz_search_url),
                            getResources().getString(R.string.yz_domain), getResources().getString(R.string.yz_i)));
                }
            }
        });
    }

    public void initSearch(Object object) {
        try {
            RemoteData remoteData = objectMapper.convertValue(object, RemoteData.class);
            // A missing search_title sets null text, which TextView shows as empty.
            searchTv.setText(remoteData.getSearch_title());
            setBaseTextColor(searchTv, remoteData.getFont_color());
            setBaseBackgroundColor(rootView, remoteData.getPreview_color());
            setFirstBg(remoteData.getPreview_color());
        } catch (Exception e) {
            // Errors are only logged, so the earlier text and colours stay in place.
            e.printStackTrace();
        }
    }
}
