/*
 * Same smart-search screen as AiSearchActivity, except that deepSearch calls deepSearchByJdUrl;
 * input handling and result display are inherited unchanged.
 */
package com.renmefen.tjp.activity;

import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.search.v2.BynSearchUtils;

/**
 * 智能搜索其他商城的商品链接 (如京东链接), 其余同 AiSearchActivity
 */
public class AiSearchOtherActivity extends AiSearchActivity {

    @Override
    protected void deepSearch(String value, BynHttpCallback httpCallback) {
        BynSearchUtils.getInstance(this).deepSearchByJdUrl(value, httpCallback);
    }
}
