/*
 * Shows a two-column grid of courses for one of three filter tabs, paged from the server, plus a
 * banner leading back to the last course studied. getCourseList posts the tab's course_type as
 * status with currentPage and the user id. A successful reply appends its courses to courseList,
 * which the adapter shares, toggles the empty view, enables load-more only below the last page,
 * and stores the reply entity that the continue-study clicks read. Tab changes and refreshes clear
 * the list, bump refreshCount and restart at page 1, so replies to older requests are ignored;
 * load-more advances the page and failures step it back.
 */
package com.pelnonix.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelnonix.adapter.PostCourseAdapter;
import com.pelnonix.app.R;
import com.pelnonix.base.BaseFragment;
import com.pelnonix.base.DemoApplication;
import com.pelnonix.course.CourseDetailsActivity;
import com.pelnonix.course.ToChooseCourseActivity;
import com.pelnonix.entity.EntityPublic;
import com.pelnonix.entity.PublicEntity;
import com.pelnonix.entity.PublicEntityCallback;
import com.pelnonix.utils.Address;
import com.pelnonix.utils.ILog;
import com.pelnonix.utils.SignUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class OpenCourseActivityFragment extends BaseFragment {
    /**
     * Total page count from the latest successful reply, not the current page number.
     */
    private int page;

    /**
     * Entity of the latest successful reply; the continue-study clicks read its last studied
     * course, and it stays null until a reply succeeds.
     */
    EntityPublic entityPublic;
    private int currentPage = 1;
    /** Counts the filter changes and refreshes that cleared the list; a reply to a request sent before the last one is dropped. */
    private int refreshCount;
    @BindView(R.id.all)
    TextView all;
    @BindView(R.id.tag1)
    ImageView tag1;
    @BindView(R.id.all_relat)
    RelativeLayout allRelat;
    @BindView(R.id.required)
    TextView required;
    @BindView(R.id.tag2)
    ImageView tag2;
    @BindView(R.id.required_relat)
    RelativeLayout requiredRelat;
    @BindView(R.id.choosed)
    TextView choosed;
    @BindView(R.id.tag3)
    ImageView tag3;
    @BindView(R.id.choosed_relat)
    RelativeLayout choosedRelat;
    @BindView(R.id.to_choose_course)
    TextView toChooseCourse;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.none)
    LinearLayout none;
    @BindView(R.id.stuied_course)
    TextView stuiedCourse;
    @BindView(R.id.go_on)
    TextView goOn;
    @BindView(R.id.cancel_go_on)
    LinearLayout cancelGoOn;
    @BindView(R.id.go_on_linear)
    LinearLayout goOnLinear;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private PostCourseAdapter postCourseAdapter;
    private int course_type = 0;//界面上三个按钮的值，0=全部1=必修 2=选修 ,默认全部
    /**
     * Shared with the adapter, so every clear or append is followed by notifyDataSetChanged.
     */
    private List<EntityPublic> courseList = new ArrayList<>();

    @Override
    protected void initComponent() {

        postCourseAdapter = new PostCourseAdapter(courseList, getActivity());
        // Span count 2 lays the courses out in two columns.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerview.setLayoutManager(gridLayoutManager);
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setAdapter(postCourseAdapter);
        // The first page is requested here, without a loading dialog, and initData stays empty.
        getCourseList();
    }

    @Override
    protected void initData() {

    }

    private void getCourseList() {
        try {
            HashMap<String, String> map = new HashMap<>();
            Map<String, String> params = SignUtil.getInstance().addSign(map);
            params.put("status", String.valueOf(course_type));
            params.put("page.currentPage", String.valueOf(currentPage));
            // The user id is read from shared preferences on every request rather than held in a
            // field.
            params.put("userId", String.valueOf(DemoApplication.getInstance().iSharedPreferences.getInt("userId")));
            ILog.i(Address.OPEN_COURSE + "?" + params + "--------------- 公开课");
            // Snapshot of refreshCount: if the user switches tab while a page-2 load is pending,
            // the counter moves on and that reply returns early, so courses of the old tab never
            // reach the new list.
            final int refreshNumber = refreshCount;
            OkHttpUtils.post().params(params).url(Address.OPEN_COURSE).build().execute(new PublicEntityCallback() {
                @Override
                public void onResponse(PublicEntity publicEntity, int id) {

                    try {
                        if (refreshNumber != refreshCount) {
                            return;
                        }
                        cancelLoading();
                        if (publicEntity.isSuccess()) {
                            refreshLayout.finishRefresh(true);
                            refreshLayout.finishLoadmore(true);
                            // With totalPageSize 2, the reply for page 1 keeps load-more enabled
                            // and the reply for page 2 switches it off; a later tab change or
                            // refresh that comes back with more pages switches it on again.
                            page = publicEntity.getEntity().getPage().getTotalPageSize();
                            if (currentPage >= page) {
                                refreshLayout.setEnableLoadmore(false);
                            } else {
                                refreshLayout.setEnableLoadmore(true);
                            }
                            entityPublic = publicEntity.getEntity();
                            courseList.addAll(publicEntity.getEntity().getCourseList());
                            postCourseAdapter.notifyDataSetChanged();

                            // Decided on the whole accumulated list, so an empty later page does
                            // not bring back the empty view.
                            if (courseList.size() != 0) {
                                recyclerview.setVisibility(View.VISIBLE);
                                none.setVisibility(View.GONE);
                            } else {
                                recyclerview.setVisibility(View.GONE);
                                none.setVisibility(View.VISIBLE);
                            }
                            // The banner shows only when the last studied course has a name, and
                            // its text is that name, a space, then the kpoint name.
                            if (publicEntity.getEntity().getLastStudyCourse().getName() != null) {
                                stuiedCourse.setText(publicEntity.getEntity().getLastStudyCourse().getName() + " " + publicEntity.getEntity().getLastStudyCourse().getKpointName());
                                goOnLinear.setVisibility(View.VISIBLE);
                            } else {
                                goOnLinear.setVisibility(View.GONE);
                            }
                        } else {
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadmore(false);
                            // On a reply marked unsuccessful the load-more page is rolled back
                            // just as in onError, but no message is shown.
                            if (currentPage > 1) {
                                currentPage--;
                            }
                        }

                    } catch (Exception e) {

                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // Ends both indicators as failed, since either gesture may have started the
                    // request.
                    cancelLoading();
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadmore(false);
                    // A failed load-more leaves the page to be asked for again.
                    if (currentPage > 1) {
                        currentPage--;
                    }
                }
            });

        } catch (Exception e) {

        }

    }

    @Override
    protected int initContentView() {
        return R.layout.fragment_activity_open_course;
    }

    /**
     * Receives every click bound in the binding class, including go_on_click_linear, which has no
     * field of its own.
     */
    @OnClick({R.id.all_relat, R.id.to_choose_course, R.id.stuied_course, R.id.go_on, R.id.cancel_go_on, R.id.required_relat, R.id.choosed_relat, R.id.go_on_click_linear})
    public void onclick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.all_relat:
                // Tapping the tab already selected returns before any reload, so the list and page
                // are kept.
                if (course_type == 0) {
                    return;
                } else {
                    course_type = 0;
                }
                // The chosen tab's text takes the highlight colour and its marker image shows; the
                // other two tabs take the plain colour and hide their markers.
                all.setTextColor(Color.parseColor("#3BA6F6"));
                required.setTextColor(Color.parseColor("#444444"));
                choosed.setTextColor(Color.parseColor("#444444"));
                tag1.setVisibility(View.VISIBLE);
                tag2.setVisibility(View.GONE);
                tag3.setVisibility(View.GONE);
                // Clear, notify, bump the counter and reset to page 1 before requesting, so the
                // old tab's rows vanish at once and any reply still pending for it is dropped.
                courseList.clear();
                postCourseAdapter.notifyDataSetChanged();
                refreshCount++;
                currentPage = 1;
                showLoading(getActivity());
                getCourseList();
                break;
            case R.id.required_relat:
                if (course_type == 1) {
                    return;
                } else {
                    course_type = 1;
                }
                required.setTextColor(Color.parseColor("#3BA6F6"));
                all.setTextColor(Color.parseColor("#444444"));
                choosed.setTextColor(Color.parseColor("#444444"));
                tag2.setVisibility(View.VISIBLE);
                tag1.setVisibility(View.GONE);
                tag3.setVisibility(View.GONE);
                courseList.clear();
                postCourseAdapter.notifyDataSetChanged();
                refreshCount++;
                currentPage = 1;
                showLoading(getActivity());
                getCourseList();
                break;
            case R.id.choosed_relat:
                if (course_type == 2) {
                    return;
                } else {
                    course_type = 2;
                }
                choosed.setTextColor(Color.parseColor("#3BA6F6"));
                required.setTextColor(Color.parseColor("#444444"));
                all.setTextColor(Color.parseColor("#444444"));
                tag3.setVisibility(View.VISIBLE);
                tag2.setVisibility(View.GONE);
                tag1.setVisibility(View.GONE);
                courseList.clear();
                postCourseAdapter.notifyDataSetChanged();
                refreshCount++;
                currentPage = 1;
                showLoading(getActivity());
                getCourseList();
                break;
            case R.id.to_choose_course:
                intent.setClass(getActivity(), ToChooseCourseActivity.class);
                startActivityForResult(intent, 1);
                break;
            case R.id.stuied_course:
                // The three continue-study targets send the same extras: the last studied course's
                // id, its kpointId and "from" set to "go_on"; they read entityPublic, which only a
                // successful reply sets.
                intent.setClass(getActivity(), CourseDetailsActivity.class);
                intent.putExtra("courseId", entityPublic.getLastStudyCourse().getId());
                intent.putExtra("kpointId", entityPublic.getLastStudyCourse().getKpointId());
                intent.putExtra("from", "go_on");
                startActivity(intent);
                break;
            case R.id.go_on_click_linear:
                intent.setClass(getActivity(), CourseDetailsActivity.class);
                intent.putExtra("courseId", entityPublic.getLastStudyCourse().getId());
                intent.putExtra("kpointId", entityPublic.getLastStudyCourse().getKpointId());
                intent.putExtra("from", "go_on");
                startActivity(intent);
                break;
            case R.id.go_on:
                intent.setClass(getActivity(), CourseDetailsActivity.class);
                intent.putExtra("courseId", entityPublic.getLastStudyCourse().getId());
                intent.putExtra("kpointId", entityPublic.getLastStudyCourse().getKpointId());
                intent.putExtra("from", "go_on");
                startActivity(intent);
                break;
            case R.id.cancel_go_on:
                // Slides the banner down by its own height while hiding it.
                goOnLinear.setAnimation(moveToViewBottom());
                goOnLinear.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Builds a fresh animation each call: X stays at 0 while Y moves from 0 to 1.0 of the view's
     * own height over 500 ms, so the view moves down out of its place.
     */
    public static TranslateAnimation moveToViewBottom() {
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }

    @Override
    protected void addListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Runs 2000 ms later on the main thread, with the same clear, counter bump and page reset
        // as a tab change but without the loading dialog.
        this.refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                courseList.clear();
                postCourseAdapter.notifyDataSetChanged();
                refreshCount++;
                currentPage = 1;
                getCourseList();
            }
        }, 2000);
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Advanced before the request; a failure or unsuccessful reply steps it back so
                // the same page is asked for next time.
                currentPage++;
                getCourseList();
            }
        }, 2000);
    }
}
