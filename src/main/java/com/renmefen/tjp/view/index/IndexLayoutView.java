/*
 * A themed header layer that shows or hides two decorative icons and colours this view's own
 * background from the theme settings in YzThemeUtils. Each constructor inflates the layout and
 * then applies the theme once. setIconTint can be called again later to re-theme the view.
 */
package com.renmefen.tjp.view.index;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.renmefen.tjp.R;
import com.renmefen.tjp.yunzhong.utils.theme.YzThemeUtils;

public class IndexLayoutView extends ConstraintLayout {

    private Context context;
    private ImageView topIcon, bottomIcon;

    public IndexLayoutView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView(context);
        initIconTint();
    }

    public IndexLayoutView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
        initIconTint();
    }

    public IndexLayoutView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
        initIconTint();
    }

    public IndexLayoutView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView(context);
        initIconTint();
    }

    private void initView(Context pContext) {
        LayoutInflater.from(pContext).inflate(R.layout.index_layout_view, this, true);
        topIcon = findViewById(R.id.topIcon);
        bottomIcon = findViewById(R.id.bottomIcon);
    }
    private void initIconTint(){
        // The theme is read only at construction, and an open state of exactly 1 enables the
        // themed look.
        setIconTint(YzThemeUtils.getInstance(context).getTopColorOpenState() == 1, YzThemeUtils.getInstance(context).getTopColor());
    }
    public void setIconTint(boolean pFlag, String pColor) {
        if (pFlag) {
            // An enabled theme with an empty colour returns early, leaving the icons and
            // background unchanged.
            if (TextUtils.isEmpty(pColor)) {
                return;
            }
            topIcon.setVisibility(VISIBLE);
            bottomIcon.setVisibility(VISIBLE);
            // The tint applies to whatever background this view already has. Color.parseColor
            // throws IllegalArgumentException on strings it cannot parse.
            setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(pColor)));
        } else {
            // In the default look both icons are hidden and the background is replaced with a
            // fixed drawable.
            topIcon.setVisibility(GONE);
            bottomIcon.setVisibility(GONE);
            setBackgroundResource(R.drawable.bg_index1_right);
        }
    }

}
