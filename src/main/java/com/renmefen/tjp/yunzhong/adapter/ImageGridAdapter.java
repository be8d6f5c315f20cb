/*
 * Backs a grid of image URIs whose list always ends with an empty-string "add" cell. addItem
 * inserts images in front of that cell, and getItemCount hides the cell once max images are
 * present. Taps on an image, its delete button or the add cell are passed to ConnectCallback, and
 * the caller decides whether to call addItem or removeItem.
 */
package com.renmefen.tjp.yunzhong.adapter;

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

import java.util.List;

/**
 * 注册表单的图片格：列表末尾固定一个空字符串作为“添加”格（图片未满 max 张时显示），
 * 所以没有图片时 getModels() 的大小为 1。
 */
public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ViewHolder> {

    /**
     * Only used to inflate the row layout.
     */
    private Context mContext;
    private List<String> models;
    /**
     * 最多张数，0 表示不限
     */
    private int max;
    private ConnectCallback callback;

    /**
     * setModels works on the list it is given, so the caller's list gains the trailing add cell.
     */
    public ImageGridAdapter(Context mContext, List<String> models, int max, ConnectCallback callback) {
        this.mContext = mContext;
        this.max = max;
        this.callback = callback;
        setModels(models);
    }

    public List<String> getModels() {
        return models;
    }

    public void setModels(List<String> models) {
        this.models = models;
        // 末尾的添加格
        if (models.isEmpty() || !"".equals(models.get(models.size() - 1))) {
            models.add("");
        }
    }

    /**
     * 新图片加在添加格之前
     */
    public void addItem(String url) {
        // Inserts at size - 1, just before the add cell. For example, ["a", ""] with "b" becomes
        // ["a", "b", ""].
        models.add(models.size() - 1, url);
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        models.remove(position);
        notifyDataSetChanged();
    }

    /**
     * The list size minus the add cell, which is also the position of the add cell.
     */
    private int getImageCount() {
        return models.size() - 1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.image_grid_item_view, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final int index = holder.getAdapterPosition();
        // The position equal to the image count is the add cell, so it shows only the add label
        // and reports an empty URL.
        if (position == getImageCount()) {
            // 添加格
            holder.imgView.setVisibility(View.GONE);
            holder.deleteBtn.setVisibility(View.GONE);
            holder.addTv.setVisibility(View.VISIBLE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callback != null) {
                        callback.itemAddCallback(index, "");
                    }
                }
            });
            return;
        }

        final String url = models.get(position);
        holder.addTv.setVisibility(View.GONE);
        holder.imgView.setVisibility(View.VISIBLE);
        holder.deleteBtn.setVisibility(View.VISIBLE);
        // Each URI string is parsed and passed to the Fresco view as it is.
        holder.imgView.setImageURI(Uri.parse(url));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.itemCallback(index, url);
                }
            }
        });
        holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.itemDeleteCallback(index, url);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // 已满 max 张时不显示添加格
        boolean isFull = max > 0 && getImageCount() >= max;
        return isFull ? getImageCount() : models.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView imgView;
        TextView addTv, deleteBtn;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imgView = itemView.findViewById(R.id.imgView);
            addTv = itemView.findViewById(R.id.addTv);
            deleteBtn = itemView.findViewById(R.id.deleteBtn);
        }
    }

    public interface ConnectCallback {
        void itemCallback(int position, String url);

        void itemAddCallback(int position, String url);

        void itemDeleteCallback(int position, String url);
    }
}
