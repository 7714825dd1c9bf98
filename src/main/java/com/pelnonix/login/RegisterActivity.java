/*
 * Registration screen that signs a user up with a mobile number, an SMS code and a password. A tap
 * on the code button checks the number and posts it for a code. On a successful reply it starts a
 * 60-second countdown, and isCountdown stays true until then, so repeat taps are ignored. A tap on
 * the complete button runs the input checks in a fixed order: the first failure shows a toast and
 * stops. Only when every check passes are the fields posted to the register endpoint, and success
 * moves to LoginActivity.
 */
package com.pelnonix.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelnonix.app.R;
import com.pelnonix.base.BaseActivity;
import com.pelnonix.entity.PublicEntity;
import com.pelnonix.entity.PublicEntityCallback;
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

public class RegisterActivity extends BaseActivity {
	@BindView(R.id.login_back_left) LinearLayout loginBackLeft;
	@BindView(R.id.userName_edit) EditText userNameEdit;
	@BindView(R.id.sms_code_edit) EditText smsCodeEdit;
	@BindView(R.id.get_sms_code) TextView getSmsCode;
	@BindView(R.id.passWord_edit) EditText passWordEdit;
	@BindView(R.id.passWord_on_edit) EditText passWordOnEdit;
	@BindView(R.id.loging_complete_text) TextView logingCompleteText;
	@BindView(R.id.agreementText) TextView agreementText;
	@BindView(R.id.check_box) CheckBox checkBox;

	/**
	 * Set true once a code send succeeds and false again in the timer's onFinish; while true, taps
	 * on get_sms_code do nothing.
	 */
	private boolean isCountdown = false;//是否倒计时
	/**
	 * Kept so onDestroy can cancel a countdown that is still running.
	 */
	private CountDownTimer countDownTimer;
	@Override
	protected int initContentView() {
		// Every id bound through @BindView must exist in this layout, or binding fails.
		return R.layout.activity_registered;
	}

	@OnClick({ R.id.login_back_left, R.id.loging_complete_text, R.id.get_sms_code, R.id.agreementText})
	public void onclick(View v) {
		// Read before the switch because both the code and the register branches use the number.
		String userName = userNameEdit.getText().toString();
		try {
			switch (v.getId()) {
				case R.id.login_back_left://返回
					finish();
					break;
				case R.id.get_sms_code://发送验证码
					// During a countdown the tap is ignored with no message.
					if (!isCountdown) {
						if (TextUtils.isEmpty(userName)) {
							new ToastUtil(this, "请输入手机号", 1);
							return;
						}
						// Only a mobile number is taken, as only a mobile number reaches getSignData.
						if (!ValidateUtil.isMobile(userName)) {
							new ToastUtil(this, "请输入正确的手机号", 1);
							return;
						}
						//执行发送验证码
						if (ValidateUtil.isMobile(userName)) {
							getSignData(userName);
						}
					}
					break;
				// The checks run in order: code, password, confirmation, phone format, length,
				// character set, match, agreement. For example, with a valid code and a
				// 5-character password, the length toast appears and no request is sent.
				case R.id.loging_complete_text:
					String smsCode = smsCodeEdit.getText().toString();
					//密码
					String passWord = passWordEdit.getText().toString();
					//确认密码
					String passWordOn = passWordOnEdit.getText().toString();
					//判断验证码
					if (TextUtils.isEmpty(smsCode)) {
						new ToastUtil(this, "请输入验证码", 1);
						return;
					}
					//判断密码是否为空
					if (TextUtils.isEmpty(passWord)) {
						new ToastUtil(this, "请输入密码", 1);
						return;
					}
					//判断确认密码是否为空
					if (TextUtils.isEmpty(passWordOn)) {
						new ToastUtil(this, "请输入确认密码", 1);
						return;
					}
					//判断手机号格式
					if (!ValidateUtil.isMobile(userName)) {
						new ToastUtil(this, "请输入正确的手机号", 1);
						return;
					}
					if (passWord.length() < 6 || passWord.length() > 16) {
						new ToastUtil(this, "密码长度为6-16位", 1);
						return;
					}
					// The length part repeats the previous check, so in practice this toast
					// reports only a failed isNumberOrLetter.
					if (passWord.length() < 6 || passWord.length() > 16 || !ValidateUtil.isNumberOrLetter(passWord)) {
						new ToastUtil(this, "请输入正确的密码格式", 1);
						return;
					}

					// Exact, case-sensitive comparison with the first password.
					if (!passWordOn.equals(passWord)) {
						new ToastUtil(this, "两次密码不对应", 1);
						return;
					}
					if (!checkBox.isChecked() ) {
						new ToastUtil(this, "请阅读并遵守协议方可注册", 1);
						return;
					}
					if (ValidateUtil.isMobile(userName)) {
						getRegister(userName, smsCode, passWord, passWordOn);
					}
					break;
                case R.id.agreementText:
                Intent intent = new Intent();
                intent.setClass(RegisterActivity.this, AgreementActivity.class);
                startActivity(intent);
                break;
				}
		} catch (Exception e) {}
	}

	@Override
	protected void initComponent() {

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void addListener() {

	}

	// 开始倒计时
	private void startThread() {
		// Runs 60000 ms with a tick every 1000 ms. Each tick shows whole seconds left by integer
		// division, so 45300 ms shows 45.
		countDownTimer = new CountDownTimer(60000, 1000) {
			public void onTick(long millisUntilFinished) {
				getSmsCode.setText("重新获取" + millisUntilFinished / 1000 + "秒");
			}

			public void onFinish() {
				// Restores the button label and clears the flag so a new code can be requested.
				getSmsCode.setText("获取验证码");
				isCountdown = false;
			}
		}.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (countDownTimer != null) {
			// Stops further ticks from writing to getSmsCode after the activity is gone.
			countDownTimer.cancel();
		}
	}


	/**
	 * 获取短信验证码
	 * @param userName 手机号
	 */
	private void getSignData(String userName) {
		try {
			Map<String, String> map = new HashMap<String, String>();
			// The map returned by addSign replaces the empty one before mobile and sendType are
			// added to it.
			map = SignUtil.getInstance().addSign(map);
			map.put("mobile", userName);
			map.put("sendType", "0");
			OkHttpUtils.post()
					.params(map)
					.url(Address.LOGOIN_MSM)
					.build()
					.execute(new StringCallback() {
						@Override
						public void onError(Call call, Exception e, int id) {
							Toast.makeText(RegisterActivity.this, "chucuo了", Toast.LENGTH_SHORT).show();
						}

						@Override
						public void onResponse(String response, int id) {
							try {
								JSONObject object = new JSONObject(response);
								// getString throws if the reply has no message key. The catch
								// below then drops the reply, so neither branch runs, even when
								// success is true.
								boolean success = object.getBoolean("success");
								String msg = object.getString("message");
								if (success) {
									// The flag is set before the timer starts, so taps made during
									// the countdown are ignored.
									isCountdown = true;
									new ToastUtil(RegisterActivity.this, "发送成功", 0);
									smsCodeEdit.requestFocus();
									startThread();
								} else {
									new ToastUtil(RegisterActivity.this, msg, 1);
								}
							} catch (Exception e) {
							}
						}
					});
		} catch (Exception e) {}
	}

	/**
	 *
	 * @param userName 手机号
	 * @param smsCode 验证码
	 * @param userPsw 密码
	 * @param againUserPsw 再次密码
	 */
	private void getRegister(String userName, String smsCode, String userPsw, String againUserPsw) {
		try {
			Map<String, String> map = new HashMap<String, String>();
			// As with the code request, signing runs first and the registration fields are added
			// to the map it returns.
			map = SignUtil.getInstance().addSign(map);
			map.put("regType", "mobile"); //目前固定mobile
			map.put("mobile", userName);
			map.put("checkCode", smsCode); //验证码
			map.put("userPassword", userPsw);
			map.put("confirmPwd", againUserPsw);
			OkHttpUtils.post()
					.params(map)
					.url(Address.REGISTER)
					.build()
					.execute(new PublicEntityCallback() {
						@Override
						public void onError(Call call, Exception e, int id) {
							new ToastUtil(RegisterActivity.this, "注册失败", 1);
						}

						@Override
						public void onResponse(PublicEntity response, int id) {
							try {
								if (response.isSuccess()) {
									isCountdown = true;
									new ToastUtil(RegisterActivity.this, "注册成功", 0);
									// Opens LoginActivity and closes this screen so the user signs
									// in with the new account.
									openActivityAndCloseThis(LoginActivity.class);
								} else {
									new ToastUtil(RegisterActivity.this, response.getMessage(), 1);
								}
							} catch (Exception e) {
							}
						}
					});
		} catch (Exception e) {}
	}
}
