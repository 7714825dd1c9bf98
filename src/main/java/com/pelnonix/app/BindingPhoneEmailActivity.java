/*
 * Binds a phone number or an email address to the current account; the "type" extra selects phone
 * mode when it is "1" and email mode otherwise. initComponent shows the matching prompt and either
 * a hint or the value that is already bound. In phone mode the code button asks the server to text
 * a code, and a successful send starts a 60-second countdown that blocks further requests; confirm
 * then posts the number together with the code. In email mode confirm posts the address alone and
 * the code button does nothing. A successful bind closes the screen.
 */
package com.pelnonix.app;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelnonix.base.BaseActivity;
import com.pelnonix.base.DemoApplication;
import com.pelnonix.entity.PublicEntity;
import com.pelnonix.entity.PublicEntityCallback;
import com.pelnonix.utils.Address;
import com.pelnonix.utils.IToast;
import com.pelnonix.utils.SignUtil;
import com.pelnonix.utils.ToastUtil;
import com.pelnonix.utils.ValidateUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * Description:绑定手机或者邮箱的界面
 */
public class BindingPhoneEmailActivity extends BaseActivity {
    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.input_Edit)
    EditText inputEdit;
    @BindView(R.id.code_edit)
    EditText codeEdit;
    @BindView(R.id.getCode_button)
    TextView getCodeButton;
    @BindView(R.id.confirm_button)
    Button confirmButton;
    @BindView(R.id.messageLayout)
    TextView messageLayout;

    private String title;
    private String message;
    /**
     * Compared with equals in several places, so the launching intent is expected to supply it.
     */
    private String type;
    private int userId;

    private boolean isClick = false;
    /**
     * Set true only after the server confirms a code was sent. Cleared by the timer's onFinish.
     */
    private boolean isCountdown = false;//默认倒计时结束了
    /**
     * Kept so that onDestroy can cancel a countdown that is still running.
     */
    private CountDownTimer countDownTimer;


    @Override
    protected int initContentView() {
        return R.layout.activity_binding_phone_email;
    }

    @Override
    protected void initComponent() {
        getIntentMessage();
        titleText.setText(title);
        if (type.equals("1")) {
            messageLayout.setText(" 绑定手机号，信息不丢失，登录更安全");
            // An empty current value leaves only the hint showing; otherwise the bound value is
            // filled in for editing.
            if("".equals(message)){
                inputEdit.setHint("请输入手机号");
            }else{
                inputEdit.setText(message);
            }
        } else {
            messageLayout.setText(" 绑定邮箱，信息不丢失，登录更安全");
            if("".equals(message)){
                inputEdit.setHint("请输入邮箱");
            }else{
                inputEdit.setText(message);
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void addListener() {

    }

    private void getIntentMessage() {
        userId = DemoApplication.getInstance().iSharedPreferences.getInt("userId");
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        message = intent.getStringExtra("message");
        type = intent.getStringExtra("type");
    }

    @OnClick({R.id.back_layout, R.id.confirm_button, R.id.getCode_button})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.confirm_button:
                // An email (type not "1") needs a valid address. A phone needs a valid mobile
                // number and a non-empty code before the phone bind request is sent.
                String phone = inputEdit.getText().toString();
                String code = codeEdit.getText().toString();
                if (!type.equals("1")) {
                    if (!ValidateUtil.isEmail(phone)) {
                        new ToastUtil(this, "请输入正确的邮箱", 1);
                    } else {
                        bindMethod(phone);
                    }
                } else if (!ValidateUtil.isMobile(phone)) {
                    new ToastUtil(this, "请输入正确的手机号", 1);
                } else {
                    if (TextUtils.isEmpty(code)) {
                        new ToastUtil(this, "请输入验证码", 1);
                    } else {
                        if (ValidateUtil.isMobile(phone)) {
                            bindMethod(phone, code);
                        }
                    }
                }
                break;
            case R.id.getCode_button:
                // Taps are ignored while the countdown from a successful send is running.
                if (!isCountdown) {
                    phone = inputEdit.getText().toString();
                    // Only phone mode requests codes; in email mode this tap has no effect.
                    if (type.equals("1")) {
                        // Typing the number that is already bound is rejected before the empty and
                        // format checks, so an unchanged, prefilled field asks the user for a
                        // different number.
                        if(message.equals(phone)){
                            new ToastUtil(this, "请输入更换手机号码", 1);
                        }else if (TextUtils.isEmpty(phone)) {
                            IToast.makeText(this, "请输入手机号");
                        } else if (!ValidateUtil.isMobile(phone)) {
                            IToast.makeText(this, "请输入正确的手机号");
                        } else {
                            getSginData(phone);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Posts the signed map with user id, number and code to the phone bind address. Success closes
     * the screen, a failure shows the server's message, and a transport error shows a fixed toast.
     */
    private void bindMethod(String phone, String code) {
        HashMap<String, String> map = new HashMap<>();
        Map<String, String> params = SignUtil.getInstance().addSign(map);
        params.put("userId", String.valueOf(userId));
        params.put("mobile", phone);
        params.put("code", code);
        OkHttpUtils.post()
                .params(params)
                .url(Address.BINDSTRING)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        // Any exception thrown while reading the response is caught and ignored,
                        // which leaves the screen as it is.
                        try {
                            if (response.isSuccess()) {
                                finish();
                            } else {
                                IToast.makeText(BindingPhoneEmailActivity.this, response.getMessage());
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        IToast.makeText(BindingPhoneEmailActivity.this, "绑定失败");
                    }
                });


    }

    /**
     * This email version follows the same flow as the phone bind but sends no code and uses
     * another address; the email goes under the "mobile" key.
     */
    private void bindMethod(String email) {
        HashMap<String, String> map = new HashMap<>();
        Map<String, String> params = SignUtil.getInstance().addSign(map);
        params.put("userId", String.valueOf(userId));
        params.put("mobile", email);
        OkHttpUtils.post()
                .params(params)
                .url(Address.BINDEMAIL)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        try {
                            if (response.isSuccess()) {
                                finish();
                            } else {
                                IToast.makeText(BindingPhoneEmailActivity.this, response.getMessage());
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        IToast.makeText(BindingPhoneEmailActivity.this, "绑定失败");
                    }
                });
    }

    /**
     * 发送短信验证码
     *
     * @param phone
     */
    private void getSginData(String phone) {
        try {
            HashMap<String, String> map = new HashMap<>();
            Map<String, String> params = SignUtil.getInstance().addSign(map);
            params.put("mobile", phone);
            params.put("sendType", "BINDING");
            OkHttpUtils.post()
                    .params(params)
                    .url(Address.LOGOIN_MSM)
                    .build().execute(new StringCallback() {

                @Override
                public void onResponse(String response, int id) {
                    try {
                        // "message" is read before success is checked, so a reply that lacks
                        // either key, or is not JSON, throws here and is ignored: no countdown
                        // starts and no toast appears.
                        JSONObject json = new JSONObject(response);
                        boolean success = json.getBoolean("success");
                        String msg = json.getString("message");
                        if (success) {
                            isCountdown = true;
                            codeEdit.requestFocus();
                            startThread();
                            new ToastUtil(BindingPhoneEmailActivity.this, "发送成功", 0);
                        } else {
                            new ToastUtil(BindingPhoneEmailActivity.this, msg, 1);
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    IToast.makeText(BindingPhoneEmailActivity.this, "发送失败");
                }
            });

        } catch (Exception e) {

        }


    }

    //短信验证码倒计时
    private void startThread() {
        // Runs 60000 ms with 1000 ms ticks. millisUntilFinished / 1000 truncates, so a tick at
        // 59400 ms shows 59.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCodeButton.setText("重新获取" + millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                getCodeButton.setText("获取验证码");
                isCountdown = false;
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This stays null when no code was ever sent. Cancelling stops onTick from writing to the
        // button after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


}
