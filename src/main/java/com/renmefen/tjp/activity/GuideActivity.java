/*
 * Shows the first-run guide. It stores the app's version code, builds one GuidePageFragment per
 * entry of the guideItems array inside a ViewPager, and leaves for the main screen when the user
 * swipes left past the last page. onPageSelected keeps currentItem current, and the touch listener
 * compares it with the array length to detect the last page, so pictures stays open until
 * onDestroy recycles it.
 */
package com.renmefen.tjp.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.smarx.notchlib.NotchScreenManager;
import com.renmefen.tjp.R;
import com.renmefen.tjp.adapter.GuidePagerAdapter;
import com.renmefen.tjp.base.BaseProjectFragmentActivity;
import com.renmefen.tjp.fragment.GuidePageFragment;

import java.util.ArrayList;

public class GuideActivity extends BaseProjectFragmentActivity {
    protected GuidePagerAdapter myAdapter;
    protected ViewPager mViewPager;
    private ArrayList<Fragment> fragmentsList;//保存多个子Fragment
    private PackageInfo packageInfo;
    private int currentItem;//当前显示的数组索引

    private GuidePageFragment guidePageFragment;
    private TypedArray pictures;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVersionCode();
        init();
    }

    private void setVersionCode() {
        PackageManager manager = this.getPackageManager();
        try {
            // If the package lookup fails, the exception is printed and no version code is saved.
            packageInfo = manager.getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
            spImp.setVersionCode(packageInfo.versionCode );
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.guide_page);
    }


    @Override
    public void findViewById() {
        NotchScreenManager.getInstance().setDisplayInNotch(this);
        mViewPager = (ViewPager) findViewById(R.id.myViewPager);
    }

    @Override
    public void setListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                currentItem = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mViewPager.setOnTouchListener(new View.OnTouchListener() {
            // The coordinates are fields of the anonymous listener, so an ACTION_DOWN and its
            // matching ACTION_UP share them across separate calls.
            float startX = 0;//滑动开始的横坐标
            float startY = 0;//滑动开始的纵坐标
            float endX = 0;//滑动结束的横坐标
            float endY = 0;//滑动结束的纵坐标

            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getX();
                        startY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        endX = event.getX();
                        endY = event.getY();

                        WindowManager wm = (WindowManager) getApplicationContext()
                                .getSystemService(Context.WINDOW_SERVICE);

                        Point size = new Point();
                        wm.getDefaultDisplay().getSize(size);

                        int width = size.x;//获取手机的宽
                        // Only the last page reacts, and a leftward swipe of at least a quarter of
                        // the screen width ends the guide. On a 1080 px wide screen the limit is
                        // 270 px, so dragging from 900 to 600 (300 px) opens the main screen,
                        // while dragging from 900 to 700 does not.
                        if(currentItem == pictures.length() - 1){
                            if ((startX - endX > 0) && (startX - endX) >= (width/4)){
                                jumpActivityAndFinish(getMainActivity());
                            }
                        }
                        break;
                    default:
                        break;
                }

                // Returning false leaves the event unconsumed, so the ViewPager still pages
                // normally.
                return false;
            }
        });
    }

    private void init() {
        pictures = getResources().obtainTypedArray(R.array.guideItems);
        fragmentsList = new ArrayList<>();
        for (int p = 0; p < pictures.length(); p++) {
            guidePageFragment = new GuidePageFragment();
            Bundle bundle = new Bundle();
            // Each page gets its index under key "0", matching its position in the array.
            bundle.putInt("0", p);
            guidePageFragment.setArguments(bundle);
            fragmentsList.add(guidePageFragment);
        }
        myAdapter = new GuidePagerAdapter(getSupportFragmentManager(), fragmentsList);
        mViewPager.setAdapter(myAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pictures != null) {
            // Recycled here rather than in init because the touch listener keeps reading its
            // length while the screen is shown.
            pictures.recycle();
        }
    }

    @Override
    protected boolean isIntentAnimation() {
        return true;
    }

    @Override
    protected boolean isFullScreen() {
        // Runs full screen with no title bar, unlike the other activities here.
        return true;
    }

    @Override
    protected boolean isTitleView() {
        return false;
    }
}
