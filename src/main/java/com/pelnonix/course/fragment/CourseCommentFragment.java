/*
 * Lists one course's comments in a ListView through a SimpleAdapter over maps, and posts new
 * comments for the stored user. The course id is read once from the EntityPublic in the arguments
 * and sent with every list and add request. getCommentList asks COURSE_COMMENT_LIST for
 * currentPage; a successful reply turns each reply into a showname, addtime and content row and
 * sets whether pull-up stays enabled. onViewClicked sends the edit box's trimmed text to
 * COURSE_COMMENT_ADD and, once that succeeds, calls shuaxin to reload from page 1.
 */
package com.pelnonix.course.fragment;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelnonix.app.R;
import com.pelnonix.base.BaseFragment;
import com.pelnonix.base.DemoApplication;
import com.pelnonix.entity.CommentQuestion;
import com.pelnonix.entity.EntityPublic;
import com.pelnonix.entity.PublicEntity;
import com.pelnonix.entity.PublicEntityCallback;
import com.pelnonix.utils.Address;
import com.pelnonix.utils.ILog;
import com.pelnonix.utils.IToast;
import com.pelnonix.utils.SignUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * The course's comments, page by page (pull down reloads, pull up loads the next page), and a box
 * to add one.
 */
public class CourseCommentFragment extends BaseFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.comment_list)
    ListView commentList;
    @BindView(R.id.none)
    TextView none;
    @BindView(R.id.comment_edit)
    EditText commentEdit;

    private List<Map<String, String>> comments = new ArrayList<>();
    private SimpleAdapter adapter;
    private int courseId;
    private int currentPage = 1;

    @Override
    protected int initContentView() {
        return R.layout.fragment_course_comment;
    }

    @Override
    protected void initComponent() {
        // Needs arguments holding an EntityPublic under "entity" with a course; if any part is
        // absent, this line throws a NullPointerException.
        courseId = ((EntityPublic) getArguments().getSerializable("entity")).getCourse().getId();
        // Keys and view ids pair by position: showname fills comment_name, addtime fills
        // comment_time and content fills comment_content, so the rows built in onResponse must use
        // the same keys.
        adapter = new SimpleAdapter(getActivity(), comments, R.layout.item_course_comment,
                new String[]{"showname", "addtime", "content"},
                new int[]{R.id.comment_name, R.id.comment_time, R.id.comment_content});
        commentList.setAdapter(adapter);
        // The ListView itself shows none while the adapter is empty, so no visibility is switched
        // by hand.
        commentList.setEmptyView(none);
    }

    @Override
    protected void initData() {
        getCommentList();
    }

    @Override
    protected void addListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        shuaxin();
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        // The page is raised before the request and lowered again in either callback if it fails.
        currentPage++;
        getCommentList();
    }

    /** Loads the comments again from the first page. Before the view exists, initData loads them. */
    public void shuaxin() {
        if (adapter == null) {
            return;
        }
        currentPage = 1;
        getCommentList();
    }

    private void getCommentList() {
        HashMap<String, String> map = new HashMap<>();
        final Map<String, String> m = SignUtil.getInstance().addSign(map);
        m.put("courseId", String.valueOf(courseId));
        m.put("page.currentPage", String.valueOf(currentPage));
        ILog.i(Address.COURSE_COMMENT_LIST + "?" + m + "--------------- 课程评论");
        OkHttpUtils.post().params(m).url(Address.COURSE_COMMENT_LIST).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadmore(false);
                // A failed load-more leaves the page to be asked for again.
                if (currentPage > 1) {
                    currentPage--;
                }
            }

            @Override
            public void onResponse(PublicEntity entity, int id) {
                try {
                    // Both finish calls are made because the reply does not record whether a
                    // pull-down or a pull-up started it.
                    refreshLayout.finishRefresh(true);
                    refreshLayout.finishLoadmore(true);
                    if (entity.isSuccess()) {
                        // The first page replaces the list; later pages are appended.
                        if (currentPage == 1) {
                            comments.clear();
                        }
                        for (CommentQuestion comment : entity.getEntity().getReplyList()) {
                            Map<String, String> row = new HashMap<>();
                            row.put("showname", comment.getShowname());
                            row.put("addtime", comment.getAddtime());
                            row.put("content", comment.getContent());
                            comments.add(row);
                        }
                        adapter.notifyDataSetChanged();
                        // Pull-up is disabled once currentPage reaches the total page count, for
                        // example on page 4 of 4.
                        refreshLayout.setEnableLoadmore(currentPage < entity.getEntity().getPage().getTotalPageSize());
                    } else {
                        // An unsuccessful page is rolled back like a network error so the next
                        // pull-up asks for it again; page 1 stays 1.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        IToast.makeText(getActivity(), entity.getMessage());
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @OnClick(R.id.send)
    public void onViewClicked() {
        String content = commentEdit.getText().toString().trim();
        // The text is trimmed first, so input made only of spaces counts as empty and nothing is
        // sent.
        if (TextUtils.isEmpty(content)) {
            IToast.makeText(getActivity(), "请输入内容");
            return;
        }
        int userId = DemoApplication.getInstance().iSharedPreferences.getInt("userId");
        // A stored userId of 0 is treated as not logged in.
        if (userId == 0) {
            IToast.makeText(getActivity(), "请先登录");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        final Map<String, String> m = SignUtil.getInstance().addSign(map);
        m.put("userId", String.valueOf(userId));
        m.put("courseId", String.valueOf(courseId));
        m.put("content", content);
        ILog.i(Address.COURSE_COMMENT_ADD + "?" + m + "--------------- 发表评论");
        OkHttpUtils.post().params(m).url(Address.COURSE_COMMENT_ADD).build().execute(new PublicEntityCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(PublicEntity entity, int id) {
                try {
                    if (entity.isSuccess()) {
                        IToast.makeText(getActivity(), "评论成功");
                        // After a successful post the box is emptied and shuaxin reloads from page
                        // 1, replacing whatever pages were loaded.
                        commentEdit.setText(null);
                        shuaxin();
                    } else {
                        IToast.makeText(getActivity(), entity.getMessage());
                    }
                } catch (Exception e) {
                }
            }
        });
    }
}
