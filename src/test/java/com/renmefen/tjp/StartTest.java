/*
 * Drives the app from its launcher activity through AppDriver steps (tap, swipe, type, back) and
 * checks which activity is current and what the stores hold. Every test begins with freshInstall,
 * which clears consent and the saved version, resets the yz and byn stores, and clears the
 * YzThemeUtils singleton. launchAgain stands for a later start: it stores consent and the
 * installed version code and calls MyApp.initSdk before launching. The tab tests compare the main
 * screen's bar with the page setting that the first start stored.
 */
package com.renmefen.tjp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmefen.tjp.activity.GuideActivity;
import com.renmefen.tjp.activity.MainActivity;
import com.renmefen.tjp.activity.StartActivity;
import com.renmefen.tjp.activity.privacy.PrivacyConfirmActivity;
import com.renmefen.tjp.base.BaseMenuFragment;
import com.renmefen.tjp.biyingniao.sp.v3.BynSpImpV3;
import com.renmefen.tjp.sp.SpImp;
import com.renmefen.tjp.yunzhong.activity.YzMainActivity;
import com.renmefen.tjp.yunzhong.activity.login.YzLoginActivity;
import com.renmefen.tjp.yunzhong.sp.YzSpImp;
import com.renmefen.tjp.yunzhong.utils.theme.YzThemeUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Launch (consent, guide, main) and the main screen's tab bar, from the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private Application app;
    private SpImp spImp;
    private YzSpImp yzSpImp;

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /** A fresh install: no consent, no saved version, no user, no settings; as in a new process, no theme read yet. */
    @Before
    public void freshInstall() throws Exception {
        // Runs before each test because the stores are process-wide singletons that keep their
        // values from one test to the next.
        app = RuntimeEnvironment.getApplication();
        spImp = SpImp.getInstance(app);
        spImp.setPrivacyAgreed(false);
        // A stored version of 0 never equals the installed one, so the guide is shown again; after
        // the guide the installed version is stored.
        spImp.setVersionCode(0);
        yzSpImp = YzSpImp.getInstance(app);
        yzSpImp.init();
        // Empties the page setting and resets the two app settings, so the first test can see the
        // start fill them from the server.
        yzSpImp.setCpsMenu("");
        yzSpImp.setSearchDivType(0);
        yzSpImp.setMemberCancelStatus(0);
        BynSpImpV3.getInstance(app).init();
        // Sets the private static instance to null by reflection, so the next getInstance builds a
        // new one and reads the theme again.
        Field theme = YzThemeUtils.class.getDeclaredField("instance");
        theme.setAccessible(true);
        theme.set(null, null);
    }

    private int installedVersion() throws Exception {
        // Reads the version code from the PackageManager; this is the value the start flow stores
        // once the guide has been seen.
        return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
    }

    /** A second launch: consent given and the guide seen, so MyApp set the SDKs up as the process started. */
    private MainActivity launchAgain(AppDriver driver) throws Exception {
        // Consent plus a stored version equal to the installed one lets StartActivity skip both
        // consent and the guide. initSdk is called directly because MyApp would have run it as the
        // process started.
        spImp.setPrivacyAgreed(true);
        spImp.setVersionCode(installedVersion());
        ((MyApp) app).initSdk();
        driver.launch(StartActivity.class);
        // Gives the start screen 2.5 s to move on to the main screen; the cast fails if it stopped
        // anywhere else.
        driver.settle(2500);
        return (MainActivity) driver.current();
    }

    @Test
    public void declineOnFirstLaunchClosesTheApp() {
        AppDriver driver = new AppDriver();
        driver.launch(StartActivity.class);
        assertTrue(driver.current() instanceof PrivacyConfirmActivity);
        driver.step("tap:disagreeBtn");
        // A null current activity means no activity is left, so the app has closed, and consent
        // stays stored as false.
        assertNull(driver.current());
        assertFalse(spImp.isPrivacyAgreed());
    }

    @Test
    public void agreeThenGuideThenMainAndTheNextLaunchGoesStraightToMain() throws Exception {
        AppDriver driver = new AppDriver();
        driver.launch(StartActivity.class);
        driver.step("tap:agreeBtn");
        assertTrue(spImp.isPrivacyAgreed());
        assertTrue(driver.current() instanceof GuideActivity);
        // The start stored the server's page setting and app setting.
        assertTrue(yzSpImp.getCpsMenu().contains("menus"));
        assertEquals(1, yzSpImp.getSearchDivType());
        assertEquals(1, yzSpImp.getMemberCancelStatus());
        // After two left swipes the guide is still shown; the third leaves it for YzMainActivity
        // and stores the installed version.
        driver.step("swipe:left");
        driver.step("swipe:left");
        assertTrue(driver.current() instanceof GuideActivity);
        driver.step("swipe:left");
        assertTrue(driver.current() instanceof YzMainActivity);
        assertEquals(installedVersion(), spImp.getVersionCode());

        // A new driver against the same stores goes straight to the main screen, with neither
        // consent nor the guide shown.
        AppDriver again = new AppDriver();
        again.launch(StartActivity.class);
        again.settle(2500);
        assertTrue(again.current() instanceof YzMainActivity);
    }

    private static TextView title(LinearLayout tabLin, int i) {
        // Returns the title view of tab i in the bar.
        return tabLin.getChildAt(i).findViewById(R.id.tabTitle);
    }

    @Test
    public void tabsFollowThePageSettingAndALoginTabWithoutAUserOpensLogin() throws Exception {
        AppDriver driver = new AppDriver();
        MainActivity main = launchAgain(driver);
        LinearLayout tabLin = main.findViewById(R.id.tabLin);
        // The stored page setting's menus array gives the expected tab names, which must match the
        // bar's titles one for one and in the same order.
        JSONArray menus = new JSONObject(yzSpImp.getCpsMenu()).getJSONArray("menus");
        List<String> expected = new ArrayList<>();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < menus.length(); i++) {
            expected.add(menus.getJSONObject(i).getString("name"));
        }
        for (int i = 0; i < tabLin.getChildCount(); i++) {
            shown.add(title(tabLin, i).getText().toString());
        }
        assertEquals(expected, shown);

        BaseMenuFragment home = main.getCurrentFragment();
        // The tab titled 我的 needs a user. Tapping it with none opens the login screen, while the
        // main screen keeps its current fragment.
        int mine = shown.indexOf("我的");
        tabLin.getChildAt(mine).performClick();
        driver.settle(1000);
        assertTrue(driver.current() instanceof YzLoginActivity);
        // The bar stays put: the first tab is still shown and selected.
        assertSame(home, main.getCurrentFragment());
        // The first tab keeps the selected title color and the tapped tab keeps the unselected
        // one, so the bar did not switch.
        assertEquals(Color.parseColor("#D53F35"), title(tabLin, 0).getCurrentTextColor());
        assertEquals(Color.parseColor("#777777"), title(tabLin, mine).getCurrentTextColor());
    }

    private static WebView webView(View view) {
        // Searches depth first and returns the first WebView found under view, or null if there is
        // none.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void backOnAWebTabGoesBackInThePageThenHomeThenExits() throws Exception {
        AppDriver driver = new AppDriver();
        launchAgain(driver);
        // The web tab needs a user: signing in opens the main screen anew.
        driver.step("tap:视频");
        driver.step("type:phoneEd=13800000003");
        driver.step("type:passwordEd=123456");
        driver.step("tap:checkBox");
        // Login rebuilds the main screen, so main is taken from the driver only after signing in.
        driver.step("tap:loginBtn");
        MainActivity main = (MainActivity) driver.current();
        View menuLin = main.findViewById(R.id.menuLin);
        // With a user now stored, the same tab shows a web fragment and hides the menu bar.
        driver.step("tap:视频");
        assertTrue(main.getCurrentFragment().isWebType());
        assertEquals(View.GONE, menuLin.getVisibility());

        // The page, then a link followed in it.
        WebView web = webView(main.getCurrentFragment().getView());
        String page = web.getUrl();
        // Loads a second URL in the same WebView to give it history, so the first back goes back
        // within the page instead of leaving the tab.
        web.loadUrl(page + "&next=1");
        driver.settle(300);
        driver.step("back");
        assertEquals(page, web.getUrl());
        assertTrue(main.getCurrentFragment().isWebType());

        // The second back returns to the home tab and shows the menu bar again.
        driver.step("back");
        assertFalse(main.getCurrentFragment().isWebType());
        assertEquals(View.VISIBLE, menuLin.getVisibility());
        // The third back only shows the exit toast and leaves the activity running; the fourth
        // closes the app.
        driver.step("back");
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        driver.step("back");
        assertNull(driver.current());
    }
}
