/*
 * A web page screen that rewrites the launching intent before the base class's onCreate runs. This
 * happens when the intent carries a data URI with path /webPage and a non-empty type query
 * parameter. It also switches off the base class's clipboard step by returning false from
 * initClipboard.
 */
package com.renmefen.tjp.activity.web;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.renmefen.tjp.R;
import com.renmefen.tjp.base.BaseProjectWebActivity;

public class WebActivity extends BaseProjectWebActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs first, so the rewritten extras are already in the intent when the base onCreate
        // starts.
        initIntent();
        super.onCreate(savedInstanceState);
    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }
        String path = uri.getPath();
        // Example: a URI with path /webPage and type=x puts yz_authentication_url formatted with
        // yz_domain, x and yz_i into extra "0". An empty or missing type, or any other path,
        // leaves the extras untouched.
        if (!TextUtils.isEmpty(path) && path.equals("/webPage")) {
            String type = uri.getQueryParameter("type");
            if (!TextUtils.isEmpty(type)) {
                intent.putExtra("0",
                        String.format(getString(R.string.yz_authentication_url),
                                getString(R.string.yz_domain),type,getString(R.string.yz_i)));
                intent.putExtra("1", "标题");
            }
        }

    }

    @Override
    public boolean initClipboard() {
        return false;
    }


}
