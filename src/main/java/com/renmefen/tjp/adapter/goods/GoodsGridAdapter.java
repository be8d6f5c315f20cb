/*
 * Binds goods models into two-column grid cells for a RecyclerView, and sizes each cell's cover
 * image from the screen width once, at construction. The constructor computes itemWidth from the
 * display metrics. onCreateViewHolder inflates a cell and gives its cover that height.
 * onBindViewHolder reads the model at the position, fills in coupon, prices, estimated earnings,
 * sales, shop, mall label and title, then sends clicks to the shared GoodsItemCallback. The list
 * is held by reference, so addItem and setModels change what is shown without notifying the
 * adapter; callers must notify it themselves, while setTagId redraws every row.
 */
package com.renmefen.tjp.adapter.goods;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renmefen.tjp.R;
import com.renmefen.tjp.biyingniao.BynUtils;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynGoodsModelV3;
import com.renmefen.tjp.utils.TjpUtils;

import java.util.List;

public class GoodsGridAdapter extends RecyclerView.Adapter<GoodsGridAdapter.ViewHolder> {

    private Context mContext;
    private int tagId;
    private SpannableStringBuilder spannableStringBuilder;
    private List<BynGoodsModelV3> models;
    private GoodsItemCallback callback;
    private DisplayMetrics localDisplayMetrics;
    /**
     * Pixel width of one grid column: the screen width minus three 10dp gaps, halved. At 1080px
     * wide and density 3, dip2px gives 30, so (1080 - 90) / 2 = 495.
     */
    private float itemWidth;


    public GoodsGridAdapter(Context mContext, List<BynGoodsModelV3> models, GoodsItemCallback callback) {
        this.mContext=mContext;
        this.models=models;
        this.callback=callback;
        this.localDisplayMetrics=mContext.getResources().getDisplayMetrics();
        itemWidth = (localDisplayMetrics.widthPixels - dip2px(mContext,10)*3) / 2f;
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
        // attachToRoot is false so the RecyclerView can add the view itself; parent is still
        // passed so the layout root's LayoutParams are resolved against it.
        View view= LayoutInflater.from(mContext).inflate(R.layout.goods_grid_item_view,parent,false);
        //通过LayoutParams重新设置控件宽高
        SimpleDraweeView coverImg=view.findViewById(R.id.goodsCoverImg);
        // New ConstraintLayout params replace the cover's old ones, giving it full width and a
        // height of itemWidth. Any margins or constraints the layout declared for the image go
        // away with the old params.
        coverImg.setLayoutParams(new ConstraintLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, (int)itemWidth));
        return new ViewHolder(view);
    }

    /**
     * Every value comes from models.get(position) at bind time. Each condition sets the view in
     * both of its states, because a recycled holder keeps whatever the previous row left on it.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        //是否有优惠价
        if (BynUtils.isCouponEmpty(models.get(position).getCoupon_money())){
            // INVISIBLE hides the original price and coupon badge but keeps their space, so a cell
            // without a coupon lays out like one with a coupon; the list adapter uses GONE
            // instead.
            holder.goodsPrice.setVisibility(View.INVISIBLE);
            holder.couponLin.setVisibility(View.INVISIBLE);
        }else {
            holder.goodsPrice.setVisibility(View.VISIBLE);
            holder.couponLin.setVisibility(View.VISIBLE);
        }

        // The amount comes from the model's commission fields, its discount price as text and its
        // rate as a float. The rate is turned into text and parsed back, so text that isn't a
        // number makes parseFloat throw NumberFormatException.
        int app_commission_amount = TjpUtils.getAppCommissionAmount(mContext, models.get(position).getFl_commission(), models.get(position).getFl_commission_amount()
                , String.valueOf(models.get(position).getDiscount_price()), Float.parseFloat(String.valueOf(models.get(position).getTk_rate())));

        // A zero or negative amount hides the earnings badge, and GONE also removes the space it
        // takes.
        if (app_commission_amount<=0){
            holder.earningsLin.setVisibility(View.GONE);
        }else{
            holder.earningsLin.setVisibility(View.VISIBLE);
            holder.earningsMoney.setText("预估"+TjpUtils.changeF2Y(mContext,app_commission_amount));
        }
        // The cover URL goes through BynUtils.getHttpsUrl before parsing; SimpleDraweeView then
        // loads the Uri itself.
        holder.goodsCoverImg.setImageURI(Uri.parse(BynUtils.getHttpsUrl(models.get(position).getCover_image())));
        holder.shopName.setText(models.get(position).getShop_name());
        holder.discountPrice.setText(String.valueOf(models.get(position).getDiscount_price()));
        holder.couponMoney.setText(models.get(position).getCoupon_money()+"元券");
        holder.goodsPrice.setText("原价¥"+models.get(position).getPrice());
        holder.goodsSales.setText("月销"+models.get(position).getMonth_sales());

        // The mall name depends on the platform id and the Tmall flag; TextUtils.isEmpty treats
        // null and "" alike, and both take the plain-title branch.
        String mallName= BynUtils.getMallName(models.get(position).getPlatform_id(),models.get(position).isIs_tmall());
        String goodsTitle=models.get(position).getTitle();
        if (!TextUtils.isEmpty(mallName)){
            holder.mallName.setText(mallName);
            holder.mallName.setBackgroundResource(BynUtils.getMallBg(mContext,models.get(position).getPlatform_id(),models.get(position).isIs_tmall()));
            // Three U+3000 full-width spaces indent the title only when the mall label is filled
            // in.
            holder.goodsTitle.setText("\u3000\u3000\u3000"+ goodsTitle);
        }else {
            holder.goodsTitle.setText(models.get(position).getTitle());
        }
        // Each bind sets a new listener in place of the one from the holder's previous row. It
        // passes the bound position and the model at that index at click time, and does nothing if
        // the adapter was built with a null callback.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback!=null){
                    callback.itemCallback(position,models.get(position));
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * Child views are looked up once, when the cell is inflated. An id missing from
     * goods_grid_item_view leaves its field null, and binding then throws NullPointerException.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView goodsCoverImg;
        public TextView shopName;
        public TextView mallName;
        public TextView goodsTitle;
        public TextView discountPrice;
        public TextView goodsPrice;
        public TextView goodsSales;
        public RelativeLayout couponLin;
        public TextView couponMoney;
        public RelativeLayout earningsLin;
        public TextView earningsMoney;


        ViewHolder(@NonNull View itemView) {
            super(itemView);
            goodsCoverImg=itemView.findViewById(R.id.goodsCoverImg);
            shopName=itemView.findViewById(R.id.shopName);
            mallName=itemView.findViewById(R.id.mallName);
            goodsTitle=itemView.findViewById(R.id.goodsTitle);
            discountPrice=itemView.findViewById(R.id.discountPrice);
            goodsPrice=itemView.findViewById(R.id.goodsPrice);
            goodsSales=itemView.findViewById(R.id.goodsSales);
            couponLin=itemView.findViewById(R.id.couponLin);
            couponMoney=itemView.findViewById(R.id.couponMoney);
            earningsLin=itemView.findViewById(R.id.earningsLin);
            earningsMoney=itemView.findViewById(R.id.earningsMoney);

        }
    }

    /**
     * Converts dp to whole pixels. Adding 0.5 before the int cast rounds positive values to the
     * nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    private static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
