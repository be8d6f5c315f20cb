/*
 * Launches the app: it waits for privacy consent if needed, loads remote settings, then opens
 * either the guide screen or the main screen. Without stored consent, PrivacyConfirmActivity opens
 * with request 1000. Its result either finishes this screen or initializes the SDK and runs init
 * again with a shorter wait. With consent, the page-setting and app-setting requests run in turn,
 * and completion of the second posts message 0. The handler then compares the installed version
 * code with the stored one to choose the next screen.
 */
package com.renmefen.tjp.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import com.smarx.notchlib.NotchScreenManager;
import com.renmefen.tjp.MyApp;
import com.renmefen.tjp.R;
import com.renmefen.tjp.activity.privacy.PrivacyConfirmActivity;
import com.renmefen.tjp.base.BaseProjectFragmentActivity;
import com.renmefen.tjp.yunzhong.model.YzBaseModel;
import com.renmefen.tjp.yunzhong.utils.YzHttpCallback;
import com.renmefen.tjp.yunzhong.utils.setting.YzSettingUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名：StartActivity
 * 功能介绍：启动
 */

public class StartActivity extends BaseProjectFragmentActivity {

	/**
	 * Guide page entries from resources; an empty array means the guide screen is never shown.
	 */
	private String[] guideItems;

	private PackageInfo packageInfo;

	/**
	 * Milliseconds between the settings finishing and leaving this screen: 1800 normally, 100
	 * right after consent.
	 */
	private long delayMillis = 1800;

	private MyApp myApp;

	@Override
	public void setContentView() {
		setContentView(R.layout.start_activity);
	}

	@Override
	public void findViewById() {
		NotchScreenManager.getInstance().setDisplayInNotch(this);
		guideItems = getResources().getStringArray(R.array.guideItems);
		myApp = (MyApp) getApplication();
		init();
	}

	@Override
	public void setListener() {

	}

	private void init() {  //第一次启动app则出提示框提示隐私协议等，同意后才进入app主页
		if (spImp.isPrivacyAgreed()) {
			// The page setting (bottom menu), then the app setting are fetched first; once they
			// complete, the screen waits delayMillis, then message 0 chooses between the guide screen and the main
			// screen.
			initPageSetting();
		} else {
			onStartActivityForResult(1000, PrivacyConfirmActivity.class);
		}
	}

	/**
	 * 页面配置（底部菜单）存入 SP，YzThemeUtils 首次使用时读取
	 */
	private void initPageSetting() {
		YzSettingUtils.getInstance(this).getCpsPageSetting(new YzHttpCallback() {
			@Override
			public void onSuccessCallback(String jsonString, YzBaseModel yzBaseModel) {
				yzSpImp.setCpsMenu(yzBaseModel.data);
			}

			@Override
			public void onSuccessCallback(String jsonString) {
			}

			@Override
			public void onFailureCallback(int errorCode, String errorMessage) {
			}

			@Override
			public void onAuthorizationFailureCallback() {
			}

			@Override
			public void onComplete() {
				initCpsSetting();
			}
		});
	}

	/**
	 * app 配置（装修、搜索样式、注销等开关）存入 SP；YzSettingUtils 只保留最后一个回调，所以在页面配置之后请求
	 */
	private void initCpsSetting() {
		YzSettingUtils.getInstance(this).getCpsSetting(new YzHttpCallback() {
			@Override
			public void onSuccessCallback(String jsonString, YzBaseModel yzBaseModel) {
				try {
					// optInt gives 0 for any missing key; if data is not a JSON object the
					// constructor throws, and none of the five values are stored.
					JSONObject setting = new JSONObject(yzBaseModel.data);
					yzSpImp.setDecorateState(setting.optInt("decorate_state"));
					yzSpImp.setSearchDivType(setting.optInt("search_div_type"));
					yzSpImp.setAreaCode(setting.optInt("area_code"));
					yzSpImp.setMemberCancelStatus(setting.optInt("member_cancel_status"));
					yzSpImp.setHideH5Close(setting.optInt("hide_h5_close"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onSuccessCallback(String jsonString) {
			}

			@Override
			public void onFailureCallback(int errorCode, String errorMessage) {
			}

			@Override
			public void onAuthorizationFailureCallback() {
			}

			@Override
			public void onComplete() {
				// Message 0 is posted only here, so this screen is left only after both requests
				// have finished.
				handler.sendEmptyMessageDelayed(0, delayMillis);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK finishes this screen.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1000) {
				// A missing type extra reads as 0 and is handled like type 0, finishing this
				// screen.
				int type = data.getIntExtra("0", 0);
				if (type == 0) {
					finishActivity();
				} else if (type == 1) {
					myApp.initSdk();
					// init runs again, so isPrivacyAgreed must now return true or the privacy screen
					// opens again. The wait drops from 1800 to 100 ms.
					delayMillis = 100;
					init();
				}
			}
		} else {
			finishActivity();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Created with the no-argument constructor, so it handles messages on the looper of the thread
	 * that builds the activity.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:
					// Example: installed versionCode 12 and stored 10 give 2, so the guide opens.
					// Equal codes, or a failed package lookup that returns 0, go straight to the
					// main screen.
					if (guideItems.length > 0 && getVersionCodeDifference() > 0) { //不一样说明app是第一次登陆或者app升级后第一次启动
						jumpActivityAndFinish(GuideActivity.class);
					} else {
						jumpActivityAndFinish(getMainActivity());
					}
					break;
				// Message 2 opens the login screen and also finishes this one.
				case 2:
					jumpActivityAndFinish(getLoginActivity());
					break;
			}
		}
	};

	/**
	 * @return 当前版本号与已保存版本号之差
	 */
	private int getVersionCodeDifference() {
		PackageManager pm = getPackageManager();
		int result = 0;
		try {
			packageInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
			result = packageInfo.versionCode - spImp.getVersionCode();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onDestroy() {
		// Drops a pending delayed message 0 so no screen is opened after this activity is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	public boolean initClipboard() {
		return false;
	}

	@Override
	protected boolean isFullScreen() {
		return true;
	}

	@Override
	protected boolean isTitleView() {
		return false;
	}

	@Override
	protected boolean isIntentAnimation() {
		return true;
	}
}
