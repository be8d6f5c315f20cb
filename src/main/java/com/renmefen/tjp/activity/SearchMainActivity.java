/*
 * Runs a search screen: a text box with back, clear and search buttons, a suggestion list filled
 * from a remote suggest call, and a page fragment shown underneath. Each text edit reaches
 * afterTextChanged, which requests suggestions for the trimmed text and shows them in the
 * RecyclerView, or hides the list when the box is empty. Submitting by the search button, the
 * keyboard search key or a tapped suggestion goes through search, which saves the keyword to
 * history if it is not stored yet. It then calls searchDone, which fills the box, hides the list
 * and opens the results activity. The shared isAfterTextChanged flag is switched off around text
 * set by code and in onPause so those edits send no suggest request, and onResume switches it back
 * on.
 */
package com.renmefen.tjp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.renmefen.tjp.R;
import com.renmefen.tjp.adapter.search.SearchSuggestAdapter;
import com.renmefen.tjp.base.BaseProjectFragmentActivity;
import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.search.v3.BynSearchUtilsV3;
import com.renmefen.tjp.db.SearchHistoryDao;
import com.renmefen.tjp.db.SearchHistoryDaoImp;
import com.renmefen.tjp.fragment.goods.GoodsListBySearchFragment;
import com.renmefen.tjp.fragment.search.SearchMallFragment;
import com.renmefen.tjp.utils.SoftKeyboardUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索主页
 */

public class SearchMainActivity extends BaseProjectFragmentActivity {

    // 成员变量
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private ImageButton backBtn;
    private EditText searchEd;
    private ImageButton emptyBtn;
    private TextView searchBtn;
    private RecyclerView suggestRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    private SearchHistoryDao searchHistoryDao;              // 数据库工具类
    private List<String> keyWords;                          // 历史记录
    private List<String> searchSuggest;
    /**
     * Gson target type for a JSON array of strings, used by initSearchSuggestView to turn the
     * suggest response into a list.
     */
    private Type type = new TypeToken<List<String>>() {
    }.getType();
    /**
     * Gate for the text watcher: when false, edits to searchEd send no suggest request. It stays
     * false after recoverSearch or searchDone until onResume sets it back to true.
     */
    private boolean isAfterTextChanged = true;
    private SearchSuggestAdapter searchSuggestAdapter;
    /**
     * Last submitted keyword. It starts as "", so getParentSearchValue returns "" before any
     * search.
     */
    private String searchValue = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // searchEd is only assigned in findViewById(), so it must already be bound when
        // super.onCreate returns; otherwise the keyboard request below gets a null view.
        super.onCreate(savedInstanceState);
        // 弹出输入法
        if (autoShowInput()) {
            showSoftInputFromWindow(this, searchEd);
        }
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.search_main_activity);
    }

    @Override
    public void findViewById() {
        // 设置状态栏颜色
        setSysTitleColor(R.color.white, true);
        // 初始化数据库工具类
        searchHistoryDao = new SearchHistoryDaoImp(this);
        // 绑定控件
        backBtn = (ImageButton) findViewById(R.id.backBtn);
        searchBtn = (TextView) findViewById(R.id.searchBtn);
        searchEd = (EditText) findViewById(R.id.searchEd);
        emptyBtn = (ImageButton) findViewById(R.id.emptyBtn);
        suggestRecyclerView = (RecyclerView) findViewById(R.id.suggestRecyclerView);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        suggestRecyclerView.setLayoutManager(linearLayoutManager);
        // 显示页面
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        // The fragment shown under the search box comes from getPageFragment, so a subclass can
        // swap the page by overriding that one method.
        fragmentTransaction.add(R.id.mainView, getPageFragment());
        fragmentTransaction.commit();
    }

    @Override
    public void setListener() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 隐藏键盘
                SoftKeyboardUtil.hideSoftKeyboard(SearchMainActivity.this);
                finishActivity();
            }
        });

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(searchEd.getText().toString().trim(), true);
            }
        });

        emptyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEd.setText("");
                // 清空页面
                emptySearchValue();
            }
        });

        searchEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only toggles the clear button. INVISIBLE rather than GONE keeps its space in the
                // layout, so the box does not resize as text appears.
                if (TextUtils.isEmpty(searchEd.getText().toString().trim())) {
                    emptyBtn.setVisibility(View.INVISIBLE);
                    return;
                }

                emptyBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 文本改变监听触发
                if (!isAfterTextChanged) {
                    return;
                }

                if (TextUtils.isEmpty(searchEd.getText().toString().trim())) {
                    // Passing the empty text makes initSearchSuggestView hide the list at its
                    // first check, with no network call.
                    initSearchSuggestView(searchEd.getText().toString().trim());
                    return;
                }

                // 智能提示
                getSearchSuggest(searchEd.getText().toString().trim());
            }
        });

        searchEd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int i, KeyEvent keyEvent) {
                // Only the IME search action is handled; any other action returns false so the
                // editor keeps its default behaviour.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    // 隐藏键盘
                    SoftKeyboardUtil.hideSoftKeyboard(SearchMainActivity.this);
                    search(searchEd.getText().toString().trim(), true);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 点击搜索
     *
     * @param searchValue
     * @param isUpdateSearchEd 是否更新输入框
     */
    public void search(String searchValue, boolean isUpdateSearchEd) {
        // Callers pass trimmed text, so a box holding only spaces also lands here and nothing is
        // saved or opened.
        if (TextUtils.isEmpty(searchValue)) {
            showToast("请先输入关键词");
            return;
        }

        // 数据库插入前先做查询
        keyWords = searchHistoryDao.querySearchHistoryByKeyWords(searchValue);
        if (keyWords == null || keyWords.size() == 0) {
            // 插入
            searchHistoryDao.insertSearchHistory(searchValue);
        }
        searchDone(GoodsListBySearchFragment.SEARCH_TYPE_KEYWORD, searchValue, isUpdateSearchEd);
    }

    /**
     * 搜索关键词接口
     *
     * @param keyWords
     */
    private void getSearchSuggest(String keyWords) {
        // 接口请求
        BynSearchUtilsV3.getInstance(this).getSearchSuggestByKeyWord(keyWords, new BynHttpCallback() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccessCallback(String obj) {

            }

            @Override
            public void onSuccessCallback(String obj, BynBaseModel baseModel) {
                // data is expected to be a JSON array of strings. Failure and authorization
                // callbacks do nothing, so on error the list keeps whatever it showed before.
                initSearchSuggestView(baseModel.data);
            }

            @Override
            public void onFailureCallback(int code, String msg) {

            }

            @Override
            public void onAuthorizationFailureCallback() {

            }
        });
    }

    /**
     * 初始化搜索建议
     *
     * @param data
     */
    private void initSearchSuggestView(String data) {
        if (TextUtils.isEmpty(data)) {
            suggestRecyclerView.setVisibility(View.GONE);
            return;
        }

        // gson is not declared in this class; it is read the same way as the base class helpers.
        searchSuggest = gson.fromJson(data, type);
        // Checking the box again drops a response that arrives after the user has cleared the
        // text, so stale suggestions do not reappear over an empty box.
        if (searchSuggest == null || searchSuggest.size() == 0 || TextUtils.isEmpty(searchEd.getText().toString().trim())) {
            suggestRecyclerView.setVisibility(View.GONE);
            return;
        }

        suggestRecyclerView.setVisibility(View.VISIBLE);
        // The adapter is built once with the shared click callback. Later responses only swap its
        // models and refresh, which keeps the same RecyclerView binding.
        if (searchSuggestAdapter == null) {
            searchSuggestAdapter = new SearchSuggestAdapter(this, searchSuggest, callback);
            suggestRecyclerView.setAdapter(searchSuggestAdapter);
        } else {
            searchSuggestAdapter.setModels(searchSuggest);
            searchSuggestAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onPause() {
        // Hides the list and blocks the watcher while another screen is in front; onResume turns
        // the watcher back on but leaves the list hidden until the next edit.
        if (suggestRecyclerView != null && suggestRecyclerView.getVisibility() == View.VISIBLE) {
            suggestRecyclerView.setVisibility(View.GONE);
        }

        setAfterTextChanged(false);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setAfterTextChanged(true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // First back press with suggestions visible only hides them; a press with the list already
        // GONE finishes the screen. Both paths return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 如果数据建议是可见的，则关闭可见状态
            if (suggestRecyclerView.getVisibility() == View.GONE) {
                finishActivity();
                return false;
            }

            suggestRecyclerView.setVisibility(View.GONE);
        }

        return false;
    }

    /**
     * Routes a tapped suggestion to searchByKeyWord, so it goes through the same history and
     * searchDone path as a typed keyword.
     */
    private SearchSuggestAdapter.ConnectCallback callback = new SearchSuggestAdapter.ConnectCallback() {
        @Override
        public void itemCallback(int position, String searchKeyWord) {
            searchByKeyWord(searchKeyWord);
        }
    };

    /**
     * 弹出软键盘
     *
     * @param activity
     * @param editText
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        // Makes the box focusable and focused before asking the window to keep the soft keyboard
        // visible, so the keyboard has a target.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    protected Fragment getPageFragment() {
        return new SearchMallFragment();
    }

    public void setAfterTextChanged(boolean isAfterTextChanged) {
        this.isAfterTextChanged = isAfterTextChanged;
    }

    /**
     * Fills the box without fetching suggestions and puts the cursor at the trimmed length, which
     * is the end when the text has no trailing spaces.
     */
    protected void recoverSearch(String searchName) {
        setAfterTextChanged(false);
        searchEd.setText(searchName);
        searchEd.setSelection(searchEd.getText().toString().trim().length());
    }

    /**
     * Order matters: the flag goes false before setText, so the programmatic text does not start a
     * suggest request. The list is hidden before the results screen opens.
     */
    protected void searchDone(int searchType, String searchValue, boolean isUpdateSearchEd) {
        // 隐藏键盘
        SoftKeyboardUtil.hideSoftKeyboard(this);
        this.searchValue = searchValue;
        // 设置输入框文本
        setAfterTextChanged(false);
        if (isUpdateSearchEd) {
            searchEd.setText(searchValue);
            searchEd.setSelection(searchEd.getText().toString().trim().length());
        }

        suggestRecyclerView.setVisibility(View.GONE);
        searchDoneAction(searchType, searchValue);
    }

    protected void searchDoneAction(int searchType, String searchValue) {
        // The results activity gets the search type under key "0" and the keyword under key "1".
        Map<String, Object> map = new HashMap<>();
        map.put("0", searchType);
        map.put("1", searchValue);
        jumpActivity(GoodsListBySearchActivity.class, false, map);
    }

    private void searchByKeyWord(String searchKeyWord) {
        suggestRecyclerView.setVisibility(View.GONE);
        search(searchKeyWord, true);
    }

    /**
     * Subclasses can return false to open the screen without popping the keyboard.
     */
    protected boolean autoShowInput() {
        return true;
    }

    /**
     * Left empty here; the clear button calls it after clearing the box, so subclasses can reset
     * their page.
     */
    public void emptySearchValue() {
    }

    public String getParentSearchValue() {
        return searchValue.trim();
    }
}
