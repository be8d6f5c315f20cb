/*
 * Binds YzOrderModel rows into the shared order row layout. It always hides the platform label,
 * turns the status code into a label, and shows the money values with a ¥ prefix. Both tapping a
 * row and the copy button are handed to ConnectCallback, which receives the model or the order_sn
 * string.
 */
package com.renmefen.tjp.yunzhong.adapter;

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
import com.renmefen.tjp.yunzhong.fragment.order.YzOrderTypeFragment;
import com.renmefen.tjp.yunzhong.model.order.YzOrderModel;

import java.util.List;

/**
 * 云中订单列表（订单、推广订单共用），行布局与 OrderListAdapter 相同；复制按钮复制订单号
 */
public class YzOrderListAdapter extends RecyclerView.Adapter<YzOrderListAdapter.ViewHolder> {

    private Context mContext;
    private List<YzOrderModel> models;
    private ConnectCallback callback;

    public YzOrderListAdapter(Context mContext, List<YzOrderModel> models, ConnectCallback callback) {
        this.mContext = mContext;
        this.models = models;
        this.callback = callback;
    }

    /**
     * Appends to the current list without notifying, so the caller must refresh the view.
     */
    public void addItem(YzOrderModel model) {
        models.add(model);
    }

    /**
     * Replaces the list reference without notifying the adapter.
     */
    public void setModels(List<YzOrderModel> models) {
        this.models = models;
    }

    /**
     * 订单状态：-1 失效，1 待结算，2 已结算
     */
    private String getStatusName(int status) {
        // Any status other than the three YzOrderTypeFragment constants gives an empty label.
        switch (status) {
            case YzOrderTypeFragment.ORDER_STATUS_FAILURE:
                return "失效";
            case YzOrderTypeFragment.ORDER_STATUS_PENDING_SETTLEMENT:
                return "待结算";
            case YzOrderTypeFragment.ORDER_STATUS_COMPLETE_SETTLEMENT:
                return "已结算";
        }
        return "";
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.order_list_item_view, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final int index = holder.getAdapterPosition();
        final YzOrderModel model = models.get(position);
        // Hidden in every row, because this list has no platform label to show.
        holder.platformTv.setVisibility(View.GONE);
        holder.statusTv.setText(getStatusName(model.getStatus()));
        if (!TextUtils.isEmpty(model.getCover_image())) {
            holder.goodsImg.setImageURI(Uri.parse(model.getCover_image()));
        } else {
            // A null URI clears the image so that a recycled row does not keep the previous
            // order's picture.
            holder.goodsImg.setImageURI((Uri) null);
        }
        holder.goodsTitle.setText(model.getTitle());
        // The price and estimated income are shown as they come from the model, with no
        // formatting.
        holder.payPriceTv.setText("付款金额 ¥" + model.getPay_price());
        holder.preAmountTv.setText("预估收益 ¥" + model.getPre_amount());
        holder.orderSnTv.setText("订单号：" + model.getOrder_sn());
        holder.createdAtTv.setText("下单时间：" + model.getCreated_at());
        holder.copyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // Only the order number string is passed on, and the callback does the
                    // copying.
                    callback.copyOrderId(model.getOrder_sn());
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.itemCallback(index, model);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty instead of failing.
        return models == null ? 0 : models.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView platformTv, statusTv, goodsTitle, payPriceTv, preAmountTv, orderSnTv, createdAtTv, copyBtn;
        SimpleDraweeView goodsImg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            platformTv = itemView.findViewById(R.id.platformTv);
            statusTv = itemView.findViewById(R.id.statusTv);
            goodsImg = itemView.findViewById(R.id.goodsImg);
            goodsTitle = itemView.findViewById(R.id.goodsTitle);
            payPriceTv = itemView.findViewById(R.id.payPriceTv);
            preAmountTv = itemView.findViewById(R.id.preAmountTv);
            orderSnTv = itemView.findViewById(R.id.orderSnTv);
            createdAtTv = itemView.findViewById(R.id.createdAtTv);
            copyBtn = itemView.findViewById(R.id.copyBtn);
        }
    }

    public interface ConnectCallback {
        void itemCallback(int position, YzOrderModel model);

        void copyOrderId(String orderId);
    }
}
