/*
 * A layered background of two image views whose drawables can be chosen through XML attributes and
 * whose look follows the theme settings in YzThemeUtils. Every constructor inflates first, because
 * attribute reading and tinting both use topIcon and bottomIcon. The one-argument constructor
 * skips attribute reading, so the drawables come from the inflated layout. setIconTint is public
 * so the theme can be re-applied after construction.
 */
package com.renmefen.tjp.view.index;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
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

public class IndexBgView extends ConstraintLayout {

    private Context context;
    private ImageView topIcon, bottomIcon;

    public IndexBgView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView(context);
        initIconTint();
    }

    public IndexBgView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
        setViewAttributeSet(attrs);
        initIconTint();
    }

    public IndexBgView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
        setViewAttributeSet(attrs);
        initIconTint();
    }

    public IndexBgView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView(context);
        setViewAttributeSet(attrs);
        initIconTint();
    }

    private void initView(Context pContext) {
        LayoutInflater.from(pContext).inflate(R.layout.index_bg_view, this, true);
        topIcon = findViewById(R.id.topIcon);
        bottomIcon = findViewById(R.id.bottomIcon);
    }

    private void setViewAttributeSet(AttributeSet pAttrs) {
        // Only the constructors that receive an AttributeSet call this method.
        TypedArray lTypedArray = context.obtainStyledAttributes(pAttrs, R.styleable.IndexBgView);
        // Each attribute falls back to a default drawable.
        int topResId = lTypedArray.getResourceId(R.styleable.IndexBgView_indexBgTopSrc, R.drawable.index_bg_top);
        // The image is set only when the resolved id is positive, so an id of 0 leaves the
        // layout's own image in place.
        int bottomResId = lTypedArray.getResourceId(R.styleable.IndexBgView_indexBgBottomSrc, R.drawable.index_bg_bottom);
        if (topResId > 0) {
            topIcon.setImageResource(topResId);
        }
        if (bottomResId > 0) {
            bottomIcon.setImageResource(bottomResId);
        }
        // The TypedArray is recycled after its last read, as TypedArray requires.
        lTypedArray.recycle();
    }

    private void initIconTint() {
        // Only an open state of exactly 1 enables the themed look; any other value selects the
        // default look.
        setIconTint(YzThemeUtils.getInstance(context).getTopColorOpenState() == 1, YzThemeUtils.getInstance(context).getTopColor());
    }
    public void setIconTint(boolean pFlag, String pColor) {
        if (pFlag) {
            // A theme that is enabled but has an empty colour returns without changing anything,
            // so the current images and visibility stay as they are.
            if (TextUtils.isEmpty(pColor)) {
                return;
            }
            topIcon.setVisibility(VISIBLE);
            // Only the bottom image is tinted. Color.parseColor accepts strings such as "#FF5500"
            // and throws IllegalArgumentException on strings it cannot parse.
            bottomIcon.setImageTintList(ColorStateList.valueOf(Color.parseColor(pColor)));
        } else {
            topIcon.setVisibility(GONE);
            // This replaces whatever bottom drawable the XML attribute chose with a fixed default.
            bottomIcon.setImageResource(R.drawable.bg_index1);
        }
    }
}
