/*
 * Robolectric tests of search: hot words, suggestions and history on the search screen,
 * per-platform result pages with sorting, paging and an empty state, platform authorisation, paste
 * search and link change. setUp gives consent and resets the singleton stores, the clipboard
 * record and the history table, so each test starts as a guest with nothing stored. results()
 * opens the results page and keeps the activity, and list(channel) digs the RecyclerView of one
 * channel out of its nested fragments. The texts, history and prices helpers read visible text
 * views in screen order, which is how sort order and history order are checked. register() signs
 * up a fresh user through the same calls as the register screen and returns its token.
 */
package com.renmefen.tjp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.renmefen.tjp.activity.AiChangeLinkActivity;
import com.renmefen.tjp.activity.AiSearchActivity;
import com.renmefen.tjp.activity.AiSearchOtherActivity;
import com.renmefen.tjp.activity.GoodsInfoActivity;
import com.renmefen.tjp.activity.GoodsListBySearchActivity;
import com.renmefen.tjp.activity.SearchMainActivity;
import com.renmefen.tjp.activity.StartActivity;
import com.renmefen.tjp.activity.web.WebActivity;
import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.model.login.v3.BynTokenModelV3;
import com.renmefen.tjp.biyingniao.sp.v3.BynSpImpV3;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.register.BynRegisterUtils;
import com.renmefen.tjp.db.SearchHistoryDaoImp;
import com.renmefen.tjp.sp.SpImp;
import com.renmefen.tjp.yunzhong.activity.YzMainActivity;
import com.renmefen.tjp.yunzhong.sp.YzSpImp;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Search (hot words, history, suggestions), results per platform, paste search and link change. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class SearchTest {

    private Application app;
    private AppDriver driver;

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        driver = new AppDriver();
        // Consent given, so the image SDK is set up. The stores are process singletons: start every test as a
        // guest with an empty history and clipboard record.
        SpImp.getInstance(app).setPrivacyAgreed(true);
        ((MyApp) app).initSdk();
        BynSpImpV3.getInstance(app).init();
        YzSpImp.getInstance(app).init();
        SpImp.getInstance(app).setClipboardRecommend("");
        new SearchHistoryDaoImp(app).deleteAll();
    }

    @After
    public void tearDown() {
        // Resets the byn store again, so a token registered by the authorisation test does not
        // carry over into later tests in the process.
        BynSpImpV3.getInstance(app).init();
    }

    /**
     * Set by results(keyword) and read by list(channel). It must be set before list is called.
     */
    private FragmentActivity results;

    private void results(String keyword) {
        Intent intent = new Intent(app, GoodsListBySearchActivity.class);
        // Extra "0" is 1 and extra "1" is the keyword to search.
        intent.putExtra("0", 1);
        intent.putExtra("1", keyword);
        results = (FragmentActivity) driver.launch(intent, -1);
    }

    /** The list of the results page at this channel index (the mall's pager tags its pages "f" + index). */
    private RecyclerView list(int channel) {
        Fragment mall = results.getSupportFragmentManager().findFragmentById(R.id.mainView);
        // A page's fragment exists only once its tab has been shown. An unvisited channel gives
        // null and the call fails.
        Fragment page = mall.getChildFragmentManager().findFragmentByTag("f" + channel);
        return page.getView().findViewById(R.id.recyclerView);
    }

    /** Visible texts of the views with this id under a view, in screen order. */
    private static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        // isShown drops hidden views and views under hidden parents. Children are visited in
        // order, which gives screen order.
        if (root.getId() == id && root instanceof TextView && root.isShown()) {
            out.add(((TextView) root).getText().toString().trim());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    private List<String> history() {
        return texts(driver.find("searchHistoryAfl"), R.id.hotWordsTitle);
    }

    private static List<Double> prices(RecyclerView list) {
        List<Double> out = new ArrayList<>();
        for (String p : texts(list, R.id.discountPrice)) {
            // Every visible discount price must parse as a plain number, or the test fails here.
            out.add(Double.parseDouble(p));
        }
        return out;
    }

    @Test
    public void theSearchBarOfAFreshInstallOpensTheNativeSearchWithHotWordsSuggestionsAndResults() {
        // Simulates a fresh install: consent is withdrawn and the search type is cleared before
        // the start screen runs. The steps then agree, swipe through three guide pages and wait.
        SpImp.getInstance(app).setPrivacyAgreed(false);
        YzSpImp.getInstance(app).setSearchDivType(0);
        driver.launch(StartActivity.class);
        driver.settle(2500);
        for (String step : new String[]{"tap:同意", "swipe:left", "swipe:left", "swipe:left", "wait:3000"}) {
            driver.step(step);
        }
        assertTrue(driver.current() instanceof YzMainActivity);
        // The app setting read at start says native search (search_div_type 1).
        assertEquals(1, YzSpImp.getInstance(app).getSearchDivType());

        driver.step("tap:searchBtn");
        assertTrue(driver.current() instanceof SearchMainActivity);
        assertTrue(texts(driver.find("hotSearchAfl"), R.id.hotWordsTitle).containsAll(Arrays.asList("连衣裙", "零食")));

        // Suggestions are words of the goods titles holding what is typed.
        driver.step("type:searchEd=耳机");
        // Suggestions appear as soon as text is typed, before any search is run.
        assertTrue(driver.find("suggestRecyclerView").isShown());
        driver.step("tap:蓝牙降噪耳机");
        assertTrue(driver.current() instanceof GoodsListBySearchActivity);
        assertTrue(driver.texts().contains("\u3000\u3000\u3000爆款 蓝牙降噪耳机 送礼推荐"));
        driver.step("back");
        // Choosing a suggestion searched it, so it is stored as the only history word.
        assertEquals(Arrays.asList("蓝牙降噪耳机"), history());
    }

    @Test
    public void anEmptyKeywordIsRefusedAndHistoryKeepsEachWordOnceNewestFirstUntilCleared() {
        driver.launch(SearchMainActivity.class);
        // Only spaces counts as empty. Search is refused with a toast and the screen stays open.
        driver.step("type:searchEd=   ");
        driver.step("tap:searchBtn");
        assertEquals("请先输入关键词", ShadowToast.getTextOfLatestToast());
        assertTrue(driver.current() instanceof SearchMainActivity);
        assertTrue(history().isEmpty());

        for (String word : new String[]{"手机", "耳机", "手机"}) {
            driver.step("type:searchEd=" + word);
            driver.step("tap:searchBtn");
            assertEquals(word, driver.current().getIntent().getStringExtra("1"));
            driver.step("back");
        }
        // A repeat is not stored again and keeps its earlier place: after 手机, 耳机, 手机 the list
        // reads 耳机, 手机, newest first.
        assertEquals(Arrays.asList("耳机", "手机"), history());

        // A history word searches again.
        driver.step("tap:耳机");
        assertEquals("耳机", driver.current().getIntent().getStringExtra("1"));
        driver.step("back");

        driver.step("tap:clearBtn");
        driver.step("tap:取消");
        // Cancelling the confirmation leaves both words.
        assertEquals(2, history().size());
        driver.step("tap:clearBtn");
        driver.step("tap:确定");
        assertTrue(history().isEmpty());
        // Both the chips and the history table are emptied.
        assertTrue(new SearchHistoryDaoImp(app).querySearchHistoryList().isEmpty());
    }

    @Test
    public void eachChannelListsItsPlatformWithSortAndPagingAndANewKeywordRefreshesTheOpenPage() {
        results("爆款");
        // 22 Taobao goods hold the word: 20 on the first page, the rest when the list is pulled past its end.
        assertEquals(21, list(0).getAdapter().getItemCount());
        list(0).scrollToPosition(20);
        driver.settle(200);
        driver.step("swipe:up");
        assertEquals(23, list(0).getAdapter().getItemCount());
        // Back to the top, so the rows that prices reads begin at the head of the sorted list.
        list(0).scrollToPosition(0);
        driver.settle(200);

        // The first tap on the price label sorts ascending and the second descending. At least
        // three prices are required, so the order check has something to compare.
        driver.step("tap:价格");
        List<Double> up = prices(list(0));
        assertTrue(up.size() > 2);
        for (int i = 1; i < up.size(); i++) {
            assertTrue(up + " ascending", up.get(i - 1) <= up.get(i));
        }
        driver.step("tap:价格");
        List<Double> down = prices(list(0));
        for (int i = 1; i < down.size(); i++) {
            assertTrue(down + " descending", down.get(i - 1) >= down.get(i));
        }

        // The channel is chosen by its label.
        String[][] firsts = {{"京东", "大容量移动电源"}, {"拼多多", "水光唇釉"}, {"唯品会", "皮质机车夹克"}, {"苏宁", "染唇液"}};
        for (int i = 0; i < firsts.length; i++) {
            // The tabs are in pager order, so the label at i opens channel i + 1, because channel
            // 0 is the first tab.
            driver.step("tap:" + firsts[i][0]);
            String first = texts(list(i + 1), R.id.goodsTitle).get(0);
            assertTrue(first, first.contains(firsts[i][1]));
        }

        // A new keyword reloads the page in front; another page catches up when it is shown.
        driver.step("type:searchEd=面膜");
        driver.step("tap:searchBtn");
        // The page in front is channel 4, the last tab tapped. It reloads to the single matching
        // item.
        assertEquals(Arrays.asList("限时 冻干粉面膜 敏感肌可用"), texts(list(4), R.id.goodsTitle));
        driver.step("tap:淘宝");
        List<String> tb = texts(list(0), R.id.goodsTitle);
        // Channel 0 was loaded with the old keyword. It reloads when shown again and now holds two
        // items with the new word.
        assertTrue(tb.toString(), tb.size() == 2 && tb.get(0).contains("面膜") && tb.get(1).contains("面膜"));
    }

    @Test
    public void anEmptyPageShowsTheEmptyStateWhoseReloadFetchesAgainAndGoesAwayWithResults() {
        results("没有这种商品");
        assertTrue(driver.find("emptyTv").isShown());
        // The empty state is the list's one adapter row.
        assertEquals(1, list(0).getAdapter().getItemCount());

        driver.find("reloadBtn").performClick();
        // Reload shows a loading dialog. It must be dismissed once the fetch is done, even though
        // the result is empty again.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        driver.settle(1500);
        assertFalse(loading.isShowing());
        assertTrue(driver.find("emptyTv").isShown());

        driver.step("type:searchEd=爆款");
        driver.step("tap:searchBtn");
        // find returns null once the empty view has left the tree.
        assertNull(driver.find("emptyTv"));
        assertEquals(21, list(0).getAdapter().getItemCount());
    }

    @Test
    public void pddAsksAUserWithoutUnionAuthorisationToAuthoriseFirst() throws Exception {
        // 137 followed by 10000000 to 99999998, eight digits, so each run registers a new user
        // with no platform authorisation.
        String phone = "137" + (10000000 + (int) (Math.random() * 89999999));
        BynSpImpV3.getInstance(app).setToken(register(phone));

        results("爆款");
        driver.step("tap:拼多多");
        assertTrue(driver.current() instanceof WebActivity);
        // The authorisation page opens with its title in extra "1" and its URL in extra "0", and
        // the channel's list stays empty.
        assertEquals("拼多多授权", driver.current().getIntent().getStringExtra("1"));
        String oauthUrl = driver.current().getIntent().getStringExtra("0");
        assertTrue(list(2).getAdapter() == null || list(2).getAdapter().getItemCount() <= 1);

        // The user authorises on the page, comes back and pulls the list down.
        HttpURLConnection page = (HttpURLConnection) new URL(oauthUrl).openConnection();
        assertEquals(200, page.getResponseCode());
        page.getInputStream().close();
        driver.step("back");
        // Pulling the list down reloads it, and that reload picks up the new authorisation.
        driver.step("swipe:down");
        assertTrue(driver.current() instanceof GoodsListBySearchActivity);
        assertTrue(BynSpImpV3.getInstance(app).isOauthPdd());
        assertTrue(texts(list(2), R.id.goodsTitle).get(0).contains("水光唇釉"));
    }

    @Test
    public void aPastedShareCodeOrLinkOpensTheGoodsCardOfTheDeepSearch() {
        driver.launch(SearchMainActivity.class);
        // The share code the server gives item 610001; the text around it is how shares are pasted.
        driver.copy("復至(￥0863A322536￥)去【淘宝】买");
        // The copied text is offered on the search screen.
        assertTrue(driver.texts().contains("復至(￥0863A322536￥)去【淘宝】买"));
        driver.step("tap:搜索");
        assertTrue(driver.current() instanceof AiSearchActivity);
        // Only the code, including its currency marks, is passed on under extra "0", without the
        // text around it.
        assertEquals("￥0863A322536￥", driver.current().getIntent().getStringExtra("0"));
        List<String> card = driver.texts();
        assertTrue(card.containsAll(Arrays.asList("\u3000\u3000\u3000爆款 蓝牙降噪耳机 送礼推荐", "淘宝", "搜索更多", "领取优惠")));

        // Text already offered is not offered again.
        driver.step("back");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        driver.copy("https://item.jd.com/100001.html");
        driver.step("tap:搜索");
        Activity jd = driver.current();
        assertTrue(jd instanceof AiSearchOtherActivity);
        // A link from another platform opens a different card, with a buy button instead of the
        // deep-search one.
        assertTrue(driver.texts().containsAll(Arrays.asList("京东", "立即购买")));
        driver.step("tap:立即购买");
        assertTrue(driver.current() instanceof GoodsInfoActivity);
        // Buying opens the goods page with platform 3 in extra "0" and the item id taken from the
        // link, 100001 from ".../100001.html", in extra "1".
        assertEquals(3, driver.current().getIntent().getIntExtra("0", 0));
        assertEquals("100001", driver.current().getIntent().getStringExtra("1"));
        // The card closes when it hands over to the goods page.
        assertTrue(jd.isFinishing() || jd.isDestroyed());
    }

    @Test
    public void plainPastedTextSearchesByKeyword() {
        driver.launch(SearchMainActivity.class);
        driver.copy("蓝牙耳机");
        driver.step("tap:搜索");
        assertTrue(driver.current() instanceof GoodsListBySearchActivity);
        assertEquals("蓝牙耳机", driver.current().getIntent().getStringExtra("1"));
    }

    @Test
    public void linkChangeFindsTheGoodsOfAPastedLinkAndSaysWhenNothingMatches() {
        driver.launch(AiChangeLinkActivity.class);
        // An empty link field is refused with the same toast as an empty search, and no goods are
        // shown.
        driver.step("tap:changeBtn");
        assertEquals("请先输入关键词", ShadowToast.getTextOfLatestToast());
        assertNull(driver.find("goodsTitle"));

        // Text without a product link gives the not-recognised toast.
        driver.step("type:linkEd=zzqqxx");
        driver.step("tap:changeBtn");
        assertEquals("未识别到商品", ShadowToast.getTextOfLatestToast());

        driver.step("type:linkEd=https://item.jd.com/100001.html");
        driver.step("tap:changeBtn");
        Activity change = driver.current();
        assertTrue(driver.texts().contains("\u3000\u3000\u3000爆款 大容量移动电源 官方正品"));
        driver.step("tap:搜索更多");
        assertTrue(driver.current() instanceof GoodsListBySearchActivity);
        // Searching more uses the goods title as the keyword, without the spaces that lead the
        // title on the card.
        assertEquals("爆款 大容量移动电源 官方正品", driver.current().getIntent().getStringExtra("1"));
        assertTrue(change.isFinishing() || change.isDestroyed());
    }

    /** A new byn user registered with the code the server sends, as the register screen does; returns its token. */
    private String register(String phone) {
        // A one-element array lets the anonymous callback hand the parsed answer back to this
        // method.
        final BynBaseModel[] answer = new BynBaseModel[1];
        BynHttpCallback callback = new BynHttpCallback() {
            @Override
            public void onSuccessCallback(String jsonString, BynBaseModel bynBaseModel) {
                answer[0] = bynBaseModel;
            }

            @Override
            public void onSuccessCallback(String jsonString) {
            }

            @Override
            public void onFailureCallback(int statusCode, String message) {
                // Turns a server failure in either request into a test failure.
                throw new AssertionError(message);
            }

            @Override
            public void onAuthorizationFailureCallback() {
            }

            @Override
            public void onComplete() {
            }
        };
        BynRegisterUtils.getInstance(app).getPhoneValidateCodeByRegister(phone, callback);
        // The code request has to finish before TestServer.lastSmsCode can return the code sent to
        // this phone.
        driver.settle(500);
        BynRegisterUtils.getInstance(app).phoneRegister(phone, TestServer.lastSmsCode(phone), callback);
        driver.settle(500);
        assertNotNull(answer[0]);
        // The answer's data is JSON, and Gson reads the token from it.
        return new Gson().fromJson(answer[0].data, BynTokenModelV3.class).getToken();
    }
}
