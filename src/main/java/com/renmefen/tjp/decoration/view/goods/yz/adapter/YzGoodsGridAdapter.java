/*
 * Binds GoodsDataModel items to cards in a RecyclerView. The six-argument constructor derives the
 * cover image size from the screen width and the sort style, and onCreateViewHolder applies that
 * size to each new item. onBindViewHolder fills in the text fields, then shows or hides each one
 * according to the codes in map, which is rebuilt from content_list. It also places a stock-status
 * overlay according to disable_good. The setters change the radius, codes, price-text flag and
 * list without refreshing; callers must call notifyDataSetChanged afterwards, except after
 * setTagId, which refreshes by itself.
 */
package com.renmefen.tjp.decoration.view.goods.yz.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.renmefen.tjp.R;
import com.renmefen.tjp.decoration.view.goods.yz.data.GoodsDataModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品的适配器(网格)
 */

public class YzGoodsGridAdapter extends RecyclerView.Adapter<YzGoodsGridAdapter.ViewHolder> {

    private Context mContext;
    private List<GoodsDataModel> models;

    /**
     * The width in pixels used as the cover image size; it is computed once in a constructor and
     * stays 0 for an unknown sort style.
     */
    private float itemWidth;
    private DisplayMetrics localDisplayMetrics;

    private ConnectCallback callback;
    private String sort_style;

    /**
     * Used directly as a pixel radius, both for the card corners and for the top corners of the
     * cover image.
     */
    private int border_radius = 5;

    private List<String> content_list;

    private String disable_good = "0";

    /**
     * A scratch field reused by every bind; after each bind it only refers to the last statusTv
     * whose constraints were changed.
     */
    private ConstraintLayout.LayoutParams layoutParams;

    /**
     * Stored and returned only; setting it refreshes the whole list.
     */
    private int tagId;
    /**
     * Holds each content_list code as both key and value; binding only checks whether a key is
     * present.
     */
    private Map<String, String> map = new HashMap<>();

    private boolean show_price_text = false;

    public YzGoodsGridAdapter(Context context, List<GoodsDataModel> goods, ConnectCallback callback) {
        this.mContext = context;
        this.models = goods;
        this.callback = callback;

        localDisplayMetrics = mContext.getResources().getDisplayMetrics();
        // Three columns with four 10dp gaps: on a 1080px-wide screen at density 3, 10dp is 30px,
        // so (1080 - 120) / 3 = 320px.
        itemWidth = ((localDisplayMetrics.widthPixels - dip2px(context, 10) * 4) / 3.0f);
    }

    public YzGoodsGridAdapter(Context context, List<GoodsDataModel> goods, String sort_style, List<String> content_list, String disable_good, ConnectCallback callback) {
        this.mContext = context;
        this.models = goods;
        this.callback = callback;

        this.localDisplayMetrics = mContext.getResources().getDisplayMetrics();
        this.sort_style = sort_style;

        map.clear();

        this.disable_good = disable_good;

        // content_list must not be null here; it is copied into map so that binding can look codes
        // up by key.
        for (int i = 0; i < content_list.size(); i++) {
            map.put(content_list.get(i),content_list.get(i));
        }

        // Example at 1080px and density 3: "2" gives (1080 - 90) / 2 = 495px, while "4" and "5"
        // give (1080 - 120) / 3 = 320px.
        switch (sort_style) {
            case "2":
                itemWidth = ((localDisplayMetrics.widthPixels - dip2px(context, 10) * 3) / 2.0f);
                break;
            case "4":
                itemWidth = ((localDisplayMetrics.widthPixels - dip2px(context, 10) * 4) / 3.0f);
                break;
            case "5":
                itemWidth = ((localDisplayMetrics.widthPixels - dip2px(context, 10) * 4) / 3.0f);
                break;
            default:
                break;
        }
    }

    /**
     * Adds to the list the caller passed in and does not notify; the list must accept add.
     */
    public void addItem(GoodsDataModel model) {
        models.add(model);
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
        notifyDataSetChanged();
    }

    public List<GoodsDataModel> getModels() {
        return models;
    }

    public void setModels(List<GoodsDataModel> models) {
        // Keeps the caller's list reference and does not notify.
        this.models = models;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout_ attributes on the item's root in XML are not
        // applied.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.yz_goods_grid_item_view, null, false);
        SimpleDraweeView goodsCoverImg = itemView.findViewById(R.id.goodsCoverImg);

        // In "2" and "4" the image fills the cell width and is itemWidth tall; in "5" it is an
        // itemWidth square, which gives the horizontal row a fixed item width.
        switch (sort_style) {
            case "2":
            case "4":
                goodsCoverImg.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) itemWidth));
                break;
            case "5":
                goodsCoverImg.setLayoutParams(new LinearLayout.LayoutParams((int) itemWidth, (int) itemWidth));
            default:
                break;
        }
        return new ViewHolder(itemView);

    }



    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        // The card and the image's top corners use the same radius so that the image follows the
        // card's rounded top.
        holder.itemCardView.setRadius(getRadius(border_radius));
        holder.goodsCoverImg.setImageURI(Uri.parse(models.get(position).getImg()));

        setRectangleCircle(holder.goodsCoverImg);
        holder.goodsTitle.setText(models.get(position).getName());

        holder.salesTv.setText("销量 " + models.get(position).getSales());
        holder.loveTv.setText("赠送" + models.get(position).getAward());
        holder.vipPriceTv.setText("会员¥" + models.get(position).getVip_price());
        // When show_price_text is set, the current and original prices get the "现" and "原"
        // prefixes.
        holder.priceTv.setText((isShow_price_text() ? "现¥" : "¥") + models.get(position).getPricenow());
        holder.originalPriceTv.setText((isShow_price_text() ? "原¥" : "¥") + models.get(position).getPriceold());


        // Code "1" shows the title, "2" the original price, "3" the price, "4" the VIP price and
        // "7" the sales; a field whose code is missing is hidden.
        holder.goodsTitle.setVisibility(map.get("1") == null ? View.GONE : View.VISIBLE);
        holder.originalPriceTv.setVisibility(map.get("2") == null ? View.GONE : View.VISIBLE);
        holder.priceTv.setVisibility(map.get("3") == null ? View.GONE : View.VISIBLE);
        holder.vipPriceTv.setVisibility(map.get("4") == null ? View.GONE : View.VISIBLE);
        // Codes "5" and "6" share loveTv. When both are present, "5" runs last and its text, award
        // plus love_name, wins; the view is hidden only when neither code is present. Example:
        // content_list ["6"] with award 10 gives "赠送10积分".
        if (map.get("6") != null) {
            holder.loveTv.setVisibility(View.VISIBLE);
            holder.loveTv.setText("赠送" + models.get(position).getAward() + "积分");
        } else {
            holder.loveTv.setVisibility(View.GONE);
        }

        if (map.get("5") != null) {
            holder.loveTv.setVisibility(View.VISIBLE);
            holder.loveTv.setText("赠送" + models.get(position).getAward() + models.get(position).getLove_name());
        } else if (map.get("6") == null) {
            holder.loveTv.setVisibility(View.GONE);
        }

        holder.salesTv.setVisibility(map.get("7") == null ? View.GONE : View.VISIBLE);

        // statusTv is hidden for rows whose stock status is 0. disable_good must not be
        // null here.
        if (models.get(position).getStock_status() != 0) {
            // Any value other than "0", "1" or "2" leaves statusTv with whatever visibility the
            // recycled holder last had.
            switch (disable_good) {
                case "0":
                    holder.statusTv.setVisibility(View.GONE);
                    break;
                case "1":
                    holder.statusTv.setVisibility(View.VISIBLE);
                    // The view's own params are changed in place and then set again, so the new
                    // constraints take effect on the next layout.
                    layoutParams = (ConstraintLayout.LayoutParams) holder.statusTv.getLayoutParams();
                    // Style "1" spans from the parent's top to the cover image's bottom; style "2"
                    // spans the whole item.
                    layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                    layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                    layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                    layoutParams.bottomToBottom = holder.goodsCoverImg.getId();
                    holder.statusTv.setLayoutParams(layoutParams);
                    break;
                case "2":
                    holder.statusTv.setVisibility(View.VISIBLE);
                    layoutParams = (ConstraintLayout.LayoutParams) holder.statusTv.getLayoutParams();
                    layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                    layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                    layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                    layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                    holder.statusTv.setLayoutParams(layoutParams);
                    break;
                default:
                    break;
            }
        } else {
            holder.statusTv.setVisibility(View.GONE);
        }

        // A new listener is made on every bind; it keeps the position bound here and reads the
        // model at click time.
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
        // models must not be null, because the count is taken from it directly.
        return models.size();
    }

    /**
     * Looks each child view up once per created item, so that binding does not repeat
     * findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public CardView itemCardView;
        public SimpleDraweeView goodsCoverImg;
        public TextView goodsTitle;
        public TextView priceTv;
        public TextView originalPriceTv;
        public TextView vipPriceTv;
        public TextView loveTv;
        public TextView salesTv;
        public TextView statusTv;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            itemCardView = (CardView) itemView.findViewById(R.id.itemCardView);
            goodsCoverImg = itemView.findViewById(R.id.goodsCoverImg);
            goodsTitle = itemView.findViewById(R.id.goodsTitle);
            salesTv = itemView.findViewById(R.id.salesTv);
            loveTv = itemView.findViewById(R.id.loveTv);
            vipPriceTv = itemView.findViewById(R.id.vipPriceTv);
            priceTv = itemView.findViewById(R.id.priceTv);
            originalPriceTv = itemView.findViewById(R.id.originalPriceTv);
            statusTv = itemView.findViewById(R.id.statusTv);
        }
    }

    private void setCircle(SimpleDraweeView view) {
        // 获取圆角角度控制类
        RoundingParams roundingParams = view.getHierarchy().getRoundingParams();
        // 将图片显示为圆形
        roundingParams.setRoundAsCircle(true);
        // 应用配置参数
        view.getHierarchy().setRoundingParams(roundingParams);
    }

    private void setRectangle(SimpleDraweeView view) {
        RoundingParams roundingParams = view.getHierarchy().getRoundingParams();
        roundingParams.setRoundAsCircle(false);
        roundingParams.setCornersRadius(0);
        view.getHierarchy().setRoundingParams(roundingParams);
    }

    /**
     * Fresco takes the radii as top-left, top-right, bottom-right, bottom-left, so only the top
     * corners are rounded and the bottom stays square.
     */
    private void setRectangleCircle(SimpleDraweeView view) {
        RoundingParams roundingParams = view.getHierarchy().getRoundingParams();
        roundingParams.setRoundAsCircle(false);
        roundingParams.setCornersRadii(getRadius(border_radius), getRadius(border_radius), 0, 0);
        view.getHierarchy().setRoundingParams(roundingParams);
    }

    // 根据手机分辨率从 dip 的单位 转成为 px(像素)
    private static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 10dp at density 2.75 gives 27.5 + 0.5 = 28px.
        return (int) (dpValue * scale + 0.5f);
    }

    public float getRadius(int radius) {
        // Converts the int to a float by going through its string form, so 5 becomes 5.0f.
        return Float.parseFloat(String.valueOf(radius));
    }

    public void setBorder_radius(int border_radius) {
        this.border_radius = border_radius;
    }

    public void setSort_style(String sort_style) {
        this.sort_style = sort_style;
    }

    /**
     * Rebuilds map from the new codes; a null list throws, and visible rows change only after a
     * refresh.
     */
    public void setContent_list(List<String> content_list) {
        this.content_list = content_list;
        map.clear();
        for (int i = 0; i < content_list.size(); i++) {
            map.put(content_list.get(i),content_list.get(i));
        }
    }

    public void setDisable_good(String disable_good) {
        this.disable_good = disable_good;
    }

    public boolean isShow_price_text() {
        return show_price_text;
    }

    public void setShow_price_text(boolean show_price_text) {
        this.show_price_text = show_price_text;
    }

    /**
     * YzGoodsListView implements this to forward item clicks to its base class.
     */
    public interface ConnectCallback {
        public void itemCallback(int position, GoodsDataModel model);
    }
}
