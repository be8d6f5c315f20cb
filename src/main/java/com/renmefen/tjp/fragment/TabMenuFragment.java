/*
 * Builds the bottom menu. onFragmentCreate fills tabMenuModelList from the theme's page setting,
 * onFragmentActivityCreated inflates one equal-width item per model into tabLin, and
 * refreshTabViews redraws every item for currentIndex. tabViews and tabMenuModelList share
 * positions, and each model's id equals its position, so a click passes the id as the list index.
 * Clicks and switchTabMenuView both go through menuChange, which asks the host's
 * MenuChangeCallback; the selection changes only when it returns true, and with no callback set it
 * never changes.
 */
package com.renmefen.tjp.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.renmefen.tjp.R;
import com.renmefen.tjp.base.BaseProjectFragment;
import com.renmefen.tjp.decoration.model.menu.DecorateBottomMenuModel;
import com.renmefen.tjp.model.TabMenuModel;
import com.renmefen.tjp.yunzhong.model.cps.YzCpsMenuModel;
import com.renmefen.tjp.yunzhong.model.cps.YzCpsPageSettingModel;
import com.renmefen.tjp.yunzhong.utils.theme.YzThemeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部菜单：由 YzThemeUtils 的页面配置生成 TabMenuModel 列表（下标即 id），绘制图标与标题，
 * 点击时通过 MenuChangeCallback 通知宿主，宿主返回 true 才切换选中状态。
 */
public class TabMenuFragment extends BaseProjectFragment {

    /**
     * Position i here pairs with position i in tabViews; addTabMenuModel keeps each id equal to
     * its position.
     */
    private final List<TabMenuModel> tabMenuModelList = new ArrayList<>();
    private final List<View> tabViews = new ArrayList<>();
    /**
     * First model after initialization; later selection changes do not update it.
     */
    private TabMenuModel tabMenuModel;
    private MenuChangeCallback menuChangeCallback;
    private LinearLayout tabLin;
    /**
     * Position of the highlighted item, valid for both lists.
     */
    private int currentIndex = 0;

    @Override
    public int setFragmentContentView() {
        return R.layout.tab_menu_fragment;
    }

    @Override
    public void onFragmentCreate() {
        initTabMenuModels();
    }

    /**
     * 装修菜单（type 2）用网络图片构造；cps 菜单（type 1）用图标序号构造；都没有时用默认菜单
     */
    private void initTabMenuModels() {
        tabMenuModelList.clear();
        // Type 2 with decorate menus wins; otherwise any cps menu list is used, even for type 2
        // when its decorate list is null.
        YzCpsPageSettingModel settingModel = YzThemeUtils.getInstance(getContext()).getYzCpsPageSettingModel();
        if (settingModel != null && settingModel.getType() == 2 && settingModel.getDecorateBottomMenuModels() != null) {
            for (DecorateBottomMenuModel menu : settingModel.getDecorateBottomMenuModels()) {
                // The size passed as id is overwritten by addTabMenuModel, which counts only
                // accepted models; e.g. if the second of three menus is rejected, the third gets
                // id 1, not 2.
                addTabMenuModel(new TabMenuModel(tabMenuModelList.size(), menu.getName(), menu.getIcon_index(),
                        menu.getUrl(), menu.getSelect_image_url(), menu.getDefault_image_url(),
                        menu.getDefault_title_color(), menu.getSelect_title_color()));
            }
        } else if (settingModel != null && settingModel.getMenus() != null) {
            for (YzCpsMenuModel menu : settingModel.getMenus()) {
                addTabMenuModel(new TabMenuModel(tabMenuModelList.size(), menu.getName(), menu.getIcon_index(),
                        menu.getDefault_title_color(), menu.getSelect_title_color(), menu.getUrl(),
                        menu.getSelect_top_color(), menu.getSelect_bottom_color(),
                        menu.getDefault_top_color(), menu.getDefault_bottom_color(), menu.getIs_tint() == 1));
            }
        }

        // Reached both when the setting has no menus and when every configured menu was rejected.
        if (tabMenuModelList.isEmpty()) {
            // 默认菜单：首页、超市、我的
            addTabMenuModel(new TabMenuModel(0, "首页", 1, "", "", ""));
            addTabMenuModel(new TabMenuModel(1, "超市", 2, "", "", ""));
            addTabMenuModel(new TabMenuModel(2, "我的", 7, "", "", ""));
        }
        tabMenuModel = tabMenuModelList.get(0);
        // Selection starts on the first model, whose id is 0.
        currentIndex = tabMenuModel.getId();
    }

    /**
     * 未知的图标序号没有 tabType，不加入菜单，保证列表下标与 id 一致
     */
    private void addTabMenuModel(TabMenuModel model) {
        // Models without a tab type are dropped before an id is assigned, so ids stay contiguous
        // from 0.
        if (!TextUtils.isEmpty(model.getTabType())) {
            model.setId(tabMenuModelList.size());
            tabMenuModelList.add(model);
        }
    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        tabLin = view.findViewById(R.id.tabLin);
    }

    @Override
    public void setFragmentListener() {

    }

    @Override
    public void onFragmentActivityCreated() {
        initTabViews();
    }

    private void initTabViews() {
        // Clearing both lists first lets this run again without duplicating items or breaking the
        // position pairing.
        tabLin.removeAllViews();
        tabViews.clear();
        for (final TabMenuModel model : tabMenuModelList) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.tab_menu_item_view, tabLin, false);
            // Width 0 with weight 1 splits tabLin equally; e.g. with 4 items each takes a quarter.
            itemView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id is read at click time and equals the item's position in both lists.
                    menuChange(model.getId());
                }
            });
            tabLin.addView(itemView);
            tabViews.add(itemView);
        }
        refreshTabViews();
    }

    /**
     * 点击或代码切换菜单，宿主返回 true 时才改变选中项
     */
    private void menuChange(int index) {
        // Out-of-range indices, e.g. from switchTabMenuView, are ignored without asking the host.
        if (index < 0 || index >= tabMenuModelList.size()) {
            return;
        }
        // Selection and redraw happen only after the host agrees; with a null callback no switch
        // happens.
        if (menuChangeCallback != null && menuChangeCallback.menuChange(index, tabMenuModelList.get(index))) {
            currentIndex = index;
            refreshTabViews();
        }
    }

    private void refreshTabViews() {
        for (int i = 0; i < tabViews.size(); i++) {
            // Every item is redrawn, not just the old and new selection, and each draw repeats the
            // findViewById lookups.
            drawTabView(tabViews.get(i), tabMenuModelList.get(i), i == currentIndex);
        }
    }

    private void drawTabView(View itemView, TabMenuModel model, boolean isSelect) {
        SimpleDraweeView tabIcon = itemView.findViewById(R.id.tabIcon);
        FrameLayout floatLin = itemView.findViewById(R.id.floatLin);
        ImageView floatBottomIcon = itemView.findViewById(R.id.floatBottomIcon);
        ImageView floatTopIcon = itemView.findViewById(R.id.floatTopIcon);
        TextView tabTitle = itemView.findViewById(R.id.tabTitle);

        // Empty colors are skipped; non-empty ones go through Color.parseColor, which throws
        // IllegalArgumentException on formats it does not know.
        String titleColor = isSelect ? model.getTitleSelectColor() : model.getTitleDefaultColor();
        tabTitle.setText(model.getName());
        if (!TextUtils.isEmpty(titleColor)) {
            tabTitle.setTextColor(Color.parseColor(titleColor));
        }

        // Float tabs return early and never touch tabIcon or its color filter.
        if (isFloatTab(model)) {
            // 悬浮菜单：渐变底色上叠放上下两层图标
            tabIcon.setVisibility(View.GONE);
            floatLin.setVisibility(View.VISIBLE);
            String topColor = isSelect ? model.getSelectTopColor() : model.getDefaultTopColor();
            String bottomColor = isSelect ? model.getSelectBottomColor() : model.getDefaultBottomColor();
            // The gradient is replaced only when both colors are set; otherwise the background
            // from an earlier draw stays.
            if (!TextUtils.isEmpty(topColor) && !TextUtils.isEmpty(bottomColor)) {
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{Color.parseColor(topColor), Color.parseColor(bottomColor)});
                gradientDrawable.setShape(GradientDrawable.OVAL);
                floatLin.setBackground(gradientDrawable);
            }
            floatBottomIcon.setImageResource(model.getBottomIcon());
            floatTopIcon.setImageResource(model.getTopIcon());
            return;
        }

        floatLin.setVisibility(View.GONE);
        tabIcon.setVisibility(View.VISIBLE);
        // A network image for the current state wins over bundled icons; e.g. a decorate menu with
        // only a select url shows that url when selected and getIconNormal otherwise.
        String imageUrl = isSelect ? model.getSelect_image_url() : model.getDefault_image_url();
        if (!TextUtils.isEmpty(imageUrl)) {
            tabIcon.setImageURI(Uri.parse(imageUrl));
        } else {
            tabIcon.setImageResource(isSelect ? model.getIconSelected() : model.getIconNormal());
        }
        // 着色：图标与标题同色
        if (model.isTint() && !TextUtils.isEmpty(titleColor)) {
            tabIcon.setColorFilter(Color.parseColor(titleColor));
        } else {
            tabIcon.clearColorFilter();
        }
    }

    /**
     * 图标序号 20~23 的悬浮菜单
     */
    private boolean isFloatTab(TabMenuModel model) {
        // Both icon ids must be nonzero and the tab type one of the four names; every other model
        // takes the normal icon branch.
        return model.getTopIcon() != 0 && model.getBottomIcon() != 0
                && ("advertisingCenterTab".equals(model.getTabType())
                || "yzShortVideoTab".equals(model.getTabType())
                || "yzWatchTab".equals(model.getTabType())
                || "yzShopCollegeH5Tab".equals(model.getTabType()));
    }

    /**
     * 代码切换菜单（同样经过宿主回调）
     */
    public void switchTabMenuView(int index) {
        menuChange(index);
    }

    /**
     * Assigned in initTitle-free setup during onFragmentCreate; null before that.
     */
    public TabMenuModel getTabMenuModel() {
        return tabMenuModel;
    }

    /**
     * Returns the live list, not a copy; changes made by callers affect drawing and the range
     * check in menuChange.
     */
    public List<TabMenuModel> getTabMenuModelList() {
        return tabMenuModelList;
    }

    public void setMenuChangeCallback(MenuChangeCallback menuChangeCallback) {
        this.menuChangeCallback = menuChangeCallback;
    }

    @Override
    public void post() {

    }

    @Override
    public void post(Object object) {

    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return false;
    }

    /**
     * Host hook consulted before every selection change, from clicks and from code.
     */
    public interface MenuChangeCallback {
        /**
         * @return true 切换成功；false 保持原选中项（如需要登录）
         */
        boolean menuChange(int index, TabMenuModel tabMenuModel);
    }
}
