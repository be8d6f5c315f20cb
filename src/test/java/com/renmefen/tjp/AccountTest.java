/*
 * Drives the account screens end to end under Robolectric. Each test starts from signed-out
 * stores, launches a screen through AppDriver, and plays taps, typing, SMS codes and WeChat
 * messages. It then checks the screen in front, the latest toast and what the preference stores
 * hold. A local TestServer, started once for the class, answers the app's requests, so a sign-in
 * is a chain of responses that until() waits out. The phone number chosen picks the account. Some
 * numbers sign in as bird members and end in MainActivity with a Byn token; others stay in the Yz
 * flow and end in YzMainActivity.
 */
package com.renmefen.tjp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renmefen.tjp.activity.MainActivity;
import com.renmefen.tjp.activity.SettingActivity;
import com.renmefen.tjp.activity.StartActivity;
import com.renmefen.tjp.activity.UpdateAppActivity;
import com.renmefen.tjp.activity.cancellation.CancellationActivity;
import com.renmefen.tjp.activity.login.LoginActivity;
import com.renmefen.tjp.activity.login.PrivacyAgreementActivity;
import com.renmefen.tjp.activity.login.UserAgreementActivity;
import com.renmefen.tjp.activity.router.RouterRegisterActivity;
import com.renmefen.tjp.activity.router.login.RouterLoginActivity;
import com.renmefen.tjp.activity.router.watch.RouterWatchActivity;
import com.renmefen.tjp.biyingniao.sp.v2.BynSpImp;
import com.renmefen.tjp.biyingniao.sp.v3.BynSpImpV3;
import com.renmefen.tjp.sp.SpImp;
import com.renmefen.tjp.utils.TjpUtils;
import com.renmefen.tjp.wxapi.sp.WxSpImp;
import com.renmefen.tjp.yunzhong.activity.YzMainActivity;
import com.renmefen.tjp.yunzhong.activity.YzRegisterActivity;
import com.renmefen.tjp.yunzhong.activity.login.YzLoginActivity;
import com.renmefen.tjp.yunzhong.adapter.ImageGridAdapter;
import com.renmefen.tjp.yunzhong.sp.YzSpImp;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Login in both flows, register, the WeChat callbacks, settings, the update prompt, cancellation, agreements. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AccountTest {

    /**
     * The Robolectric application, fetched again in setUp for each test; every store singleton is
     * looked up with it.
     */
    private Application app;
    /**
     * New for each test, so its screen stack and request codes start empty.
     */
    private AppDriver driver;

    /** A screen that opens login for a result, as the category tab and the web pages do. */
    public static class HostActivity extends FoundationTest.PlainActivity {
        /**
         * MIN_VALUE marks that no result has come back yet. RESULT_OK is -1 and RESULT_CANCELED is
         * 0, so neither can be mistaken for it.
         */
        int result = Integer.MIN_VALUE;

        /**
         * Hands request code 1000 and getLoginActivity()'s screen to the base class. AppDriver
         * matches the started-for-result intent, keeps the code, and later delivers the login's
         * result here.
         */
        void login() {
            onStartActivityForResult(1000, getLoginActivity());
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Only the result code is kept; the data intent is not looked at.
            result = resultCode;
        }
    }

    @BeforeClass
    public static void server() {
        // Runs once before any setUp, so all tests in the class share one server and its record of
        // sent SMS codes and registered accounts.
        TestServer.start();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SpImp.getInstance(app).setPrivacyAgreed(true);
        ((MyApp) app).initSdk();
        // the stores are singletons that outlive a test: signed out
        YzSpImp.getInstance(app).init();
        // All five stores are cleared, not just Yz, because the tests assert on Byn tokens and
        // user models as well as Yz ones.
        BynSpImpV3.getInstance(app).init();
        BynSpImp.getInstance(app).init();
        SpImp.getInstance(app).init();
        WxSpImp.getInstance(app).init();
        // ARouter keeps the first Application in statics: bind it to this test's one
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        ARouter.init(app);
        driver = new AppDriver();
    }

    private void steps(String... steps) {
        // Steps run in order. One that finds nothing to act on throws, so a test fails at the step
        // that broke.
        for (String step : steps) {
            driver.step(step);
        }
    }

    private void yzLogin(String phone, String password) {
        // Launched on top of whatever the driver's stack already holds.
        driver.launch(YzLoginActivity.class);
        // Ends right after the login tap. Callers then wait with until() or read the toast, since
        // a sign-in lands over several settles.
        steps("type:phoneEd=" + phone, "type:passwordEd=" + password, "tap:checkBox", "tap:loginBtn");
    }

    /** A sign-in is a chain of requests: lets them land until the screen it ends on is in front. */
    private void until(Class<? extends Activity> screen) {
        // Gives up after 40 rounds of 250 ms, about 10 s of settling, without failing. The
        // caller's instanceof assertion then reports the screen that never came.
        for (int i = 0; i < 40 && !screen.isInstance(driver.current()); i++) {
            driver.settle(250);
        }
    }

    private static String toast() {
        // Text of the newest toast raised so far in this test, so a check reads the one the
        // preceding step showed.
        return ShadowToast.getTextOfLatestToast();
    }

    // ------------------------------------------------------------------ login

    @Test
    public void yzLoginOfABirdMemberBringsTheBynTokenAndShowsTheUserLoggedIn() {
        // This number with password 123456 is a bird member, so the Yz login goes on into the
        // union login.
        yzLogin("13800000001", "123456");
        until(MainActivity.class);
        assertTrue(driver.current() instanceof MainActivity);
        assertFalse(YzSpImp.getInstance(app).getToken().isEmpty());
        // the union login gave the Byn token, so the Byn flow reads the user where it looks
        assertTrue(TjpUtils.bynLogin(app));
        // 2001 is the id the union login gives; bynLoginSaysAWrongPasswordThenSignsInBySmsCode
        // gets 1001 for the same phone through the Byn login.
        assertEquals(2001, BynSpImpV3.getInstance(app).getUserModel().getId());
        // 我的 has no matching id, so find falls back to the view whose text equals it.
        steps("tap:我的");
        assertTrue(driver.texts().contains("小鹿"));
    }

    @Test
    public void yzLoginRefusesAWrongPasswordTakesACodeAndKeepsAPlainMemberInTheYzFlow() {
        // 000000 is the wrong password: the screen stays, toasts, and saves no token.
        yzLogin("13800000002", "000000");
        assertEquals("密码错误", toast());
        assertTrue(driver.current() instanceof YzLoginActivity);
        assertEquals("", YzSpImp.getInstance(app).getToken());

        // Switches to code login and requests a code. The sms step then types the code the server
        // last sent to that number.
        steps("tap:switchLoginTypeBtn", "tap:smsCodeTime", "sms:msmCodeEd=13800000002", "tap:loginBtn");
        until(YzMainActivity.class);
        // is_bird 0: no union login, the Yz flow stays
        assertTrue(driver.current() instanceof YzMainActivity);
        assertTrue(TjpUtils.isEmptyBynToken(app));
        assertEquals("13800000002", YzSpImp.getInstance(app).getUserModel().getMobile());
    }

    @Test
    public void loginOpenedForAResultReturnsOk() {
        // The cast holds because launch returns the screen in front after settling.
        HostActivity host = (HostActivity) driver.launch(HostActivity.class);
        host.login();
        // 500 ms lets the driver's follow loop pick up the started login before the check.
        driver.settle(500);
        assertTrue(driver.current() instanceof YzLoginActivity);
        steps("type:phoneEd=13800000002", "type:passwordEd=123456", "tap:checkBox", "tap:loginBtn");
        // Login finishing pops it off the stack. The driver passes its result code to host's
        // onActivityResult and resumes host.
        until(HostActivity.class);
        // The same instance comes back, not a new HostActivity, because the stack kept it under
        // login.
        assertEquals(host, driver.current());
        assertEquals(Activity.RESULT_OK, host.result);
    }

    @Test
    public void bynLoginSaysAWrongPasswordThenSignsInBySmsCode() {
        driver.launch(RouterLoginActivity.class);
        steps("type:phoneEd=13800000001", "type:passwordEd=000000", "tap:checkBox", "tap:loginBtn");
        assertEquals("密码错误", toast());
        assertTrue(TjpUtils.isEmptyBynToken(app));

        // 快捷登录 is tapped by its text to switch to SMS login, and the phone is typed again after
        // the switch.
        steps("tap:快捷登录", "type:phoneEd=13800000001", "tap:smsCodeTime", "sms:msmCodeEd=13800000001",
                "tap:checkBox", "tap:loginBtn");
        until(MainActivity.class);
        assertTrue(driver.current() instanceof MainActivity);
        assertEquals(1001, BynSpImpV3.getInstance(app).getUserModel().getId());
    }

    @Test
    public void bynForgottenPasswordIsSetAgainBySmsCode() {
        driver.launch(LoginActivity.class);
        // 000000 is refused by the server with the 验证码错误或已过期 toast. The sms step below then types
        // the real code.
        steps("tap:忘记密码", "type:phoneEd=13900000002", "tap:smsCodeTime", "type:msmCodeEd=000000",
                "type:passwordEd=123456", "tap:sureBtn");
        assertEquals("验证码错误或已过期", toast());

        steps("sms:msmCodeEd=13900000002", "tap:sureBtn");
        assertEquals("密码已重置，请登录", toast());
        // After the reset the login form is in front again, and the new password signs in.
        steps("type:phoneEd=13900000002", "type:passwordEd=123456", "tap:checkBox", "tap:loginBtn");
        until(MainActivity.class);
        assertTrue(driver.current() instanceof MainActivity);
    }

    // ------------------------------------------------------------------ register

    @Test
    public void bynRegisterByPhoneAndSmsCodeSavesTheToken() {
        // The server lives for the whole class, so a number registered here stays registered; each
        // register test takes a different one.
        String phone = "13766660001";
        driver.launch(RouterRegisterActivity.class);
        steps("type:phoneEd=" + phone, "tap:smsCodeTime", "sms:msmCodeEd=" + phone, "tap:registerBtn");
        // The agreement box is still unticked, so the register tap only toasts.
        assertEquals("请先阅读并同意协议", toast());
        steps("tap:checkBox", "tap:registerBtn");
        assertEquals("注册成功", toast());
        assertTrue(TjpUtils.bynLogin(app));
    }

    @Test
    public void yzRegisterRefusesAnEmptyRequiredFieldThenRegistersWithThePageFields() throws Exception {
        String phone = "13766660002";
        driver.launch(YzRegisterActivity.class);
        steps("type:phoneEd=" + phone, "tap:smsCodeTime", "sms:msmCodeEd=" + phone, "type:passwordEd=123456",
                "tap:checkBox", "tap:registerBtn");
        // The shared fields are filled, but the page's own required fields are empty; the name is
        // the first one refused.
        assertEquals("请输入姓名", toast());
        assertTrue(driver.current() instanceof YzRegisterActivity);

        steps("type:rbiNameEd=王小明", "type:dffEd=新会员", "tap:registerBtn");
        assertEquals("请选择职业", toast());
        // the single-choice picker, then the regions level by level
        steps("tap:rftEd#3", "tap:学生", "tap:sureBtn", "tap:rbiAddressTv", "tap:广东省", "tap:广州市", "tap:天河区");
        assertTrue(driver.texts().contains("学生"));
        // The chosen regions are shown joined by single spaces.
        assertTrue(driver.texts().contains("广东省 广州市 天河区"));

        // a photo picked in the album app comes back and is uploaded
        steps("tap:+", "tap:打开相册");
        Activity register = driver.current();
        // The album tap starts ACTION_PICK for a result. The shadow records it, and no album app
        // opens.
        ShadowActivity.IntentForResult pick = shadowOf(register).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Written to the app's cache dir so a file Uri can point at it.
        File photo = new File(app.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        // Delivers the pick result straight to the register screen, as the album app would on
        // returning.
        shadowOf(register).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // 1500 ms gives the upload request time to return and fill the grid.
        driver.settle(1500);
        // The label 头像照片 is found by text, and its root view is then searched for the photo grid.
        View photos = driver.find("头像照片").getRootView().findViewById(R.id.recyclerView);
        String url = ((ImageGridAdapter) ((RecyclerView) photos).getAdapter()).getModels().get(0);
        // The grid holds the server's URL under the Yz domain's /upload/ path, not the local file
        // path.
        assertTrue(url, url.startsWith(app.getString(R.string.yz_domain) + "/upload/"));

        steps("tap:registerBtn");
        until(YzMainActivity.class);
        assertTrue(driver.current() instanceof YzMainActivity);
        assertEquals(phone, YzSpImp.getInstance(app).getUserModel().getMobile());
    }

    // ------------------------------------------------------------------ WeChat

    @Test
    public void weChatIsAbsentAndTheAuthCodeItWouldSendSignsIn() {
        driver.launch(YzLoginActivity.class);
        steps("tap:checkBox", "tap:weChatLoginBtn");
        // No WeChat app is installed under Robolectric, so the button only toasts. The wx step
        // then plays the grant WeChat would send back.
        assertEquals("您还未安装微信客户端", toast());

        steps("wx:auth=wx-code-1");
        // the member bound to WeChat is a bird member: the Byn flow
        until(MainActivity.class);
        assertTrue(driver.current() instanceof MainActivity);
        // The WeChat-bound member is id 2001, the same bird member the password login reaches.
        assertEquals(2001, YzSpImp.getInstance(app).getUserModel().getId());
    }

    @Test
    public void weChatShareResultsShowAndALaunchOpensItsRouteOrTheApp() {
        driver.launch(YzMainActivity.class);
        steps("wx:share");
        assertEquals("分享成功", toast());

        // The launch message carries a route JSON. The watch screen receives roomId 601 as the int
        // extra keyed "0".
        steps("wx:launch={\"route\":\"/activity/RouterYzRouterWatchActivity\",\"param\":{\"roomId\":601}}");
        assertTrue(driver.current() instanceof RouterWatchActivity);
        assertEquals(601, driver.current().getIntent().getIntExtra("0", 0));

        // A launch with an empty message has no route, so the app opens at its start screen.
        steps("wx:launch");
        assertTrue(driver.current() instanceof StartActivity);
    }

    // ------------------------------------------------------------------ settings, update, agreements

    @Test
    public void settingsCheckTheVersionAndLogoutClearsEveryStore() {
        yzLogin("13800000002", "123456");
        until(YzMainActivity.class);
        // 0 hides the cancellation row; agreementsShowTheServerText sets 1 and expects it visible.
        YzSpImp.getInstance(app).setMemberCancelStatus(0);
        driver.launch(SettingActivity.class);
        assertEquals(View.GONE, driver.current().findViewById(R.id.cancellationLin).getVisibility());

        steps("tap:appVersionLin");
        assertTrue(driver.current() instanceof UpdateAppActivity);
        assertTrue(driver.texts().contains("1.版本号：v1.1.0"));
        // an optional update closes
        steps("tap:closeBtn");
        assertTrue(driver.current() instanceof SettingActivity);
        assertFalse(SpImp.getInstance(app).isUpdateApp());

        // A Byn token written by hand, to show that logout clears the Byn store too and not only
        // what the Yz login wrote.
        BynSpImpV3.getInstance(app).setToken("byn-left-over");
        // 确定 is in the confirm dialog; find searches a showing dialog before the screen behind it.
        steps("tap:logoutBtn", "tap:确定");
        assertTrue(driver.current() instanceof YzMainActivity);
        assertEquals("", YzSpImp.getInstance(app).getToken());
        assertNull(YzSpImp.getInstance(app).getUserModel());
        assertTrue(TjpUtils.isEmptyBynToken(app));
        assertNull(BynSpImpV3.getInstance(app).getUserModel());
        assertNull(SpImp.getInstance(app).getUserModel());
    }

    @Test
    public void closingAForcedUpdateExitsOnTheSecondPress() {
        // is_force 1 makes the update forced, so the close button asks for a second press instead
        // of closing.
        SpImp.getInstance(app).setUpdateAppJson("{\"version_code\":2,\"version\":\"1.1.0\",\"size\":\"18.6M\","
                + "\"log\":\"修复\",\"download_page_url\":\"http://127.0.0.1:8321/h5/download?i=1\",\"is_force\":1}");
        Activity update = driver.launch(UpdateAppActivity.class);
        steps("tap:closeBtn");
        assertEquals("再按一次退出程序", toast());
        assertFalse(update.isFinishing());
        // Clicked on the held screen with no settle, so isFinishing is read right after the second
        // press.
        update.findViewById(R.id.closeBtn).performClick();
        assertTrue(update.isFinishing());
    }

    @Test
    public void agreementsShowTheServerText() {
        YzSpImp.getInstance(app).setMemberCancelStatus(1);
        driver.launch(SettingActivity.class);
        // 1 makes the cancellation row visible, the opposite of the 0 case in the settings test.
        assertEquals(View.VISIBLE, driver.current().findViewById(R.id.cancellationLin).getVisibility());
        steps("tap:userAgreementLin");
        assertTrue(driver.current() instanceof UserAgreementActivity);
        // Searches the whole list's string form, so the phrase matches inside a longer text and
        // not only as one view's exact text.
        assertTrue(driver.texts().toString(), driver.texts().toString().contains("注册或使用即表示您同意本协议"));
        // back returns to settings before the privacy agreement is opened.
        steps("back", "tap:privacyAgreementLin");
        assertTrue(driver.current() instanceof PrivacyAgreementActivity);
        assertTrue(driver.texts().contains("隐私政策"));
    }

    // ------------------------------------------------------------------ cancellation

    @Test
    public void cancellationNeedsTheSmsCodeClearsTheStoresAndCanBeTakenBack() {
        yzLogin("13800000003", "123456");
        until(YzMainActivity.class);
        driver.launch(CancellationActivity.class);
        assertTrue(driver.texts().toString().contains("注销后账号下的余额"));
        // 000000 is refused, and the screen stays so the user can try again.
        steps("type:phoneEd=13800000003", "tap:smsCodeTime", "type:msmCodeEd=000000", "tap:cancellationBtn");
        assertEquals("验证码错误或已过期", toast());
        assertTrue(driver.current() instanceof CancellationActivity);

        // The real code submits the request. The screen closes to YzMainActivity and the token is
        // cleared.
        steps("sms:msmCodeEd=13800000003", "tap:cancellationBtn");
        assertEquals("注销申请已提交", toast());
        assertTrue(driver.current() instanceof YzMainActivity);
        assertEquals("", YzSpImp.getInstance(app).getToken());

        // The same password still signs in while the cancellation request is pending.
        yzLogin("13800000003", "123456");
        until(YzMainActivity.class);
        driver.launch(CancellationActivity.class);
        // Undoing the request keeps the session, so the user model is still stored.
        steps("tap:unCancellationBtn");
        assertEquals("已撤销注销申请", toast());
        assertNotNull(YzSpImp.getInstance(app).getUserModel());
    }
}
