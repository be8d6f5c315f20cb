/*
 * Lays out product detail images one per RecyclerView row, each loaded from a URL passed through
 * BynUtils.getHttpsUrl. Row height is pinned to the screen width, measured once in the
 * constructor. Taps report the bound position and URL to an optional callback.
 */
package com.renmefen.tjp.adapter.goods;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renmefen.tjp.R;
import com.renmefen.tjp.biyingniao.BynUtils;

import java.util.List;

/**
 * 商品图文详情：图片按屏幕宽度逐张竖排。
 */
public class GoodsDetailAdapter extends RecyclerView.Adapter<GoodsDetailAdapter.ViewHolder> {

    private Context mContext;
    private List<String> models;
    private ConnectCallback callback;
    /**
     * Screen width in pixels, read once at construction and reused for every row.
     */
    private int itemWidth;

    public GoodsDetailAdapter(Context mContext, List<String> models, ConnectCallback callback) {
        this.mContext = mContext;
        this.models = models;
        this.callback = callback;
        itemWidth = mContext.getResources().getDisplayMetrics().widthPixels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.goods_image_item_view, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Only the height is forced; the width stays as the layout declares it. On a screen 1080
        // pixels wide, every image row is 1080 pixels tall.
        ViewGroup.LayoutParams layoutParams = holder.itemImg.getLayoutParams();
        layoutParams.height = itemWidth;
        holder.itemImg.setLayoutParams(layoutParams);
        holder.itemImg.setImageURI(Uri.parse(BynUtils.getHttpsUrl(models.get(position))));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // Reports the position captured when the row was bound, together with the URL
                    // at that index.
                    callback.itemCallback(position, models.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * Caches the image view once per inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView itemImg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemImg = itemView.findViewById(R.id.itemImg);
        }
    }

    public interface ConnectCallback {
        void itemCallback(int position, String url);
    }
}
