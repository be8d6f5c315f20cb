/*
 * Binds goods models into rows inflated from goods_list_item_view and fills each row the same way
 * the grid adapter does, but leaves the cover image at its layout size. onCreateViewHolder only
 * inflates. onBindViewHolder reads the model at the position, sets coupon, prices, estimated
 * earnings, sales, shop, mall label and title, then sends clicks to the shared GoodsItemCallback.
 * The list is held by reference: addItem and setModels change it without notifying, so callers
 * must notify the adapter, while setTagId redraws every row.
 */
package com.renmefen.tjp.adapter.goods;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renmefen.tjp.R;
import com.renmefen.tjp.biyingniao.BynUtils;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynGoodsModelV3;
import com.renmefen.tjp.utils.TjpUtils;

import java.util.List;

public class GoodsListAdapter extends RecyclerView.Adapter<GoodsListAdapter.ViewHolder> {

    private Context mContext;
    private int tagId;
    private SpannableStringBuilder spannableStringBuilder;
    private List<BynGoodsModelV3> models;
    private GoodsItemCallback callback;


    public GoodsListAdapter(Context mContext, List<BynGoodsModelV3> models, GoodsItemCallback callback) {
        this.mContext = mContext;
        this.models = models;
        this.callback = callback;

    }

    public void addItem(BynGoodsModelV3 model) {
        models.add(model);
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
        notifyDataSetChanged();
    }

    public List<BynGoodsModelV3> getModels() {
        return models;
    }

    public void setModels(List<BynGoodsModelV3> models) {
        this.models = models;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row keeps the sizes from its layout, because no LayoutParams are replaced here;
        // attachToRoot is false so the RecyclerView adds the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.goods_list_item_view, parent, false);
        return new ViewHolder(view);
    }

    /**
     * All fields are read from models.get(position). Both branches of each condition set
     * visibility, because recycled holders keep the last row's state.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // GONE collapses the original price and coupon badge, so a row without a coupon takes no
        // space for them, unlike the grid's INVISIBLE.
        if (BynUtils.isCouponEmpty(models.get(position).getCoupon_money())) {
            holder.goodsPrice.setVisibility(View.GONE);
            holder.couponLin.setVisibility(View.GONE);
        } else {
            holder.goodsPrice.setVisibility(View.VISIBLE);
            holder.couponLin.setVisibility(View.VISIBLE);
        }

        // The rate is converted to text and parsed back into a float, so text that isn't a number
        // throws NumberFormatException before any view is updated below.
        int app_commission_amount = TjpUtils.getAppCommissionAmount(mContext, models.get(position).getFl_commission(), models.get(position).getFl_commission_amount()
                , String.valueOf(models.get(position).getDiscount_price()), Float.parseFloat(String.valueOf(models.get(position).getTk_rate())));

        // A result of 0 or less removes the earnings badge entirely; a positive amount is
        // formatted and shown after the 预估 label.
        if (app_commission_amount <= 0) {
            holder.earningsLin.setVisibility(View.GONE);
        } else {
            holder.earningsLin.setVisibility(View.VISIBLE);
            holder.earningsMoney.setText("预估" + TjpUtils.changeF2Y(mContext, app_commission_amount));
        }

        // getHttpsUrl rewrites the cover address before Uri.parse, and the drawee view loads it.
        holder.goodsCoverImg.setImageURI(Uri.parse(BynUtils.getHttpsUrl(models.get(position).getCover_image())));
        holder.shopName.setText(models.get(position).getShop_name());
        holder.discountPrice.setText(String.valueOf(models.get(position).getDiscount_price()));
        holder.couponMoney.setText(models.get(position).getCoupon_money() + "元券");
        holder.goodsPrice.setText("原价¥" + models.get(position).getPrice());
        holder.goodsSales.setText("月销" + models.get(position).getMonth_sales());

        // A null or empty mall name takes the else branch, which shows the bare title.
        String mallName = BynUtils.getMallName(models.get(position).getPlatform_id(), models.get(position).isIs_tmall());
        String goodsTitle = models.get(position).getTitle();
        if (!TextUtils.isEmpty(mallName)) {
            holder.mallName.setText(mallName);
            holder.mallName.setBackgroundResource(BynUtils.getMallBg(mContext, models.get(position).getPlatform_id(), models.get(position).isIs_tmall()));
            // The title gets three U+3000 full-width spaces in front only when a mall label is
            // shown.
            holder.goodsTitle.setText("\u3000\u3000\u3000" + goodsTitle);
        } else {
            holder.goodsTitle.setText(models.get(position).getTitle());
        }
        // Replaces the listener left by the holder's previous row. It reports the bound position
        // and the model at that index when tapped, and ignores the tap if the callback is null.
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


    /**
     * Caches the row's child views once per inflation. Each id must exist in goods_list_item_view,
     * or binding throws NullPointerException on the null field.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView goodsCoverImg;
        public TextView shopName;
        public TextView mallName;
        public TextView goodsTitle;
        public TextView discountPrice;
        public TextView couponMoney;
        public TextView goodsPrice;
        public RelativeLayout couponLin;
        public TextView goodsSales;
        public RelativeLayout earningsLin;
        public TextView earningsMoney;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            goodsCoverImg = itemView.findViewById(R.id.goodsCoverImg);
            shopName = itemView.findViewById(R.id.shopName);
            mallName = itemView.findViewById(R.id.mallName);
            goodsTitle = itemView.findViewById(R.id.goodsTitle);
            discountPrice = itemView.findViewById(R.id.discountPrice);
            couponMoney = itemView.findViewById(R.id.couponMoney);
            goodsPrice = itemView.findViewById(R.id.goodsPrice);
            couponLin = itemView.findViewById(R.id.couponLin);
            goodsSales = itemView.findViewById(R.id.goodsSales);
            earningsLin = itemView.findViewById(R.id.earningsLin);
            earningsMoney = itemView.findViewById(R.id.earningsMoney);
        }
    }

    /**
     * Public and static, so code outside the adapter can call it. The +0.5f rounds positive
     * results: 4dp at density 1.5 is 6.0 + 0.5 = 6.5, which truncates to 6.
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
