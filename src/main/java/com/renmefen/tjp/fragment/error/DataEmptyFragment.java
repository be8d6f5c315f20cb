/*
 * Shows an empty-state image, a message and a reload button. Arguments are read in
 * onFragmentCreate before findFragmentViewById applies them to the views. The button forwards
 * clicks to the ReloadCallback set by the host. The callback is read at click time, so it can be
 * set before or after the view exists.
 */
package com.renmefen.tjp.fragment.error;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmefen.tjp.R;
import com.renmefen.tjp.base.BaseFragment;

/**
 * 空数据页: 图片 (参数 "0", drawable id), 提示 (参数 "1") 和重新加载按钮。
 * 列表页把它放进 getErrorViewFrame(), 点重新加载时回调 ReloadCallback。
 */
public class DataEmptyFragment extends BaseFragment {

    private int drawable;
    private String message;

    private ImageView emptyImg;
    private TextView emptyTv;
    private Button reloadBtn;

    private ReloadCallback reloadCallback;

    @Override
    public int setFragmentContentView() {
        return R.layout.data_empty_fragment;
    }

    @Override
    public void onFragmentCreate() {
        if (getArguments() != null) {
            // data_null is used when key "0" is missing; message stays null when "1" is missing,
            // leaving the TextView empty.
            drawable = getArguments().getInt("0", R.drawable.data_null);
            message = getArguments().getString("1");
        } else {
            // Without arguments only the default image is set; message stays null.
            drawable = R.drawable.data_null;
        }
    }

    @Override
    public void findFragmentViewById(View view, Bundle savedInstanceState) {
        emptyImg = view.findViewById(R.id.emptyImg);
        emptyTv = view.findViewById(R.id.emptyTv);
        reloadBtn = view.findViewById(R.id.reloadBtn);
        // Depends on onFragmentCreate having already set drawable and message.
        emptyImg.setImageResource(drawable);
        emptyTv.setText(message);
    }

    @Override
    public void setFragmentListener() {
        reloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before a callback is set do nothing.
                if (reloadCallback != null) {
                    reloadCallback.reload();
                }
            }
        });
    }

    @Override
    public void onFragmentActivityCreated() {

    }

    public void setReloadCallback(ReloadCallback reloadCallback) {
        this.reloadCallback = reloadCallback;
    }

    public interface ReloadCallback {
        void reload();
    }

    @Override
    public void post() {

    }

    @Override
    public void post(Object object) {

    }

    @Override
    protected boolean isTitleView() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return false;
    }
}
