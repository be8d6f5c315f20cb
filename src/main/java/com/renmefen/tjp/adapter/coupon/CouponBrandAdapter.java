/*
 * Generic adapter for coupon brands. Each row shows a name and logo taken from the abstract
 * getName and getLogo, so one adapter serves any brand model type. A tap passes the position and
 * the raw model to a typed ConnectCallback, and a null list counts as empty.
 */
package com.renmefen.tjp.adapter.coupon;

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

import java.util.List;

/**
 * 卡券品牌格子 (logo 和名称), 点击把品牌交给回调。子类给出品牌的名称和 logo。
 */
public abstract class CouponBrandAdapter<T> extends RecyclerView.Adapter<CouponBrandAdapter.ViewHolder> {

    protected Context mContext;
    protected List<T> models;

    private ConnectCallback<T> callback;

    public CouponBrandAdapter(Context mContext, List<T> models, ConnectCallback<T> callback) {
        this.mContext = mContext;
        this.models = models;
        this.callback = callback;
    }

    /**
     * Subclasses map a model to its display name. The logo URL from getLogo goes through
     * BynUtils.getHttpsUrl before loading.
     */
    protected abstract String getName(T model);

    protected abstract String getLogo(T model);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.coupon_brand_item_view, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final T model = models.get(position);
        holder.brandName.setText(getName(model));
        holder.brandLogo.setImageURI(Uri.parse(BynUtils.getHttpsUrl(getLogo(model))));
        // The listener is replaced on each bind, so a recycled row reports its current model.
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
        // A null list gives zero rows instead of a NullPointerException.
        return models == null ? 0 : models.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView brandLogo;

        public TextView brandName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            brandLogo = itemView.findViewById(R.id.brandLogo);
            brandName = itemView.findViewById(R.id.brandName);
        }
    }

    public interface ConnectCallback<T> {
        void itemCallback(int position, T model);
    }
}
