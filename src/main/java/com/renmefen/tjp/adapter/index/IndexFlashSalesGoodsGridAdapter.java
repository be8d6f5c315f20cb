/*
 * Shows flash-sale goods in a three-column RecyclerView grid. Each cell has a square cover, a
 * discounted price and an original price. The cover size is computed once from the screen width
 * and density, then applied to every cell at bind time. Taps go to an optional callback with the
 * bound position and model. getItemCount treats a null list as empty.
 */
package com.renmefen.tjp.adapter.index;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renmefen.tjp.R;
import com.renmefen.tjp.biyingniao.BynUtils;
import com.renmefen.tjp.biyingniao.model.goods.BynFlashSalesGoodsModel;

import java.util.List;

/**
 * 首页限时抢购商品(三列)：封面、券后价、原价。
 */
public class IndexFlashSalesGoodsGridAdapter extends RecyclerView.Adapter<IndexFlashSalesGoodsGridAdapter.ViewHolder> {

    private Context mContext;
    private List<BynFlashSalesGoodsModel> models;
    private ConnectCallback callback;
    /**
     * Side length, in pixels, of each square cover.
     */
    private int itemWidth;

    public IndexFlashSalesGoodsGridAdapter(Context mContext, List<BynFlashSalesGoodsModel> models, ConnectCallback callback) {
        this.mContext = mContext;
        this.models = models;
        this.callback = callback;
        // 三列，左右和列间各留 10dp
        float scale = mContext.getResources().getDisplayMetrics().density;
        // For example, at a width of 1080 px and density 3, the four gaps take 4 × 10 × 3 = 120
        // px. That leaves (1080 − 120) / 3 = 320 px per cover, and the int cast drops any
        // fraction.
        itemWidth = (int) ((mContext.getResources().getDisplayMetrics().widthPixels - 10 * scale * 4) / 3);
    }

    /**
     * 不刷新，调用方自行 notify
     */
    public void setModels(List<BynFlashSalesGoodsModel> models) {
        this.models = models;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.index_flash_sales_goods_item_view, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        BynFlashSalesGoodsModel model = models.get(position);
        ViewGroup.LayoutParams layoutParams = holder.goodsCoverImg.getLayoutParams();
        // Width and height are both set to itemWidth, so covers are square whatever the layout
        // declares.
        layoutParams.width = itemWidth;
        layoutParams.height = itemWidth;
        holder.goodsCoverImg.setLayoutParams(layoutParams);
        holder.goodsCoverImg.setImageURI(Uri.parse(BynUtils.getHttpsUrl(model.getCover_image())));
        // Prices appear exactly as the model gives them, after a yuan sign; there is no formatting
        // or rounding here.
        holder.discountPrice.setText("¥" + model.getDiscount_price());
        holder.goodsPrice.setText("¥" + model.getPrice());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // The position and model come from bind time.
                    callback.itemCallback(position, models.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the grid can be attached before any data arrives.
        return models == null ? 0 : models.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView goodsCoverImg;
        public TextView discountPrice;
        public TextView goodsPrice;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            goodsCoverImg = itemView.findViewById(R.id.goodsCoverImg);
            discountPrice = itemView.findViewById(R.id.discountPrice);
            goodsPrice = itemView.findViewById(R.id.goodsPrice);
        }
    }

    public interface ConnectCallback {
        void itemCallback(int pIndex, BynFlashSalesGoodsModel pModel);
    }
}
