/*
 * Renders a configurable notice bar from loosely typed configuration data: initNotice converts the
 * input to RemoteData with Jackson, then sizes the bar, picks a scrolling MarqueeView or a static
 * TextView for the title, styles the text and icon, and applies either a solid colour or a
 * Glide-loaded background image. The converted RemoteData is kept in a field so that a later tap
 * on either title view can read its notice_link and forward it to the callback inherited from
 * CPSBaseView. initView must run before initNotice, which every constructor ensures.
 */
package com.renmefen.tjp.decoration.view.notice;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.jfc.app.customviewlibs.view.MarqueeView;
import com.renmefen.tjp.R;
import com.renmefen.tjp.decoration.view.base.CPSBaseView;
import com.renmefen.tjp.decoration.view.notice.data.RemoteData;

public class CPSNoticeView extends CPSBaseView implements View.OnClickListener {

    /**
     * Unknown keys in the input are ignored (configured in initView), so extra configuration
     * fields do not abort conversion.
     */
    private final ObjectMapper objectMapper = new ObjectMapper();
    /**
     * Null until initNotice converts successfully; onClick checks it so taps before configuration
     * do nothing.
     */
    private RemoteData remoteData;

    private ConstraintLayout rootView;
    private LinearLayout iconLin;
    private ImageView viewImageView, noticeIcon;
    private MarqueeView noticeTv;
    private TextView noticeTv2;

    public CPSNoticeView(Context context) {
        super(context);
        initView();
    }

    public CPSNoticeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CPSNoticeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CPSNoticeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Attaching the inflated layout to this view is what lets the findViewById calls below
        // find the children.
        inflater.inflate(R.layout.cps_notice_view, this, true);
        rootView = findViewById(R.id.rootView);
        iconLin = findViewById(R.id.iconLin);
        viewImageView = findViewById(R.id.viewImageView);
        noticeIcon = findViewById(R.id.noticeIcon);
        noticeTv = findViewById(R.id.noticeTv);
        noticeTv2 = findViewById(R.id.noticeTv2);

        // Both title views share this listener because only one of them is visible at a time,
        // depending on is_scroll.
        noticeTv.setOnClickListener(this);
        noticeTv2.setOnClickListener(this);
    }

    public void initNotice(Object object) {
        // Any exception, such as a failed conversion, is caught and printed, so the bar keeps
        // whatever the steps before the failure had already applied.
        try {
            remoteData = objectMapper.convertValue(object, RemoteData.class);
            // search_height is passed through dip2px before becoming the root height, while the
            // width always fills the parent.
            rootView.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, dip2px(getContext(), remoteData.getSearch_height())));
            if (remoteData.isIs_scroll()) {
                noticeTv2.setVisibility(View.GONE);
                noticeTv.setVisibility(View.VISIBLE);
                noticeTv.setContent(remoteData.getSearch_title());
                noticeTv.setTextSize(remoteData.getFont_size());
                noticeTv.setTextColor(remoteData.getFont_color());
                setBaseTypeface(noticeTv, remoteData.getText_style());
            } else {
                noticeTv.setVisibility(View.GONE);
                noticeTv2.setVisibility(View.VISIBLE);
                noticeTv2.setText(remoteData.getSearch_title());
                noticeTv2.setTextSize(remoteData.getFont_size());
                setBaseTextColor(noticeTv2, remoteData.getFont_color());
                setBaseTypeface(noticeTv2, remoteData.getText_style());
            }

            // The icon tint follows the text colour, so icon and title match.
            setBaseImageTintList(noticeIcon, remoteData.getFont_color());
            iconLin.setVisibility(remoteData.isIs_showIcon() ? View.VISIBLE : View.GONE);

            // isColor "1" selects a solid colour, which is also stored in firstBg; any other value
            // shows the image instead, and when the image string is empty neither branch changes
            // the background.
            if (remoteData.getPreview_color().getIsColor().equals("1")) {
                viewImageView.setVisibility(View.GONE);
                setBaseBackgroundColor(rootView, remoteData.getPreview_color().getColor());
                setBaseBackgroundColor(iconLin, remoteData.getPreview_color().getColor());
                firstBg = remoteData.getPreview_color().getColor();
            } else {
                if (!TextUtils.isEmpty(remoteData.getPreview_color().getImage())) {
                    viewImageView.setVisibility(View.VISIBLE);
                    Glide.with(getContext()).load(remoteData.getPreview_color().getImage()).into(viewImageView);
                    // Backgrounds become fully transparent so the image behind them shows through.
                    setBaseBackgroundColor(rootView, "#00000000");
                    setBaseBackgroundColor(iconLin, "#00000000");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.noticeTv:
            case R.id.noticeTv2:
                if (cpsCallback != null && remoteData != null && remoteData.getNotice_link() != null
                        && remoteData.getNotice_link().getIs_minApp() != null) {
                    // is_minApp "1" opens h5_link as an internal link, "2" opens a mini app using
                    // gh_id and minApp_link, and any other value is ignored; the position argument
                    // is always 0.
                    switch (remoteData.getNotice_link().getIs_minApp()) {
                        case "1":
                            cpsCallback.onCPSViewInternalLinkConnectCallback(0, remoteData.getNotice_link().getH5_link());
                            break;
                        case "2":
                            cpsCallback.onCPSViewMiniAppConnectCallback(0, remoteData.getNotice_link().getGh_id(), remoteData.getNotice_link().getMinApp_link());
                            break;
                    }
                }
                break;
        }
    }
}
