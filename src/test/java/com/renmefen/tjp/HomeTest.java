/*
 * Drives the home side of the app under Robolectric against a local test server, starting from
 * StartActivity: the home tab's category strip and the pages it swaps in, the index page with
 * banners, flash sales and paged hot goods, the decorated home tab, the category screen, a
 * category's goods list, the Yz shop tab and the community tab. Each test starts signed out, with
 * both user stores cleared. start() stores consent and the installed version code before
 * launching, then hands back the main screen it reached. After each test the decorate state goes
 * back to 0, because one test switches the home tab to the decorated page in the shared store.
 * Helpers gather views by type, find a child fragment by type, read numbers off row labels, and
 * check the current screen's type before handing back its intent.
 */
package com.renmefen.tjp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.renmefen.tjp.activity.CategoryActivity;
import com.renmefen.tjp.activity.GoodsImgActivity;
import com.renmefen.tjp.activity.GoodsInfoActivity;
import com.renmefen.tjp.activity.GoodsListByCategoryActivity;
import com.renmefen.tjp.activity.GoodsListByFlashSalesActivity;
import com.renmefen.tjp.activity.MainActivity;
import com.renmefen.tjp.activity.StartActivity;
import com.renmefen.tjp.activity.index.TargetActivity;
import com.renmefen.tjp.activity.router.RouterCommunityActivity;
import com.renmefen.tjp.activity.web.WebActivity;
import com.renmefen.tjp.adapter.goods.GoodsListAdapter;
import com.renmefen.tjp.biyingniao.model.category.v3.BynCategoryModelV3;
import com.renmefen.tjp.biyingniao.sp.v3.BynSpImpV3;
import com.renmefen.tjp.decoration.fragment.DecorationFragment;
import com.renmefen.tjp.decoration.fragment.DecorationHomeFragment;
import com.renmefen.tjp.decoration.view.base.CPSBaseView;
import com.renmefen.tjp.decoration.view.goods.yz.YzGoodsListView;
import com.renmefen.tjp.decoration.view.recommend.CPSRecommendView;
import com.renmefen.tjp.fragment.home.CategoryFragment;
import com.renmefen.tjp.fragment.home.HomeCategoryFragment;
import com.renmefen.tjp.fragment.home.IndexFragment;
import com.renmefen.tjp.fragment.menu.CommunityFragment;
import com.renmefen.tjp.fragment.menu.HomeFragment;
import com.renmefen.tjp.sp.SpImp;
import com.renmefen.tjp.yunzhong.activity.YzMainActivity;
import com.renmefen.tjp.yunzhong.fragment.menu.YzShopFragment;
import com.renmefen.tjp.yunzhong.sp.YzSpImp;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Home tab, index page, decorated home, categories, goods of a category, community: from the
 * app's start on the shipped server data (decorate_state 0, so the home tab is the category strip).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private Application app;
    /**
     * One store instance, shared by the setup, the cleanup and the decorated-home test.
     */
    private YzSpImp yzSpImp;

    @BeforeClass
    public static void server() {
        // Once per class: all screens below read their data from this server.
        TestServer.start();
    }

    /** A user without a login. */
    @Before
    public void loggedOut() {
        app = RuntimeEnvironment.getApplication();
        yzSpImp = YzSpImp.getInstance(app);
        // Empties the Yz token and user; the next line empties the byn token, so every test runs
        // logged out.
        yzSpImp.init();
        BynSpImpV3.getInstance(app).init();
    }

    @After
    public void serverDecorateState() {
        // Puts back the shipped server value, so a test that forced the decorated home tab does
        // not change the tab seen by later tests.
        yzSpImp.setDecorateState(0);
    }

    /** A launch after consent and guide: the start stores the server's settings and opens the main screen. */
    private MainActivity start(AppDriver driver) throws Exception {
        SpImp spImp = SpImp.getInstance(app);
        spImp.setPrivacyAgreed(true);
        // Storing the installed version code as the known one makes this a launch after the guide,
        // as well as after consent.
        spImp.setVersionCode(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode);
        ((MyApp) app).initSdk();
        driver.launch(StartActivity.class);
        // Gives the start screen time to store the server's settings and move on before the main
        // screen is read.
        driver.settle(2500);
        // The cast fails if the start ended anywhere other than the main screen.
        return (MainActivity) driver.current();
    }

    private static <T> List<T> views(View view, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        }
        // Leaves only add themselves; groups recurse into each child in order, so the list follows
        // layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(views(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return out;
    }

    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        // Returns the first match in the child manager's list, or null when none is attached;
        // callers assert or fail on null.
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The number shown in each laid-out row's view of this id, top to bottom. */
    private static List<Double> numbers(View root, int id) {
        List<Double> out = new ArrayList<>();
        for (TextView t : views(root, TextView.class)) {
            if (t.getId() == id) {
                // Everything but digits and dots is stripped before parsing: "¥12.50" becomes
                // "12.50", then 12.5. A label with no digits leaves "", which makes parseDouble
                // throw. Only views of laid-out rows exist, so off-screen rows are not read.
                out.add(Double.parseDouble(t.getText().toString().replaceAll("[^0-9.]", "")));
            }
        }
        return out;
    }

    private static Intent intent(AppDriver driver, Class<? extends Activity> type) {
        // The current class name is the failure message, so a wrong screen is named in the report.
        assertTrue(driver.current().getClass().getName(), type.isInstance(driver.current()));
        return driver.current().getIntent();
    }

    @Test
    public void homeStripGivesEachCategoryItsPageAndTheCategoryButtonOpensTheCategoryScreen() throws Exception {
        AppDriver driver = new AppDriver();
        MainActivity main = start(driver);
        // With the shipped settings, the main screen that opens is the Yz one.
        assertTrue(main instanceof YzMainActivity);
        HomeFragment home = (HomeFragment) main.getCurrentFragment();
        CategoryFragment strip = (CategoryFragment) home.getChildFragmentManager().findFragmentById(R.id.categoryFragment);
        List<String> names = new ArrayList<>();
        for (BynCategoryModelV3 c : strip.getCategoryModels()) {
            names.add(c.getName());
        }
        // subList(0, 4) checks only the first four names and throws if the strip has fewer.
        assertEquals(Arrays.asList("首页", "精选", "女装", "男装"), names.subList(0, 4));
        // The first strip entry's page is already attached before any tap.
        IndexFragment index = child(home, IndexFragment.class);
        assertNotNull(index);

        driver.step("tap:精选");
        assertNotNull(child(home, DecorationHomeFragment.class));
        driver.step("tap:女装");
        HomeCategoryFragment women = child(home, HomeCategoryFragment.class);
        // The tapped category travels as argument "0"; 女装 has id 1 in the server data.
        assertEquals(1, ((BynCategoryModelV3) women.getArguments().getSerializable("0")).getId());
        // Switching pages hides the previous fragment rather than removing it, which is what lets
        // the later assertSame hold.
        assertTrue(index.isHidden());
        assertTrue(views(women.getView(), TextView.class).stream().anyMatch(t -> t.getText().toString().contains("T恤")));

        // Back to 首页: the page made first is shown again, not made anew.
        driver.step("tap:首页");
        assertSame(index, child(home, IndexFragment.class));
        assertFalse(index.isHidden());
        assertTrue(women.isHidden());

        driver.step("tap:categoryBtn");
        intent(driver, CategoryActivity.class);
    }

    @Test
    public void indexPageShowsTheHomeDataFlashSalesAndHotGoodsAndItsTapsOpenTheirScreens() throws Exception {
        AppDriver driver = new AppDriver();
        MainActivity main = start(driver);
        View index = child(main.getCurrentFragment(), IndexFragment.class).getView();
        ViewPager banners = index.findViewById(R.id.bannerViewPager);
        // The banner adapter holds the four banners of the home data.
        assertEquals(4, ((com.renmefen.tjp.adapter.index.IndexBannerAdapter) banners.getAdapter()).getModels().size());
        assertNotNull(driver.find("高佣精选"));
        // Each flash-sale slot comes with its goods, so the grid under the slot titles is filled.
        RecyclerView flashGoods = index.findViewById(R.id.goodsRecyclerView);
        assertTrue(flashGoods.getAdapter().getItemCount() > 0);

        driver.step("tap:bannerImg");
        assertEquals(4, intent(driver, TargetActivity.class).getIntExtra("0", 0));
        driver.step("back");
        // A slot title is tapped by its text and opens the flash-sales list.
        driver.step("tap:09:00");
        intent(driver, GoodsListByFlashSalesActivity.class);
        driver.step("back");

        // The hot goods: a header and a page of 20; the end of the list loads the next page after them.
        RecyclerView list = index.findViewById(R.id.recyclerView);
        // One header row plus a first page of 20 goods.
        assertEquals(1 + 20, list.getAdapter().getItemCount());
        // Position 20 is the last goods row, so the next swipe reaches the end of the list and
        // loads the second page: 1 + 40.
        list.scrollToPosition(20);
        driver.settle(300);
        driver.step("swipe:up");
        assertEquals(1 + 40, list.getAdapter().getItemCount());
        View top = index.findViewById(R.id.topBtn);
        // Once scrolled away from the top, the back-to-top button is shown; after it is tapped,
        // the list is at row 0 and the button is gone.
        assertEquals(View.VISIBLE, top.getVisibility());
        driver.step("tap:topBtn");
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals(View.GONE, top.getVisibility());

        // Position 3 is a goods row, since row 0 is the header; it must be laid out before its
        // holder can be clicked.
        list.scrollToPosition(3);
        driver.settle(300);
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        driver.settle(500);
        Intent goods = intent(driver, GoodsInfoActivity.class);
        // The hot goods open as platform 1 with a non-empty item id.
        assertEquals(1, goods.getIntExtra("0", 0));
        assertFalse(goods.getStringExtra("1").isEmpty());
    }

    @Test
    public void decoratedHomeTabShowsTheServerPageOnAFreshInstallAndItsItemsOpenTheirScreens() throws Exception {
        // A first start run stores the server's settings; the test then forces the decorated tab
        // and empties the stored page, so it must be fetched as on a fresh install.
        start(new AppDriver());
        yzSpImp.setDecorateState(1);
        yzSpImp.setDecorateInfo("");
        AppDriver driver = new AppDriver();
        // Launched directly with a new driver, so the main screen is built with the state just
        // stored.
        MainActivity main = (MainActivity) driver.launch(YzMainActivity.class);
        driver.settle(1500);
        DecorationHomeFragment page = child((DecorationFragment) main.getCurrentFragment(), DecorationHomeFragment.class);
        // One view per component, each key its own kind; the floating buttons are not in the list.
        ViewGroup header = page.getView().findViewById(R.id.mainView);
        // Read after the fetch, so it counts the components of the page the screen has just
        // stored.
        int components = new org.json.JSONObject(yzSpImp.getDecorateInfo()).getJSONArray("datas").length();
        // Example: a page of 8 components gives 7 header views, since the floating-button
        // component is not added to the list.
        assertEquals(components - 1, header.getChildCount());
        HashSet<Class<?>> kinds = new HashSet<>();
        for (int i = 0; i < header.getChildCount(); i++) {
            assertTrue(header.getChildAt(i) instanceof CPSBaseView);
            kinds.add(header.getChildAt(i).getClass());
        }
        // The set only grows with new classes, so equal sizes mean no two components share a view
        // class.
        assertEquals(header.getChildCount(), kinds.size());
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.childBtn3).getVisibility());
        // Numbers pass from Gson to Jackson: sales stay whole numbers.
        for (TextView t : views(header, TextView.class)) {
            // Catches sales such as "月销12.0", which would mean a whole number was read back as a
            // floating-point value.
            assertFalse(t.getText().toString(), t.getText().toString().matches("(月销|销量 )[0-9]+\\.0"));
        }

        driver.step("tap:淘宝");
        Intent target = intent(driver, TargetActivity.class);
        // Extra "0" of -1 with a keyword map in extra "1" is the search target the 淘宝 entry
        // carries.
        assertEquals(-1, target.getIntExtra("0", 0));
        assertEquals("爆款", ((Map<?, ?>) target.getSerializableExtra("1")).get("keyword"));
        driver.step("back");
        RecyclerView recommend = views(header, CPSRecommendView.class).get(0).findViewById(R.id.recyclerView);
        // The first recommended row opens the detail page of item 610001.
        recommend.getChildAt(0).performClick();
        driver.settle(500);
        assertEquals("610001", intent(driver, GoodsInfoActivity.class).getStringExtra("1"));
        driver.step("back");
        RecyclerView mall = views(header, YzGoodsListView.class).get(0).findViewById(R.id.recyclerView);
        mall.getChildAt(0).performClick();
        driver.settle(500);
        // A mall goods row opens a web page whose URL names that goods id.
        assertTrue(intent(driver, WebActivity.class).getStringExtra("0").contains("id=701"));
    }

    @Test
    public void categoryScreenKeepsItsListsInStepAndACellOpensTheGoodsOfThatCategory() {
        AppDriver driver = new AppDriver();
        Activity screen = driver.launch(CategoryActivity.class);
        driver.settle(1000);
        RecyclerView children = screen.findViewById(R.id.recyclerViewChild);
        // Tapping a parent category scrolls the child list, so that category's own header becomes
        // the first visible row.
        driver.step("tap:美食");
        LinearLayoutManager lm = (LinearLayoutManager) children.getLayoutManager();
        View first = lm.findViewByPosition(lm.findFirstVisibleItemPosition());
        assertEquals("美食", ((TextView) first.findViewById(R.id.categoryChildName)).getText().toString());

        driver.step("tap:零食");
        // A child cell opens the goods list with that child's model as extra "0"; 零食 has id 301.
        BynCategoryModelV3 snacks = (BynCategoryModelV3) intent(driver, GoodsListByCategoryActivity.class).getSerializableExtra("0");
        assertEquals(301, snacks.getId());
        driver.step("back");
        driver.step("tap:backBtn");
        // The category screen was opened alone, so after its back button the driver has no current
        // screen.
        assertEquals(null, driver.current());
    }

    @Test
    public void yzCategoryTabOpensTargetsAsksALoginFirstWhereNeededAndReachesTheCommunityScreen() throws Exception {
        // ARouter (which routes -12 targets) keeps the first Application it was given.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        ARouter.init(app);
        AppDriver driver = new AppDriver();
        MainActivity main = start(driver);
        // The step string names the second view showing the text 分类.
        driver.step("tap:分类#2");
        assertTrue(main.getCurrentFragment() instanceof YzShopFragment);
        driver.step("tap:连衣裙");
        Intent target = intent(driver, TargetActivity.class);
        assertEquals(-1, target.getIntExtra("0", 0));
        assertEquals("连衣裙", ((Map<?, ?>) target.getSerializableExtra("1")).get("keyword"));
        // Extra "2" repeats the keyword as the title of the target screen.
        assertEquals("连衣裙", target.getStringExtra("2"));
        driver.step("back");

        driver.step("tap:特色频道");
        driver.step("tap:天天特卖");
        // 天天特卖 needs a login and the test is signed out, so a login screen opens; it is matched by
        // class name.
        assertTrue(driver.current().getClass().getSimpleName().contains("Login"));
        driver.step("back");
        driver.step("tap:社区素材");
        intent(driver, RouterCommunityActivity.class);
        driver.settle(500);
        // The community screen loads its posts, whose copy buttons show.
        assertNotNull(driver.find("复制淘口令"));
        driver.step("tap:baseLeftBtn1");
        // Its back button closes it and returns to the same main screen instance.
        assertSame(main, driver.current());
    }

    @Test
    public void goodsOfACategorySortByPriceAndSalesPageOnAndGoBackToTop() {
        // A parent category with two children, built as the wire gives it; 302 is used later to
        // switch tabs.
        BynCategoryModelV3 food = new Gson().fromJson("{\"id\":3,\"name\":\"美食\",\"children\":"
                + "[{\"id\":301,\"name\":\"零食\"},{\"id\":302,\"name\":\"茶饮\"}]}", BynCategoryModelV3.class);
        AppDriver driver = new AppDriver();
        Activity screen = driver.launch(new Intent(app, GoodsListByCategoryActivity.class).putExtra("0", food), -1);
        driver.settle(1000);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // One header row plus the first page of 20 of this category's 24 goods.
        assertEquals(1 + 20, list.getAdapter().getItemCount());

        // The first tap on 价格 sorts prices up; a second tap reverses them. 销量 sorts sales down.
        // Only laid-out rows are compared.
        driver.step("tap:价格");
        List<Double> prices = numbers(list, R.id.discountPrice);
        // At least two prices, so the order checks below compare something.
        assertTrue(prices.size() > 1);
        for (int i = 1; i < prices.size(); i++) {
            assertTrue(prices.get(i - 1) <= prices.get(i));
        }
        driver.step("tap:价格");
        prices = numbers(list, R.id.discountPrice);
        for (int i = 1; i < prices.size(); i++) {
            assertTrue(prices.get(i - 1) >= prices.get(i));
        }
        driver.step("tap:销量");
        List<Double> sales = numbers(list, R.id.goodsSales);
        for (int i = 1; i < sales.size(); i++) {
            assertTrue(sales.get(i - 1) >= sales.get(i));
        }

        // The second page (4 more of the 24) comes after the first.
        list.scrollToPosition(20);
        driver.settle(300);
        driver.step("swipe:up");
        // 24 goods in pages of 20 leave 4 for the second page.
        assertEquals(1 + 24, list.getAdapter().getItemCount());
        driver.step("tap:topBtn");
        assertEquals(0, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());

        driver.step("tap:茶饮");
        // A child tab on this screen opens a new list for that child, here 302.
        assertEquals(302, ((BynCategoryModelV3) intent(driver, GoodsListByCategoryActivity.class).getSerializableExtra("0")).getId());
        driver.step("back");
        driver.step("tap:goodsTitle");
        Intent goods = intent(driver, GoodsInfoActivity.class);
        assertEquals(1, goods.getIntExtra("0", 0));
    }

    private String clipboard() {
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Throws if nothing was ever copied, since getPrimaryClip() is then null.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void communityCopiesTheTextAndTheTklAndOpensTheImagesAndTheGoods() throws Exception {
        AppDriver driver = new AppDriver();
        MainActivity main = start(driver);
        driver.step("tap:社区");
        CommunityFragment community = (CommunityFragment) main.getCurrentFragment();
        RecyclerView list = community.getView().findViewById(R.id.recyclerView);
        // One page of 20 community posts.
        assertEquals(20, list.getAdapter().getItemCount());
        String title = ((TextView) list.getChildAt(0).findViewById(R.id.goodsTitle)).getText().toString();

        driver.step("tap:复制文案");
        String text = clipboard();
        // The copied text starts with the first post's title and a line break, so the first row's
        // buttons act on that post.
        assertTrue(text.startsWith(title + "\n"));
        assertTrue(text.contains("【到手价】"));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        driver.step("tap:复制淘口令");
        String tkl = clipboard();
        // The 淘口令 copied alone must also appear in brackets inside the copied text, tying the two
        // copies to the same post.
        assertTrue(tkl.matches("￥[0-9A-Z]{11}￥"));
        assertTrue(text.contains("(" + tkl + ")"));

        driver.step("tap:图片素材");
        Intent images = intent(driver, GoodsImgActivity.class);
        // The images page gets the post's three images as extra "3" and its item id as extra "1".
        assertEquals(3, images.getStringArrayListExtra("3").size());
        String item = images.getStringExtra("1");
        driver.step("back");
        driver.step("tap:去购买");
        // 去购买 opens the detail page of the same item as the images page.
        assertEquals(item, intent(driver, GoodsInfoActivity.class).getStringExtra("1"));
    }
}
