/*
 * Renders a single title line from the cps_title_view layout. initView inflates the layout into
 * this view and caches rootView and the TextView. initTitle then converts the remote data to the
 * title RemoteData with a Jackson mapper that ignores unknown keys. It applies text, size, color,
 * typeface and background through the CPSBaseView helpers. The constructors always run initView,
 * so initTitle can be called any time after construction.
 */
package com.renmefen.tjp.decoration.view.title;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.renmefen.tjp.R;
import com.renmefen.tjp.decoration.view.base.CPSBaseView;
import com.renmefen.tjp.decoration.view.title.data.RemoteData;


/**
 * 标题：一行文字，颜色、字号、样式和背景色可配置。
 */
public class CPSTitleView extends CPSBaseView {

    private final ObjectMapper objectMapper = new ObjectMapper();
    private View rootView;
    private TextView title;

    public CPSTitleView(Context context) {
        super(context);
        initView();
    }

    public CPSTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CPSTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CPSTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        // attachToRoot true adds the layout's children to this view, which lets the findViewById
        // calls below find rootView and title.
        LayoutInflater.from(getContext()).inflate(R.layout.cps_title_view, this, true);
        rootView = findViewById(R.id.rootView);
        title = findViewById(R.id.title);
    }

    public void initTitle(Object object) {
        try {
            // Any exception, in conversion or while applying a value, is printed; whatever was
            // applied before it stays in place.
            RemoteData remoteData = objectMapper.convertValue(object, RemoteData.class);
            title.setText(remoteData.getTitle_text());
            // A missing font_size converts to 0, so the layout's own size is kept; a positive
            // value is applied in sp by setTextSize(float).
            if (remoteData.getFont_size() > 0) {
                title.setTextSize(remoteData.getFont_size());
            }
            setBaseTextColor(title, remoteData.getTitle_color());
            setBaseTypeface(title, remoteData.getText_style());
            // preview_color is used twice: once for the inflated rootView and once through
            // setFirstBg for the base view.
            setBaseBackgroundColor(rootView, remoteData.getPreview_color());
            setFirstBg(remoteData.getPreview_color());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
