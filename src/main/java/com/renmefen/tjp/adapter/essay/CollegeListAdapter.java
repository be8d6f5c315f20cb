/*
 * Binds a list of CollegeModel rows, each with a thumbnail and a title, into a RecyclerView and
 * forwards row taps to a ConnectCallback. The adapter reads models afresh on every bind, count and
 * click, so addItem and setModels change nothing on screen by themselves. The callback is invoked
 * without a null check, so it must be supplied.
 */
package com.renmefen.tjp.adapter.essay;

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
import com.renmefen.tjp.kuailian.model.CollegeModel;

import java.util.List;

/**
 * 商学院列表：图标和标题，点击回调 itemCallback。列表按引用保存，改动后由调用方刷新。
 */
public class CollegeListAdapter extends RecyclerView.Adapter<CollegeListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * This is the list object the caller passed in, so addItem also grows the caller's own list.
     */
    private List<CollegeModel> models;
    private ConnectCallback callback;

    public CollegeListAdapter(Context mContext, List<CollegeModel> models, ConnectCallback callback) {
        this.mContext = mContext;
        this.models = models;
        this.callback = callback;
    }

    public void addItem(CollegeModel model) {
        models.add(model);
    }

    public void setModels(List<CollegeModel> models) {
        this.models = models;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.college_list_item_view, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CollegeModel model = models.get(position);
        // TextUtils.isEmpty covers both null and empty thumbs. Either case sets a null URI, so a
        // recycled holder drops the previous row's picture instead of keeping it.
        if (!TextUtils.isEmpty(model.getThumb())) {
            holder.collegeIcon.setImageURI(Uri.parse(model.getThumb()));
        } else {
            holder.collegeIcon.setImageURI((Uri) null);
        }
        holder.collegeTitle.setText(model.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's position at tap time rather than the bind-time position. A
                // row that shifted after binding therefore reports, and looks up, its current
                // index.
                callback.itemCallback(holder.getAdapterPosition(), models.get(holder.getAdapterPosition()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    /**
     * Looks up the icon and title views once per inflated row, so binding does no view searches.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView collegeIcon;
        public TextView collegeTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            collegeIcon = itemView.findViewById(R.id.collegeIcon);
            collegeTitle = itemView.findViewById(R.id.collegeTitle);
        }
    }

    public interface ConnectCallback {
        void itemCallback(int position, CollegeModel model);
    }
}
