/*
 * Checks the app's own request utils against the local TestServer, which is started once per
 * class: the answers they can parse and the calls they refuse. Each test starts a call with an
 * Answer as its callback. Answer.await then pumps the Robolectric main looper until onComplete
 * runs, so fields are read only after delivery. Gson turns the delivered data string into the
 * goods, detail, token and user models. The stored yz and byn tokens live in singletons that
 * persist between tests, so the tests that need no user clear the token before their calls.
 */
package com.renmefen.tjp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Looper;

import com.google.gson.Gson;
import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynGoodsDataV3;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynGoodsDetailModelV3;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynGoodsModelV3;
import com.renmefen.tjp.biyingniao.sp.v3.BynSpImpV3;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.base.v3.BynBaseApiUtilsV3;
import com.renmefen.tjp.biyingniao.utils.goods.v3.BynTaoBaoGoodsUtilsV3;
import com.renmefen.tjp.biyingniao.utils.login.v2.BynLoginUtils;
import com.renmefen.tjp.biyingniao.utils.search.v3.BynSearchUtilsV3;
import com.renmefen.tjp.biyingniao.utils.user.v3.BynUserUtilsV3;
import com.renmefen.tjp.yunzhong.model.YzBaseModel;
import com.renmefen.tjp.yunzhong.model.login.YzTokenModel;
import com.renmefen.tjp.yunzhong.model.user.YzUserModel;
import com.renmefen.tjp.yunzhong.sp.YzSpImp;
import com.renmefen.tjp.yunzhong.utils.YzHttpCallback;
import com.renmefen.tjp.yunzhong.utils.login.YzLoginUtils;
import com.renmefen.tjp.yunzhong.utils.user.YzUserUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

import okhttp3.FormBody;

/** The app's own request utils against the replacement server: answers they can parse, and the refusals. */
@RunWith(RobolectricTestRunner.class)
public class ServerTest {

    /**
     * Shared by the tests to parse the data string that a success callback left in an Answer.
     */
    private final Gson gson = new Gson();

    /**
     * Runs once before any test in the class, so every util call below has a server to reach.
     */
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /** What a call delivered to its callback: data on success, else the code and message, or an authorization failure. */
    static class Answer implements BynHttpCallback, YzHttpCallback {
        String data, msg;
        /**
         * The value -1 means neither a success nor a failure callback has set a code yet.
         */
        int code = -1;
        /**
         * The done flag is set only by onComplete, and await polls it; unauthorized is set only by
         * the authorization-failure callback.
         */
        boolean unauthorized, done;

        /**
         * On a byn success the status is model.code; the byn calls below expect 0 when they
         * succeed.
         */
        public void onSuccessCallback(String json, BynBaseModel model) {
            data = model.data;
            code = model.code;
        }

        /**
         * On a yz success the status is model.result, copied into the same code field; the yz
         * tests expect 1 for an accepted call and 0 for a refused one.
         */
        public void onSuccessCallback(String json, YzBaseModel model) {
            data = model.data;
            code = model.result;
        }

        /**
         * This success form carries no model, so nothing is recorded and data stays null.
         */
        public void onSuccessCallback(String json) {
        }

        /**
         * Overwrites the start value with the failure code (for example 1001 for a wrong sign) and
         * keeps the message, which several tests require to be non-empty.
         */
        public void onFailureCallback(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public void onAuthorizationFailureCallback() {
            unauthorized = true;
        }

        public void onComplete() {
            done = true;
        }

        /**
         * Runs up to 500 rounds of idling the main looper and then sleeping 20 ms, about 10 s in
         * all. Idling runs the callbacks the utils posted to the main thread, which lets
         * onComplete flip done. If done is never set, the test fails with "no answer"; otherwise
         * the method returns this, so a call can chain await().data.
         */
        Answer await() throws InterruptedException {
            for (int i = 0; i < 500 && !done; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertTrue("no answer", done);
            return this;
        }
    }

    /**
     * Waits for the answer, then parses its data as a goods page; a page that never arrives fails
     * inside await.
     */
    private BynGoodsDataV3 goods(Answer answer) throws InterruptedException {
        return gson.fromJson(answer.await().data, BynGoodsDataV3.class);
    }

    @Test
    public void searchFiltersAndPages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BynTaoBaoGoodsUtilsV3 utils = BynTaoBaoGoodsUtilsV3.getInstance(app);
        Answer answer = new Answer();
        // Requests the first page for a keyword, sorted by discount price ascending. The loop
        // checks that every item contains the keyword, has platform 1, and has a price no lower
        // than the one before it.
        utils.getGoodsByKeyWord(1, "耳机", "discount_price_asc", answer);
        BynGoodsDataV3 found = goods(answer);
        assertFalse(found.getData().isEmpty());
        // Starting from 0 means the first price only has to be non-negative.
        double last = 0;
        for (BynGoodsModelV3 g : found.getData()) {
            assertTrue(g.getTitle(), g.getTitle().contains("耳机"));
            assertEquals(1, g.getPlatform_id());
            assertTrue(Double.parseDouble(g.getDiscount_price()) >= last);
            last = Double.parseDouble(g.getDiscount_price());
        }

        // A category larger than a page: a full first page, then the rest, none twice.
        Answer first = new Answer();
        // Requests the same category as page 1 and page 2 with an empty last argument. With a page
        // size of 20, page 1 must be full and page 2 must hold between 1 and 19 items.
        utils.getGoodsByCategoryId(1, 3, "", first);
        BynGoodsDataV3 page1 = goods(first);
        Answer second = new Answer();
        utils.getGoodsByCategoryId(2, 3, "", second);
        BynGoodsDataV3 page2 = goods(second);
        assertEquals(20, page1.getData().size());
        assertTrue(page2.getData().size() > 0 && page2.getData().size() < 20);
        // HashSet.add returns false for an id already present, so any page-2 item that also
        // appeared on page 1 fails the assert below.
        Set<String> ids = new HashSet<>();
        for (BynGoodsModelV3 g : page1.getData()) {
            ids.add(g.getItem_id());
        }
        for (BynGoodsModelV3 g : page2.getData()) {
            assertTrue(ids.add(g.getItem_id()));
        }
    }

    @Test
    public void detailById() throws Exception {
        Answer answer = new Answer();
        // The server knows item 610001 and returns its title and images. Item 999999 is unknown
        // and must come back with a positive code and a non-empty message.
        BynTaoBaoGoodsUtilsV3.getInstance(RuntimeEnvironment.getApplication()).getGoodsDetailById("610001", 1, "", answer);
        BynGoodsDetailModelV3 detail = gson.fromJson(answer.await().data, BynGoodsDetailModelV3.class);
        assertEquals("610001", detail.getItem_id());
        assertTrue(detail.getTitle().contains("耳机"));
        assertFalse(detail.getImages().isEmpty());

        Answer missing = new Answer();
        BynTaoBaoGoodsUtilsV3.getInstance(RuntimeEnvironment.getApplication()).getGoodsDetailById("999999", 1, "", missing);
        assertTrue(missing.await().code > 0);
        assertFalse(missing.msg.isEmpty());
    }

    @Test
    public void loginWithAWrongPasswordFailsAndTheRightOneGivesAWorkingToken() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Answer wrong = new Answer();
        // With the wrong password the yz login answers code 0 with a message. With the right one
        // it answers code 1, and its data parses to a token model.
        YzLoginUtils.getInstance(app).phoneLoginByPassword("13800000002", "654321", 1, wrong);
        assertEquals(0, wrong.await().code);
        assertFalse(wrong.msg.isEmpty());

        Answer right = new Answer();
        YzLoginUtils.getInstance(app).phoneLoginByPassword("13800000002", "123456", 1, right);
        assertEquals(1, right.await().code);
        // The token the login screen stores is the one the user's calls then carry.
        YzSpImp.getInstance(app).setToken(gson.fromJson(right.data, YzTokenModel.class).getToken());
        Answer user = new Answer();
        YzUserUtils.getInstance(app).getUserInfo(user);
        assertEquals(1, user.await().code);
        assertTrue(gson.fromJson(user.data, YzUserModel.class).getId() > 0);
        // Resets the stored yz state after the check, so the token set above does not leave a
        // signed-in user for later tests.
        YzSpImp.getInstance(app).init();

        // The v2 phone login posts to the login path and gives a token.
        Answer byn = new Answer();
        BynLoginUtils.getInstance(app).phoneLoginByPassword("13900000002", "123456", byn);
        assertEquals(0, byn.await().code);
        assertTrue(byn.data.contains("token"));
    }

    @Test
    public void requestsStartedTogetherEachAnswerTheirOwnCaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Answer hot = new Answer();
        Answer suggest = new Answer();
        // Both searches are started before either one is awaited, so they are in flight together.
        // Each must still reach its own Answer: the hot words as an object naming
        // hot_search_words, and the suggestions as a JSON array.
        BynSearchUtilsV3.getInstance(app).getHotWords(hot);
        BynSearchUtilsV3.getInstance(app).getSearchSuggestByKeyWord("耳机", suggest);
        assertTrue(hot.await().data.contains("hot_search_words"));
        assertTrue(suggest.await().data.startsWith("["));

        // With no user, the info call is refused and the agreement is still given.
        YzSpImp.getInstance(app).setToken("");
        Answer info = new Answer();
        Answer agreement = new Answer();
        YzUserUtils.getInstance(app).getUserInfo(info);
        YzUserUtils.getInstance(app).getUserAgreement(agreement);
        // Both calls were issued together; the info call needs a user and is refused with 0, while
        // the agreement needs none and answers 1.
        assertEquals(0, info.await().code);
        assertEquals(1, agreement.await().code);
    }

    /** The base request util, for a call with the app's headers from a given context. */
    static class BynCall extends BynBaseApiUtilsV3 {
        /**
         * Field initializers run after super(context) and before the constructor body, so answer
         * exists before getDataTask starts the request.
         */
        final Answer answer = new Answer();

        BynCall(Context context, String path) {
            super(context);
            // The form has no fields of its own, so the request carries only what the base class
            // adds from the given context.
            getDataTask(path, new FormBody.Builder());
        }

        /**
         * The three overrides forward the base class's callbacks into answer, so await works the
         * same as for the utils.
         */
        @Override
        protected void onFailureCallback(int code, String msg) {
            answer.onFailureCallback(code, msg);
        }

        @Override
        protected void onSuccessCallback(String json, BynBaseModel model) {
            answer.onSuccessCallback(json, model);
        }

        @Override
        protected void onComplete() {
            answer.onComplete();
        }
    }

    @Test
    public void aWrongSignIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Wraps the application but returns a Resources whose getString gives a different value
        // for byn_app_secret and leaves every other id alone. A BynCall built on this context
        // therefore signs with a secret the server does not expect.
        Context otherSecret = new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                Resources r = super.getResources();
                return new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        return id == R.string.byn_app_secret ? "not-the-secret" : super.getString(id);
                    }
                };
            }
        };
        // The same path with the real application succeeds with code 0, which shows that the
        // refusal below comes from the secret alone.
        assertEquals(0, new BynCall(app, "/api/v3/goods/categories").answer.await().code);
        Answer refused = new BynCall(otherSecret, "/api/v3/goods/categories").answer.await();
        // A refused sign arrives through the failure callback as 1001 and leaves data null.
        assertEquals(1001, refused.code);
        assertEquals(null, refused.data);
    }

    @Test
    public void callsThatNeedAUserAnswerWithoutOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An empty token is what the yz utils send for no user; the info call is refused with 0
        // and a message.
        YzSpImp.getInstance(app).setToken("");
        Answer yz = new Answer();
        YzUserUtils.getInstance(app).getUserInfo(yz);
        assertEquals(0, yz.await().code);
        assertFalse(yz.msg.isEmpty());

        // byn answers a missing token with an authorization failure (1011), which sends the user to login.
        BynSpImpV3.getInstance(app).init();
        Answer byn = new Answer();
        BynUserUtilsV3.getInstance(app).getUserInfo(byn);
        // The byn call does not report a failure code here; it sets only the unauthorized flag.
        assertTrue(byn.await().unauthorized);
    }
}
