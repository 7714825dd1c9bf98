/*
 * Runs the login screen: it collects an account and password, lets the user switch between two
 * login modes, and posts the credentials to Address.LOGOIN. Two fields steer the request, commType
 * and loginType. The text of loginText also acts as state: when it reads as the new-employee
 * label, the password is always sent as an MD5 digest. A success reply passes the returned entity
 * to LoginSuccessMethod, which stores the user's profile in the app's shared preferences, posts a
 * login event on the EventBus default bus, and closes this screen and LoginRegisterActivity.
 */
package com.pelnonix.login;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.pelnonix.app.R;
import com.pelnonix.app.wxapi.MD5;
import com.pelnonix.base.BaseActivity;
import com.pelnonix.base.DemoApplication;
import com.pelnonix.entity.EntityPublic;
import com.pelnonix.entity.PublicEntity;
import com.pelnonix.entity.PublicEntityCallback;
import com.pelnonix.utils.Address;
import com.pelnonix.utils.ClickUtil;
import com.pelnonix.utils.ILog;
import com.pelnonix.utils.SignUtil;
import com.pelnonix.utils.ToastUtil;
import com.pelnonix.utils.ValidateUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends BaseActivity {
  @BindView(R.id.login_back_left_my)
  LinearLayout loginBackLeft;
  @BindView(R.id.loging_text)
  TextView logingText;
  @BindView(R.id.change_commpany)
  TextView changeCommpany;
  @BindView(R.id.userName_edit)
  EditText userNameEdit;
  @BindView(R.id.user_password_edit)
  EditText userPasswordEdit;
  @BindView(R.id.password_image)
  CheckBox passwordImage;
  @BindView(R.id.forgot_psw_text)
  TextView forgotPswText;
  @BindView(R.id.new_login)
  TextView newLogin;
  @BindView(R.id.login_text)
  TextView loginText;

  // 0: 建设信息系统登录 (plain password), 1: 内训宝登录 (MD5 password)
  private int commType = 0;
  /**
   * Sent as the loginType parameter. It starts as "thirdParty" to match commType 0 and becomes
   * "station" in the other mode or after the new-employee tap.
   */
  private String loginType = "thirdParty";

  @Override
  protected void initData() {

  }

  @Override
  protected int initContentView() {
    return R.layout.activity_login;
  }

  @Override
  protected void addListener() {
    try {
      // While the box is checked the password shows as plain text; unchecking it restores masking.
      passwordImage.setOnCheckedChangeListener(
          new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
              if (isChecked) {
                userPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
              } else {
                userPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
              }
            }
          });
    } catch (Exception e) {
    }
  }

  @OnClick({
      R.id.login_back_left_my,
      R.id.loging_text,
      R.id.forgot_psw_text,
      R.id.new_login,
      R.id.change_commpany
  })
  public void onclick(View view) {
    // A tap that ClickUtil.isFastClick flags is dropped before any branch runs, including the back
    // button.
    if (ClickUtil.isFastClick()) {
      return;
    }
    try {
      switch (view.getId()) {
        case R.id.login_back_left_my:
          finish();
          break;
        case R.id.loging_text:
          String phone = userNameEdit.getText().toString();
          String psw = userPasswordEdit.getText().toString();
          if (TextUtils.isEmpty(phone)) {
            new ToastUtil(this, "请输入账号", 1);
            return;
          }
          if (TextUtils.isEmpty(psw)) {
            new ToastUtil(this, "请输入密码", 1);
            return;
          }
          // The account passes if it matches any one of the email, mobile or nickname rules; only
          // an account that fails all three is refused.
          if (!ValidateUtil.isEmail(phone)
              && !ValidateUtil.isMobile(phone)
              && !ValidateUtil.isNickname(phone)) {
            new ToastUtil(this, "请输入正确的用户名", 1);
            return;
          }
          getLogin(phone, psw);
          break;
        case R.id.forgot_psw_text:
          Intent intent = new Intent();
          intent.setClass(this, ForgotPasswordActivity.class);
          startActivity(intent);
          break;
        case R.id.new_login:
          // One-way: only a mode switch sets the label back, and tapping this again changes
          // nothing.
          if (!loginText.getText().toString().equals("新员工登录")) {
            loginType = "station";
            loginText.setText("新员工登录");
          }
          break;
        case R.id.change_commpany:
          // Toggles between the two modes. Example: from commType 0, a tap gives commType 1, the
          // label "内训宝登录" and loginType "station"; a second tap restores 0 and "thirdParty". A
          // switch also replaces a new-employee label, so the password rule then follows commType
          // alone.
          if (commType == 0) {
            commType = 1;
            changeCommpany.setText("切换为建设信息系统登录");
            loginText.setText("内训宝登录");
            loginType = "station";
          } else if (commType == 1) {
            commType = 0;
            changeCommpany.setText("切换为内训宝登录");
            loginText.setText("建设信息系统登录");
            loginType = "thirdParty";
          }
      }
    } catch (Exception e) {
    }
  }

  public void getLogin(String phone, String psw) {
    try {
      Map<String, String> map = new HashMap<>();
      Map<String, String> params = SignUtil.getInstance().addSign(map);
      params.put("account", phone);
      // The label is checked before commType, so new-employee mode hashes the password even when
      // commType is 0.
      if (loginText.getText().toString().equals("新员工登录")) {
        params.put("userPassword", MD5.getMD5(psw));
      } else if (commType == 0) {
        params.put("userPassword", psw);
      } else if (commType == 1) {
        params.put("userPassword", MD5.getMD5(psw));
      }
      params.put("loginType", loginType);
      // keep the password out of the log
      Map<String, String> logMap = new HashMap<>(params);
      logMap.remove("userPassword");
      ILog.i(Address.LOGOIN + "?" + logMap + "--------------- 登录");
      OkHttpUtils.post()
          .params(params)
          .url(Address.LOGOIN)
          .build()
          .execute(
              new PublicEntityCallback() {
                @Override
                public void onResponse(PublicEntity publicEntity, int id) {
                  try {
                    // The profile is stored only on success; otherwise the server's message is
                    // shown as the toast.
                    if (publicEntity.isSuccess()) {
                      LoginSuccessMethod(publicEntity.getEntity());
                      new ToastUtil(LoginActivity.this, "登录成功", 0);
                    } else {
                      new ToastUtil(LoginActivity.this, publicEntity.getMessage(), 1);
                    }
                  } catch (Exception e) {
                  }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                  // Covers transport failures only; a reply with success false goes through
                  // onResponse instead.
                  new ToastUtil(LoginActivity.this, "登录失败", 1);
                }
              });
    } catch (Exception e) {
    }
  }

  private void LoginSuccessMethod(EntityPublic entityPublic) {
    try {
      int id = entityPublic.getId();
      // An id of 0 skips registering the push alias, but the profile is still stored with userId
      // 0.
      if (id != 0) {
        JPushInterface.setAlias(LoginActivity.this, 111111, String.valueOf(id));
      }
      // If getUser() returns null, the exception is swallowed after the alias step, so nothing is
      // saved and no screen is closed.
      int companyId = entityPublic.getUser().getCompanyId();
      String realname = entityPublic.getUser().getRealname();
      String nickname = entityPublic.getUser().getNickname();
      String avatar = entityPublic.getUser().getAvatar();
      String groupName = entityPublic.getUser().getGroupName();
      String mobile = entityPublic.getUser().getMobile();
      String email = entityPublic.getUser().getEmail();
      DemoApplication.getInstance().iSharedPreferences.putInt("userId", id);
      DemoApplication.getInstance().iSharedPreferences.putString("phone", mobile);
      DemoApplication.getInstance().iSharedPreferences.putString("email", email);
      DemoApplication.getInstance().iSharedPreferences.putInt("companyId", companyId);
      DemoApplication.getInstance().iSharedPreferences.putString("nickname", nickname);
      DemoApplication.getInstance().iSharedPreferences.putString("avatar", avatar);
      DemoApplication.getInstance().iSharedPreferences.putString("GroupName", groupName);
      DemoApplication.getInstance().iSharedPreferences.putString("realname", realname);
      // Subscribers receive the plain string "登录" as the event, after all preferences have been
      // written.
      EventBus.getDefault().post("登录");
      finish();
      // Also closes the login/register entry screen, found by a fully qualified name built from
      // the app's package name.
      DemoApplication.getInstance()
          .getActivityStack()
          .finishActivityByName(getPackageName() + ".LoginRegisterActivity");
    } catch (Exception e) {
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  protected void initComponent() {
  }
}
