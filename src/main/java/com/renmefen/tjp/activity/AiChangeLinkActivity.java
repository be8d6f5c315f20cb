/*
 * Reuses AiSearchActivity's validation, loading dialog, result callback and product-card display,
 * with its own layout that adds an input field and a convert button. The empty init means nothing
 * is searched on open. deepSearch is routed to keyword search. The button hides the keyboard and
 * passes the typed text to the inherited search, which rejects blank input.
 */
package com.renmefen.tjp.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renmefen.tjp.R;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.search.v2.BynSearchUtils;
import com.renmefen.tjp.utils.SoftKeyboardUtil;

/**
 * 链接转换 (我的 - 链接转换): 输入或粘贴商品链接、淘口令或标题, 点转换后显示商品卡片
 */
public class AiChangeLinkActivity extends AiSearchActivity {

    private EditText linkEd;
    private Button changeBtn;

    @Override
    public void setContentView() {
        setContentView(R.layout.ai_change_link_activity);
    }

    @Override
    public void findViewById() {
        // The parent sets the white status bar and its own title; the next line replaces that
        // title.
        super.findViewById();
        setTitleView("链接转换");
        linkEd = findViewById(R.id.linkEd);
        changeBtn = findViewById(R.id.changeBtn);
    }

    @Override
    public void setListener() {
        super.setListener();
        changeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SoftKeyboardUtil.hideSoftKeyboard(AiChangeLinkActivity.this);
                search(linkEd.getText().toString());
            }
        });
    }

    /**
     * 打开时不搜索, 等输入后点转换
     */
    @Override
    protected void init() {

    }

    /**
     * Uses the keyword endpoint in place of the parent's deepSearchByTkl.
     */
    @Override
    protected void deepSearch(String value, BynHttpCallback httpCallback) {
        BynSearchUtils.getInstance(this).deepSearchByKeyword(value, httpCallback);
    }
}
