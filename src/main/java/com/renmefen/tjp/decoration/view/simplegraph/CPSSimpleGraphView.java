/*
 * Builds a vertical stack of full-width images from block data. initSimpleGraph converts the data,
 * sets the background, clears the container and adds one SimpleDraweeView per LinkData, all at the
 * same dp height. Each image's click passes its own index and link to linkCallback, so link
 * handling stays in CPSBaseView. Calling initSimpleGraph again rebuilds the stack from scratch.
 */
package com.renmefen.tjp.decoration.view.simplegraph;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.renmefen.tjp.R;
import com.renmefen.tjp.biyingniao.BynUtils;
import com.renmefen.tjp.decoration.view.base.CPSBaseView;
import com.renmefen.tjp.decoration.view.base.LinkData;
import com.renmefen.tjp.decoration.view.simplegraph.data.RemoteData;


/**
 * 单图：整宽的图片竖排，每张高 height(dp)，点击按各图片的链接处理。
 */
public class CPSSimpleGraphView extends CPSBaseView {

    private final ObjectMapper objectMapper = new ObjectMapper();
    private LinearLayout graphLin;

    public CPSSimpleGraphView(Context context) {
        super(context);
        initView();
    }

    public CPSSimpleGraphView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CPSSimpleGraphView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CPSSimpleGraphView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        LayoutInflater.from(getContext()).inflate(R.layout.cps_simple_graph_view, this, true);
        graphLin = findViewById(R.id.graphLin);
    }

    public void initSimpleGraph(Object object) {
        try {
            RemoteData remoteData = objectMapper.convertValue(object, RemoteData.class);
            setBaseBackgroundColor(graphLin, remoteData.getPreview_color());
            setFirstBg(remoteData.getPreview_color());
            // Old images are removed before the null check, so data without a list leaves an empty
            // container rather than the previous images.
            graphLin.removeAllViews();
            if (remoteData.getList() == null) {
                return;
            }
            for (int i = 0; i < remoteData.getList().size(); i++) {
                // Copied into final locals so each click listener keeps its own image's index and
                // link, because the loop variable cannot be captured.
                final int index = i;
                final LinkData linkData = remoteData.getList().get(i);
                SimpleDraweeView imageView = new SimpleDraweeView(getContext());
                imageView.setImageURI(Uri.parse(BynUtils.getHttpsUrl(linkData.getImage())));
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        linkCallback(index, linkData);
                    }
                });
                // Every image uses the same remoteData.getHeight() converted with dip2px; for
                // example, three links with height 150 give three full-width images of 150dp each,
                // stacked top to bottom.
                graphLin.addView(imageView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dip2px(getContext(), remoteData.getHeight())));
            }
        } catch (Exception e) {
            // Errors are only logged, and images added before the failure stay in the container.
            e.printStackTrace();
        }
    }
}
