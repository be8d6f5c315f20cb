/*
 * Lays out one row of square images from the component's remote data, each taking an equal share
 * of the width. initCube converts the raw object with Jackson, colors the row, records firstBg and
 * clears earlier images. It then adds one SimpleDraweeView per list entry, whose click passes its
 * index and LinkData to linkCallback. Conversion and color errors are caught and printed.
 */
package com.renmefen.tjp.decoration.view.cube;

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
import com.renmefen.tjp.decoration.view.cube.data.RemoteData;


/**
 * 图片魔方：一行等宽的正方形图片，点击按各图片的链接处理。
 */
public class CPSCubeView extends CPSBaseView {

    private final ObjectMapper objectMapper = new ObjectMapper();
    private LinearLayout cubeLin;

    public CPSCubeView(Context context) {
        super(context);
        initView();
    }

    public CPSCubeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CPSCubeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CPSCubeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        LayoutInflater.from(getContext()).inflate(R.layout.cps_cube_view, this, true);
        cubeLin = findViewById(R.id.cubeLin);
    }

    public void initCube(Object object) {
        try {
            RemoteData remoteData = objectMapper.convertValue(object, RemoteData.class);
            setBaseBackgroundColor(cubeLin, remoteData.getPreview_color());
            setFirstBg(remoteData.getPreview_color());
            // Clearing before adding means a repeated initCube call does not stack old images. It
            // also runs when the list is null, which leaves the row empty.
            cubeLin.removeAllViews();
            if (remoteData.getList() == null) {
                return;
            }
            for (int i = 0; i < remoteData.getList().size(); i++) {
                // Final locals let the anonymous listener capture this iteration's index and item.
                final int index = i;
                final LinkData linkData = remoteData.getList().get(i);
                SimpleDraweeView imageView = new SimpleDraweeView(getContext());
                // Aspect ratio 1 makes the height equal the measured width.
                imageView.setAspectRatio(1f);
                imageView.setImageURI(Uri.parse(BynUtils.getHttpsUrl(linkData.getImage())));
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        linkCallback(index, linkData);
                    }
                });
                // Width 0 with weight 1 splits the row evenly. For example, three images sharing
                // 360 px each get 120 px of width and, through the aspect ratio, 120 px of height.
                cubeLin.addView(imageView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
