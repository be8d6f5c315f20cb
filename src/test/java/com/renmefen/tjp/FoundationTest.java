package com.renmefen.tjp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.FrameLayout;

import com.renmefen.tjp.base.BaseProjectFragmentActivity;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The rules the screens rest on: extras by runtime type, search history, commission in fen, the
 * Byn switch and the stores that a logout clears.
 */
@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

    static class Payload implements Serializable {
        String name = "p";
    }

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
        map.put("3", new Payload());
        activity.jumpActivity(PlainActivity.class, false, map);

        Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(7, intent.getIntExtra("0", 0));
        assertEquals("text", intent.getStringExtra("1"));
        assertEquals(Arrays.asList("a", "b"), intent.getStringArrayListExtra("2"));
        assertEquals("p", ((Payload) intent.getSerializableExtra("3")).name);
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
        // Then price and rate: 1000 fen x 20 % x 0.78 x 0.97.
        assertEquals(151, TjpUtils.getAppCommissionAmount(app, "", 0, "10", 20f));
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
        assertEquals(-1, yzSpImp.getOrientation());

        SpImp spImp = SpImp.getInstance(app);
        spImp.setFirstLogin(true);
        spImp.init();
        assertTrue(spImp.isFirstLogin());
        List<String> channels = TjpUtils.getChannel(app);
        assertEquals("淘宝", channels.get(0));
    }
}
