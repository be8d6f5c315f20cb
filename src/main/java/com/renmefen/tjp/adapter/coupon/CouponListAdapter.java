/*
 * Lists one brand's coupons, one logo and name per row. When a coupon has no logo, the brand icon
 * given at construction is used instead. A tap reports the position and coupon model. The list is
 * kept by reference: addItem appends to it and setModels replaces it.
 */
package com.renmefen.tjp.adapter.coupon;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renmefen.tjp.R;
import com.renmefen.tjp.biyingniao.BynUtils;
import com.renmefen.tjp.biyingniao.model.coupon.v3.BynCouponModelV3;

import java.util.List;

/**
 * 品牌下的卡券列表, 卡券没有图标时用品牌图标
 */
public class CouponListAdapter extends RecyclerView.Adapter<CouponListAdapter.ViewHolder> {

    private Context mContext;
    private List<BynCouponModelV3> models;
    /**
     * Fallback logo URL for coupons whose own logo is null or empty.
     */
    private String brandIcon;

    private ConnectCallback callback;

    public CouponListAdapter(Context mContext, List<BynCouponModelV3> models, String brandIcon, ConnectCallback callback) {
        this.mContext = mContext;
        this.models = models;
        this.brandIcon = brandIcon;
        this.callback = callback;
    }

    /**
     * Appends to the caller's list without notifying, so the caller must call a notify method
     * afterwards.
     */
    public void addItem(BynCouponModelV3 model) {
        models.add(model);
    }

    /**
     * 不通知刷新, 调用方随后调用 notifyDataSetChanged
     */
    public void setModels(List<BynCouponModelV3> models) {
        this.models = models;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.coupon_list_item_view, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final BynCouponModelV3 model = models.get(position);
        holder.couponName.setText(model.getName());
        // TextUtils.isEmpty covers both null and the empty string, so either one selects
        // brandIcon.
        holder.couponLogo.setImageURI(Uri.parse(BynUtils.getHttpsUrl(
                TextUtils.isEmpty(model.getLogo()) ? brandIcon : model.getLogo())));
        // The listener is set again on each bind, so a recycled row reports its current coupon.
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

        public SimpleDraweeView couponLogo;

        public TextView couponName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            couponLogo = itemView.findViewById(R.id.couponLogo);
            couponName = itemView.findViewById(R.id.couponName);
        }
    }

    public interface ConnectCallback {
        void itemCallback(int position, BynCouponModelV3 model);
    }
}
