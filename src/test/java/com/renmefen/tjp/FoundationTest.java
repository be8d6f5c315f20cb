package com.renmefen.tjp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.renmefen.tjp.base.BaseProjectFragmentActivity;
import com.renmefen.tjp.biyingniao.BynUtils;
import com.renmefen.tjp.biyingniao.model.BynBaseParaModel;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynGoodsDetailModelV3;
import com.renmefen.tjp.biyingniao.sp.v3.BynSpImpV3;
import com.renmefen.tjp.db.SearchHistoryDao;
import com.renmefen.tjp.db.SearchHistoryDaoImp;
import com.renmefen.tjp.sp.SpImp;
import com.renmefen.tjp.utils.TjpUtils;
import com.renmefen.tjp.yunzhong.sp.YzSpImp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * The rules the screens rest on: extras by runtime type, a model read from the wire, search history, commission in
 * fen, the Byn switch, the stores that a logout clears, and the byn sign header.
 */
@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

    /** A goods detail row as the wire contract gives it (byn v3 /api/v3/goods/detail). */
    static final String DETAIL = "{\"item_id\":\"610001\",\"platform_id\":1,\"activity_id\":\"\",\"title\":\"耳机\","
            + "\"images\":[\"a.png\",\"b.png\"],\"price\":\"312.00\",\"discount_price\":\"10\",\"coupon_money\":\"3\","
            + "\"fl_commission\":\"\",\"fl_commission_amount\":0,\"tk_rate\":\"20.0\",\"month_sales\":7194,\"is_tmall\":false}";

    /** The smallest screen on the activity base. */
    public static class PlainActivity extends BaseProjectFragmentActivity {
        @Override
        public void setContentView() {
            setContentView(new FrameLayout(this));
        }

        @Override
        public void findViewById() {
        }

        @Override
        public void setListener() {
        }

        @Override
        protected boolean isFullScreen() {
            return false;
        }

        @Override
        protected boolean isTitleView() {
            return false;
        }

        @Override
        protected boolean isIntentAnimation() {
            return false;
        }

        @Override
        public boolean initClipboard() {
            return false;
        }
    }

    @Test
    public void jumpActivityPutsEachValueByItsType() {
        ActivityController<PlainActivity> controller = Robolectric.buildActivity(PlainActivity.class).setup();
        BaseProjectFragmentActivity activity = controller.get();

        Map<Object, Object> map = new HashMap<>();
        map.put("0", 7);
        map.put("1", "text");
        map.put("2", new ArrayList<>(Arrays.asList("a", "b")));
        map.put("3", new Gson().fromJson(DETAIL, BynGoodsDetailModelV3.class));
        activity.jumpActivity(PlainActivity.class, false, map);

        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(7, intent.getIntExtra("0", 0));
        assertEquals("text", intent.getStringExtra("1"));
        assertEquals(Arrays.asList("a", "b"), intent.getStringArrayListExtra("2"));
        // The model read from the wire sample travels whole, and its fields give the commission as the goods page does.
        BynGoodsDetailModelV3 model = (BynGoodsDetailModelV3) intent.getSerializableExtra("3");
        assertEquals(Arrays.asList("a.png", "b.png"), model.getImages());
        assertEquals(151, TjpUtils.getAppCommissionAmount(activity, model.getFl_commission(), model.getFl_commission_amount(),
                model.getDiscount_price(), Float.parseFloat(model.getTk_rate())));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void searchHistoryIsNewestFirstWithoutDuplicates() {
        Application app = RuntimeEnvironment.getApplication();
        SearchHistoryDao dao = new SearchHistoryDaoImp(app);
        dao.deleteAll();
        dao.insertSearchHistory("手机壳");
        dao.insertSearchHistory("手机");
        dao.insertSearchHistory("手机壳");

        assertEquals(Arrays.asList("手机壳", "手机"), dao.querySearchHistoryList());
        // The look-up before an insert matches the whole keyword, so "手机" is not hidden by "手机壳".
        assertEquals(Arrays.asList("手机"), dao.querySearchHistoryByKeyWords("手机"));
        assertTrue(dao.querySearchHistoryByKeyWords("手").isEmpty());

        dao.deleteAll();
        assertTrue(dao.querySearchHistoryList().isEmpty());
    }

    @Test
    public void commissionIsInFen() {
        Application app = RuntimeEnvironment.getApplication();
        // The amount from the server wins.
        assertEquals(151, TjpUtils.getAppCommissionAmount(app, "9.99", 151, "10", 20f));
        // Then the commission in yuan.
        assertEquals(123, TjpUtils.getAppCommissionAmount(app, "1.23", 0, "10", 20f));
        // Rounded to the nearest fen: 0.29 x 100 is a hair under 29 in floating point.
        assertEquals(29, TjpUtils.getAppCommissionAmount(app, "0.29", 0, "10", 20f));
        // Then price and rate: 1000 fen x 20 % x 0.78 x 0.97 (above, from the wire sample); nothing gives 0.
        assertEquals(0, TjpUtils.getAppCommissionAmount(app, "", 0, "", 0f));
        assertEquals("19.99", TjpUtils.changeF2Y(app, 1999));
    }

    @Test
    public void bynTokenSwitchesTheFlowAndLogoutClearsTheYzUser() {
        Application app = RuntimeEnvironment.getApplication();
        BynSpImpV3.getInstance(app).setToken("");
        assertFalse(TjpUtils.bynLogin(app));
        BynSpImpV3.getInstance(app).setToken("t");
        assertTrue(TjpUtils.bynLogin(app));
        BynSpImpV3.getInstance(app).init();
        assertTrue(TjpUtils.isEmptyBynToken(app));

        YzSpImp yzSpImp = YzSpImp.getInstance(app);
        yzSpImp.setToken("yz");
        yzSpImp.setUserModel(new com.google.gson.Gson().fromJson("{\"id\":5,\"mobile\":\"13800000000\"}",
                com.renmefen.tjp.yunzhong.model.user.YzUserModel.class));
        yzSpImp.setSearchDivType(1);
        assertEquals(5, yzSpImp.getUserModel().getId());
        yzSpImp.init();
        assertEquals("", yzSpImp.getToken());
        assertNull(yzSpImp.getUserModel());
        // Page settings stay after a logout.
        assertEquals(1, yzSpImp.getSearchDivType());

        // A logout keeps the privacy consent.
        SpImp spImp = SpImp.getInstance(app);
        spImp.setPrivacyAgreed(true);
        spImp.init();
        assertTrue(spImp.isPrivacyAgreed());
    }

    @Test
    public void bynSignIsMd5OfVersionSecretTimeSecret() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BynSpImpV3.getInstance(app).setToken("tok");
        BynBaseParaModel sign = BynUtils.getSign(app);
        String secret = app.getString(R.string.byn_app_secret);
        byte[] md5 = MessageDigest.getInstance("MD5").digest((sign.getV() + secret + sign.getT() + secret).getBytes("UTF-8"));
        assertEquals(String.format("%032x", new BigInteger(1, md5)), sign.getSign().toLowerCase());
        assertEquals(String.valueOf(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode), sign.getV());
        assertEquals(System.currentTimeMillis() / 1000, sign.getT(), 5);
        assertEquals(app.getString(R.string.byn_app_key), sign.getAppKey());
        assertEquals("tok", sign.getAuthorization());
        BynSpImpV3.getInstance(app).init();
    }
}
