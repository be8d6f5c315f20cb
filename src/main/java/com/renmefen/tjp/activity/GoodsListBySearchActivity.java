/*
 * Search results screen that hosts a GoodsMallFragment, passing it the search type and value from
 * the launching intent, and then forwards later searches to that same fragment.
 */
package com.renmefen.tjp.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.renmefen.tjp.fragment.goods.GoodsListBySearchFragment;
import com.renmefen.tjp.fragment.goods.GoodsMallFragment;

public class GoodsListBySearchActivity extends SearchMainActivity {


    private GoodsMallFragment goodsMallFragment;
    private int searchType;
    private String searchValue;
    private Bundle bundle = new Bundle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate so that searchType and searchValue are already
        // set if the base class builds the page fragment there. A missing type defaults to keyword
        // search.
        searchType = getIntent().getIntExtra("0", GoodsListBySearchFragment.SEARCH_TYPE_KEYWORD);
        searchValue = getIntent().getStringExtra("1");
        super.onCreate(savedInstanceState);
        if (searchType == GoodsListBySearchFragment.SEARCH_TYPE_KEYWORD) {
            recoverSearch(searchValue);
        }
    }

    @Override
    protected Fragment getPageFragment() {
        goodsMallFragment = new GoodsMallFragment();
        bundle.putInt("0", searchType);
        bundle.putString("1", searchValue);
        goodsMallFragment.setArguments(bundle);
        return goodsMallFragment;
    }


    @Override
    protected void searchDoneAction(int from, String value) {
        setAfterTextChanged(true);
        // Submitting the unchanged value again returns early, so the fragment is not asked to
        // search a second time.
        if(value.equals(searchValue)) return;
        searchValue = value;
        goodsMallFragment.searchValueChange(searchValue);
    }


    @Override
    protected boolean autoShowInput() {
        return false;
    }

    @Override
    public String getParentSearchValue() {
        return searchValue.trim();
    }

    @Override
    public void emptySearchValue() {
        searchValue = "";
    }

}
