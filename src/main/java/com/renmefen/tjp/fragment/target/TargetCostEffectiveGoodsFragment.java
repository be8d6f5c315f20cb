/*
 * Hosts one goods-list child fragment under a title bar and hands it its search parameters.
 * onFragmentCreate asks the overridable getSearchType and getSearchValue hooks for the values and
 * stores them in a Bundle. findFragmentViewById creates the child through initGoodsFragment,
 * attaches that same Bundle and adds the child to R.id.mainView. Subclasses change the page only
 * by overriding these hooks and getDefaultTitle.
 */
package com.renmefen.tjp.fragment.target;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renmefen.tjp.R;
import com.renmefen.tjp.base.BaseProjectFragment;
import com.renmefen.tjp.biyingniao.utils.goods.v3.BynTaoBaoGoodsUtilsV3;
import com.renmefen.tjp.fragment.goods.GoodsListBySearchFragment;
import com.renmefen.tjp.fragment.goods.GoodsListBySearchFragmentTb;

/**
 * 高效省钱官（淘宝活动类型 3）商品列表页。
 * 标题取参数 "2"，列表页按 "0" 搜索类型、"1" 搜索值取数据；
 * 9块9、京东、专辑商品页只换这几个值和列表页。
 */
public class TargetCostEffectiveGoodsFragment extends BaseProjectFragment {

    private String title;

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    /**
     * Created once per instance and filled in onFragmentCreate. The same object becomes the
     * child's arguments, so key "0" carries the type and key "1" the value.
     */
    private Bundle bundle = new Bundle();

    @Override
    public void onFragmentCreate() {
        title = getArguments().getString("2");

        bundle.putInt("0", getSearchType());
        // getSearchValue runs here, so an override can rely only on the arguments, as the album
        // page does.
        bundle.putString("1", getSearchValue());
    }

    @Override
    public int setFragmentContentView() {
        return R.layout.target_cost_effective_goods_fragment;
    }

    @Override
    public void findFragmentViewById(View root_view, Bundle savedInstanceState) {
        fragmentManager = getChildFragmentManager();
        // When the child manager already holds a fragment in mainView, for example after the
        // fragment is recreated, nothing is added. A second list is not stacked on top, and the
        // restored child keeps its own arguments.
        if (fragmentManager.findFragmentById(R.id.mainView) != null) {
            return;
        }
        fragmentTransaction = fragmentManager.beginTransaction();

        BaseProjectFragment fragment = initGoodsFragment();
        // The child gets the Bundle built in onFragmentCreate. If onFragmentCreate hasn't run, the
        // Bundle is still empty.
        fragment.setArguments(bundle);
        fragmentTransaction.add(R.id.mainView, fragment);
        fragmentTransaction.commit();
    }

    /**
     * 搜索类型：活动类型
     */
    protected int getSearchType() {
        return GoodsListBySearchFragment.SEARCH_TYPE_ACTIVITY_TYPE;
    }

    /**
     * 搜索值：活动类型 3 高效省钱官
     */
    protected String getSearchValue() {
        return String.valueOf(BynTaoBaoGoodsUtilsV3.ACTIVITY_TYPE_COST_EFFECTIVE);
    }

    /**
     * 参数 "2" 为空时的标题
     */
    protected String getDefaultTitle() {
        return "高效省钱官";
    }

    /**
     * 商品列表页：淘宝
     */
    protected BaseProjectFragment initGoodsFragment() {
        return new GoodsListBySearchFragmentTb();
    }

    @Override
    public void setFragmentListener() {
        // A non-empty argument "2" wins. Otherwise the subclass's getDefaultTitle is used, for
        // example "京东" on the JD page.
        setTitleView(TextUtils.isEmpty(title) ? getDefaultTitle() : title);
        setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    @Override
    public void onFragmentActivityCreated() {
        // The status bar setting is applied at creation and again in onResume.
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
