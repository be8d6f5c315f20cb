/*
 * Horizontal list of a coupon's SKUs, where the row at position tagId gets the selected background
 * and colour. The parent coupon model is kept so that a SKU without a logo shows the coupon's
 * logo. A tap only reports the position and SKU and does not change tagId, so the caller must call
 * setTagId to move the highlight.
 */
package com.renmefen.tjp.adapter.coupon;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renmefen.tjp.R;
import com.renmefen.tjp.biyingniao.BynUtils;
import com.renmefen.tjp.biyingniao.model.coupon.v3.BynCouponModelV3;
import com.renmefen.tjp.biyingniao.model.coupon.v3.BynCouponSkuModelV3;

import java.util.List;

/**
 * 卡券规格选择 (横向), 位置为 tagId 的规格显示为选中。规格没有图标时用卡券的图标。
 */
public class CouponSkuAdapter extends RecyclerView.Adapter<CouponSkuAdapter.ViewHolder> {

    private Context mContext;
    private List<BynCouponSkuModelV3> models;
    /**
     * Gives the fallback logo, so it must be non-null whenever a SKU's logo is empty, because
     * getLogo is called on it then.
     */
    private BynCouponModelV3 couponModel;
    /**
     * 默认 0, 与详情页默认显示第一个规格一致
     */
    private int tagId;

    private ConnectCallback callback;

    public CouponSkuAdapter(Context mContext, List<BynCouponSkuModelV3> models, BynCouponModelV3 couponModel, ConnectCallback callback) {
        this.mContext = mContext;
        this.models = models;
        this.couponModel = couponModel;
        this.callback = callback;
    }

    /**
     * Redraws all rows so the old selection also loses its highlight. Any int is accepted; a value
     * outside the list leaves no row highlighted.
     */
    public void setTagId(int tagId) {
        this.tagId = tagId;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.coupon_sku_item_view, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final BynCouponSkuModelV3 model = models.get(position);
        holder.skuName.setText(model.getName());
        // A null or empty SKU logo falls back to couponModel.getLogo().
        holder.skuLogo.setImageURI(Uri.parse(BynUtils.getHttpsUrl(
                TextUtils.isEmpty(model.getLogo()) ? couponModel.getLogo() : model.getLogo())));
        // Background and colour are set in both branches because recycled holders keep the last
        // item's styling. For example, with tagId 1 only the second row gets bg_tag.
        if (tagId == position) {
            holder.skuItemLin.setBackgroundResource(R.drawable.bg_tag);
            holder.skuName.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_6));
        } else {
            holder.skuItemLin.setBackgroundResource(R.drawable.bg_card);
            holder.skuName.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_1));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.itemCallback(position, model);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return models == null ? 0 : models.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout skuItemLin;

        public SimpleDraweeView skuLogo;

        public TextView skuName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            skuItemLin = itemView.findViewById(R.id.skuItemLin);
            skuLogo = itemView.findViewById(R.id.skuLogo);
            skuName = itemView.findViewById(R.id.skuName);
        }
    }

    /**
     * Receives the tapped position and SKU; the caller decides whether to select it by calling
     * setTagId.
     */
    public interface ConnectCallback {
        void itemCallback(int position, BynCouponSkuModelV3 model);
    }
}
