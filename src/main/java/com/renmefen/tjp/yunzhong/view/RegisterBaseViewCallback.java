/*
 * The contract through which form rows hand picker work to their host. Each method receives the
 * row's field key or tag, a title and the TextView or image adapter that the host fills with the
 * result. The gender method only reports a choice the row already made with its own menu.
 */
package com.renmefen.tjp.yunzhong.view;

import android.widget.TextView;

import com.renmefen.tjp.yunzhong.adapter.ImageGridAdapter;

import java.util.List;

public interface RegisterBaseViewCallback {

    public void onRegisterBaseViewDateCallback(String tag, String title, boolean showTime, TextView textView);

    /**
     * areaId comes from the row: the address row always passes 1, and the FormType row passes its
     * configured tp_area.
     */
    public void onRegisterBaseViewAddressCallback(String tag, String title, int areaId, TextView textView);

    public void onRegisterBaseViewXialakuangCallback(String tags, List<String> titles, String title, TextView textView);

    public void onRegisterBaseViewDuoxuankuangCallback(String tags, List<String> titles, String title, TextView textView);

    public void onRegisterBaseViewDanxuankuangCallback(String tags, List<String> titles, String title, TextView textView);

    public void onRegisterBaseViewTupianImageCameraCallback(String tags, ImageGridAdapter imageGridAdapter);

    public void onRegisterBaseViewTupianImageStoreCallback(String tags,ImageGridAdapter imageGridAdapter);

    public void onRegisterBaseViewGenderCallback(String tags,String gender);
}
