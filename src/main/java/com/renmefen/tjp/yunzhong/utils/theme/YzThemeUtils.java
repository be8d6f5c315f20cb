/*
 * Loads the bottom-menu page settings from shared preferences once and serves top-color values
 * from them. The singleton's constructor parses the stored JSON with Gson, preferring the decorate
 * menu list over the CPS menu, and stores which source was used as menu type 2 or 1. The model is
 * built only in the constructor, so later preference changes are not picked up.
 */
package com.renmefen.tjp.yunzhong.utils.theme;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renmefen.tjp.decoration.model.menu.DecorateBottomMenuModel;
import com.renmefen.tjp.yunzhong.model.cps.YzCpsPageSettingModel;
import com.renmefen.tjp.yunzhong.sp.YzSpImp;

import java.lang.reflect.Type;
import java.util.List;

public class YzThemeUtils {
    private static YzThemeUtils instance;
    private Context context;
    private Gson gson;
    private YzCpsPageSettingModel  yzCpsPageSettingModel;
    /**
     * Gson type tokens for the two stored JSON shapes: a single settings object and a list of
     * decorate menu items.
     */
    private Type type = new TypeToken<YzCpsPageSettingModel>() {}.getType();
    private Type typeDecorateMenu = new TypeToken<List<DecorateBottomMenuModel>>() {}.getType();
    private YzThemeUtils(Context context) {
        this.context  = context;
        // gson must exist before initYzCpsPageSetting runs, since both parse branches use it.
        this.gson =  new Gson();
        this.yzCpsPageSettingModel  = initYzCpsPageSetting();
    }



    /**
     * The first Context is kept; later calls return the same object with the model loaded at that
     * time.
     */
    public static YzThemeUtils getInstance(Context context) {
        if (instance == null) {
            instance = new YzThemeUtils(context);
        }
        return instance;
    }


    /**
     * 检出对应页面底部menu 类型 ,以上数据从SP获取
     */
    private YzCpsPageSettingModel initYzCpsPageSetting() {
        //检出CPS数据
        String decorate_menu_json = YzSpImp.getInstance(context).getDecorateBottomMenu();
        // When decorate menu JSON exists, a type 2 model is built around the parsed list and the
        // CPS menu is never read.
        if (!TextUtils.isEmpty(decorate_menu_json)){ //页面配置存在 DecorateMenuType==2 新图标样式
            yzCpsPageSettingModel = new YzCpsPageSettingModel();
            yzCpsPageSettingModel.setType(2);
            YzSpImp.getInstance(context).setDecorateMenuType(2);

            List<DecorateBottomMenuModel> decorateBottomMenuModels =  gson.fromJson(decorate_menu_json,typeDecorateMenu);
            yzCpsPageSettingModel.setDecorateBottomMenuModels(decorateBottomMenuModels);
            return  yzCpsPageSettingModel;
        }

        //检测系统页面config数据
        String menu_json = YzSpImp.getInstance(context).getCpsMenu();
        // Type 1 is stored even when the CPS menu is absent and null is returned.
        YzSpImp.getInstance(context).setDecorateMenuType(1);
        if (TextUtils.isEmpty(menu_json)){
            return null;
        }
        return gson.fromJson(menu_json,type);
    }

    public YzCpsPageSettingModel getYzCpsPageSettingModel() {
        return  yzCpsPageSettingModel;
    }
    /*---------------------------CPS 配置颜色-------------------------------*/

    /**
     * 获取cps 顶部色调
     */
    public String getTopColor(){
        // Without a loaded model these getters fall back to a fixed color string and open state 0.
        if (yzCpsPageSettingModel!=null){
            return  yzCpsPageSettingModel.getTop_color();
        }else {
            return  "#D53F35";
        }
    }

    /**
     * 获取cps 是否开启顶部色调
     */
    public int getTopColorOpenState(){
        if (yzCpsPageSettingModel!=null){
            return  yzCpsPageSettingModel.getTop_color_open_state();
        }else {
            return  0;
        }
    }


}
