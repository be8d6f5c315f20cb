/*
 * Title bar with a search button. On each tap it reads a stored setting and either opens the
 * in-app search activity or opens WebActivity on a search page whose URL is built from string
 * resources. The view must be found in findFragmentViewById before setFragmentListener attaches
 * the click handler.
 */
package com.renmefen.tjp.fragment.search;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.renmefen.tjp.R;
import com.renmefen.tjp.activity.SearchMainActivity;
import com.renmefen.tjp.activity.web.WebActivity;
import com.renmefen.tjp.base.BaseProjectFragment;
import com.renmefen.tjp.yunzhong.sp.YzSpImp;

import java.util.HashMap;
import java.util.Map;

public class SearchTitleFragment extends BaseProjectFragment {

    /**
     * 返回跳转动画
     */
    @Override
    protected boolean isIntentAnimation() {
        return false;
    }

    /**
     * 是否显示titleView
     */
    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    public int setFragmentContentView() {
        return R.layout.search_title_fragment;
    }

    @Override
    public void onFragmentCreate() {

    }

    @Override
    public void post(Object obj) {

    }

    @Override
    public void post() {

    }

    private RelativeLayout searchBtn;
    @Override
    public void findFragmentViewById(View mFragmentView, @Nullable Bundle savedInstanceState) {
        searchBtn=mFragmentView.findViewById(R.id.searchBtn);
    }

    @Override
    public void setFragmentListener() {
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The setting is read on every click rather than cached, so a change to the stored
                // value applies on the next tap.
                int searchDivType = YzSpImp.getInstance(getContext()).getSearchDivType();
                // Only the value 1 selects the in-app search screen; any other value, including an
                // unset one, takes the web branch.
                if (searchDivType==1){
                    jumpActivity(SearchMainActivity.class);
                }else {
                    Map<String, Object>map=new HashMap<>();
                    // The URL comes from the yz_search_url format string, filled with yz_domain
                    // and then yz_i in that order. The format needs two placeholders that accept
                    // those strings in this order.
                    map.put("0",String.format(getResources().getString(R.string.yz_search_url),getResources().getString(R.string.yz_domain),getResources().getString(R.string.yz_i)));
                    // WebActivity receives its arguments by position: the URL under "0" and the
                    // label 搜索 under "1".
                    map.put("1","搜索");
                    jumpActivity(WebActivity.class,false,map);
                }
            }
        });
    }

    @Override
    public void onFragmentActivityCreated() {

    }
}
