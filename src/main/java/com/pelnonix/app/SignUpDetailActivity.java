/*
 * Loads one sign-up for the stored user when the screen is created, then fills the name and the
 * HTML content; the fragment added in initComponent gets the same object through its callback.
 * BaseActivity runs initComponent before initData, so callBack is already set when the request is
 * sent.
 */
package com.pelnonix.app;

import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelnonix.base.BaseActivity;
import com.pelnonix.base.DemoApplication;
import com.pelnonix.entity.EntitySignUpPublic;
import com.pelnonix.entity.PublicEntity;
import com.pelnonix.entity.PublicEntityCallback;
import com.pelnonix.fragment.SignUpMaterialsFragment;
import com.pelnonix.utils.Address;
import com.pelnonix.utils.ILog;
import com.pelnonix.utils.IToast;
import com.pelnonix.utils.SignUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * One sign-up (intent extra "id"): its name and content, and its materials in
 * SignUpMaterialsFragment, which gets the loaded sign-up through OnActivityDataChangeCallBack.
 */
public class SignUpDetailActivity extends BaseActivity {
    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.sign_up_name)
    TextView signUpName;
    @BindView(R.id.sign_up_content)
    TextView signUpContent;

    /**
     * Comes from the "id" extra, and is 0 when the extra is absent.
     */
    private int id;

    private OnActivityDataChangeCallBack callBack;

    /**
     * Receives the sign-up once it is loaded.
     */
    public interface OnActivityDataChangeCallBack {
        void setData(EntitySignUpPublic entity);
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_sign_up_detail;
    }

    @Override
    protected void initComponent() {
        id = getIntent().getIntExtra("id", 0);
        SignUpMaterialsFragment fragment = new SignUpMaterialsFragment();
        // The fragment is kept as the callback; the activity calls only setData on it.
        callBack = fragment;
        // commit() is not immediate; the fragment joins fragment_container on a later pass of the
        // main thread.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, fragment).commit();
    }

    @Override
    protected void initData() {
        getSignUpInfo();
    }

    private void getSignUpInfo() {
        try {
            // The dialog shown here is dismissed by both onError and onResponse.
            showLoading(this);
            Map<String, String> signParams = SignUtil.getInstance().addSign(new HashMap<String, String>());
            signParams.put("userId", String.valueOf(DemoApplication.getInstance().iSharedPreferences.getInt("userId")));
            signParams.put("id", String.valueOf(id));
            // Logs the URL followed by the parameter map's toString.
            ILog.i(Address.SIGNUP_INFO + "?" + signParams + "--------------- 报名详情");
            OkHttpUtils.post().params(signParams).url(Address.SIGNUP_INFO).build().execute(new PublicEntityCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    cancelLoading();
                }

                // Inside these callbacks id is the request id passed by OkHttpUtils; it hides the
                // sign-up id field.
                @Override
                public void onResponse(PublicEntity response, int id) {
                    try {
                        cancelLoading();
                        if (response.isSuccess()) {
                            EntitySignUpPublic signUp = response.getEntity().getSignUp();
                            signUpName.setText(signUp.getName());
                            // The content comes as HTML.
                            signUpContent.setText(Html.fromHtml(signUp.getContent()));
                            // The fragment receives the sign-up only after the name and content
                            // views are filled.
                            callBack.setData(signUp);
                        } else {
                            // On failure the server's message is shown and the fragment gets
                            // nothing.
                            IToast.makeText(SignUpDetailActivity.this, response.getMessage());
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    protected void addListener() {

    }

    @OnClick(R.id.back_layout)
    public void onViewClicked() {
        finish();
    }
}
