/*
 * Lists coupon orders, each row showing the goods name and a labelled order number. The two tap
 * targets report separately: the copy button passes only the order number string, and the rest of
 * the row passes the whole order model. The list is held by reference and changed through addItem
 * and setModels without notification.
 */
package com.renmefen.tjp.adapter.coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renmefen.tjp.R;
import com.renmefen.tjp.biyingniao.model.coupon.v3.BynCouponUseModelV3;

import java.util.List;

/**
 * 卡券订单列表: 商品名和订单号; 点复制交出订单号, 点整行交出订单 (打开卡密页)
 */
public class CouponOrderAdapter extends RecyclerView.Adapter<CouponOrderAdapter.ViewHolder> {

    private Context mContext;
    private List<BynCouponUseModelV3> models;

    private ConnectCallback callback;

    public CouponOrderAdapter(Context mContext, List<BynCouponUseModelV3> models, ConnectCallback callback) {
        this.mContext = mContext;
        this.models = models;
        this.callback = callback;
    }

    /**
     * Appends to the caller's list without notifying, so the caller must refresh the view.
     */
    public void addItem(BynCouponUseModelV3 model) {
        models.add(model);
    }

    /**
     * 不通知刷新, 调用方随后调用 notifyDataSetChanged
     */
    public void setModels(List<BynCouponUseModelV3> models) {
        this.models = models;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.coupon_order_item_view, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final BynCouponUseModelV3 model = models.get(position);
        holder.goodsName.setText(model.getGoods_name());
        // The callback below gets the bare order number, not this prefixed text.
        holder.orderSn.setText("订单号：" + model.getOrder_sn());
        // The copy button is a clickable child of the row, so it takes its own taps and the row
        // listener does not fire for them.
        holder.copyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.itemCopyOrderSnCallback(position, model.getOrder_sn());
                }
            }
        });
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
        // A null list means no rows.
        return models == null ? 0 : models.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView goodsName;

        public TextView orderSn;

        public TextView copyBtn;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            goodsName = itemView.findViewById(R.id.goodsName);
            orderSn = itemView.findViewById(R.id.orderSn);
            copyBtn = itemView.findViewById(R.id.copyBtn);
        }
    }

    /**
     * itemCallback gets the full order, and itemCopyOrderSnCallback gets only its order number.
     */
    public interface ConnectCallback {
        void itemCallback(int position, BynCouponUseModelV3 order);

        void itemCopyOrderSnCallback(int position, String orderSn);
    }
}
