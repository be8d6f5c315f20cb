/*
 * Titled screen that hosts a single search-result list fragment in its mainView container.
 * onFragmentCreate reads the search type ("0"), a serializable target ("1") and a title ("2"). It
 * turns the target into a YzTargetType with Jackson to get the keyword, then packs the type and
 * keyword into a bundle for the child list. findFragmentViewById adds the child built by
 * initGoodsFragment; subclasses override that method to pick another list class, and the default
 * builds GoodsListBySearchFragmentTb.
 */
package com.renmefen.tjp.fragment.goods.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.renmefen.tjp.R;
import com.renmefen.tjp.base.BaseProjectFragment;
import com.renmefen.tjp.fragment.goods.GoodsListBySearchFragmentTb;
import com.renmefen.tjp.yunzhong.model.target.YzTargetType;

public class GoodsListFragment extends BaseProjectFragment {

    private String title;

    /**
     * Protected so that subclass overrides of initGoodsFragment can hand the same arguments to
     * their own list fragment.
     */
    protected Bundle bundle = new Bundle();

    private FragmentManager fragmentManager;

    private FragmentTransaction fragmentTransaction;

    private YzTargetType yzTargetType;

    private Object target;

    private String searchValue;

    private int searchType;


    @Override
    public int setFragmentContentView() {
        return R.layout.goods_list_fragment;
    }

    @Override
    public void onFragmentCreate() {
        searchType = getArguments().getInt("0");
        target = getArguments().getSerializable("1");
        title = getArguments().getString("2");

        ObjectMapper objectMapper = new ObjectMapper();
        // convertValue maps the deserialized object onto YzTargetType field by field, so the
        // target must carry properties Jackson can match to it.
        yzTargetType = objectMapper.convertValue(target, YzTargetType.class);

        searchValue = yzTargetType.getKeyword();

        bundle.putInt("0", searchType);
        bundle.putString("1", searchValue);
    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        fragmentManager = getChildFragmentManager();
        // After re-creation the child manager restores the list on its own, and this return stops
        // a second copy being added on top.
        if (fragmentManager.findFragmentById(R.id.mainView) != null) {
            return;
        }
        fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.add(R.id.mainView, initGoodsFragment());
        fragmentTransaction.commit();
    }

    public BaseProjectFragment initGoodsFragment() {
        BaseProjectFragment goodsListBySearchFragmentTb = new GoodsListBySearchFragmentTb();
        goodsListBySearchFragmentTb.setArguments(bundle);
        return goodsListBySearchFragmentTb;
    }

    @Override
    public void setFragmentListener() {

        // Falls back to a fixed placeholder title when argument "2" is missing or empty.
        setTitleView(TextUtils.isEmpty(title) ? "标题" : title);

        setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
    }

    @Override
    public void onFragmentActivityCreated() {
        setSysTranslucentTitleColor(0, getRoot_view(), true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applied again on every resume, not only once when the activity is created.
        setSysTranslucentTitleColor(0, getRoot_view(), true);
    }

    @Override
    public void post() {

    }

    @Override
    public void post(Object object) {

    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }
}
