/*
 * Shows a web page whose address comes from the fragment arguments, and does nothing extra on
 * creation.
 */
package com.renmefen.tjp.fragment.target;

import com.renmefen.tjp.biyingniao.BynUtils;

public class TargetMeituanFragment extends TargetWebFragment {

    @Override
    public void onFragmentCreate() {
    }

    @Override
    public String getUrl() {
        // The URL is read from argument key "3".
        return getArguments().getString("3");
    }

    private String getSid() {
        return BynUtils.getBynApiKey(getContext()) + "_1";
    }

    private String getUr() {
        return "10";
    }
}
