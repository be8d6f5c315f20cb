/*
 * Binds advert task models to RecyclerView rows. Each row shows an image scaled to the screen
 * width and an optional remark title, and a tap hands the row's position and model to a
 * caller-supplied callback. The list is held by reference, so addItem and setModels change what is
 * shown only once the caller triggers a notify. setTagId notifies by itself, but only when the
 * value changes.
 */
package com.renmefen.tjp.adapter.advert;

import android.content.Context;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renmefen.tjp.R;
import com.renmefen.tjp.yunzhong.model.advert.AdvertTaskModel;

import java.util.List;

public class AdvertAdapter extends RecyclerView.Adapter<AdvertAdapter.ViewHolder> {

    private Context mContext;
    private List<AdvertTaskModel> models;
    /**
     * -1 until setTagId is called with another value.
     */
    private int tagId = -1;

    private ConnectCallback callback;
    private DisplayMetrics localDisplayMetrics;

    private float itemWidth;
    private float itemHeight;

    public AdvertAdapter(Context mContext, List<AdvertTaskModel> models, ConnectCallback callback) {
        this.mContext = mContext;
        this.models = models;
        this.callback = callback;
        localDisplayMetrics = mContext.getResources().getDisplayMetrics();
        // Example: a 1080 px wide screen at density 3 gives dip2px(20) = 60, so itemWidth is 1020
        // and itemHeight is 1020 × 0.56 = 571.2, which becomes 571 when cast at bind time.
        itemWidth = localDisplayMetrics.widthPixels - dip2px(mContext, 20);
        itemHeight = (float) (itemWidth * 0.56);

    }

    /**
     * Appends to the shared list without notifying, so the new row appears only after the caller
     * notifies the adapter.
     */
    public void addItem(AdvertTaskModel model) {
        models.add(model);
    }

    public int getTagId() {
        return tagId;
    }

    /**
     * Returns early on an unchanged value, so a repeated call does not force a full rebind.
     */
    public void setTagId(int tagId) {
        if (this.tagId == tagId) {
            return;
        }
        this.tagId = tagId;
        notifyDataSetChanged();
    }

    public List<AdvertTaskModel> getModels() {
        return models;
    }

    /**
     * Swaps the list reference without notifying, and getItemCount reads the new list immediately.
     */
    public void setModels(List<AdvertTaskModel> models) {
        this.models = models;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.advert_item_view, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // With an empty img_url the image is cleared; a recycled holder keeps its previous size.
        if (!TextUtils.isEmpty(models.get(position).getImg_url())) {
            holder.advertImg.setImageURI(Uri.parse(models.get(position).getImg_url()));
            // Only rows that have an image URL get the fixed width and the 0.56-ratio height.
            holder.advertImg.setLayoutParams(new LinearLayout.LayoutParams((int) itemWidth, (int) itemHeight));
        } else {
            holder.advertImg.setImageURI((Uri) null);
        }
        String msg = models.get(position).getRemark();
        if (TextUtils.isEmpty(msg)) {
            holder.advertTitle.setVisibility(View.GONE);
        } else {
            // The title is coloured when the remark contains "+"; otherwise the remark is shown
            // as plain text.
            if (msg.contains("+")) {
                holder.advertTitle.setVisibility(View.VISIBLE);
                int color = mContext.getResources().getColor(R.color.black);
                SpannableString spannableString = new SpannableString(msg);
                // Example: remark "Watch+5" gives start 5, so "Watch" (characters 0–4) is painted
                // black and "+5" keeps the view's default colour.
                int start = msg.indexOf("+");
                spannableString = setColor(spannableString, color, 0, start);
                holder.advertTitle.setText(spannableString);
            } else {
                holder.advertTitle.setVisibility(View.VISIBLE);
                holder.advertTitle.setText(msg);
            }
        }
        // The listener captures the position this row was bound at, so it reports that index until
        // the row is bound again.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.itemCallback(position, models.get(position));
            }
        });
    }


    /**
     * Marks [start, end) with a foreground colour span and returns the same SpannableString it was
     * given, now changed in place.
     */
    public static SpannableString setColor(SpannableString string, int color, int start, int end) {
        string.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return string;
    }


    @Override
    public int getItemCount() {
        return models.size();
    }


    /**
     * Looks up the image and title views once per inflated row so that binding does not search the
     * layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView advertImg;

        public TextView advertTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            advertImg = itemView.findViewById(R.id.advertImg);
            advertTitle = itemView.findViewById(R.id.advertTitle);
        }
    }

    /**
     * Converts dp to px and rounds to the nearest pixel by adding 0.5 before truncating. Example:
     * 10 dp at density 2.75 is 27.5, plus 0.5 gives 28.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Receives the tapped row's position together with its model.
     */
    public interface ConnectCallback {
        void itemCallback(int position, AdvertTaskModel model);
    }

}
