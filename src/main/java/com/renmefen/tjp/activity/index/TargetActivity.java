/*
 * Hosts one content page chosen at launch: int extra "0" picks a target type, extra "1" carries
 * its payload and extra "2" a title. initView then adds one fragment to R.id.mainView, fetches
 * data first and adds one in the callback, or hands off to another screen and closes. Positive
 * types pass the payload through as it is, while negative types convert it with Jackson into a
 * YzTargetType and branch on its fields. Each fragment takes its arguments from the one shared
 * bundle field: "0" for search mode, "1" for payload, "2" for title and "3" for a resolved url.
 * Most failure callbacks show a toast and several also finish, and the web, life and mall
 * fragments are remembered so the back key can be forwarded to them.
 */
package com.renmefen.tjp.activity.index;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.launcher.ARouter;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.renmefen.tjp.R;
import com.renmefen.tjp.activity.coupon.CouponInfoActivity;
import com.renmefen.tjp.activity.coupon.CouponListActivity;
import com.renmefen.tjp.base.BaseProjectFragmentActivity;
import com.renmefen.tjp.biyingniao.model.BynBaseModel;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynActivityPromoteByJDModelV3;
import com.renmefen.tjp.biyingniao.model.goods.v3.BynActivityPromoteByTBModelV3;
import com.renmefen.tjp.biyingniao.model.platforms.BynPlatformsInfoModel;
import com.renmefen.tjp.biyingniao.model.target.TargetType1;
import com.renmefen.tjp.biyingniao.model.target.TargetType10;
import com.renmefen.tjp.biyingniao.model.target.TargetType13;
import com.renmefen.tjp.biyingniao.model.target.TargetType7;
import com.renmefen.tjp.biyingniao.utils.BynHttpCallback;
import com.renmefen.tjp.biyingniao.utils.goods.v3.BynJdGoodsUtilsV3;
import com.renmefen.tjp.biyingniao.utils.goods.v3.BynTaoBaoGoodsUtilsV3;
import com.renmefen.tjp.biyingniao.utils.life.BynLifeUtils;
import com.renmefen.tjp.biyingniao.utils.life.v3.BynLifeUtilsV3;
import com.renmefen.tjp.fragment.coupon.CouponIndexFragment;
import com.renmefen.tjp.fragment.goods.GoodsListBySearchFragment;
import com.renmefen.tjp.fragment.goods.list.GoodsListFragmentJd;
import com.renmefen.tjp.fragment.goods.list.GoodsListFragmentPdd;
import com.renmefen.tjp.fragment.goods.list.GoodsListFragmentTb;
import com.renmefen.tjp.fragment.target.Target99GoodsFragment;
import com.renmefen.tjp.fragment.target.TargetAlbumGoodsFragment;
import com.renmefen.tjp.fragment.target.TargetAlbumListFragment;
import com.renmefen.tjp.fragment.target.TargetCostEffectiveGoodsFragment;
import com.renmefen.tjp.fragment.target.TargetGoodsInfoFragment;
import com.renmefen.tjp.fragment.target.TargetJdGoodsFragment;
import com.renmefen.tjp.fragment.target.TargetLifeFragment;
import com.renmefen.tjp.fragment.target.TargetMallFragment;
import com.renmefen.tjp.fragment.target.TargetPddGoodsFragment;
import com.renmefen.tjp.fragment.target.TargetTbGoodsMaterialFragment;
import com.renmefen.tjp.fragment.target.TargetWebFragment;
import com.renmefen.tjp.yunzhong.model.YzBaseModel;
import com.renmefen.tjp.yunzhong.model.coupon.YzCouponBrandModel;
import com.renmefen.tjp.yunzhong.model.coupon.YzCouponInfoTypeModel;
import com.renmefen.tjp.yunzhong.model.target.YzTargetType;
import com.renmefen.tjp.yunzhong.utils.YzHttpCallback;
import com.renmefen.tjp.yunzhong.utils.coupon.YzCouponUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class TargetActivity extends BaseProjectFragmentActivity {
  /**
   * Assigned only in findViewById; initView and every fragment-adding helper use it, so it is null
   * until that hook has run.
   */
  private FragmentManager fragmentManager;
  /**
   * Reassigned by each step that adds a fragment; every transaction is begun and committed inside
   * that same step, so none stays open between calls.
   */
  private FragmentTransaction fragmentTransaction;
  /**
   * One bundle shared by all branches and helpers; keys "0", "1", "2" and "3" carry search mode,
   * payload, title and url, and it is handed to the fragment that the chosen path adds.
   */
  private Bundle bundle = new Bundle();
  /**
   * Kept, like targetLifeFragment and targetMallFragment, so onKeyDown can forward the back key;
   * set by types 1 and -4 and by the Tb and Jd promote callbacks.
   */
  private TargetWebFragment targetWebFragment;
  private TargetLifeFragment targetLifeFragment;
  /**
   * Used only for convertValue, turning the payload into TargetType13 or YzTargetType; onCreate
   * sets it to ignore unknown properties.
   */
  private ObjectMapper objectMapper = new ObjectMapper();
  private TargetMallFragment targetMallFragment;
  /**
   * Raw payload from intent extra "1"; positive types forward it unchanged, negative types convert
   * it, and the life fragment paths pass it on again under key "1".
   */
  private Object target;
  /**
   * A missing extra gives 0, which matches no case in initView, so the screen stays empty.
   */
  private int target_type;
  /**
   * Created in intentWXMiniProgram before its worker thread starts, so the thread reads an
   * initialised instance.
   */
  private IWXAPI api;
  /**
   * Payload converted for negative types; getFeatureResourceInfo also writes keyword into it
   * before passing it on to a list fragment.
   */
  private YzTargetType yzTargetType;
  /**
   * Title from extra "2"; used as it is for fragment key "2" and as the fallback whenever a
   * payload's web_title is empty.
   */
  private String title;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Must be set before initView's convertValue calls, so payload maps carrying fields that
    // YzTargetType or TargetType13 lack are converted instead of throwing.
    objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    // Key "0" selects the branch in initView; key "1" may be any Serializable, since positive
    // types cast it and negative types convert it.
    target_type = getIntent().getIntExtra("0", 0);
    target = getIntent().getSerializableExtra("1");
    title = getIntent().getStringExtra("2");
    super.onCreate(savedInstanceState);
    // initView comes last because it needs fragmentManager, which is set only in findViewById.
    initView();
  }

  /**
   * Requests life coupon promote data from the V3 life utility; unlike getUrl, no loading dialog
   * is shown or dismissed around this request.
   */
  private void getPromote() {
    BynLifeUtilsV3.getInstance(this).getLifeCouponPromote(new BynHttpCallback() {
      @Override
      public void onSuccessCallback(String jsonString, BynBaseModel model) {
        // The returned jsonString is only shown as a toast, and every other callback is ignored.
        showToast(jsonString);
      }

      @Override
      public void onFailureCallback(int error, String msg) {

      }

      @Override
      public void onAuthorizationFailureCallback() {

      }

      @Override
      public void onComplete() {

      }

      @Override
      public void onSuccessCallback(String s) {

      }
    });
  }

  @Override
  public void setContentView() {
    // The layout must contain R.id.mainView, the container that every fragment in this class is
    // added to.
    setContentView(R.layout.target_activity);
  }

  @Override
  protected boolean isIntentAnimation() {
    return true;
  }

  @Override
  public void setListener() {

  }

  @Override
  public void findViewById() {
    // Only the fragment manager is looked up here; the rest of this class touches no views
    // directly.
    fragmentManager = getSupportFragmentManager();
  }

  private void initView() {
    // Each case either commits one fragment now, starts a request that adds one later, or routes
    // away and closes; any other value, such as 0, 8 or 11, does nothing.
    switch (target_type) {
      case 1: {
        targetWebFragment = new TargetWebFragment();
        // The cast holds because the payload came from getSerializableExtra; a missing payload is
        // stored as null.
        bundle.putSerializable("1", (Serializable) target);
        bundle.putString("2", title);
        targetWebFragment.setArguments(bundle);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.mainView, targetWebFragment);
        fragmentTransaction.commit();
      }
      break;
      case 2: {
        TargetGoodsInfoFragment targetGoodsInfoFragment = new TargetGoodsInfoFragment();
        bundle.putSerializable("1", (Serializable) target);
        bundle.putString("2", title);
        targetGoodsInfoFragment.setArguments(bundle);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.mainView, targetGoodsInfoFragment);
        fragmentTransaction.commit();
      }
      break;
      case 3: {
        // Types 3 to 6 pass only the title under "2"; unlike types 1, 2, 7 and 10, their fragments
        // receive no payload.
        TargetCostEffectiveGoodsFragment targetCostEffectiveGoodsFragment = new TargetCostEffectiveGoodsFragment();
        fragmentTransaction = fragmentManager.beginTransaction();
        bundle.putString("2", title);
        targetCostEffectiveGoodsFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.mainView, targetCostEffectiveGoodsFragment);
        fragmentTransaction.commit();
      }
      break;
      case 4: {
        Target99GoodsFragment target99GoodsFragment = new Target99GoodsFragment();
        bundle.putString("2", title);
        target99GoodsFragment.setArguments(bundle);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.mainView, target99GoodsFragment);
        fragmentTransaction.commit();
      }
      break;
      case 5: {
        TargetPddGoodsFragment targetPddGoodsFragment = new TargetPddGoodsFragment();
        bundle.putString("2", title);
        targetPddGoodsFragment.setArguments(bundle);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.mainView, targetPddGoodsFragment);
        fragmentTransaction.commit();
      }
      break;
      case 6: {
        TargetJdGoodsFragment targetJdGoodsFragment = new TargetJdGoodsFragment();
        bundle.putString("2", title);
        targetJdGoodsFragment.setArguments(bundle);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.mainView, targetJdGoodsFragment);
        fragmentTransaction.commit();
      }
      break;
      case 7: {
        TargetAlbumGoodsFragment targetAlbumGoodsFragment = new TargetAlbumGoodsFragment();
        bundle.putSerializable("1", (Serializable) target);
        bundle.putString("2", title);
        targetAlbumGoodsFragment.setArguments(bundle);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.mainView, targetAlbumGoodsFragment);
        fragmentTransaction.commit();
      }
      break;
      case 10: {
        TargetTbGoodsMaterialFragment targetGoodsMaterialFragment = new TargetTbGoodsMaterialFragment();
        bundle.putSerializable("1", (Serializable) target);
        bundle.putString("2", title);
        targetGoodsMaterialFragment.setArguments(bundle);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.mainView, targetGoodsMaterialFragment);
        fragmentTransaction.commit();
      }
      break;
      case 13: {
        // Only this positive type converts the payload, and it skips a null payload, leaving the
        // screen empty.
        if (target != null) {
          targetType13Intent(objectMapper.convertValue(target, TargetType13.class));
        }
      }
      break;
      case -5: {
        // Type -5 wraps app_route as a TargetType13 path so it shares type 13's dispatch; a null
        // payload converts to null and adds nothing.
        yzTargetType = objectMapper.convertValue(target, YzTargetType.class);
        if (yzTargetType != null) {
          TargetType13 targetType13 = new TargetType13();
          targetType13.setPath(yzTargetType.getApp_route());
          targetType13Intent(targetType13);
        }
      }
      break;
      case -4: {
        // Type -4 rebuilds a TargetType1 from web_url and web_title so TargetWebFragment gets the
        // same payload shape as type 1; with web_title "Sale" and intent title "Home", the page
        // title is "Sale" while key "2" still holds "Home".
        yzTargetType = objectMapper.convertValue(target, YzTargetType.class);
        TargetType1 web = new TargetType1();
        web.setTitle(TextUtils.isEmpty(yzTargetType.getWeb_title()) ? title : yzTargetType.getWeb_title());
        web.setUrl(yzTargetType.getWeb_url());
        targetWebFragment = new TargetWebFragment();
        bundle.putSerializable("1", web);
        bundle.putString("2", title);
        targetWebFragment.setArguments(bundle);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.mainView, targetWebFragment);
        fragmentTransaction.commit();
      }
      break;
      case -3: {
        // Types -3, -2 and -1 open the Pdd, Jd and Tb list fragments in keyword-search mode,
        // forwarding the raw payload under "1".
        GoodsListFragmentPdd goodsListFragmentPdd = new GoodsListFragmentPdd();
        bundle.putInt("0", GoodsListBySearchFragment.SEARCH_TYPE_KEYWORD);
        bundle.putSerializable("1", (Serializable) target);
        bundle.putString("2", title);
        goodsListFragmentPdd.setArguments(bundle);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.mainView, goodsListFragmentPdd);
        fragmentTransaction.commit();
      }
      break;
      case -2: {
        GoodsListFragmentJd goodsListFragmentJd = new GoodsListFragmentJd();
        bundle.putInt("0", GoodsListBySearchFragment.SEARCH_TYPE_KEYWORD);
        bundle.putSerializable("1", (Serializable) target);
        bundle.putString("2", title);
        goodsListFragmentJd.setArguments(bundle);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.mainView, goodsListFragmentJd);
        fragmentTransaction.commit();
      }
      break;
      case -1: {
        GoodsListFragmentTb goodsListFragmentTb = new GoodsListFragmentTb();
        bundle.putInt("0", GoodsListBySearchFragment.SEARCH_TYPE_KEYWORD);
        bundle.putSerializable("1", (Serializable) target);
        bundle.putString("2", title);
        goodsListFragmentTb.setArguments(bundle);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.mainView, goodsListFragmentTb);
        fragmentTransaction.commit();
      }
      break;
      case -11: {
        // Types -6 to -12 all convert the payload to YzTargetType and delegate; these helpers read
        // fields from it directly, so a payload is required.
        yzTargetType = objectMapper.convertValue(target, YzTargetType.class);
        getAlbumInfo(yzTargetType);
      }
      break;
      case -10: {
        yzTargetType = objectMapper.convertValue(target, YzTargetType.class);
        getFeatureResourceInfo(yzTargetType);
      }
      break;
      case -9: {
        yzTargetType = objectMapper.convertValue(target, YzTargetType.class);
        getPromoteInfo(yzTargetType);
      }
      break;
      case -7: {
        yzTargetType = objectMapper.convertValue(target, YzTargetType.class);
        intentCouponList(yzTargetType);
      }
      break;
      case -8: {
        yzTargetType = objectMapper.convertValue(target, YzTargetType.class);
        intentCouponInfo(yzTargetType);
      }
      break;
      case -6: {
        yzTargetType = objectMapper.convertValue(target, YzTargetType.class);
        intentWXMiniProgram(yzTargetType);
      }
      break;
      case -12: {
        yzTargetType = objectMapper.convertValue(target, YzTargetType.class);
        routerToActivity(yzTargetType);
      }
      break;
    }
  }

  /**
   * Dispatches on the path: the two exact names open the coupon index or the mall page locally, a
   * "v3-life" prefix goes to the id-based V3 lookup, and any other path fetches the url map
   * through getUrl. For example, "v3-life_5" takes getUrlV3 and "life_101" takes getUrl.
   */
  private void targetType13Intent(TargetType13 typeEntranceModel) {
    if (typeEntranceModel.getPath().equals("coupon_index")) {
      setCouponFragment();
    } else if (typeEntranceModel.getPath().equals("mall_index")) {
      setMallFragment();
    } else if (typeEntranceModel.getPath().startsWith("v3-life")) {
      getUrlV3(typeEntranceModel);
    } else {
      getUrl(typeEntranceModel);
    }
  }

  /**
   * Shows the loading dialog, fetches a map of life page urls and hands it with the entrance model
   * to setWebFragment; onComplete dismisses the dialog, and a failure only shows a toast, leaving
   * the screen open.
   */
  private void getUrl(TargetType13 typeEntranceModel) {
    showSweetDialogLoading("加载中...");
    BynLifeUtils.getInstance(this).getLifeCouponPromote(new BynHttpCallback() {
      @Override
      public void onSuccessCallback(String jsonString, BynBaseModel model) {
        // model.data is parsed with the inherited gson into a raw Map keyed by codes such as
        // "101"; setWebFragment reads its values as url strings.
        Map<String, String> urlModel = gson.fromJson(model.data, Map.class);
        setWebFragment(typeEntranceModel, urlModel);
      }

      @Override
      public void onFailureCallback(int error, String msg) {
        showToast(msg);
      }

      @Override
      public void onAuthorizationFailureCallback() {

      }

      @Override
      public void onComplete() {
        dismissSweetAlertLoadingDialog();
      }

      @Override
      public void onSuccessCallback(String s) {

      }
    });
  }

  private void getUrlV3(TargetType13 typeEntranceModel) {
    if (typeEntranceModel == null) {
      showToast("数据错误");
      finishActivity();
      return;
    }

    //  路径形如 xxx_3，下划线后为id
    String path = typeEntranceModel.getPath();
    if (TextUtils.isEmpty(path)) {
      return;
    }
    // "v3-life_7" splits into ["v3-life", "7"] and requests id "7"; "v3-life_7_x" also uses "7",
    // while a path with no underscore returns before any dialog or request, adding nothing.
    String[] pathArray = path.split("_");
    if (pathArray.length <= 1) {
      return;
    }
    String pathId = pathArray[1];
    showSweetDialogLoading("加载中...");
    // The request carries the current user's id and phone alongside the path id.
    BynLifeUtilsV3.getInstance(this).getLifeCouponPromoteUrlById(pathId, getLoginUserId(), getUserPhone(), new BynHttpCallback() {
      @Override
      public void onSuccessCallback(String jsonString, BynBaseModel model) {
        BynPlatformsInfoModel platformsInfoModel = gson.fromJson(model.data, BynPlatformsInfoModel.class);
        setWebFragmentV3(platformsInfoModel);
      }

      @Override
      public void onFailureCallback(int error, String msg) {
        showToast(msg);
        // Only error 30501 also closes the screen; any other failure leaves it open with just the
        // toast.
        if (error == 30501) {
          finishActivity();
        }
      }

      @Override
      public void onAuthorizationFailureCallback() {

      }

      @Override
      public void onComplete() {
        dismissSweetAlertLoadingDialog();
      }

      @Override
      public void onSuccessCallback(String s) {

      }
    });
  }

  /**
   * The coupon index is added without arguments, so it gets neither payload nor title, and it is
   * not tracked for back-key forwarding.
   */
  private void setCouponFragment() {
    CouponIndexFragment couponIndexFragment = new CouponIndexFragment();
    fragmentTransaction = fragmentManager.beginTransaction();
    fragmentTransaction.add(R.id.mainView, couponIndexFragment);
    fragmentTransaction.commit();
  }

  /**
   * Requires a non-empty click_url, otherwise it toasts and finishes. The url goes under key "3",
   * while the raw intent payload, not the V3 model, stays under "1".
   */
  private void setWebFragmentV3(
          BynPlatformsInfoModel platformsInfoModel) {
    if (platformsInfoModel == null || TextUtils.isEmpty(platformsInfoModel.getClick_url())) {
      showToast("参数错误");
      finishActivity();
      return;
    }
    targetLifeFragment = new TargetLifeFragment();
    bundle.putSerializable("1", (Serializable) target);
    bundle.putString("2", title);
    bundle.putString("3", platformsInfoModel.getClick_url());
    targetLifeFragment.setArguments(bundle);
    fragmentTransaction = fragmentManager.beginTransaction();
    fragmentTransaction.add(R.id.mainView, targetLifeFragment);
    fragmentTransaction.commit();
  }

  /**
   * Picks the life page url by path: "life_101" reads map key "101", and likewise for 102, 104,
   * 106, 120, 122 and 123; "life_000" builds the gas station url locally and ignores the map, and
   * any other path passes an empty url. A code missing from the map puts null under "3".
   */
  private void setWebFragment(TargetType13 typeEntranceModel, Map<String, String> urlModel) {
    if (typeEntranceModel == null) {
      showToast("数据错误");
      finishActivity();
      return;
    }
    // Assigned before the switch, so from here on onKeyDown forwards the back key to this fragment
    // even when its url is empty.
    targetLifeFragment = new TargetLifeFragment();
    switch (typeEntranceModel.getPath()) {
      case "life_101": {
        bundle.putSerializable("1", (Serializable) target);
        bundle.putString("2", title);
        bundle.putString("3", urlModel.get("101"));
        targetLifeFragment.setArguments(bundle);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.mainView, targetLifeFragment);
        fragmentTransaction.commit();
      }
      break;
      case "life_102": {
        bundle.putSerializable("1", (Serializable) target);
        bundle.putString("2", title);
        bundle.putString("3", urlModel.get("102"));
        targetLifeFragment.setArguments(bundle);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.mainView, targetLifeFragment);
        fragmentTransaction.commit();
      }
      break;
      case "life_000": {
        bundle.putSerializable("1", (Serializable) target);
        bundle.putString("2", title);
        bundle.putString("3", getGasStationUrl());
        targetLifeFragment.setArguments(bundle);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.mainView, targetLifeFragment);
        fragmentTransaction.commit();
      }
      break;
      case "life_106": {
        bundle.putSerializable("1", (Serializable) target);
        bundle.putString("2", title);
        bundle.putString("3", urlModel.get("106"));
        targetLifeFragment.setArguments(bundle);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.mainView, targetLifeFragment);
        fragmentTransaction.commit();
      }
      break;
      case "life_122": {
        bundle.putSerializable("1", (Serializable) target);
        bundle.putString("2", title);
        bundle.putString("3", urlModel.get("122"));
        targetLifeFragment.setArguments(bundle);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.mainView, targetLifeFragment);
        fragmentTransaction.commit();
      }
      break;
      case "life_120": {
        bundle.putSerializable("1", (Serializable) target);
        bundle.putString("2", title);
        bundle.putString("3", urlModel.get("120"));
        targetLifeFragment.setArguments(bundle);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.mainView, targetLifeFragment);
        fragmentTransaction.commit();
      }
      break;
      case "life_123": {
        bundle.putSerializable("1", (Serializable) target);
        bundle.putString("2", title);
        bundle.putString("3", urlModel.get("123"));
        targetLifeFragment.setArguments(bundle);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.mainView, targetLifeFragment);
        fragmentTransaction.commit();
      }
      break;
      case "life_104": {
        bundle.putSerializable("1", (Serializable) target);
        bundle.putString("2", title);
        bundle.putString("3", urlModel.get("104"));
        targetLifeFragment.setArguments(bundle);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.mainView, targetLifeFragment);
        fragmentTransaction.commit();
      }
      break;
      default: {
        bundle.putSerializable("1", (Serializable) target);
        bundle.putString("2", title);
        bundle.putString("3", "");
        targetLifeFragment.setArguments(bundle);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.mainView, targetLifeFragment);
        fragmentTransaction.commit();
      }
      break;
    }
  }


  /**
   * Fills the gas_station_url format with three values in order: the app key, the app key joined
   * to the login user id by an underscore, and the user phone; for app key "k" and user id 42, the
   * second value is "k_42".
   */
  private String getGasStationUrl() {
    return String.format(getString(R.string.gas_station_url), getResources().getString(R.string.byn_app_key),
        getResources().getString(R.string.byn_app_key) + "_" + getLoginUserId(), getUserPhone());
  }

  /**
   * Builds the mall url from the yz_mall_url format with the domain and yz_i strings and wraps it
   * with the intent title in a TargetType1, so TargetMallFragment reads it like a web target; the
   * fragment is remembered for back-key forwarding.
   */
  private void setMallFragment() {
    String url = String.format(getResources().getString(R.string.yz_mall_url), getResources().getString(R.string.yz_domain), getResources().getString(R.string.yz_i));
    TargetType1 targetType1 = new TargetType1();
    targetType1.setUrl(url);
    targetType1.setTitle(title);
    targetMallFragment = new TargetMallFragment();
    fragmentTransaction = fragmentManager.beginTransaction();
    bundle.putSerializable("1", targetType1);
    bundle.putString("2", title);
    targetMallFragment.setArguments(bundle);
    fragmentTransaction.add(R.id.mainView, targetMallFragment);
    fragmentTransaction.commit();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back presses are consumed whenever a life, mall or web fragment exists, checked in that
    // order, and the fragment's own return value is ignored; the default back handling runs only
    // when none of them exists.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (targetLifeFragment != null) {
        targetLifeFragment.onKeyDown(keyCode, event);
        return true;
      }
      if (targetMallFragment != null) {
        targetMallFragment.onKeyDown(keyCode, event);
        return true;
      }
      if (targetWebFragment != null) {
        targetWebFragment.onKeyDown(keyCode, event);
        return true;
      }
      return super.onKeyDown(keyCode, event);
    } else {
      // Keys other than back return false without reaching super, so the base class never sees
      // them.
      return false;
    }
  }

  /**
   * Launches a mini program page through the WeChat OpenSDK, with mini_id naming the program and
   * mini_route the page, always in release mode. sendReq and finishActivity both run on the new
   * worker thread, so this screen closes right after the request is sent.
   */
  private void intentWXMiniProgram(YzTargetType yzTargetType) {
    //  用于微信小程序
    api = WXAPIFactory.createWXAPI(this, getResources().getString(R.string.wx_app_id), false);
    new Thread(new Runnable() {
      @Override
      public void run() {
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = yzTargetType.getMini_id(); // 填小程序原始id
        req.path = yzTargetType.getMini_route();                  // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);
        finishActivity();
      }
    }).start();
  }

  /**
   * Loads the brand by brand_id and opens CouponListActivity with extras "0" name, "1" id and "2"
   * logo taken from the response, not from the payload; a failure toasts and finishes. No loading
   * dialog is shown on this path.
   */
  private void intentCouponList(YzTargetType yzTargetType) {
    YzCouponUtils.getInstance(this).getCouponListByBrandId(yzTargetType.getBrand_id(), new YzHttpCallback() {
      @Override
      public void onSuccessCallback(String jsonString, YzBaseModel model) {
        // model.data must parse into a YzCouponBrandModel; its name, id and logo become the next
        // screen's extras.
        YzCouponBrandModel data = gson.fromJson(model.data, YzCouponBrandModel.class);
        Map<String, Object> param = new HashMap<>();
        param.put("0", data.getName());
        param.put("1", data.getId());
        param.put("2", data.getLogo());
        jumpActivity(CouponListActivity.class, true, param);
      }

      @Override
      public void onFailureCallback(int error, String msg) {
        showToast(msg);
        finishActivity();
      }

      @Override
      public void onAuthorizationFailureCallback() {

      }

      @Override
      public void onComplete() {

      }

      @Override
      public void onSuccessCallback(String s) {

      }
    });
  }

  /**
   * Fetches coupon details by brand_goods_id only to obtain the brand logo; CouponInfoActivity
   * gets the id from the payload under "0" and the fetched logo under "1", and a failure toasts
   * and finishes.
   */
  private void intentCouponInfo(YzTargetType yzTargetType) {
    YzCouponUtils.getInstance(this).getCouponInfoById(yzTargetType.getBrand_goods_id(), new YzHttpCallback() {
      @Override
      public void onSuccessCallback(String jsonString, YzBaseModel model) {
        YzCouponInfoTypeModel couponInfoModel = gson.fromJson(model.data, YzCouponInfoTypeModel.class);
        Map<String, Object> param = new HashMap<>();
        param.put("0", yzTargetType.getBrand_goods_id());
        param.put("1", couponInfoModel.getBrand_logo());
        jumpActivity(CouponInfoActivity.class, true, param);
      }

      @Override
      public void onFailureCallback(int error, String msg) {
        showToast(msg);
        finishActivity();
      }

      @Override
      public void onAuthorizationFailureCallback() {

      }

      @Override
      public void onComplete() {

      }

      @Override
      public void onSuccessCallback(String s) {

      }
    });
  }

  /**
   * another_plat selects the promote source: 1 uses BynTaoBaoGoodsUtilsV3, 3 uses
   * BynJdGoodsUtilsV3, and any other value, such as 2, toasts and closes the screen. Both sources
   * receive activity_info unchanged.
   */
  private void getPromoteInfo(YzTargetType yzTargetType) {
    if (yzTargetType.getAnother_plat() == 1) {
      getTaoBaoPromoteInfo(yzTargetType);
    } else if (yzTargetType.getAnother_plat() == 3) {
      getJdPromoteInfo(yzTargetType);
    } else {
      showToast("数据错误");
      finishActivity();
    }
  }

  private void getTaoBaoPromoteInfo(YzTargetType yzTargetType) {
    BynTaoBaoGoodsUtilsV3.getInstance(this).getActivityPromote(yzTargetType.getActivity_info(), new BynHttpCallback() {
      @Override
      public void onSuccessCallback(String jsonString, BynBaseModel model) {
        BynActivityPromoteByTBModelV3 activityModelV3 = gson.fromJson(model.data, BynActivityPromoteByTBModelV3.class);
        TargetType1 web = new TargetType1();
        web.setTitle(TextUtils.isEmpty(yzTargetType.getWeb_title()) ? title : yzTargetType.getWeb_title());
        // The short click url is preferred and an empty one falls back to click_url, so a response
        // carrying only click_url still opens a page.
        web.setUrl(TextUtils.isEmpty(activityModelV3.getShort_click_url()) ? activityModelV3.getClick_url() : activityModelV3.getShort_click_url());
        targetWebFragment = new TargetWebFragment();
        bundle.putSerializable("1", web);
        bundle.putString("2", title);
        targetWebFragment.setArguments(bundle);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.mainView, targetWebFragment);
        fragmentTransaction.commit();
      }

      @Override
      public void onFailureCallback(int error, String msg) {
        showToast(msg);
        finishActivity();
      }

      @Override
      public void onAuthorizationFailureCallback() {

      }

      @Override
      public void onComplete() {
        dismissSweetAlertLoadingDialog();
      }

      @Override
      public void onSuccessCallback(String s) {

      }
    });
  }

  private void getJdPromoteInfo(YzTargetType yzTargetType) {
    BynJdGoodsUtilsV3.getInstance(this).getActivityPromote(yzTargetType.getActivity_info(), new BynHttpCallback() {
      @Override
      public void onSuccessCallback(String jsonString, BynBaseModel model) {
        BynActivityPromoteByJDModelV3 activityModelV3 = gson.fromJson(model.data, BynActivityPromoteByJDModelV3.class);
        TargetType1 web = new TargetType1();
        web.setTitle(TextUtils.isEmpty(yzTargetType.getWeb_title()) ? title : yzTargetType.getWeb_title());
        // Same preference as the Tb path, read from the Jd model's shortURL and clickURL fields.
        web.setUrl(TextUtils.isEmpty(activityModelV3.getShortURL()) ? activityModelV3.getClickURL() : activityModelV3.getShortURL());
        targetWebFragment = new TargetWebFragment();
        bundle.putSerializable("1", web);
        bundle.putString("2", title);
        targetWebFragment.setArguments(bundle);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.mainView, targetWebFragment);
        fragmentTransaction.commit();
      }

      @Override
      public void onFailureCallback(int error, String msg) {
        showToast(msg);
        finishActivity();
      }

      @Override
      public void onAuthorizationFailureCallback() {

      }

      @Override
      public void onComplete() {
        dismissSweetAlertLoadingDialog();
      }

      @Override
      public void onSuccessCallback(String s) {

      }
    });
  }

  /**
   * An empty list_type toasts and finishes; a non-empty value outside "1" to "4" adds nothing and
   * leaves the screen open.
   */
  private void getFeatureResourceInfo(YzTargetType yzTargetType) {
    if (TextUtils.isEmpty(yzTargetType.getList_type())) {
      showToast("数据错误");
      finishActivity();
      return;
    }
    switch (yzTargetType.getList_type()) {
      //  1 淘宝素材
      //  2 京东
      //  3 拼多多
      //  4 自定义列表（拼多多活动）
      case "1": {
        TargetTbGoodsMaterialFragment targetGoodsMaterialFragment = new TargetTbGoodsMaterialFragment();
        // Type "1" wraps list_id in a TargetType10, so the material fragment receives the same
        // payload shape as target type 10.
        TargetType10 targetType10 = new TargetType10();
        targetType10.setId(yzTargetType.getList_id());
        bundle.putSerializable("1", targetType10);
        bundle.putString("2", TextUtils.isEmpty(yzTargetType.getWeb_title()) ? title : yzTargetType.getWeb_title());
        targetGoodsMaterialFragment.setArguments(bundle);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.mainView, targetGoodsMaterialFragment);
        fragmentTransaction.commit();
      }
      break;
      case "2": {
        GoodsListFragmentJd goodsListFragmentJd = new GoodsListFragmentJd();
        // list_id is copied into keyword before the payload is stored, so the list fragment finds
        // the id where it reads its search term; mode "0" is set to the activity type, not to
        // keyword search.
        yzTargetType.setKeyword(yzTargetType.getList_id());
        bundle.putInt("0", GoodsListBySearchFragment.SEARCH_TYPE_ACTIVITY_TYPE);
        bundle.putSerializable("1", yzTargetType);
        bundle.putString("2", TextUtils.isEmpty(yzTargetType.getWeb_title()) ? title : yzTargetType.getWeb_title());
        goodsListFragmentJd.setArguments(bundle);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.mainView, goodsListFragmentJd);
        fragmentTransaction.commit();
      }
      break;
      case "3": {
        GoodsListFragmentPdd goodsListFragmentPdd = new GoodsListFragmentPdd();
        yzTargetType.setKeyword(yzTargetType.getList_id());
        bundle.putInt("0", GoodsListBySearchFragment.SEARCH_TYPE_ACTIVITY_TYPE);
        bundle.putSerializable("1", yzTargetType);
        bundle.putString("2", TextUtils.isEmpty(yzTargetType.getWeb_title()) ? title : yzTargetType.getWeb_title());
        goodsListFragmentPdd.setArguments(bundle);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.mainView, goodsListFragmentPdd);
        fragmentTransaction.commit();
      }
      break;
      case "4": {
        GoodsListFragmentPdd goodsListFragmentPdd = new GoodsListFragmentPdd();
        yzTargetType.setKeyword(yzTargetType.getList_id());
        // Type "4" differs from "3" only in using SEARCH_TYPE_PDD_TOP as the mode.
        bundle.putInt("0", GoodsListBySearchFragment.SEARCH_TYPE_PDD_TOP);
        bundle.putSerializable("1", yzTargetType);
        bundle.putString("2", TextUtils.isEmpty(yzTargetType.getWeb_title()) ? title : yzTargetType.getWeb_title());
        goodsListFragmentPdd.setArguments(bundle);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.mainView, goodsListFragmentPdd);
        fragmentTransaction.commit();
      }
      break;
    }
  }

  /**
   * album_type "1" opens the album list with the whole YzTargetType, and "2" opens one album's
   * goods by wrapping album_id in a TargetType7, the same shape as target type 7 payloads; an
   * empty value toasts and finishes, and any other value adds nothing.
   */
  private void getAlbumInfo(YzTargetType yzTargetType) {
    if (TextUtils.isEmpty(yzTargetType.getAlbum_type())) {
      showToast("数据错误");
      finishActivity();
      return;
    }
    switch (yzTargetType.getAlbum_type()) {
      case "1": {
        TargetAlbumListFragment targetAlbumListFragment = new TargetAlbumListFragment();
        fragmentTransaction = fragmentManager.beginTransaction();
        bundle.putSerializable("1", yzTargetType);
        bundle.putString("2", TextUtils.isEmpty(yzTargetType.getWeb_title()) ? title : yzTargetType.getWeb_title());
        targetAlbumListFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.mainView, targetAlbumListFragment);
        fragmentTransaction.commit();
      }
      break;
      case "2": {
        TargetAlbumGoodsFragment targetAlbumGoodsFragment = new TargetAlbumGoodsFragment();
        TargetType7 targetType7 = new TargetType7();
        targetType7.setId(yzTargetType.getAlbum_id());
        bundle.putSerializable("1", targetType7);
        bundle.putString("2", TextUtils.isEmpty(yzTargetType.getWeb_title()) ? title : yzTargetType.getWeb_title());
        targetAlbumGoodsFragment.setArguments(bundle);
        fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.mainView, targetAlbumGoodsFragment);
        fragmentTransaction.commit();
      }
      break;
    }
  }

  private void routerToActivity(YzTargetType yzTargetType) {
    // path_param is passed under key "0", as an int when it is a number (the routed screens read
    // ids such as EssayListByIdActivity's "0" with getIntExtra). This screen then closes
    // immediately, so the routed page replaces it.
    String pathParam = yzTargetType.getPath_param();
    // Up to nine digits always fit in an int (999999999 is below 2147483647), so parseInt cannot
    // overflow: "12345" is sent as the int 12345, while a ten-digit "1234567890" or a value such
    // as "a1" is sent as a string.
    if (!TextUtils.isEmpty(pathParam) && pathParam.length() < 10 && TextUtils.isDigitsOnly(pathParam)) {
      ARouter.getInstance().build(yzTargetType.getApp_path()).withInt("0", Integer.parseInt(pathParam)).navigation();
    } else {
      ARouter.getInstance().build(yzTargetType.getApp_path()).withString("0", pathParam).navigation();
    }
    finishActivity();
  }

  @Override
  protected boolean isFullScreen() {
    return false;
  }

  @Override
  protected boolean isTitleView() {
    return false;
  }
}
