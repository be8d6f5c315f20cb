/*
 * Drives the signed-in app under Robolectric against a test server that is started once for the
 * class. It checks the college channels with their paged essays and article opening, the short
 * video like, follow and comment toggles, and a live room's chat, follow, reward and re-entry
 * count. It also checks the advertising reward and its paged log. Before each test, consent stores
 * agreement and initialises the SDK and both preference stores. Every scenario except the advert
 * one then works on the driver returned by login, which signs in and restarts the app on its home
 * tabs.
 */
package com.renmefen.tjp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmefen.tjp.activity.AdvertisingActivity;
import com.renmefen.tjp.activity.StartActivity;
import com.renmefen.tjp.activity.college.EssayInfoActivity;
import com.renmefen.tjp.activity.college.EssayListActivity;
import com.renmefen.tjp.biyingniao.sp.v3.BynSpImpV3;
import com.renmefen.tjp.sp.SpImp;
import com.renmefen.tjp.watch.activity.WatchActivity;
import com.renmefen.tjp.yunzhong.activity.login.YzLoginActivity;
import com.renmefen.tjp.yunzhong.sp.YzSpImp;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import com.renmefen.tjp.yunzhong.utils.theme.YzThemeUtils;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The college tab and its essays, the short video tab, the live rooms, the advertising screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CollegeTest {

    /**
     * The application of the running test. It is set in consent and used to build the advertising
     * intent.
     */
    private Application app;

    @BeforeClass
    public static void server() {
        // Started once for the whole class, before any test signs in.
        TestServer.start();
    }

    @Before
    public void consent() {
        app = RuntimeEnvironment.getApplication();
        // Consent is stored before initSdk is called and before both preference stores are
        // initialised, so each test starts as a user who has agreed.
        SpImp.getInstance(app).setPrivacyAgreed(true);
        ((MyApp) app).initSdk();
        YzSpImp.getInstance(app).init();
        BynSpImpV3.getInstance(app).init();
    }

    /** Signs in on the yz login screen, then starts the app (its tabs come from the server's page setting). */
    private AppDriver login(String phone) throws Exception {
        AppDriver driver = new AppDriver();
        driver.launch(YzLoginActivity.class);
        driver.step("type:phoneEd=" + phone);
        driver.step("type:passwordEd=123456");
        // The agreement checkbox is clicked on its view directly, with no step and no settle.
        driver.find("checkBox").performClick();
        driver.step("tap:loginBtn");
        // 引导页翻完进首页，首页取服务器的菜单设置; 重新启动是一个新进程: 菜单设置的单例从空开始
        ReflectionHelpers.setStaticField(YzThemeUtils.class, "instance", null);
        driver.launch(StartActivity.class);
        driver.settle(3000);
        // Three left swipes page through the guide screens. The 3000 ms settle after them gives
        // the home screen time to load its tabs.
        for (int i = 0; i < 3; i++) {
            driver.step("swipe:left");
        }
        driver.settle(3000);
        return driver;
    }

    private static String text(AppDriver driver, String name) {
        // Casts the named view to TextView. A view of another type fails the test with a
        // ClassCastException.
        return ((TextView) driver.find(name)).getText().toString();
    }

    private static int count(AppDriver driver, int listId) {
        // Counts the adapter's items. This includes rows that are loaded but scrolled out of view,
        // not just the children on screen.
        return ((RecyclerView) driver.current().findViewById(listId)).getAdapter().getItemCount();
    }

    @Test
    public void collegeTabOpensAChannelWithItsOwnEssaysPagesOnAndOpensAnArticle() throws Exception {
        AppDriver driver = login("13800000002");
        driver.step("tap:商学院");
        assertTrue(driver.texts().containsAll(java.util.Arrays.asList("新手入门", "推广技巧", "视频课程")));

        // 推广技巧 is college 2: its pages ask for id 2, so only its six essays show
        driver.step("tap:推广技巧");
        assertTrue(driver.current() instanceof EssayListActivity);
        // Extra "0" carries the college id. The default 0 would mean the extra was missing.
        assertEquals(2, driver.current().getIntent().getIntExtra("0", 0));
        driver.settle(500);
        assertTrue(driver.texts().contains("社群运营入门"));
        assertFalse(driver.texts().contains("如何领取优惠券"));
        driver.step("back");

        // 新手入门 holds 12 essays: 10 on page 1, the other 2 appended by a load-more
        driver.step("tap:新手入门");
        driver.settle(500);
        assertTrue(driver.texts().contains("如何领取优惠券"));
        assertFalse(driver.texts().contains("账号安全小贴士"));
        driver.step("swipe:up");
        driver.settle(500);
        assertTrue(driver.texts().contains("账号安全小贴士"));

        driver.step("tap:如何领取优惠券");
        assertTrue(driver.current() instanceof EssayInfoActivity);
        assertEquals("如何领取优惠券", driver.current().getIntent().getStringExtra("1"));
        // Extra "0" is the article's web address and must hold the /h5/essay? path. Extra "1" is
        // its title.
        assertTrue(driver.current().getIntent().getStringExtra("0").contains("/h5/essay?"));
    }

    @Test
    public void shortVideoLikeTogglesFollowTogglesAndACommentIsListed() throws Exception {
        AppDriver driver = login("13800000002");
        driver.step("tap:小视频");
        driver.settle(500);
        String before = text(driver, "likeBtn");
        // Strips every non-digit, so a label such as "点赞 12" gives 12. One tap must then read "已赞
        // 13", and a second tap "点赞 12" again.
        int likes = Integer.parseInt(before.replaceAll("\\D", ""));
        driver.step("tap:likeBtn");
        assertEquals("已赞 " + (likes + 1), text(driver, "likeBtn"));
        driver.step("tap:likeBtn");
        assertEquals("点赞 " + likes, text(driver, "likeBtn"));

        driver.step("tap:followBtn");
        assertEquals("已关注", text(driver, "followBtn"));
        driver.step("tap:followBtn");
        assertEquals("关注", text(driver, "followBtn"));

        driver.step("tap:commentBtn");
        driver.step("type:commentEd=音质真不错");
        driver.step("tap:发送");
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        driver.step("tap:commentBtn");
        // Reopening the comment panel must show the new comment first, prefixed by the commenter's
        // name and a full-width colon.
        assertTrue(text(driver, "commentListTv").startsWith("大橙：音质真不错"));
    }

    @Test
    public void aRoomIsEnteredAndLeftChatsFollowsAndTakesAReward() throws Exception {
        AppDriver driver = login("13800000002");
        driver.step("tap:有料");
        driver.settle(500);
        driver.step("tap:零食试吃专场");
        assertTrue(driver.current() instanceof WatchActivity);
        driver.settle(500);
        // The viewer count is read on first entry so it can be compared after leaving and entering
        // again.
        String online = text(driver, "onlineTv");
        assertTrue(driver.texts().contains("欢迎大橙进入直播间!!!"));

        driver.step("type:messageEd=你好主播");
        driver.step("tap:sendBtn");
        assertTrue(driver.texts().contains("你好主播"));
        String follow = text(driver, "followBtn");
        driver.step("tap:followBtn");
        // Only a change of label is checked, so the test holds whether or not the room was already
        // followed at the start.
        assertFalse(follow.equals(text(driver, "followBtn")));

        driver.step("tap:rewardBtn");
        driver.step("tap:小红花");
        driver.step("tap:rewardSendBtn");
        assertTrue(driver.texts().contains("送出小红花"));

        // leaving undoes the entry: the room counts the same viewers when entered again
        driver.step("tap:closeBtn");
        driver.step("tap:零食试吃专场");
        driver.settle(500);
        assertEquals(online, text(driver, "onlineTv"));
    }

    @Test
    public void anAdvertRewardIsTakenAndTheRewardLogPagesOn() throws Exception {
        // Only the sign-in is kept from login. A fresh driver opens the advertising screen
        // straight from an intent.
        login("13800000001");
        AppDriver driver = new AppDriver();
        driver.launch(new Intent(app, AdvertisingActivity.class), -1);
        driver.settle(500);
        driver.step("tap:观看品牌广告+5积分");
        assertEquals("奖励已到账", ShadowToast.getTextOfLatestToast());

        driver.step("tap:logTabTv");
        driver.settle(500);
        assertTrue(driver.texts().containsAll(java.util.Arrays.asList("+5.00观看奖励", "观看会员：2001", "观看会员：2002")));
        // The first log page holds exactly 10 rows. A swipe up must then append at least one more.
        assertEquals(10, count(driver, R.id.logRecyclerView));
        driver.step("swipe:up");
        driver.settle(500);
        assertTrue(count(driver, R.id.logRecyclerView) > 10);
    }
}
