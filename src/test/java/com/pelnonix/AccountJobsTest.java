/*
 * Runs the account screens end to end under Robolectric, with requests answered by StubServer, and
 * checks toasts, stored preferences and started intents. start opens MainActivity and records its
 * controller so that closeStarts can tear it down. tap moves the clock on before clicking, open
 * builds whichever activity was last started from its own intent, and login fills in the form and
 * submits it. Each test waits for a toast or a condition before it asserts.
 */
package com.pelnonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.pelnonix.app.MainActivity;
import com.pelnonix.app.PersonalInformationActivity;
import com.pelnonix.app.R;
import com.pelnonix.login.ForgotPasswordActivity;
import com.pelnonix.login.LoginActivity;
import com.pelnonix.login.RegisterActivity;
import com.pelnonix.utils.Address;
import com.pelnonix.utils.ISharedPreferences;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/**
 * The account jobs (log in, register, reset the password, the profile and its edits) run from the
 * app's start against the server stand-in, then the checks and error paths they rest on.
 */
public class AccountJobsTest extends AppTestBase {
    /**
     * Every controller built by start, in order; closeStarts destroys all of them.
     */
    private final List<ActivityController<MainActivity>> mains = new ArrayList<>();

    /** The app's start; the screen is closed after the test, so it takes no events of later tests. */
    MainActivity start() {
        // setup takes the activity through create, start and resume; the controller just added is
        // the last one in the list.
        mains.add(Robolectric.buildActivity(MainActivity.class).setup());
        return mains.get(mains.size() - 1).get();
    }

    @After
    public void closeStarts() {
        // Pause, stop and destroy are called in lifecycle order for each started screen.
        for (ActivityController<MainActivity> c : mains) c.pause().stop().destroy();
    }

    /** A user's tap: LoginActivity drops one within 500 ms of uptime of the last, so the clock moves on. */
    static void tap(Activity a, int id) {
        // Moves the clock to 1000 ms past the current uptime, beyond the 500 ms window, so that
        // each tap counts as a new one.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 1000);
        tap(a.findViewById(id));
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Activity from) throws Exception {
        // Built from the intent that the given activity started, so its extras reach the new
        // screen.
        Intent intent = nextStarted(from);
        // asSubclass throws if the started component is not an Activity.
        Class<?> c = Class.forName(intent.getComponent().getClassName());
        return (T) Robolectric.buildActivity(c.asSubclass(Activity.class), intent).setup().get();
    }

    static void login(Activity a, String account, String password) {
        type(a, R.id.userName_edit, account);
        type(a, R.id.user_password_edit, password);
        // Both fields are filled in before the login tap, because the checks read them at that
        // moment.
        tap(a, R.id.loging_text);
    }

    @Test
    public void logInFromTheStart() throws Exception {
        MainActivity main = start();
        // The first screen started by MainActivity is the chooser that offers login and register.
        Activity chooser = open(main);
        tap(chooser, R.id.login_button);
        LoginActivity login = open(chooser);
        login(login, "13800000001", "123456");
        waitForToast("登录成功");
        // A successful login finishes both the login screen and the chooser behind it.
        assertTrue(login.isFinishing() && chooser.isFinishing());
        ISharedPreferences p = kept();
        assertEquals(1, p.getInt("userId"));
        assertEquals(1, p.getInt("companyId"));
        assertEquals("13800000001|zhangsan@pelnonix.com|张三|/images/avatar1.png|销售一部|张三",
                String.join("|", p.getString("phone"), p.getString("email"), p.getString("nickname"),
                        p.getString("avatar"), p.getString("GroupName"), p.getString("realname")));
        // The private static alias is read by reflection; it must equal the user id as a string,
        // "1".
        Field alias = JPushInterface.class.getDeclaredField("alias");
        alias.setAccessible(true);
        assertEquals("1", alias.get(null));
        // The main screen shows the position once the user's data has loaded.
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("岗位：销售岗"));
    }

    @Test
    public void loginChecksSendNothingAndAWrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each of these three checks fails locally and shows its own toast.
        login(login, "", "123456");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        login(login, "13800000001", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        login(login, "a b", "123456");
        assertEquals("请输入正确的用户名", ShadowToast.getTextOfLatestToast());
        settle();
        // Exactly three toasts after settling shows that none of the failed checks sent a request
        // that produced another toast.
        assertEquals(3, ShadowToast.shownToastCount());
        login(login, "13800000001", "654321");
        waitForToast("用户名或密码错误");
        // The wrong password stores nothing, so userId still reads the default 0.
        assertEquals(0, kept().getInt("userId"));
        EditText password = login.findViewById(R.id.user_password_edit);
        // The first tap shows the password and the second hides it again.
        tap(login, R.id.password_image);
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        tap(login, R.id.password_image);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        tap(login, R.id.forgot_psw_text);
        assertEquals(ForgotPasswordActivity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void theNeixunbaoAndNewStaffFormsSendTheMd5Password() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // change_commpany switches the form; its own label then offers the way back.
        tap(login, R.id.change_commpany);
        assertEquals("内训宝登录|切换为建设信息系统登录", text(login, R.id.login_text) + "|" + text(login, R.id.change_commpany));
        login(login, "13800000001", "123456");
        waitFor(login::isFinishing);
        assertEquals(1, kept().getInt("userId"));
        LoginActivity newStaff = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The new-staff form logs 13800000002 with 654321 in as user 2.
        tap(newStaff, R.id.new_login);
        assertEquals("新员工登录", text(newStaff, R.id.login_text));
        login(newStaff, "13800000002", "654321");
        waitFor(newStaff::isFinishing);
        assertEquals(2, kept().getInt("userId"));
    }

    @Test
    public void registerFromTheStartThenLogIn() throws Exception {
        Activity chooser = open(start());
        tap(chooser, R.id.register_button);
        RegisterActivity register = open(chooser);
        type(register, R.id.userName_edit, "13900000009");
        tap(register, R.id.get_sms_code);
        waitForToast("发送成功");
        // The code that StubServer sent to this number.
        String code = StubServer.lastCode("13900000009");
        assertTrue(text(register, R.id.get_sms_code).startsWith("重新获取"));
        // A second tap while the countdown runs must not produce a new code, so lastCode is
        // unchanged.
        tap(register, R.id.get_sms_code);
        settle();
        assertEquals(code, StubServer.lastCode("13900000009"));
        // After 60000 ms the countdown has ended and the button shows its first label again.
        advance(60000);
        assertEquals("获取验证码", text(register, R.id.get_sms_code));
        type(register, R.id.sms_code_edit, code);
        type(register, R.id.passWord_edit, "abc123");
        type(register, R.id.passWord_on_edit, "abc123");
        ((CheckBox) register.findViewById(R.id.check_box)).setChecked(true);
        tap(register, R.id.loging_complete_text);
        waitForToast("注册成功");
        assertTrue(register.isFinishing());
        // A finished registration starts LoginActivity; the new account is then given id 3.
        LoginActivity login = open(register);
        login(login, "13900000009", "abc123");
        waitForToast("登录成功");
        assertEquals(3, kept().getInt("userId"));
    }

    /** Register and reset check their forms in the same written order; the first failure alone shows. */
    @Test
    public void registerAndResetCheckTheFormInOrder() throws Exception {
        // Both screens must show the same messages in the same order.
        for (Class<? extends Activity> c : Arrays.asList(RegisterActivity.class, ForgotPasswordActivity.class)) {
            Activity a = Robolectric.buildActivity(c).setup().get();
            // The phone checks that run when the code button is tapped.
            String[][] steps = {{"", "请输入手机号"}, {"123", "请输入正确的手机号"}};
            for (String[] s : steps) {
                type(a, R.id.userName_edit, s[0]);
                tap(a, R.id.get_sms_code);
                assertEquals(s[1], ShadowToast.getTextOfLatestToast());
            }
            // fields[i] is the field typed before step i, and 0 means nothing is typed. Traced: an
            // empty code fails first; code "1" then needs a password; "12345" needs a
            // confirmation; a phone "x" fails; a valid phone reaches the 5-character password;
            // "abc_12" fails the format; "abc123" differs from the confirmation "12345"; a
            // matching confirmation leaves only the agreement check on register.
            int[] fields = {0, R.id.sms_code_edit, R.id.passWord_edit, R.id.passWord_on_edit, R.id.userName_edit,
                    R.id.passWord_edit, R.id.passWord_edit, R.id.passWord_on_edit};
            String[][] form = {{"", "请输入验证码"}, {"1", "请输入密码"}, {"12345", "请输入确认密码"},
                    {"x", "请输入正确的手机号"}, {"13900000009", "密码长度为6-16位"}, {"abc_12", "请输入正确的密码格式"},
                    {"abc123", "两次密码不对应"}, {"abc123", c == RegisterActivity.class ? "请阅读并遵守协议方可注册" : null}};
            for (int i = 0; i < form.length; i++) {
                if (fields[i] != 0) type(a, fields[i], form[i][0]);
                tap(a, R.id.loging_complete_text);
                if (form[i][1] != null) assertEquals(form[i][1], ShadowToast.getTextOfLatestToast());
            }
        }
        // The reset screen's last submit reaches the server, which refuses 13900000009 as not
        // registered.
        waitForToast("该手机号未注册");
    }

    @Test
    public void theAgreementShowsItsPageAndGoesBack() throws Exception {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // The agreement link opens AgreementActivity from register.
        tap(register, R.id.agreementText);
        Activity agreement = open(register);
        assertEquals("用户协议", text(agreement, R.id.title_text));
        // The WebView's last loaded URL must be exactly Address.AGREEMENT.
        assertEquals(Address.AGREEMENT, shadowOf((WebView) agreement.findViewById(R.id.webView)).getLastLoadedUrl());
        tap(agreement, R.id.back_layout);
        assertTrue(agreement.isFinishing());
    }

    @Test
    public void resetPasswordOnceWithACodeThenOnlyTheNewOneLogsIn() throws Exception {
        Activity chooser = open(start());
        tap(chooser, R.id.login_button);
        LoginActivity login = open(chooser);
        String code = null;
        // The same code is used twice: the first reset succeeds and the second is refused, so a
        // code works only once.
        for (String expected : new String[]{"修改成功", "验证码错误"}) {
            tap(login, R.id.forgot_psw_text);
            ForgotPasswordActivity forgot = open(login);
            type(forgot, R.id.userName_edit, "13800000001");
            // A code is requested only in the first round; the second round reuses it.
            if (code == null) {
                tap(forgot, R.id.get_sms_code);
                waitForToast("发送成功");
                code = StubServer.lastCode("13800000001");
            }
            type(forgot, R.id.sms_code_edit, code);
            type(forgot, R.id.passWord_edit, "abc123");
            type(forgot, R.id.passWord_on_edit, "abc123");
            tap(forgot, R.id.loging_complete_text);
            waitForToast(expected);
            // Only a successful reset closes the screen.
            assertEquals(expected.equals("修改成功"), forgot.isFinishing());
            if (!forgot.isFinishing()) {
                // A refused reset leaves the code button working.
                tap(forgot, R.id.get_sms_code);
                waitForToast("发送成功");
            }
        }
        // The old password is refused and the new one is accepted.
        login(login, "13800000001", "123456");
        waitForToast("用户名或密码错误");
        login(login, "13800000001", "abc123");
        waitForToast("登录成功");
    }

    ActivityController<PersonalInformationActivity> profile() {
        // The profile is opened as user 1, reached from the main screen's right_layout.
        storeUser(1);
        MainActivity main = start();
        tap(main, R.id.right_layout);
        ActivityController<PersonalInformationActivity> c =
                Robolectric.buildActivity(PersonalInformationActivity.class, nextStarted(main)).setup();
        // Returns once the nickname is filled in, which means the profile has loaded.
        waitFor(() -> text(c.get(), R.id.user_nickname).length() > 0);
        return c;
    }

    @Test
    public void personalInformationFromMainShowsTheUserAndSavesSexAndAvatar() throws Exception {
        ActivityController<PersonalInformationActivity> c = profile();
        PersonalInformationActivity p = c.get();
        int[] shown = {R.id.user_nickname, R.id.user_name, R.id.user_sex, R.id.my_position, R.id.binding_phone_text, R.id.binding_email_text};
        StringBuilder values = new StringBuilder();
        for (int id : shown) values.append(text(p, id)).append('|');
        // The values shown, in the order of the ids in shown.
        assertEquals("张三|张三|男|销售岗|13800000001|zhangsan@pelnonix.com|", values.toString());
        ImageView head = p.findViewById(R.id.personal_image);
        waitFor(() -> head.getDrawable() != null);
        tap(p, R.id.sex_layout);
        // Item 1 of the sex dialog is the choice that later reads 女.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitForToast("修改成功");
        // The text is cleared and the screen paused and resumed, so 女 can only come from the
        // reloaded profile.
        type(p, R.id.user_sex, "");
        c.pause().resume();
        waitFor(() -> text(p, R.id.user_sex).equals("女"));

        tap(p, R.id.change_my_photo);
        Intent pick = nextStarted(p);
        // Choosing a photo must ask for any image content.
        assertEquals(Intent.ACTION_GET_CONTENT + " image/*", pick.getAction() + " " + pick.getType());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 64x32 PNG is registered under a content URI and returned as the picker's result.
        ImageIO.write(new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB), "png", png);
        Uri image = Uri.parse("content://gallery/1");
        shadowOf(p.getContentResolver()).registerInputStream(image, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(p).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        waitForToast("头像修改成功");
        assertTrue(kept().getString("avatar").startsWith("/images/avatar_1_"));
        // centerCrop scales by the larger ratio; for a 128x128 view that is max(2, 4) = 4, so the
        // description must contain scale=4.0.
        String scale = "scale=" + Math.max(head.getWidth() / 64f, head.getHeight() / 32f) + " ";
        waitFor(() -> head.getDrawable() != null
                && shadowOf(((RoundedBitmapDrawable) head.getDrawable()).getBitmap()).getDescription().contains(scale));

        tap(p, R.id.change_password);
        assertEquals(ForgotPasswordActivity.class.getName(), nextStarted(p).getComponent().getClassName());
        tap(p, R.id.binding_email_layout);
        // The email row opens a screen prefilled with the current address.
        Activity email = open(p);
        assertEquals("绑定邮箱 zhangsan@pelnonix.com", text(email, R.id.title_text) + " " + text(email, R.id.input_Edit));
        // zs@pelnonix fails the check locally because it has no dot after the @.
        type(email, R.id.input_Edit, "zs@pelnonix");
        tap(email, R.id.confirm_button);
        assertEquals("请输入正确的邮箱", ShadowToast.getTextOfLatestToast());
        type(email, R.id.input_Edit, "zs@pelnonix.com");
        tap(email, R.id.confirm_button);
        waitFor(email::isFinishing);
        c.pause().resume();
        // After a resume the new address is shown.
        waitFor(() -> text(p, R.id.binding_email_text).equals("zs@pelnonix.com"));
    }

    @Test
    public void editNicknameAndRealNameFromTheirRows() throws Exception {
        ActivityController<PersonalInformationActivity> c = profile();
        PersonalInformationActivity p = c.get();
        // Each row's layout paired with the text view it fills.
        int[][] ids = {{R.id.nickNameLayout, R.id.user_nickname}, {R.id.user_name_layout, R.id.user_name}};
        // For each row: the title, the hint (also the empty-input toast), the preference key and
        // the new value.
        String[][] v = {{"修改昵称", "请输入昵称", "nickname", "小张"}, {"修改姓名", "请输入姓名", "realname", "张小三"}};
        for (int i = 0; i < 2; i++) {
            // A final copy of i for the lambda used in waitFor.
            final int k = i;
            tap(p, ids[i][0]);
            Activity amend = open(p);
            EditText edit = amend.findViewById(R.id.chenage_EditText);
            // The edit screen shows its title, the hint and the current value.
            assertEquals(v[i][0] + v[i][1] + "张三", text(amend, R.id.title_text) + edit.getHint() + edit.getText());
            edit.setText("");
            tap(amend, R.id.save_message);
            // Saving an empty value shows the hint as a toast.
            assertEquals(v[i][1], ShadowToast.getTextOfLatestToast());
            if (i == 0) {
                edit.setText("李四");
                tap(amend, R.id.save_message);
                // A nickname already in use is refused and the screen stays open; this applies
                // only to the nickname row.
                waitForToast("该昵称已存在");
                assertFalse(amend.isFinishing());
            }
            edit.setText(v[i][3]);
            tap(amend, R.id.save_message);
            waitFor(amend::isFinishing);
            // A saved value is stored under its preference key and shown after a resume.
            assertEquals(v[i][3], kept().getString(v[i][2]));
            c.pause().resume();
            waitFor(() -> text(p, ids[k][1]).equals(v[k][3]));
        }
    }

    @Test
    public void bindANewPhoneWithItsCode() throws Exception {
        ActivityController<PersonalInformationActivity> c = profile();
        PersonalInformationActivity p = c.get();
        tap(p, R.id.binding_phone_layout);
        Activity bind = open(p);
        // The bind screen starts with the current number filled in.
        assertEquals("绑定手机 13800000001", text(bind, R.id.title_text) + " " + text(bind, R.id.input_Edit));
        // The current number, an empty field and a malformed number are all refused without a
        // request.
        String[][] checks = {{"13800000001", "请输入更换手机号码"}, {"", "请输入手机号"}, {"123", "请输入正确的手机号"}};
        for (String[] s : checks) {
            type(bind, R.id.input_Edit, s[0]);
            tap(bind, R.id.getCode_button);
            assertEquals(s[1], ShadowToast.getTextOfLatestToast());
        }
        settle();
        // Three toasts in total means none of the checks reached the server.
        assertEquals(3, ShadowToast.shownToastCount());
        type(bind, R.id.input_Edit, "13900000007");
        tap(bind, R.id.getCode_button);
        waitForToast("发送成功");
        assertTrue(text(bind, R.id.getCode_button).startsWith("重新获取"));
        // Confirming without a code fails locally.
        tap(bind, R.id.confirm_button);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // A wrong code, sent after the countdown has ended, is refused by the server.
        type(bind, R.id.code_edit, "0");
        advance(60000);
        tap(bind, R.id.confirm_button);
        waitForToast("验证码错误");
        // Once the countdown is over, a refused bind leaves the code button working.
        tap(bind, R.id.getCode_button);
        waitForToast("发送成功");
        // The code actually sent to the new number binds it.
        type(bind, R.id.code_edit, StubServer.lastCode("13900000007"));
        tap(bind, R.id.confirm_button);
        waitFor(bind::isFinishing);
        c.pause().resume();
        waitFor(() -> text(p, R.id.binding_phone_text).equals("13900000007"));
    }
}
