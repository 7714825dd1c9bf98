/*
 * Lists the courses returned by the TO_CHOOSE_COURSE request for the stored userId in a two-column
 * grid, one server page per request. initData reads the userId from the app's iSharedPreferences,
 * shows the loading indicator and asks for page 1. onRefresh empties courseList and asks for page
 * 1 again, and onLoadmore asks for the next page, each after a two-second delay. A reply counts
 * only if no reload began after its request was sent; a successful one appends its courses, sets
 * whether pull-up stays enabled and switches between the grid and the none text.
 */
package com.pelnonix.course;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelnonix.adapter.PostCourseAdapter;
import com.pelnonix.app.R;
import com.pelnonix.base.BaseActivity;
import com.pelnonix.base.DemoApplication;
import com.pelnonix.entity.EntityPublic;
import com.pelnonix.entity.PublicEntity;
import com.pelnonix.entity.PublicEntityCallback;
import com.pelnonix.utils.Address;
import com.pelnonix.utils.SignUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 选课: the elective courses the user can still join, paged. A tap opens the course's details.
 */
public class ToChooseCourseActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {
    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.none)
    TextView none;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private PostCourseAdapter postCourseAdapter;
    private List<EntityPublic> courseList = new ArrayList<>();
    private int userId;
    /**
     * Page sent with the next request; starts at 1, is raised by pull-up before the request and is
     * lowered again when that page fails.
     */
    private int currentPage = 1;
    /** Counts the reloads that cleared the list; a reply to a request sent before the last one is dropped. */
    private int refreshCount;

    @Override
    protected int initContentView() {
        return R.layout.activity_to_choose_course;
    }

    @Override
    protected void initComponent() {
        titleText.setText("选课");
        postCourseAdapter = new PostCourseAdapter(courseList, this);
        recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerview.setAdapter(postCourseAdapter);
    }

    @Override
    protected void initData() {
        userId = DemoApplication.getInstance().iSharedPreferences.getInt("userId");
        showLoading(this);
        getCourseList();
    }

    @Override
    protected void addListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
    }

    private void getCourseList() {
        Map<String, String> params = SignUtil.getInstance().addSign(new HashMap<String, String>());
        params.put("userId", String.valueOf(userId));
        params.put("page.currentPage", String.valueOf(currentPage));
        // Example: a pull-up for page 3 is sent while refreshCount is 0, then a pull-down clears
        // the list and raises it to 1; when the page-3 reply arrives, 0 != 1 and it is ignored
        // rather than appended to the fresh list.
        final int refreshNumber = refreshCount;
        OkHttpUtils.post().params(params).url(Address.TO_CHOOSE_COURSE).build().execute(new PublicEntityCallback() {
            @Override
            public void onResponse(PublicEntity publicEntity, int id) {
                if (refreshNumber != refreshCount) {
                    return;
                }
                cancelLoading();
                if (!publicEntity.isSuccess()) {
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadmore(false);
                    // An unsuccessful reply is handled like a network error: if page 3 fails,
                    // currentPage goes back to 2 so the next pull-up asks for 3 again, while page
                    // 1 is never lowered.
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    return;
                }
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadmore(true);
                // Pull-up stays on only while more pages exist: on page 2 of 3 it is enabled, on
                // page 3 of 3 it is turned off.
                refreshLayout.setEnableLoadmore(currentPage < publicEntity.getEntity().getPage().getTotalPageSize());
                // A null course list adds nothing, but the grid and empty text below are still
                // updated.
                if (publicEntity.getEntity().getCourseList() != null) {
                    courseList.addAll(publicEntity.getEntity().getCourseList());
                }
                postCourseAdapter.notifyDataSetChanged();
                recyclerview.setVisibility(courseList.size() == 0 ? View.GONE : View.VISIBLE);
                none.setVisibility(courseList.size() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                cancelLoading();
                refreshLayout.finishRefresh(false);
                refreshLayout.finishLoadmore(false);
                // A failed load-more leaves the page to be asked for again.
                if (currentPage > 1) {
                    currentPage--;
                }
            }
        });
    }

    @OnClick(R.id.back_layout)
    public void onViewClicked(View view) {
        finish();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // The reload runs two seconds after the pull, on the UI thread through the layout's view.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Order matters: the rows are cleared and shown cleared first, then refreshCount
                // is raised before the new request is sent, so any reply still on its way for the
                // old list is dropped.
                courseList.clear();
                postCourseAdapter.notifyDataSetChanged();
                refreshCount++;
                currentPage = 1;
                getCourseList();
            }
        }, 2000);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshlayout) {
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page moves on before the request, and both callbacks undo this if the page
                // fails.
                currentPage++;
                getCourseList();
            }
        }, 2000);
    }
}
