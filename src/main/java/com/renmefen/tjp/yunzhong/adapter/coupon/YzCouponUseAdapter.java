/*
 * Lists issued cards, each with its number and password behind fixed labels. Both tap actions go
 * through one ConnectCallback. Its two itemCallback overloads are told apart by argument type, so
 * an implementer must handle both. A null callback turns both taps into no-ops.
 */
package com.renmefen.tjp.yunzhong.adapter.coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.renmefen.tjp.R;
import com.renmefen.tjp.biyingniao.model.coupon.v3.BynCouponsModelV3;

import java.util.List;

/**
 * 订单发放的卡密: 卡号和卡密; 点复制交出卡号, 点整行交出该卡
 */
public class YzCouponUseAdapter extends RecyclerView.Adapter<YzCouponUseAdapter.ViewHolder> {

    private Context mContext;
    private List<BynCouponsModelV3> models;

    private ConnectCallback callback;

    public YzCouponUseAdapter(Context mContext, List<BynCouponsModelV3> models, ConnectCallback callback) {
        this.mContext = mContext;
        this.models = models;
        this.callback = callback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.coupon_use_item_view, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Declared final so both click listeners can capture the model bound at this position.
        final BynCouponsModelV3 model = models.get(position);
        holder.cardNumber.setText("卡号：" + model.getCard_number());
        holder.cardPassword.setText("卡密：" + model.getCard_password());
        // Android gives a tap on the copy button to the button's own listener, so that tap does
        // not also fire the row listener below.
        holder.copyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // Passing a String selects the card-number overload.
                    callback.itemCallback(position, model.getCard_number());
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // Passing the model selects the whole-card overload.
                    callback.itemCallback(position, model);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty list.
        return models == null ? 0 : models.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView cardNumber;

        public TextView cardPassword;

        public TextView copyBtn;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cardNumber = itemView.findViewById(R.id.cardNumber);
            cardPassword = itemView.findViewById(R.id.cardPassword);
            copyBtn = itemView.findViewById(R.id.copyBtn);
        }
    }

    /**
     * Java picks the overload at compile time from the static argument type, so the two calls
     * above always reach different methods.
     */
    public interface ConnectCallback {
        void itemCallback(int position, BynCouponsModelV3 model);

        void itemCallback(int position, String cardNumber);
    }
}
