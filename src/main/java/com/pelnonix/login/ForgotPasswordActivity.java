/*
 * Runs the reset-password screen: the user enters a phone number, asks for an SMS code, then
 * submits the code with the new password twice. A get-code tap validates the number and posts it
 * to Address.LOGOIN_MSM. Only a success reply starts a 60-second countdown, and the isCountdown
 * flag it sets makes further get-code taps do nothing until the countdown ends. The submit tap
 * validates every field before getPassWord posts MD5 digests of both passwords to
 * Address.LOGOING_NEWPSW, and a success reply finishes the screen. onDestroy cancels any running
 * countdown.
 */
package com.pelnonix.login;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelnonix.app.R;
import com.pelnonix.app.wxapi.MD5;
import com.pelnonix.base.BaseActivity;
import com.pelnonix.utils.Address;
import com.pelnonix.utils.SignUtil;
import com.pelnonix.utils.ToastUtil;
import com.pelnonix.utils.ValidateUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class ForgotPasswordActivity extends BaseActivity {
  @BindView(R.id.back_layout)
  LinearLayout backLayout;
  @BindView(R.id.title_text)
  TextView titleText;
  @BindView(R.id.userName_edit)
  EditText userNameEdit;
  @BindView(R.id.sms_code_edit)
  EditText smsCodeEdit;
  @BindView(R.id.get_sms_code)
  TextView getSmsCode;
  @BindView(R.id.passWord_edit)
  EditText passWordEdit;
  @BindView(R.id.passWord_on_edit)
  EditText passWordOnEdit;
  @BindView(R.id.loging_complete_text)
  TextView logingCompleteText;

  /**
   * True from a successful code send until the countdown's onFinish; while it is set, get-code
   * taps are ignored without any toast.
   */
  private boolean isCountdown = false;
  private CountDownTimer countDownTimer;

  @OnClick({R.id.back_layout, R.id.loging_complete_text, R.id.get_sms_code})
  public void onclick(View view) {
    // Read before the switch because both the get-code and submit branches validate the same phone
    // number.
    String userName = userNameEdit.getText().toString();
    switch (view.getId()) {
      case R.id.back_layout:
        finish();
        break;
      case R.id.get_sms_code:
        try {
          if (!isCountdown) {
            if (TextUtils.isEmpty(userName)) {
              new ToastUtil(this, "请输入手机号", 1);
              return;
            }
            if (!ValidateUtil.isMobile(userName)) {
              new ToastUtil(this, "请输入正确的手机号", 1);
              return;
            }
            if (ValidateUtil.isMobile(userName)) {
              getSginData(userName);
            }
          }
        } catch (Exception e) {
        }
        break;
      case R.id.loging_complete_text:
        try {
          String code = smsCodeEdit.getText().toString();
          String pwd = passWordEdit.getText().toString();
          String confirmPwd = passWordOnEdit.getText().toString();
          // The checks run in a fixed order and stop at the first failure, so only one toast
          // shows: code, password, confirmation, phone, length, characters, then match.
          if (TextUtils.isEmpty(code)) {
            new ToastUtil(this, "请输入验证码", 1);
            return;
          }
          if (TextUtils.isEmpty(pwd)) {
            new ToastUtil(this, "请输入密码", 1);
            return;
          }
          if (TextUtils.isEmpty(confirmPwd)) {
            new ToastUtil(this, "请输入确认密码", 1);
            return;
          }
          if (!ValidateUtil.isMobile(userName)) {
            new ToastUtil(this, "请输入正确的手机号", 1);
            return;
          }
          // Example: the 5-character password "abc12" fails here, while the 6-character "abc123"
          // passes on to the character check.
          if (pwd.length() < 6 || pwd.length() > 16) {
            new ToastUtil(this, "密码长度为6-16位", 1);
            return;
          }
          // Rejects any password that ValidateUtil.isNumberOrLetter does not accept.
          if (pwd.length() < 6 || pwd.length() > 16 || !ValidateUtil.isNumberOrLetter(pwd)) {
            new ToastUtil(this, "请输入正确的密码格式", 1);
            return;
          }
          // Compared as raw text before hashing, so the server receives two equal digests.
          if (!confirmPwd.equals(pwd)) {
            new ToastUtil(this, "两次密码不对应", 1);
            return;
          }

          if (ValidateUtil.isMobile(userName)) {
            getPassWord(userName, code, pwd, confirmPwd);
          }
        } catch (Exception e) {
        }
        break;
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The timer is never created if no code was sent; cancelling it stops onTick from touching
    // this finished activity's view.
    if (countDownTimer != null) {
      countDownTimer.cancel();
    }
  }

  @Override
  protected void initData() {

  }

  @Override
  protected int initContentView() {
    return R.layout.activity_forgot;
  }

  @Override
  protected void addListener() {

  }

  @Override
  protected void initComponent() {
    titleText.setText("找回密码");
  }

  private void startTheard() {
    // Runs for 60,000 ms with a tick every 1,000 ms, and each tick shows the whole seconds left.
    // Example: with 42,700 ms left the label shows 42.
    countDownTimer = new CountDownTimer(1000 * 60, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
        getSmsCode.setText("重新获取" + millisUntilFinished / 1000 + "秒");
      }

      @Override
      public void onFinish() {
        getSmsCode.setText("获取验证码");
        // Re-enables the get-code tap.
        isCountdown = false;
      }
    };
    countDownTimer.start();
  }

  /**
   * Requests the SMS code. The reply is parsed as JSON with a boolean success and a string
   * message; if either key is missing, the parse exception is swallowed, so neither a toast nor
   * the countdown follows.
   */
  private void getSginData(String phone) {
    try {
      Map<String, String> map = new HashMap<>();
      Map<String, String> params = SignUtil.getInstance().addSign(map);
      params.put("mobile", phone);
      params.put("sendType", "1");
      OkHttpUtils.post()
          .params(params)
          .url(Address.LOGOIN_MSM)
          .build()
          .execute(
              new StringCallback() {
                @Override
                public void onResponse(String response, int id) {
                  try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    if (success) {
                      new ToastUtil(ForgotPasswordActivity.this, "发送成功", 0);
                      // On success, focus moves to the code field and the countdown starts, which
                      // locks the get-code tap.
                      smsCodeEdit.requestFocus();
                      isCountdown = true;
                      startTheard();
                    } else {
                      new ToastUtil(ForgotPasswordActivity.this, message, 1);
                    }
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                  // A transport failure shows a toast but leaves isCountdown false, so the user
                  // can ask again at once.
                  new ToastUtil(ForgotPasswordActivity.this, "发送失败", 1);
                }
              });
    } catch (Exception e) {
    }
  }

  /**
   * Submits the reset, sending the password and its confirmation as digests from MD5.getMD5 along
   * with the phone and the SMS code. The confirmation was already checked to equal the password,
   * so both digests match.
   */
  private void getPassWord(
      String phone, String smsCode, String pwd, String confirmPwd) {
    try {
      Map<String, String> map = new HashMap<>();
      Map<String, String> params = SignUtil.getInstance().addSign(map);
      params.put("resetType", "mobile");
      params.put("mobileOrEmail", phone);
      params.put("code", smsCode);
      params.put("newPwd", MD5.getMD5(pwd));
      params.put("confirmPwd", MD5.getMD5(confirmPwd));
      OkHttpUtils.post()
          .params(params)
          .url(Address.LOGOING_NEWPSW)
          .build()
          .execute(
              new StringCallback() {
                @Override
                public void onResponse(String response, int id) {
                  try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean success = jsonObject.getBoolean("success");
                    String message = jsonObject.getString("message");
                    if (success) {
                      new ToastUtil(ForgotPasswordActivity.this, "修改成功", 0);
                      // Success closes the screen and returns to the activity below it in the back
                      // stack.
                      finish();
                    } else {
                      new ToastUtil(ForgotPasswordActivity.this, message, 1);
                    }
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                  new ToastUtil(ForgotPasswordActivity.this, "修改失败", 1);
                }
              });
    } catch (Exception e) {
    }
  }
}
