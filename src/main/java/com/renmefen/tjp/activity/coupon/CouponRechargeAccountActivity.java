/*
 * Asks the user for a recharge account and hands it back as a result to the activity that started
 * this one. Pressing the confirm button runs sureAccount, which checks the input before finishing.
 */
package com.renmefen.tjp.activity.coupon;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.renmefen.tjp.R;
import com.renmefen.tjp.base.BaseProjectFragmentActivity;
import com.renmefen.tjp.utils.SoftKeyboardUtil;

/**
 * 卡券充值账户页
 */

public class CouponRechargeAccountActivity extends BaseProjectFragmentActivity {

  private EditText accountEd;
  private Button sureBtn;

  @Override
  public void setContentView() {
    setContentView(R.layout.coupon_recharge_account_activity);
  }

  @Override
  public void findViewById() {
    setSysTitleColor(R.color.white, true);
    setTitleView("充值账户");
    accountEd = findViewById(R.id.accountEd);
    sureBtn = findViewById(R.id.sureBtn);
  }

  @Override
  public void setListener() {
    setLeft1Btn(R.drawable.icon_back_black, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finishActivity();
      }
    });

    sureBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        sureAccount();
      }
    });
  }

  private void sureAccount() {
    // The input is trimmed before the check, so a field holding only spaces counts as empty, and
    // the page stays open with a toast.
    if (TextUtils.isEmpty(accountEd.getText().toString().trim())) {
      showToast("请输入充值账户");
      return;
    }
    SoftKeyboardUtil.hideSoftKeyboard(this);

    Intent intent = new Intent();
    // The trimmed account is returned under key "0" with RESULT_OK; setResult comes before
    // finishActivity so the result is in place when the page closes.
    intent.putExtra("0", accountEd.getText().toString().trim());
    setResult(Activity.RESULT_OK, intent);
    finishActivity();
  }

  @Override
  protected boolean isTitleView() {
    return true;
  }

  @Override
  protected boolean isIntentAnimation() {
    return true;
  }

  @Override
  protected boolean isFullScreen() {
    return false;
  }
}
