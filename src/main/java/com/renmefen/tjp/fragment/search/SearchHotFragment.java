/*
 * Search landing screen that shows server hot words and the locally stored search history in two
 * flow layouts. Tapping an entry of either kind asks the host search activity to search that
 * keyword. Hot words load once, when the activity is created, but history is read again from the
 * DAO on every resume. The clear button asks for confirmation before deleting all history and
 * redrawing the list. The activity and the DAO are set in onFragmentCreate, before the listeners
 * and loaders that use them.
 */
package com.renmefen.tjp.fragment.search;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.library.AutoFlowLayout;
import com.example.library.FlowAdapter;
import com.google.gson.reflect.TypeToken;
import com.renmefen.tjp.R;
import com.renmefen.tjp.activity.SearchMainActivity;
import com.renmefen.tjp.base.BaseProjectFragment;
import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.model.search.BynSearchHotWords;
import com.renmefen.tjp.biyingniao.model.search.BynSearchHotWordsModel;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.search.v2.BynSearchUtils;
import com.renmefen.tjp.db.SearchHistoryDao;
import com.renmefen.tjp.db.SearchHistoryDaoImp;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SearchHotFragment extends BaseProjectFragment {

    private SearchMainActivity activity;
    private AutoFlowLayout hotSearchAfl;
    private BynSearchHotWords bynSearchHotWords;
    /**
     * The full generic type given to Gson when it parses the hot-words payload.
     */
    private Type type = new TypeToken<BynSearchHotWords>() {
    }.getType();
    /**
     * Set by initView. It stays null until the first response arrives, which the click handler
     * checks for.
     */
    private List<BynSearchHotWordsModel> searchHotWordsModels;

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    public int setFragmentContentView() {
        return R.layout.search_hot_fragment;
    }

    @Override
    public void onFragmentCreate() {
        activity = (SearchMainActivity) getActivity();
        searchHistoryDao = new SearchHistoryDaoImp(getContext());
    }

    @Override
    public void findFragmentViewById(View rootView, Bundle savedInstanceState) {
        hotSearchAfl = (AutoFlowLayout) rootView.findViewById(R.id.hotSearchAfl);
        searchHistoryAfl = (AutoFlowLayout) rootView.findViewById(R.id.searchHistoryAfl);
        clearBtn = (ImageButton) rootView.findViewById(R.id.clearBtn);
    }

    @Override
    public void setFragmentListener() {
        hotSearchAfl.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Ignores taps that arrive before the hot words load or when the list is empty.
                if (searchHotWordsModels != null && searchHotWordsModels.size() > 0) {
                    BynSearchHotWordsModel wordsModel = searchHotWordsModels.get(position);
                    searchByKeyWord(wordsModel.getTitle());
                }
            }
        });

        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSearchHistory();
            }
        });

        searchHistoryAfl.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                if (searchHistory != null && searchHistory.size() > 0) {
                    searchByKeyWord(searchHistory.get(position));
                }
            }
        });
    }

    @Override
    public void onFragmentActivityCreated() {
        getHotWords();
    }

    @Override
    public void post() {

    }

    @Override
    public void post(Object o) {

    }

    /**
     * Only the success path fills the layout. A failure shows the message and leaves the layout as
     * it was.
     */
    protected void getHotWords() {
        BynSearchUtils.getInstance(getContext()).getHotWords(new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String requestData) {

            }

            @Override
            public void onSuccessCallback(String requestData, BynBaseModel bynBaseModel) {
                // data holds the raw JSON payload, which initView parses.
                initView(bynBaseModel.data);
            }

            @Override
            public void onFailureCallback(int statusCode, String message) {
                showToast(message);
            }

            @Override
            public void onAuthorizationFailureCallback() {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void initView(String json) {
        // A null hot-word list becomes an empty one, so after this the adapter and the click
        // handler always have a list to index.
        bynSearchHotWords = gson.fromJson(json, type);
        if (bynSearchHotWords.getHot_search_words() == null) {
            searchHotWordsModels = new ArrayList<>();
        } else {
            searchHotWordsModels = bynSearchHotWords.getHot_search_words();
        }
        // Existing child views are cleared before the new adapter is set.
        hotSearchAfl.clearViews();
        hotSearchAfl.setAdapter(new FlowAdapter(searchHotWordsModels) {
            @Override
            public View getView(int position) {
                View view = View.inflate(getActivity(), R.layout.search_hot_words_item, null);
                TextView hotWordsTitle = (TextView) view.findViewById(R.id.hotWordsTitle);
                // Reads the field rather than the list passed to the adapter, but here both refer
                // to the same list.
                hotWordsTitle.setText(searchHotWordsModels.get(position).getTitle());
                return view;
            }
        });
    }

    private SearchHistoryDao searchHistoryDao;
    private List<String> searchHistory;
    private AutoFlowLayout searchHistoryAfl;
    /**
     * Reloads the whole list from the DAO and rebuilds the layout. Entries appear in the order
     * querySearchHistoryList returns them.
     */
    private void initSearchHistory(){
        if (searchHistory != null) {
            // The previous list is emptied before the DAO's new list replaces it.
            searchHistory.clear();
        }
        searchHistory = searchHistoryDao.querySearchHistoryList();

        searchHistoryAfl.clearViews();
        searchHistoryAfl.setAdapter(new FlowAdapter(searchHistory) {
            @Override
            public View getView(int position) {
                View view = View.inflate(getActivity(), R.layout.search_hot_words_item, null);
                TextView hotWordsTitle = (TextView) view.findViewById(R.id.hotWordsTitle);
                hotWordsTitle.setText(searchHistory.get(position));
                return view;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reading the history again here picks up changes made while this screen was hidden.
        initSearchHistory();
    }

    private ImageButton clearBtn;
    private void clearSearchHistory(){
        showSweetDialog("提示", "确定清除搜索历史", "取消", "确定", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // Cancel only closes the dialog and leaves the history as it is.
                dismissInitSweetAlertDialog();
            }
        }, new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                dismissInitSweetAlertDialog();
                // Deletes every stored entry, then reloads so the layout shows the now empty list.
                searchHistoryDao.deleteAll();
                initSearchHistory();
            }
        });
    }

    private void searchByKeyWord(String keyWord) {
        // Hot-word taps and history taps both pass false as the second argument.
        activity.search(keyWord, false);
    }
}
