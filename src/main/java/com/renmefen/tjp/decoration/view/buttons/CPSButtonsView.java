/*
 * Shows a component's buttons as a grid. initView sets up a RecyclerView with a five-column
 * GridLayoutManager and an anonymous adapter. initButtons replaces the button list, column count
 * and font color, then refreshes the adapter. Each bound cell loads its image from an
 * https-converted URL, sets its text and color, and passes its LinkData to linkCallback on click.
 */
package com.renmefen.tjp.decoration.view.buttons;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.renmefen.tjp.R;
import com.renmefen.tjp.biyingniao.BynUtils;
import com.renmefen.tjp.decoration.view.base.CPSBaseView;
import com.renmefen.tjp.decoration.view.base.LinkData;
import com.renmefen.tjp.decoration.view.buttons.data.RemoteData;

import java.util.ArrayList;
import java.util.List;


/**
 * 按钮组：图标加文字的网格，每行 row_num 个(默认 5)，点击按各按钮的链接处理。
 */
public class CPSButtonsView extends CPSBaseView {

    private final ObjectMapper objectMapper = new ObjectMapper();
    private RecyclerView recyclerView;
    private GridLayoutManager gridLayoutManager;
    /**
     * Starts empty and is never set to null, so getItemCount works before initButtons runs.
     * initButtons replaces the list rather than changing it in place.
     */
    private List<LinkData> buttons = new ArrayList<>();
    /**
     * Applied to every label on bind; null or empty keeps the layout's text color.
     */
    private String fontColor;

    public CPSButtonsView(Context context) {
        super(context);
        initView();
    }

    public CPSButtonsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CPSButtonsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CPSButtonsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        LayoutInflater.from(getContext()).inflate(R.layout.cps_buttons_view, this, true);
        recyclerView = findViewById(R.id.recyclerView);
        gridLayoutManager = new GridLayoutManager(getContext(), 5);
        recyclerView.setLayoutManager(gridLayoutManager);
        // buttonsAdapter already exists here because field initializers run before the constructor
        // body that calls initView.
        recyclerView.setAdapter(buttonsAdapter);
    }

    public void initButtons(Object object) {
        try {
            RemoteData remoteData = objectMapper.convertValue(object, RemoteData.class);
            // A row_num of 0 (absent in the data) or below falls back to 5. setSpanCount throws
            // for values under 1, so the guard is required.
            gridLayoutManager.setSpanCount(remoteData.getRow_num() > 0 ? remoteData.getRow_num() : 5);
            fontColor = remoteData.getFont_color();
            // A missing list becomes empty so getItemCount never dereferences null.
            buttons = remoteData.getList() == null ? new ArrayList<LinkData>() : remoteData.getList();
            buttonsAdapter.notifyDataSetChanged();
            setBaseBackgroundColor(recyclerView, remoteData.getPreview_color());
            setFirstBg(remoteData.getPreview_color());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private RecyclerView.Adapter<ButtonViewHolder> buttonsAdapter = new RecyclerView.Adapter<ButtonViewHolder>() {
        @NonNull
        @Override
        public ButtonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ButtonViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.cps_buttons_item_view, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ButtonViewHolder holder, final int position) {
            // position is captured for the click listener. Replacing the list is always followed
            // by notifyDataSetChanged, which rebinds the cells, so the index matches the current
            // buttons.
            holder.buttonIcon.setImageURI(Uri.parse(BynUtils.getHttpsUrl(buttons.get(position).getImage())));
            holder.buttonName.setText(buttons.get(position).getText());
            setBaseTextColor(holder.buttonName, fontColor);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    linkCallback(position, buttons.get(position));
                }
            });
        }

        @Override
        public int getItemCount() {
            return buttons.size();
        }
    };

    static class ButtonViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView buttonIcon;
        public TextView buttonName;

        public ButtonViewHolder(@NonNull View itemView) {
            super(itemView);
            buttonIcon = itemView.findViewById(R.id.buttonIcon);
            buttonName = itemView.findViewById(R.id.buttonName);
        }
    }
}
