/*
 * Hosts a material-based goods list under a title bar with a back button. onFragmentCreate turns
 * the serialized target argument into a TargetType10 and takes its id as the search value. It then
 * fills the bundle that findFragmentViewById later gives to the child list in mainView. The child
 * therefore gets only the search type and the id as a string. Back closes the activity, and the
 * status bar colouring is set at activity creation and again on every resume.
 */
package com.renmefen.tjp.fragment.target;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.renmefen.tjp.R;
import com.renmefen.tjp.base.BaseProjectFragment;
import com.renmefen.tjp.biyingniao.model.target.TargetType10;
import com.renmefen.tjp.fragment.goods.GoodsListBySearchFragment;
import com.renmefen.tjp.fragment.goods.GoodsListBySearchFragmentTbMaterial;

public class TargetTbGoodsMaterialFragment extends BaseProjectFragment {

    private Object target;

    private String title;

    private TargetType10 targetType10;

    private int searchType;
    private String searchValue;

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private Bundle bundle = new Bundle();


    @Override
    public void onFragmentCreate() {
        // The target under key "1" can be any serializable object. Jackson's convertValue maps its
        // fields onto TargetType10, so a map holding an id of 42 ends up as searchValue "42".
        target = getArguments().getSerializable("1");
        targetType10 = new ObjectMapper().convertValue(target, TargetType10.class);
        // The title comes from argument key "2".
        title = getArguments().getString("2");

        searchType = GoodsListBySearchFragment.SEARCH_TYPE_TB_MATERIAL;
        searchValue = String.valueOf(targetType10.getId());

        // Key "0" holds the search type and key "1" holds the id string.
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
        // A child list already in mainView is kept; otherwise a new one is added.
        if (fragmentManager.findFragmentById(R.id.mainView) != null) {
            return;
        }
        fragmentTransaction = fragmentManager.beginTransaction();

        GoodsListBySearchFragmentTbMaterial fragment = new GoodsListBySearchFragmentTbMaterial();
        fragment.setArguments(bundle);
        fragmentTransaction.add(R.id.mainView, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void setFragmentListener() {
        // The title is used as given, with no default text.
        setTitleView(title);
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
        setSysTranslucentTitleColor(0, getRoot_view(), true);
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }
}
