/*
 * A horizontally paged grid of channel entries with five columns and one or two rows, plus
 * GalleryNavigator page dots. Each initChannels call picks the row count and matching height from
 * the number of models. It then installs a fresh PagerGridLayoutManager and creates or refreshes
 * the adapter. Finally it sets the dot count to the number of pages by ceiling division. The
 * shared pageListener keeps the highlighted dot on the visible page.
 */
package com.renmefen.tjp.view.index;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gcssloop.widget.PagerGridLayoutManager;
import com.jfc.app.customviewlibs.view.GalleryNavigator;
import com.renmefen.tjp.R;
import com.renmefen.tjp.adapter.index.IndexChannelsAdapter;
import com.renmefen.tjp.biyingniao.model.index.IndexChannelsModel;

import java.util.List;

public class IndexChannelsView extends ConstraintLayout {

    private Context context;
    private RecyclerView recyclerView;
    private IndexChannelsAdapter indexChannelsAdapter;
    private GalleryNavigator galleryNavigator;
    private IndexViewCallback indexViewCallback;
    /**
     * This is rewritten on every initChannels call before the layout manager is built.
     */
    int rows = 1;
    /**
     * One listener instance is reused by every layout manager that initChannels creates.
     */
    PagerGridLayoutManager.PageListener pageListener = new PagerGridLayoutManager.PageListener() {
        @Override
        public void onPageSizeChanged(int i) {

        }

        @Override
        public void onPageSelect(int i) {
            galleryNavigator.setPosition(i);
        }
    };

    public IndexChannelsView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public IndexChannelsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public IndexChannelsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    public IndexChannelsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView(context);
    }

    private void initView(Context pContext) {
        LayoutInflater.from(pContext).inflate(R.layout.index_channels_view, this, true);
        recyclerView = findViewById(R.id.recyclerView);
        galleryNavigator = findViewById(R.id.galleryNavigator);
        //设置前景和背景的颜色
        galleryNavigator.setPaints(ContextCompat.getColor(pContext, R.color.text_color_10), ContextCompat.getColor(pContext, R.color.text_color_1));
    }

    public void initChannels(List<IndexChannelsModel> pModels) {
        //由于分类数量不同，需要更新一行还是两行
        if(pModels.size()<= 5){
            rows = 1;
            recyclerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, dip2px(getContext(), 85)));
        }else{
            rows = 2;
            recyclerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, dip2px(getContext(), 170)));
        }
        //参数依次为行数、列数、滑动方向
        PagerGridLayoutManager gridLayoutManager = new PagerGridLayoutManager(rows, 5, PagerGridLayoutManager.HORIZONTAL);
        gridLayoutManager.setPageListener(pageListener);//监听页面变化
        // A new manager is installed on each call, so a change between one and two rows takes
        // effect.
        recyclerView.setLayoutManager(gridLayoutManager);
        // The callback reaches the adapter only when the adapter is created, so
        // setIndexViewCallback must come before the first call.
        if (indexChannelsAdapter == null) {
            indexChannelsAdapter = new IndexChannelsAdapter(context, pModels, indexViewCallback);
            recyclerView.setAdapter(indexChannelsAdapter);
        } else {
            indexChannelsAdapter.setModels(pModels);
            indexChannelsAdapter.notifyDataSetChanged();
        }
        // Each page holds rows times 5 items.
        int num = rows*5;
        // This runs after the adapter is attached, so the manager's item count reflects the new
        // data. For example, 12 items with 2 rows gives 10 per page, so 12/10 = 1 page plus one
        // more for the remaining 2, giving 2 pages. An empty list gives 0 pages.
        int numPages = gridLayoutManager.getItemCount()/num;
        if(gridLayoutManager.getItemCount()%num != 0){
            numPages += 1;
        }
        galleryNavigator.setSize( numPages );


    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds the pixel value to the nearest integer for positive inputs. For
        // example, 85dp at density 3 gives exactly 255 px.
        return (int) (dpValue * scale + 0.5f);
    }

    public void setIndexViewCallback(IndexViewCallback pIndexViewCallback) {
        // The callback is stored for the next adapter creation; an existing adapter is not
        // updated.
        this.indexViewCallback = pIndexViewCallback;
    }
}
