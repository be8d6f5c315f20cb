/*
 * Robolectric tests of ARouter navigation and the app's deep link. setUp rebinds ARouter to each
 * test's Application. One test builds a route with extras and checks that the screen shows them
 * and loads its list. Another walks every public path constant in RouterUtils: each one must
 * resolve and start a screen whose simple name, with a leading "Router" removed, ends the path,
 * unless it is in a fixed set of paths whose screens do not exist. The last test checks that the
 * manifest resolves only the /webPage deep link, to WebActivity with the expected page URL.
 */
package com.renmefen.tjp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.renmefen.tjp.activity.router.college.RouterEssayListByIdActivity;
import com.renmefen.tjp.activity.web.WebActivity;
import com.renmefen.tjp.biyingniao.BynUtils;
import com.renmefen.tjp.sp.SpImp;
import com.renmefen.tjp.utils.RouterUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Every route path of an existing screen opens it through ARouter; the /webPage deep link opens WebActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RouteTest {

    private Application app;
    private AppDriver driver;

    @BeforeClass
    public static void server() {
        // Started once for the class, so routed screens can load their data.
        TestServer.start();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SpImp.getInstance(app).setPrivacyAgreed(true);
        ((MyApp) app).initSdk();
        // ARouter keeps the first Application in statics: bind it to this test's one
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        ARouter.init(app);
        driver = new AppDriver();
    }

    @Test
    public void aRoutePathOpensItsScreenWithItsExtras() {
        // Extra "0" is the int the screen is opened with and "1" is the title it shows. Both are
        // checked through the screen's texts.
        ARouter.getInstance().build(RouterUtils.ROUTER_ESSAY_LIST_BY_ID_ACTIVITY).withInt("0", 1).withString("1", "新手入门")
                .navigation();
        driver.settle(1500);
        assertTrue(driver.current() instanceof RouterEssayListByIdActivity);
        assertTrue(driver.texts().contains("新手入门"));
        // On failure, the message lists every text on screen.
        assertTrue(driver.texts().toString(), driver.texts().contains("如何领取优惠券"));
    }

    @Test
    public void everyPathOfAScreenInTheTreeIsRegisteredToThatScreen() throws Exception {
        // the screens these paths name are not in the tree
        Set<String> absent = new HashSet<>(Arrays.asList(RouterUtils.ROUTER_YZ_WEB_ORC_IMAGE_ACTIVITY,
                RouterUtils.ROUTER_YZ_SHOP_ACTIVITY, RouterUtils.ROUTER_YZ_WITHDRAWAL_ACTIVITY,
                RouterUtils.ROUTER_YZ_MY_EARNINGS_ACTIVITY, RouterUtils.ROUTER_YZ_MY_POSTER_ACTIVITY,
                RouterUtils.ROUTER_YZ_MESSAGE_ACTIVITY, RouterUtils.ROUTER_YZ_FANS_ACTIVITY,
                RouterUtils.ROUTER_YZ_SHORT_VIDEO_ACTIVITY));
        // Counts paths that resolved and started their screen. The final assertion checks it
        // against the field count.
        int routed = 0;
        // getFields gives public fields, and each is read as a static String path. A non-String
        // constant would fail the cast.
        for (Field f : RouterUtils.class.getFields()) {
            String path = (String) f.get(null);
            Postcard card = ARouter.getInstance().build(path);
            try {
                // completion looks the path up in ARouter's route table and fills in its
                // destination, or throws NoRouteFoundException.
                LogisticsCenter.completion(card);
            } catch (NoRouteFoundException e) {
                assertTrue("no route for " + path, absent.contains(path));
                continue;
            }
            // A listed path that does resolve also fails, so the absent set must stay exact.
            assertFalse(path, absent.contains(path));
            // the screen a path names: "/activity/X" goes to X or to its Router subclass
            String screen = card.getDestination().getSimpleName().replaceFirst("^Router", "");
            assertTrue(path + " -> " + card.getDestination(), path.endsWith(screen));
            ARouter.getInstance().build(path).navigation();
            // The shadow records started intents. Taking the next one consumes it, so each loop
            // pass sees only its own navigation.
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(path, card.getDestination().getName(), started.getComponent().getClassName());
            routed++;
        }
        // Each field either routed or is in the absent set, so routed equals the field count minus
        // the absent count.
        assertEquals(RouterUtils.class.getFields().length - absent.size(), routed);
    }

    @Test
    public void theWebPageDeepLinkOpensTheAuthenticationPage() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("tjp://app/webPage?type=2"));
        // Resolved against the manifest's intent filters, the same way the system would for a link
        // tapped outside the app.
        ResolveInfo info = app.getPackageManager().resolveActivity(view, 0);
        assertEquals(WebActivity.class.getName(), info.activityInfo.name);
        // Made explicit so the driver launches the resolved activity with the link's data kept.
        view.setClassName(app, info.activityInfo.name);
        Activity web = driver.launch(view, -1);
        // type=2 must lead to the authentication page with i=1, passed through
        // BynUtils.getHttpsUrl, as TargetTest.webUrl reads it from the screen.
        assertEquals(BynUtils.getHttpsUrl("http://127.0.0.1:8321/h5/authentication?type=2&i=1"), TargetTest.webUrl(web));
        assertTrue(driver.texts().contains("标题"));
        // only /webPage is taken
        assertNull(app.getPackageManager().resolveActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("tjp://app/other")), 0));
    }
}
