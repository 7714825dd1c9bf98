/*
 * Loads the user's post courses one page at a time and redraws the counts, empty views and
 * continue bar from each reply. Each request is built from userId, course_type, typeId and
 * currentPage, and each reply appends to courseList, the list the adapter shares. The filter tabs,
 * the type menu and pull-to-refresh all clear the list, raise refreshCount and ask for page 1,
 * while load-more only raises currentPage. A reply whose captured refreshCount no longer matches
 * is dropped, and a failed page lowers currentPage again so the same page is asked for next time.
 */
package com.pelnonix.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelnonix.adapter.PostCourseAdapter;
import com.pelnonix.app.R;
import com.pelnonix.base.BaseFragment;
import com.pelnonix.base.DemoApplication;
import com.pelnonix.course.CourseDetailsActivity;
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

/**
 * The courses of the user's post: the user and the post name, the course counts, the three
 * filters 全部/必修/选修, a course type picker, the course grid with paging, and the
 * continue-studying bar for the last studied course.
 */
public class PostCourseActivityFragment extends BaseFragment {
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.post)
    TextView post;
    @BindView(R.id.all_course)
    TextView allCourse;
    @BindView(R.id.over_required_course)
    TextView overRequiredCourse;
    @BindView(R.id.over_choosed_course)
    TextView overChoosedCourse;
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
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.stuied_course)
    TextView stuiedCourse;
    @BindView(R.id.go_on)
    TextView goOn;
    @BindView(R.id.cancel_go_on)
    LinearLayout cancelGoOn;
    @BindView(R.id.go_on_linear)
    LinearLayout goOnLinear;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.down)
    ImageView down;
    @BindView(R.id.choose_type)
    LinearLayout chooseType;
    @BindView(R.id.zero_course)
    LinearLayout zeroCourse;
    @BindView(R.id.none_course)
    LinearLayout noneCourse;
    @BindView(R.id.course_count_linear)
    LinearLayout course_count_linear;
    @BindView(R.id.none)
    LinearLayout none;
    @BindView(R.id.have_course)
    LinearLayout haveCourse;
    @BindView(R.id.all_required_course)
    TextView allRequiredCourse;
    @BindView(R.id.all_choosed_course)
    TextView allChoosedCourse;
    /**
     * Drives both pull-to-refresh and load-more; each reply ends both states because one callback
     * serves either.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Set only by a successful response. The continue-studying clicks read getLastStudyCourse from
     * it, the type picker reads getTypeList.
     */
    private EntityPublic entityPublic;
    private PostCourseAdapter postCourseAdapter;
    /**
     * The very list the adapter was given; it is cleared and appended in place, each time followed
     * by notifyDataSetChanged, and never replaced.
     */
    private List<EntityPublic> courseList = new ArrayList<>();
    private int userId;
    /**
     * Total page count from the last successful reply, compared with currentPage to enable
     * load-more.
     */
    private int page;
    /**
     * Page sent as page.currentPage; it starts at 1, only load-more raises it, and a failure
     * lowers it back.
     */
    private int currentPage = 1;
    /** Counts the reloads that cleared the list; a reply to a request sent before the last one is dropped. */
    private int refreshCount;
    private int course_type = 0;//三个按钮的值，0=全部 1=必修 2=选修
    private int typeId = 0;//课程分类id，0=全部分类

    @Override
    protected int initContentView() {
        return R.layout.fragment_post_course;
    }

    @Override
    protected void initComponent() {
        postCourseAdapter = new PostCourseAdapter(courseList, getActivity());
        recyclerview.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setAdapter(postCourseAdapter);
    }

    @Override
    protected void initData() {
        // userId and the names are read from shared preferences when data is set up, so they must
        // be stored before this fragment opens.
        userId = DemoApplication.getInstance().iSharedPreferences.getInt("userId");
        String realname = DemoApplication.getInstance().iSharedPreferences.getString("realname");
        // Shows the real name, falling back to the nickname when the real name is null or empty.
        name.setText(TextUtils.isEmpty(realname) ? DemoApplication.getInstance().iSharedPreferences.getString("nickname") : realname);
        // The first load skips showLoading; later filter changes go through reload, which shows
        // it.
        getCourseList();
    }

    @Override
    protected void addListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadmoreListener(this);
    }

    private void getCourseList() {
        try {
            HashMap<String, String> map = new HashMap<>();
            // The four request values go into the map addSign returned, after that call has run.
            Map<String, String> params = SignUtil.getInstance().addSign(map);
            params.put("userId", String.valueOf(userId));
            params.put("status", String.valueOf(course_type));
            params.put("courseType", String.valueOf(typeId));
            params.put("page.currentPage", String.valueOf(currentPage));
            ILog.i(Address.POST_COURSE + "?" + params + "--------------- 岗位课程");
            // Snapshot of refreshCount at send time: tapping 必修 and then 选修 quickly sends requests
            // holding 1 and 2, and when the 必修 reply arrives refreshCount is already 2, so that
            // reply is dropped and cannot append stale courses.
            final int refreshNumber = refreshCount;
            OkHttpUtils.post().params(params).url(Address.POST_COURSE).build().execute(new PublicEntityCallback() {
                @Override
                public void onResponse(PublicEntity publicEntity, int id) {
                    try {
                        if (refreshNumber != refreshCount) {
                            return;
                        }
                        // Past the check, so in onResponse only the latest request's reply closes
                        // the loading dialog.
                        cancelLoading();
                        if (publicEntity.isSuccess()) {
                            // Both finish calls run because the same callback serves a refresh and
                            // a load-more.
                            refreshLayout.finishRefresh(true);
                            refreshLayout.finishLoadmore(true);
                            EntityPublic entity = publicEntity.getEntity();
                            page = entity.getPage().getTotalPageSize();
                            // With totalPageSize 3, load-more stays on after pages 1 and 2 and is
                            // turned off once page 3 has arrived.
                            refreshLayout.setEnableLoadmore(currentPage < page);
                            entityPublic = entity;
                            post.setText("岗位：" + entity.getName());
                            allCourse.setText(String.valueOf(entity.getAllCourseNum()));
                            overRequiredCourse.setText(String.valueOf(entity.getRequiredOverNum()));
                            allRequiredCourse.setText(String.valueOf(entity.getRequiredNum()));
                            overChoosedCourse.setText(String.valueOf(entity.getElectiveOverNum()));
                            allChoosedCourse.setText(String.valueOf(entity.getElectiveNum()));
                            // A post without any course shows zero_course instead of the counts,
                            // the filters and the grid.
                            boolean zero = entity.getAllCourseNum() == 0;
                            zeroCourse.setVisibility(zero ? View.VISIBLE : View.GONE);
                            course_count_linear.setVisibility(zero ? View.GONE : View.VISIBLE);
                            haveCourse.setVisibility(zero ? View.GONE : View.VISIBLE);
                            // Appends: after a clear the list is empty, so page 1 fills the grid
                            // afresh, while load-more adds its page below the earlier ones.
                            if (entity.getCourseList() != null) {
                                courseList.addAll(entity.getCourseList());
                            }
                            postCourseAdapter.notifyDataSetChanged();
                            // The current filter has no course: none and none_course replace the grid.
                            boolean empty = courseList.size() == 0;
                            recyclerview.setVisibility(empty ? View.GONE : View.VISIBLE);
                            none.setVisibility(empty ? View.VISIBLE : View.GONE);
                            noneCourse.setVisibility(empty ? View.VISIBLE : View.GONE);
                            // The continue bar shows only when the last studied course has a name,
                            // and any accepted reply without one hides it again.
                            if (entity.getLastStudyCourse() != null && entity.getLastStudyCourse().getName() != null) {
                                stuiedCourse.setText(entity.getLastStudyCourse().getName() + " " + entity.getLastStudyCourse().getKpointName());
                                goOnLinear.setVisibility(View.VISIBLE);
                            } else {
                                goOnLinear.setVisibility(View.GONE);
                            }
                        } else {
                            refreshLayout.finishRefresh(false);
                            refreshLayout.finishLoadmore(false);
                            // A rejected page is taken back the same way as in onError; page 1
                            // stays at 1.
                            if (currentPage > 1) {
                                currentPage--;
                            }
                        }
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // Closes the dialog and both refresh states, as a rejected reply does.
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

    /**
     * Clears the grid and loads page 1 again with the current filter and type.
     */
    private void reload() {
        // Clears in place and notifies first, so the grid is empty while page 1 loads.
        courseList.clear();
        postCourseAdapter.notifyDataSetChanged();
        // Raising the counter makes every request still in flight stale.
        refreshCount++;
        currentPage = 1;
        showLoading(getActivity());
        getCourseList();
    }

    /**
     * Makes status the active filter (0 全部, 1 必修, 2 选修): #3BA6F6 and its tag, the others
     * #444444 without tag. Tapping the active one again sends nothing.
     */
    private void setStatus(int status) {
        if (course_type == status) {
            return;
        }
        course_type = status;
        // Both arrays are indexed by status, so 0, 1 and 2 must stay in the order all, required,
        // choosed.
        TextView[] texts = {all, required, choosed};
        ImageView[] tags = {tag1, tag2, tag3};
        for (int i = 0; i < 3; i++) {
            texts[i].setTextColor(Color.parseColor(i == status ? "#3BA6F6" : "#444444"));
            tags[i].setVisibility(i == status ? View.VISIBLE : View.GONE);
        }
        reload();
    }

    /**
     * Lists 全部 and the course types the server sent; a pick shows its name in type and filters
     * the grid by that type.
     */
    private void showTypeMenu() {
        PopupMenu popupMenu = new PopupMenu(getActivity(), chooseType);
        // Item id 0 stands for 全部, so picking it sets typeId back to 0.
        popupMenu.getMenu().add(0, 0, 0, "全部");
        // Before the first successful reply entityPublic is null and the menu holds only 全部.
        if (entityPublic != null && entityPublic.getTypeList() != null) {
            for (EntityPublic courseType : entityPublic.getTypeList()) {
                // Each item's id is the type's id, which becomes typeId and is sent as courseType.
                popupMenu.getMenu().add(0, courseType.getId(), 0, courseType.getName());
            }
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                type.setText(item.getTitle());
                // The label changes on every pick, but only a different id clears the grid and
                // reloads.
                if (typeId != item.getItemId()) {
                    typeId = item.getItemId();
                    reload();
                }
                return true;
            }
        });
        popupMenu.show();
    }

    @OnClick({R.id.all_relat, R.id.required_relat, R.id.choosed_relat, R.id.stuied_course, R.id.go_on, R.id.cancel_go_on, R.id.choose_type, R.id.go_on_click_linear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.all_relat:
                setStatus(0);
                break;
            case R.id.required_relat:
                setStatus(1);
                break;
            case R.id.choosed_relat:
                setStatus(2);
                break;
            case R.id.choose_type:
                showTypeMenu();
                break;
            case R.id.stuied_course:
            case R.id.go_on:
            case R.id.go_on_click_linear:
                Intent intent = new Intent(getActivity(), CourseDetailsActivity.class);
                // These clicks read entityPublic's last studied course, which a successful reply
                // with a named course supplies before the bar is shown.
                intent.putExtra("courseId", entityPublic.getLastStudyCourse().getId());
                intent.putExtra("kpointId", entityPublic.getLastStudyCourse().getKpointId());
                intent.putExtra("from", "go_on");
                startActivity(intent);
                break;
            case R.id.cancel_go_on:
                // Hiding lasts only until the next accepted reply with a named last course shows
                // the bar again.
                goOnLinear.setAnimation(OpenCourseActivityFragment.moveToViewBottom());
                goOnLinear.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Waits 2000 ms, then clears the list, makes older replies stale and asks for page 1 with
        // the current filter and type; no loading dialog is shown here.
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
                // Raised before sending, so a load-more from page 2 asks for page 3; if that
                // fails, currentPage drops back to 2 and the next load-more asks for 3 again.
                currentPage++;
                getCourseList();
            }
        }, 2000);
    }
}
