/*
 * Shows a single EssayListFragment for the id in intent extra "0", under the title from extra "1".
 */
package com.renmefen.tjp.activity.college;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renmefen.tjp.R;
import com.renmefen.tjp.base.BaseProjectFragmentActivity;
import com.renmefen.tjp.fragment.college.EssayListFragment;

public class EssayListByIdActivity extends BaseProjectFragmentActivity {
    private EssayListFragment essayListFragment;
    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;

    private int id;
    private String title;
    private Bundle bundle;


    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    protected boolean isTitleView() {
        return true;
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Read before super.onCreate so that the id and title are set when findViewById builds the
        // title and the list.
        id = getIntent().getIntExtra("0", 0);
        title = getIntent().getStringExtra("1");

        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.essay_list_by_id_activity);
    }

    @Override
    public void findViewById() {
        setSysTitleColor(R.color.white, true);
        setTitleView(title);

        fragmentManager = getSupportFragmentManager();
        // When the activity is recreated, the fragment manager restores the fragment already in
        // mainView; reusing it here keeps a second list from being added on top.
        if (fragmentManager.findFragmentById(R.id.mainView) instanceof EssayListFragment) {
            essayListFragment = (EssayListFragment) fragmentManager.findFragmentById(R.id.mainView);
            return;
        }
        fragmentTransaction = fragmentManager.beginTransaction();

        essayListFragment = new EssayListFragment();

        bundle = new Bundle();
        // The id is handed to the list fragment under key "0" of its arguments.
        bundle.putInt("0", id);
        essayListFragment.setArguments(bundle);

        fragmentTransaction.add(R.id.mainView, essayListFragment);
        // commit schedules the add to run later rather than performing it at once.
        fragmentTransaction.commit();
    }

    @Override
    public void setListener() {
        setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
    }
}
