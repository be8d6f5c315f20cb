/*
 * Hosts a goods list screen under a title bar with a back button. onFragmentCreate reads the title
 * and fills a bundle with a fixed search type and value. findFragmentViewById later gives that
 * bundle to a child list fragment in mainView, so the bundle must be filled before the view step
 * runs. The back button closes the activity, and the status bar colouring is applied at activity
 * creation and again on every resume.
 */
package com.renmefen.tjp.fragment.target;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renmefen.tjp.R;
import com.renmefen.tjp.base.BaseProjectFragment;
import com.renmefen.tjp.fragment.goods.GoodsListBySearchFragment;
import com.renmefen.tjp.fragment.goods.GoodsListBySearchFragmentPdd;

public class TargetPddGoodsFragment extends BaseProjectFragment {

    private String title;

    private int searchType;
    private String searchValue;

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private Bundle bundle = new Bundle();


    @Override
    public void onFragmentCreate() {
        // The title comes from argument key "2" and may be null or empty.
        title = getArguments().getString("2");

        searchType = GoodsListBySearchFragment.SEARCH_TYPE_ACTIVITY_TYPE;
        // The activity-type search always uses the value "1" here; it is not read from the
        // arguments.
        searchValue = String.valueOf(1);

        // Key "0" carries the search type and key "1" the search value for the child list.
        bundle.putInt("0", searchType);
        bundle.putString("1", searchValue);


    }

    @Override
    public int setFragmentContentView() {
        return R.layout.target_cost_effective_goods_fragment;
    }

    @Override
    public void findFragmentViewById(View root_view, Bundle savedInstanceState) {

        fragmentManager = getChildFragmentManager();
        // Adds the child list into mainView only when none is there yet; a restored one is kept.
        if (fragmentManager.findFragmentById(R.id.mainView) != null) {
            return;
        }
        fragmentTransaction = fragmentManager.beginTransaction();

        GoodsListBySearchFragmentPdd fragment = new GoodsListBySearchFragmentPdd();
        fragment.setArguments(bundle);
        fragmentTransaction.add(R.id.mainView, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void setFragmentListener() {
        // A null or empty title falls back to a fixed default text.
        setTitleView(TextUtils.isEmpty(title) ? "拼多多-今日畅销" : title);
        setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    @Override
    public void onFragmentActivityCreated() {
        setSysTranslucentTitleColor(0, getRoot_view(), true);
    }


    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    public void post() {

    }

    @Override
    public void post(Object object) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, not only once at activity creation.
        setSysTranslucentTitleColor(0, getRoot_view(), true);
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }
}
