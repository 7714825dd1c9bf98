/*
 * Lets the user edit either their real name or their nickname, with the "title" intent extra
 * choosing which one. initComponent reads the extras and the stored user id through
 * getIntentMessage, then fills in the title, the hint and the current value. Tapping save checks
 * the text and calls upDateUserMessage with type 2 for the real name or 1 for the nickname. When
 * the server reports success, the new value is written to shared preferences under "realname" or
 * "nickname" and the screen closes.
 */
package com.pelnonix.app;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Description: 修改用户信息的界面
 */
public class AmendUserMessageActivity extends BaseActivity {
    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.chenage_EditText)
    EditText changeEditText;
    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.messageLayout)
    RelativeLayout messageLayout;
    @BindView(R.id.save_message)
    TextView save_message;

    /**
     * title and message come from the launching intent, and title also decides which field is
     * edited. changeMessage holds the text last submitted so that the response callback can store
     * it.
     */
    private String title;
    private String message;
    private String changeMessage;
    private int userId;


    @Override
    protected int initContentView() {
        return R.layout.activity_amend_usermessage;
    }

    @Override
    protected void initComponent() {
        getIntentMessage();
        title_text.setText(title);
        // Only an exact match with the name-editing title selects real-name mode; any other title
        // falls back to nickname mode.
        if (title.equals("修改姓名")) {
            changeEditText.setHint("请输入姓名");
        } else {
            changeEditText.setHint("请输入昵称");
        }
        changeEditText.setText(message);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void addListener() {

    }

    private void getIntentMessage() {
        // The user id comes from shared preferences, not from the intent, and is sent as user.id
        // with the update.
        userId = DemoApplication.getInstance().iSharedPreferences.getInt("userId");
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        message = intent.getStringExtra("message");
    }

    @OnClick({R.id.back_layout, R.id.save_message})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.save_message:
                // The text is read at click time and kept in a field, so the callback stores the
                // same text that was sent.
                changeMessage = changeEditText.getText().toString();
                // This is the same title check as in initComponent, and it maps the mode to a type
                // code: 2 for real name, 1 for nickname. Empty input only shows a toast and sends
                // nothing.
                if (title.equals("修改姓名")) {
                    if (TextUtils.isEmpty(changeMessage)) {
                        new ToastUtil(AmendUserMessageActivity.this, "请输入姓名", 1);
                    } else {
                        upDateUserMessage(2);
                    }
                } else {
                    if (TextUtils.isEmpty(changeMessage)) {
                        new ToastUtil(AmendUserMessageActivity.this, "请输入昵称", 1);
                    } else {
                        upDateUserMessage(1);
                    }
                }
                break;

        }
    }

    /**
     * Takes the map returned by SignUtil.addSign, adds the user id and one field picked by type,
     * then posts it. A type other than 1 or 2 would send only the id.
     */
    public void upDateUserMessage(final int type) {
        HashMap<String, String> map = new HashMap<>();
        Map<String, String> params = SignUtil.getInstance().addSign(map);
        params.put("user.id", String.valueOf(userId));
        if (type == 1) {
            params.put("user.nickname", changeMessage);
        } else if (type == 2) {
            params.put("user.realname", changeMessage);
        }
        OkHttpUtils.post()
                .params(params)
                .url(Address.UPDATE_MYMESSAGE)
                .build()
                .execute(new PublicEntityCallback() {
                    @Override
                    public void onResponse(PublicEntity response, int id) {
                        try {
                            if (response.isSuccess()) {
                                IToast.makeText(AmendUserMessageActivity.this, "修改成功");
                                //更新成功改变本地的数据
                                if (type == 1) {
                                    DemoApplication.getInstance().iSharedPreferences.putString("nickname", changeMessage);
                                } else {
                                    DemoApplication.getInstance().iSharedPreferences.putString("realname", changeMessage);
                                }
                                // The screen closes only on success; otherwise it stays open
                                // showing the server's message, so the user can try again.
                                finish();
                            } else {
                                IToast.makeText(AmendUserMessageActivity.this, response.getMessage());
                            }
                        } catch (Exception e) {
                        }
                    }

                    // A transport error shows nothing and leaves the screen open.
                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });

    }


}
