/*
 * Binds a list of goods to material cards that show the cover, title, discounted price, coupon and
 * estimated earnings. Four button taps are passed on to a ConnectCallback. The list reference
 * belongs to the caller, and addItem and setModels change it without notifying. Each tap passes
 * the position and model captured at bind time, and a null callback makes the buttons do nothing.
 */
package com.renmefen.tjp.adapter.community;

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
import com.renmefen.tjp.biyingniao.model.goods.v3.BynGoodsModelV3;
import com.renmefen.tjp.utils.TjpUtils;

import java.util.List;

/**
 * 社区素材列表：每条是一件商品，可去购买、看图片素材、复制文案、复制淘口令。
 */
public class CommunityAdapter extends RecyclerView.Adapter<CommunityAdapter.ViewHolder> {

    private Context mContext;
    private List<BynGoodsModelV3> models;
    private ConnectCallback callback;

    public CommunityAdapter(Context mContext, List<BynGoodsModelV3> models, ConnectCallback callback) {
        this.mContext = mContext;
        // The list is stored as given, not copied, so addItem writes into the caller's list.
        this.models = models;
        this.callback = callback;
    }

    /**
     * 不刷新，调用方自行 notify
     */
    public void addItem(BynGoodsModelV3 model) {
        models.add(model);
    }

    public void setModels(List<BynGoodsModelV3> models) {
        // Replaces the reference without notifying, like addItem.
        this.models = models;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.community_item_view, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final BynGoodsModelV3 model = models.get(position);
        // The cover URL goes through BynUtils.getHttpsUrl before it is parsed for the image view.
        holder.goodsCoverImg.setImageURI(Uri.parse(BynUtils.getHttpsUrl(model.getCover_image())));
        holder.goodsTitle.setText(model.getTitle());
        holder.discountPrice.setText("到手价¥" + model.getDiscount_price());
        // Visibility is set in both branches because recycled holders keep the state of their
        // previous item. When BynUtils.isCouponEmpty reports no coupon, the badge is hidden.
        if (BynUtils.isCouponEmpty(model.getCoupon_money())) {
            holder.couponMoney.setVisibility(View.GONE);
        } else {
            holder.couponMoney.setVisibility(View.VISIBLE);
            holder.couponMoney.setText(model.getCoupon_money() + "元券");
        }
        // The estimate comes back from TjpUtils.getAppCommissionAmount as an int. Zero or less
        // hides the field; otherwise it is formatted with changeF2Y. tk_rate is turned into text
        // and then parsed with Float.parseFloat, which throws NumberFormatException if that text
        // is not numeric.
        int commissionAmount = TjpUtils.getAppCommissionAmount(mContext, model.getFl_commission(), model.getFl_commission_amount(),
                String.valueOf(model.getDiscount_price()), Float.parseFloat(String.valueOf(model.getTk_rate())));
        if (commissionAmount <= 0) {
            holder.earningsMoney.setVisibility(View.GONE);
        } else {
            holder.earningsMoney.setVisibility(View.VISIBLE);
            holder.earningsMoney.setText("预估" + TjpUtils.changeF2Y(mContext, commissionAmount));
        }
        // Listeners are set again on every bind, so a recycled holder never reports its old item.
        holder.buyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.itemBuyCallback(position, model);
                }
            }
        });
        holder.imgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.itemCallback(position, model);
                }
            }
        });
        holder.copyInfoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // The text to copy is the title as it is currently shown in the view.
                    callback.itemCopyInfo(position, model, holder.goodsTitle.getText().toString());
                }
            }
        });
        holder.copyTklBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.itemCopyTkl(position, model);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // models must not be null here, because size() is called without a check.
        return models.size();
    }

    /**
     * Looks up all nine row views once for each inflated row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView goodsCoverImg;
        public TextView goodsTitle;
        public TextView discountPrice;
        public TextView couponMoney;
        public TextView earningsMoney;
        public TextView buyBtn;
        public TextView imgBtn;
        public TextView copyInfoBtn;
        public TextView copyTklBtn;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            goodsCoverImg = itemView.findViewById(R.id.goodsCoverImg);
            goodsTitle = itemView.findViewById(R.id.goodsTitle);
            discountPrice = itemView.findViewById(R.id.discountPrice);
            couponMoney = itemView.findViewById(R.id.couponMoney);
            earningsMoney = itemView.findViewById(R.id.earningsMoney);
            buyBtn = itemView.findViewById(R.id.buyBtn);
            imgBtn = itemView.findViewById(R.id.imgBtn);
            copyInfoBtn = itemView.findViewById(R.id.copyInfoBtn);
            copyTklBtn = itemView.findViewById(R.id.copyTklBtn);
        }
    }

    /**
     * Each method gets the bind-time position and the goods model; only itemCopyInfo also gets the
     * displayed title.
     */
    public interface ConnectCallback {
        // 去购买
        void itemBuyCallback(int position, BynGoodsModelV3 model);

        // 图片素材
        void itemCallback(int position, BynGoodsModelV3 model);

        // 复制文案
        void itemCopyInfo(int position, BynGoodsModelV3 model, String msg);

        // 复制淘口令
        void itemCopyTkl(int position, BynGoodsModelV3 model);
    }
}
