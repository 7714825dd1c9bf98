/*
 * Shows the signed-in user's profile and lets it be changed. getUserMessage posts the stored
 * userId to MY_MESSAGE and fills the views, keeping nickname, real name, mobile and email in
 * fields that onClick passes as the "message" extra to the editing screens. Sex is chosen in a
 * dialog and posted at once by updateSex. A new photo goes from changeUserHead to the system
 * picker, then onActivityResult, readBytes and uploadHead, which sends it as a Base64 string.
 * Every request starts from the map SignUtil.addSign returns and runs through OkHttpUtils with a
 * PublicEntityCallback.
 */
package com.pelnonix.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelnonix.base.BaseActivity;
import com.pelnonix.base.DemoApplication;
import com.pelnonix.entity.EntityPublic;
import com.pelnonix.entity.PublicEntity;
import com.pelnonix.entity.PublicEntityCallback;
import com.pelnonix.login.ForgotPasswordActivity;
import com.pelnonix.utils.Address;
import com.pelnonix.utils.GlideUtil;
import com.pelnonix.utils.IToast;
import com.pelnonix.utils.SignUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Description: 个人信息界面. The values are fetched again on every resume, so the edits made in
 * the screens it opens show on return.
 */
public class PersonalInformationActivity extends BaseActivity {
    /**
     * Request code for the image pick; onActivityResult acts only on results that carry it.
     */
    private static final int PICK_IMAGE = 1;

    @BindView(R.id.personal_image)
    ImageView userHeadImage;
    @BindView(R.id.user_nickname)
    TextView userNickname;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_sex)
    TextView userSex;
    @BindView(R.id.nickNameLayout)
    LinearLayout nickNameLayout;
    @BindView(R.id.sex_layout)
    LinearLayout sexLayout;
    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.change_password)
    LinearLayout changePassword;
    @BindView(R.id.my_position)
    TextView myPosition;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.binding_phone_text)
    TextView bindingPhoneText;
    @BindView(R.id.binding_phone_layout)
    LinearLayout bindingPhoneLayout;
    @BindView(R.id.binding_email_text)
    TextView bindingEmailText;
    @BindView(R.id.binding_email_layout)
    LinearLayout bindingEmailLayout;
    @BindView(R.id.change_my_photo)
    LinearLayout changeMyPhoto;

    /**
     * Read once in initData, which BaseActivity.onCreate runs before the first onResume, so every
     * request below sees it.
     */
    private int userId;
    /**
     * These start as empty strings, so a row tapped before the first reply sends "" as the
     * "message" extra rather than null; each successful reply overwrites them.
     */
    private String nickname = "";
    private String realname = "";
    private String mobile = "";
    private String email = "";

    @Override
    protected int initContentView() {
        return R.layout.activity_personal_information;
    }

    @Override
    protected void initComponent() {
        titleText.setText("个人信息");
    }

    @Override
    protected void initData() {
        userId = DemoApplication.getInstance().iSharedPreferences.getInt("userId");
    }

    @Override
    protected void addListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first show and again on every return from an editing screen or from the
        // image picker.
        getUserMessage();
    }

    //获取用户信息
    private void getUserMessage() {
        HashMap<String, String> map = new HashMap<>();
        // The signing parameters from SignUtil come first; userId is put into the map that addSign
        // returns.
        Map<String, String> params = SignUtil.getInstance().addSign(map);
        params.put("userId", String.valueOf(userId));
        OkHttpUtils.post().params(params).url(Address.MY_MESSAGE).build().execute(new PublicEntityCallback() {
            @Override
            public void onResponse(PublicEntity response, int id) {
                try {
                    if (response.isSuccess()) {
                        EntityPublic user = response.getEntity().getUser();
                        // textOf turns null into "", so neither the TextViews nor the later intent
                        // extras get null.
                        nickname = textOf(user.getNickname());
                        realname = textOf(user.getRealname());
                        mobile = textOf(user.getMobile());
                        email = textOf(user.getEmail());
                        // The avatar URL is IMAGE_NET followed by the path the server sent, drawn
                        // as a circle.
                        GlideUtil.loadCircleHeadImage(PersonalInformationActivity.this, Address.IMAGE_NET + user.getAvatar(), userHeadImage);
                        userNickname.setText(nickname);
                        userName.setText(realname);
                        userSex.setText(sexName(user.getSex()));
                        myPosition.setText(textOf(user.getPostName()));
                        bindingPhoneText.setText(mobile);
                        bindingEmailText.setText(email);
                    } else {
                        IToast.makeText(PersonalInformationActivity.this, response.getMessage());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    private static String textOf(String value) {
        return value == null ? "" : value;
    }

    // 1 男, 2 女, anything else is not set
    private static String sexName(int sex) {
        if (sex == 1) {
            return "男";
        } else if (sex == 2) {
            return "女";
        }
        return "";
    }

    public void changeUserHead() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE);
    }

    @OnClick({R.id.nickNameLayout, R.id.sex_layout, R.id.back_layout, R.id.change_password, R.id.binding_phone_layout, R.id.binding_email_layout, R.id.change_my_photo, R.id.user_name_layout})
    public void onClick(View view) {
        // One Intent serves every case, and only its target class and extras change; the back and
        // sex rows never start it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.nickNameLayout:
                // The nickname and name rows both open AmendUserMessageActivity and differ in the
                // "title" extra; "message" carries the value last fetched.
                intent.setClass(this, AmendUserMessageActivity.class);
                intent.putExtra("title", "修改昵称");
                intent.putExtra("message", nickname);
                startActivity(intent);
                break;
            case R.id.user_name_layout:
                intent.setClass(this, AmendUserMessageActivity.class);
                intent.putExtra("title", "修改姓名");
                intent.putExtra("message", realname);
                startActivity(intent);
                break;
            case R.id.binding_phone_layout:
                intent.setClass(this, BindingPhoneEmailActivity.class);
                // type is sent as a string: "1" for phone here and "2" for email below, both to
                // BindingPhoneEmailActivity.
                intent.putExtra("type", "1");
                intent.putExtra("title", "绑定手机");
                intent.putExtra("message", mobile);
                startActivity(intent);
                break;
            case R.id.binding_email_layout:
                intent.setClass(this, BindingPhoneEmailActivity.class);
                intent.putExtra("type", "2");
                intent.putExtra("title", "绑定邮箱");
                intent.putExtra("message", email);
                startActivity(intent);
                break;
            case R.id.change_password:
                intent.setClass(this, ForgotPasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.sex_layout:
                // Picking an item posts the change straight away. There is no confirm step, and
                // dismissing the dialog sends nothing.
                new AlertDialog.Builder(this)
                        .setTitle("选择性别")
                        .setItems(new String[]{"男", "女"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // item 0 is 男 (sex 1), item 1 is 女 (sex 2)
                                updateSex(which + 1);
                            }
                        })
                        .show();
                break;
            case R.id.change_my_photo:
                changeUserHead();
                break;
        }
    }

    //修改性别
    private void updateSex(final int sex) {
        HashMap<String, String> map = new HashMap<>();
        Map<String, String> params = SignUtil.getInstance().addSign(map);
        // This request names its keys "user.id" and "user.sex", unlike the "userId" key of the
        // other two requests.
        params.put("user.id", String.valueOf(userId));
        params.put("user.sex", String.valueOf(sex));
        OkHttpUtils.post().params(params).url(Address.UPDATE_MYMESSAGE).build().execute(new PublicEntityCallback() {
            @Override
            public void onResponse(PublicEntity response, int id) {
                try {
                    if (response.isSuccess()) {
                        IToast.makeText(PersonalInformationActivity.this, "修改成功");
                        // sex is final so the callback can read the chosen value; on success the
                        // label is set from it instead of fetching the profile again.
                        userSex.setText(sexName(sex));
                    } else {
                        IToast.makeText(PersonalInformationActivity.this, response.getMessage());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick (result not RESULT_OK), or one with no data or no Uri, does nothing.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                // NO_WRAP gives one line with no line breaks. Base64 turns every 3 bytes into 4
                // characters, so a 300,000-byte image is sent as a 400,000-character "file"
                // parameter.
                uploadHead(Base64.encodeToString(readBytes(data.getData()), Base64.NO_WRAP));
            } catch (Exception e) {
                // Any failure opening or reading the Uri ends here, before anything is uploaded.
                IToast.makeText(this, "读取图片失败");
            }
        }
    }

    /**
     * Copies the whole content behind the Uri into memory in 8 KB reads; the finally block closes
     * the stream whether the copy ends or throws.
     */
    private byte[] readBytes(Uri uri) throws Exception {
        InputStream in = getContentResolver().openInputStream(uri);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            // read may fill less than the buffer, so only count bytes are written; -1 marks the
            // end of the stream.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    //上传头像
    private void uploadHead(String file) {
        HashMap<String, String> map = new HashMap<>();
        Map<String, String> params = SignUtil.getInstance().addSign(map);
        params.put("userId", String.valueOf(userId));
        params.put("file", file);
        // Only the upload shows the progress dialog, and both callbacks dismiss it.
        showLoading(this);
        OkHttpUtils.post().params(params).url(Address.UPLOAD_HEAD).build().execute(new PublicEntityCallback() {
            @Override
            public void onResponse(PublicEntity response, int id) {
                try {
                    cancelLoading();
                    if (response.isSuccess()) {
                        String avatar = response.getEntity().getUser().getAvatar();
                        // The avatar path the server returned replaces the stored "avatar"
                        // preference, and that same path, not the picked file, is what gets shown.
                        DemoApplication.getInstance().iSharedPreferences.putString("avatar", avatar);
                        GlideUtil.loadCircleHeadImage(PersonalInformationActivity.this, Address.IMAGE_NET + avatar, userHeadImage);
                        IToast.makeText(PersonalInformationActivity.this, "头像修改成功");
                    } else {
                        IToast.makeText(PersonalInformationActivity.this, response.getMessage());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                cancelLoading();
            }
        });
    }
}
