/*
 * Shows one question with its replies and lets the user answer it, reply to a reply, or toggle a
 * like. initComponent reads the question id and attaches the adapter over comment_list; initData
 * reads userId and calls LookQuestion, which fetches the question and appends its replies. Sending
 * picks FirsrComment or SecondComment from type, set by the comment icon or the adapter's
 * commentator callback. After each server response to a comment or to Collect, the list is cleared
 * and LookQuestion reloads it. Every request posts a SignUtil-signed parameter map through
 * OkHttpUtils, and exceptions inside the callbacks are swallowed.
 */
package com.pelnonix.app;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelnonix.adapter.QuestionCommentAdapter;
import com.pelnonix.base.BaseActivity;
import com.pelnonix.base.DemoApplication;
import com.pelnonix.entity.CommentQuestion;
import com.pelnonix.entity.PublicEntity;
import com.pelnonix.entity.PublicEntityCallback;
import com.pelnonix.utils.Address;
import com.pelnonix.utils.GlideUtil;
import com.pelnonix.utils.IToast;
import com.pelnonix.utils.SignUtil;
import com.pelnonix.widget.NoScrollListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class QAADetailActivity extends BaseActivity {

    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.right_layout)
    LinearLayout rightLayout;
    @BindView(R.id.qusetioner_head)
    ImageView qusetionerHead;
    @BindView(R.id.questioner_name)
    TextView questionerName;
    @BindView(R.id.question_time)
    TextView questionTime;
    @BindView(R.id.question)
    TextView question;
    @BindView(R.id.look_count)
    TextView lookCount;
    @BindView(R.id.zan)
    ImageView zan;
    @BindView(R.id.compent_count)
    TextView compentCount;
    @BindView(R.id.comment_listview)
    NoScrollListView commentListview;
    @BindView(R.id.null_text)
    TextView nullText;
    @BindView(R.id.question_title)
    TextView title;
    @BindView(R.id.comment_edit)
    EditText editText;
    @BindView(R.id.comment)
    ImageView comment;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Stays 0 until initData reads the stored userId; every request sends it.
     */
    private int userId = 0;
    /**
     * Trimmed text of the last send action, read by both comment requests.
     */
    private String searchContext;
    QuestionCommentAdapter adapter;
    List<CommentQuestion> comment_list;
    /**
     * Never changed in this class, so LookQuestion always asks for page 1.
     */
    private int currentPage = 1;
    /**
     * Question id from the launching intent, 0 when the extra is missing; sent by LookQuestion,
     * FirsrComment and Collect.
     */
    private int id;
    private int isFav = 0;// 0 未点赞 1 已点赞
    private String commentId;//要回复的评论id
    private String commentName;
    /**
     * Reset to 0 after every comment response, so reply mode lasts for one send.
     */
    private int type = 0;//1是对回复的回复评论 0用户评论
    /**
     * Set in initData; both tap listeners call showSoftInput on it, so they need initData to have
     * run first.
     */
    InputMethodManager imm;

    @Override
    protected void initComponent() {
        titleText.setText(R.string.answer);
        id = getIntent().getIntExtra("id", 0);
        comment_list = new ArrayList<>();
        // addListener later calls adapter.setListener, so this must run before addListener.
        adapter = new QuestionCommentAdapter(this, comment_list);
        commentListview.setAdapter(adapter);
        // nullText is shown by the list whenever comment_list is empty.
        commentListview.setEmptyView(nullText);
    }

    @Override
    protected void initData() {
        userId = DemoApplication.getInstance().iSharedPreferences.getInt("userId");
        // Paired with cancelLoading in both LookQuestion callbacks, so the indicator ends on
        // success or error.
        showLoading(this);
        LookQuestion();
        imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Fetches the question and its replies, refreshes the header, like icon and counts, then
     * appends the replies. Because it appends, every caller after the first clears comment_list
     * beforehand to avoid duplicates.
     */
    private void LookQuestion() {
        try {
            HashMap<String, String> map = new HashMap<>();
            // The signed map from SignUtil is extended with the request fields below and posted as
            // form params.
            Map<String, String> signmap = SignUtil.getInstance().addSign(map);
            signmap.put("userId", String.valueOf(userId));
            signmap.put("id", String.valueOf(id));
            signmap.put("page.currentPage", String.valueOf(currentPage));
            OkHttpUtils.post().params(signmap).url(Address.QUESTION_INFO).build().execute(new PublicEntityCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    cancelLoading();
                }

                @Override
                public void onResponse(PublicEntity response, int id) {
                    try {
                        cancelLoading();
                        if (response.isSuccess()) {
                            // An isLike value other than 0 or 1 leaves isFav and the icon as they
                            // were.
                            if (response.getEntity().getIsLike() == 0) {
                                isFav = 0;
                                zan.setImageResource(R.drawable.zan_nor);
                            } else if (response.getEntity().getIsLike() == 1) {
                                isFav = 1;
                                zan.setImageResource(R.drawable.zan_pre);
                            }
                            questionTime.setText(response.getEntity().getQuestion().getUpdatetime());
                            title.setText(response.getEntity().getQuestion().getTitle());
                            questionerName.setText(response.getEntity().getQuestion().getShowname() + " 提问");
                            // Content such as "<p>text</p>" is rendered as HTML; content without
                            // that leading tag is shown as plain text.
                            if (response.getEntity().getQuestion().getContent().startsWith("<p>")) {
                                question.setText(Html.fromHtml(response.getEntity().getQuestion().getContent()));
                            } else {
                                question.setText(response.getEntity().getQuestion().getContent());
                            }
                            // lookCount shows the question's praise number, and compentCount its
                            // reply count.
                            lookCount.setText(String.valueOf(response.getEntity().getQuestion().getPraiseNum()));
                            compentCount.setText(String.valueOf(response.getEntity().getQuestion().getReplycount()));
                            // The avatar path from the server is appended to the IMAGE_NET base
                            // before loading.
                            GlideUtil.loadCircleHeadImage(QAADetailActivity.this, Address.IMAGE_NET + response.getEntity().getQuestion().getAvatar(), qusetionerHead);
                            comment_list.addAll(response.getEntity().getReplyList());
                            adapter.notifyDataSetChanged();
                        } else {
                            IToast.makeText(QAADetailActivity.this, response.getMessage());
                        }
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    protected int initContentView() {
        return R.layout.activity_qaadetail;
    }

    @Override
    protected void addListener() {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME send action is handled; other actions return false so the default
                // handling proceeds.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    try {
                        searchContext = editText.getText().toString().trim();
                        // Empty or whitespace-only input shows a toast and still returns true, so
                        // the keyboard action is consumed without sending.
                        if (TextUtils.isEmpty(searchContext)) {
                            IToast.makeText(QAADetailActivity.this, "请输入内容");
                            return true;
                        }
                        send();
                        return true;
                    } catch (Exception e) {
                        // If reading the text or sending throws, returning false hands the action
                        // back to default handling.
                        return false;
                    }
                }
                return false;
            }
        });
        commentListview.setOnItemClickListener(this);
        // Tapping a commentator switches to reply mode: type 1, the target reply id and name
        // stored, and a hint naming that person.
        adapter.setListener(new QuestionCommentAdapter.OnCommentClickListener() {
            @Override
            public void onCommentatorClick(String ids, String name) {
                imm.showSoftInput(editText, 0);
                type = 1;
                commentId = ids;
                commentName = name;
                editText.setHint("回复" + name);
            }
        });
        // The comment icon switches back to answering the question; commentId is left set but is
        // not sent while type is 0.
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imm.showSoftInput(editText, 0);
                type = 0;
                editText.setHint("给问题个答案吧...");
            }
        });
    }

    private void send() {
        // Any type other than 0 or 1 sends nothing.
        if (type == 0) {
            FirsrComment();
        } else if (type == 1) {
            SecondComment();
        }
    }

    /**
     * Posts an answer to the question identified by id. Any server response resets the input and
     * reloads; onError only shows a toast and keeps the typed text.
     */
    private void FirsrComment() {
        try {
            HashMap<String, String> map = new HashMap<>();
            Map<String, String> signmap = SignUtil.getInstance().addSign(map);
            signmap.put("userId", String.valueOf(userId));
            signmap.put("id", String.valueOf(id));
            signmap.put("content", searchContext);
            OkHttpUtils.post().params(signmap).url(Address.FIRST_COMMENT).build().execute(new PublicEntityCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    IToast.makeText(QAADetailActivity.this, "评论失败");
                }

                @Override
                public void onResponse(PublicEntity response, int id) {
                    try {
                        if (response.isSuccess()) {
                            IToast.makeText(QAADetailActivity.this, "评论成功");
                        } else {
                            IToast.makeText(QAADetailActivity.this, "评论失败");
                        }
                        // Runs on failure too, so the typed text is cleared even when the server
                        // rejects it.
                        type = 0;
                        editText.setText(null);
                        comment_list.clear();
                        LookQuestion();
                        // Broadcasts the string event "刷新" on the default EventBus after every
                        // answer response, for any subscriber outside this activity.
                        EventBus.getDefault().post("刷新");
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Posts a reply to the comment in commentId, sent as replyId instead of the question id.
     */
    private void SecondComment() {
        try {
            HashMap<String, String> map = new HashMap<>();
            Map<String, String> signmap = SignUtil.getInstance().addSign(map);
            signmap.put("userId", String.valueOf(userId));
            signmap.put("replyId", String.valueOf(commentId));
            signmap.put("content", searchContext);
            OkHttpUtils.post().params(signmap).url(Address.SECOND_COMMENT).build().execute(new PublicEntityCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    IToast.makeText(QAADetailActivity.this, "评论失败");
                }

                @Override
                public void onResponse(PublicEntity response, int id) {
                    try {
                        if (response.isSuccess()) {
                            IToast.makeText(QAADetailActivity.this, "评论成功");
                        } else {
                            IToast.makeText(QAADetailActivity.this, "评论失败");
                        }
                        type = 0;
                        editText.setText(null);
                        // The hint is restored here because reply mode had replaced it with the
                        // replied person's name.
                        editText.setHint("给问题个答案吧...");
                        comment_list.clear();
                        LookQuestion();
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Toggles the like on the question. flag is 1 to like when isFav is 0, and 0 to unlike when
     * isFav is 1. Example: isFav 0 sends flag "1"; on success isFav becomes 1 and the icon becomes
     * zan_pre.
     */
    private void Collect() {
        try {
            HashMap<String, String> map = new HashMap<>();
            Map<String, String> signmap = SignUtil.getInstance().addSign(map);
            signmap.put("userId", String.valueOf(userId));
            signmap.put("id", String.valueOf(id));
            if (isFav == 0) {
                signmap.put("flag", String.valueOf(1));
            } else {
                signmap.put("flag", String.valueOf(0));
            }
            // On a network error nothing changes: isFav and the icon keep their old state.
            OkHttpUtils.post().params(signmap).url(Address.COMMENT_PARISE).build().execute(new PublicEntityCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {

                }

                @Override
                public void onResponse(PublicEntity response, int id) {
                    try {
                        if (response.isSuccess()) {
                            if (isFav == 0) {
                                isFav = 1;
                                zan.setImageResource(R.drawable.zan_pre);
                                IToast.makeText(QAADetailActivity.this, "点赞成功");
                            } else {
                                isFav = 0;
                                zan.setImageResource(R.drawable.zan_nor);
                                IToast.makeText(QAADetailActivity.this, "取消赞成功");
                            }
                        }
                        // The reload runs on any response and sets isFav and the icon again from
                        // the server's isLike, correcting the local toggle if they differ.
                        comment_list.clear();
                        LookQuestion();
                    } catch (Exception e) {
                    }
                }
            });
        } catch (Exception e) {
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
        }
    }

    /**
     * These clicks arrive through the binding's listeners on back_layout and zan.
     */
    @OnClick({R.id.back_layout, R.id.zan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.zan:
                // Both branches call Collect, which itself chooses like or unlike from isFav.
                if (isFav == 1) {
                    Collect();
                } else {
                    Collect();
                }
                break;
        }
    }
}
