/*
 * Shows one toggle label per share-text option, styled on or off from a name-to-boolean map that
 * starts with every name switched on. A tap only reports the position and name to the callback.
 * The caller flips the state through putMap, which rebinds all rows, and reads the final choices
 * with getMap.
 */
package com.renmefen.tjp.adapter.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.renmefen.tjp.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享文案开关(标题、收益、邀请码、链接)。每个开关默认打开，点击后由调用方用 putMap 切换。
 */
public class ShareBankAdapter extends RecyclerView.Adapter<ShareBankAdapter.ViewHolder> {

    private Context mContext;
    private List<String> models;
    private ConnectCallback callback;
    // 开关状态，key 为开关名称
    private Map<String, Boolean> map = new HashMap<>();

    public ShareBankAdapter(Context mContext, List<String> models, ConnectCallback callback) {
        this.mContext = mContext;
        this.models = models;
        this.callback = callback;
        // Duplicate names collapse into one map entry, so rows sharing a name always toggle
        // together.
        for (String key : models) {
            map.put(key, true);
        }
    }

    /**
     * 切换开关并刷新
     */
    public void putMap(String key) {
        Boolean value = map.get(key);
        // A missing key counts as off before the flip, so putMap on an unknown name such as "x"
        // stores true.
        map.put(key, value == null || !value);
        notifyDataSetChanged();
    }

    public Map<String, Boolean> getMap() {
        // Returns the live map, so callers see later toggles, and any change they make affects the
        // next bind.
        return map;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.share_bank_item_view, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        String key = models.get(position);
        holder.bankTv.setText(key);
        // The null-safe check means a name absent from the map renders as off.
        if (map.get(key) != null && map.get(key)) {
            holder.bankTv.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_3));
            holder.bankTv.setBackgroundResource(R.drawable.bg_text_1);
        } else {
            holder.bankTv.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_2));
            holder.bankTv.setBackgroundResource(R.drawable.bg_text_2);
        }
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
        // Requires a non-null list, as the constructor loop already does.
        return models.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView bankTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            bankTv = itemView.findViewById(R.id.bankTv);
        }
    }

    public interface ConnectCallback {
        void itemCallback(int position, String key);
    }
}
