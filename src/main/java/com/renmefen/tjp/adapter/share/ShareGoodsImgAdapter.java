/*
 * Builds one image list from an optional promotion image URL followed by the goods images, with a
 * parallel list of selection flags kept index for index. Each cell is sized as a square that fits
 * three columns across the screen width. Taps only report the position and URL. The caller toggles
 * a cell through setMap, resets all flags through initMap, and reads the choices through
 * getMapByValue, getMap and getImgUrl.
 */
package com.renmefen.tjp.adapter.share;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renmefen.tjp.R;
import com.renmefen.tjp.biyingniao.BynUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享素材图片(三列)：第一张是推广海报，其后是商品图片。每张图可单独选中，也可全选或清除，
 * 选中状态与图片下标一一对应。
 */
public class ShareGoodsImgAdapter extends RecyclerView.Adapter<ShareGoodsImgAdapter.ViewHolder> {

    private Context mContext;
    // 推广海报 + 商品图片
    private List<String> models = new ArrayList<>();
    // 选中状态，下标与 models 相同
    private List<Boolean> map = new ArrayList<>();
    private ConnectCallback callback;
    private int itemWidth;

    public ShareGoodsImgAdapter(Context mContext, List<String> images, String promotionUrl, ConnectCallback callback) {
        this.mContext = mContext;
        this.callback = callback;
        // An empty promotion URL is skipped, so position 0 is then the first goods image.
        if (!TextUtils.isEmpty(promotionUrl)) {
            models.add(promotionUrl);
        }
        if (images != null) {
            models.addAll(images);
        }
        // Starts with nothing selected. The flags list must stay the same size as models for
        // setMap and binding to index correctly.
        initMap(false);
        // 三列正方形
        itemWidth = (mContext.getResources().getDisplayMetrics().widthPixels - dip2px(mContext, 10) * 4) / 3;
    }

    /**
     * 切换一张图片的选中状态
     */
    public void setMap(int position) {
        // The position must be within range, and only that cell is rebound.
        map.set(position, !map.get(position));
        notifyItemChanged(position);
    }

    /**
     * 全部选中或全部清除
     */
    public void initMap(boolean value) {
        // Does not notify, so the caller refreshes after a select-all or a clear.
        map.clear();
        for (int i = 0; i < models.size(); i++) {
            map.add(value);
        }
    }

    /**
     * 选中(true)或未选中(false)的图片数量
     */
    public int getMapByValue(boolean value) {
        int count = 0;
        for (Boolean selected : map) {
            // For example, flags [true, false, true] give 2 when counting true and 1 when counting
            // false.
            if (selected == value) {
                count++;
            }
        }
        return count;
    }

    public List<Boolean> getMap() {
        return map;
    }

    public String getImgUrl(int position) {
        return models.get(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.share_goods_img_item_view, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        ViewGroup.LayoutParams layoutParams = holder.goodsImg.getLayoutParams();
        layoutParams.width = itemWidth;
        layoutParams.height = itemWidth;
        holder.goodsImg.setLayoutParams(layoutParams);
        // The stored URL is passed through BynUtils.getHttpsUrl only for loading. getImgUrl and
        // the callback return the stored value unchanged.
        holder.goodsImg.setImageURI(Uri.parse(BynUtils.getHttpsUrl(models.get(position))));
        holder.selectCb.setChecked(map.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.itemCallback(position, models.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView goodsImg;
        public CheckBox selectCb;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            goodsImg = itemView.findViewById(R.id.goodsImg);
            selectCb = itemView.findViewById(R.id.selectCb);
        }
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel; for example, 10 dp at density
        // 2.75 gives 27.5 + 0.5, which truncates to 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public interface ConnectCallback {
        void itemCallback(int position, String pKey);
    }
}
