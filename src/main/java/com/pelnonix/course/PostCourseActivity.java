/*
 * Lists the stored user's post courses page by page in a two-column grid, filtered by status
 * (course_type) and by category (typeId). getCourseList posts both filters with currentPage and
 * appends the returned courses to courseList, which the adapter shares. The same reply fills the
 * counts and the last-studied bar. A filter change or pull-to-refresh clears the list and asks for
 * page 1, while load-more asks for the next page.
 */
package com.pelnonix.course;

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
import com.pelnonix.base.BaseActivity;
import com.pelnonix.base.DemoApplication;
import com.pelnonix.entity.EntityPublic;
import com.pelnonix.entity.PublicEntity;
import com.pelnonix.entity.PublicEntityCallback;
import com.pelnonix.fragment.OpenCourseActivityFragment;
import com.pelnonix.utils.Address;
import com.pelnonix.utils.SignUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 岗位课程 as a screen of its own: the body of PostCourseActivityFragment (same layout, same
 * behaviour) under a title bar.
 */
public class PostCourseActivity extends BaseActivity implements OnRefreshListener, OnLoadmoreListener {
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
    @BindView(R.id.fotter)
    ClassicsFooter fotter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * The last successful reply, null until one arrives; the type menu and the go-on click read
     * it.
     */
    private EntityPublic entityPublic;
    private PostCourseAdapter postCourseAdapter;
    /**
     * The adapter holds this same list, so each change here needs notifyDataSetChanged.
     */
    private List<EntityPublic> courseList = new ArrayList<>();
    private int userId;
    /**
     * Counts from 1. Load-more raises it before sending, and a failed reply lowers it again.
     */
    private int currentPage = 1;
    /** Counts the reloads that cleared the list; a reply to a request sent before the last one is dropped. */
    private int refreshCount;
    private int course_type = 0;//0=全部 1=必修 2=选修
    private int typeId = 0;//课程分类id，0=全部分类

    @Override
    protected int initContentView() {
        return R.layout.activity_post_course;
    }

    @Override
    protected void initComponent() {
        titleText.setText("岗位课程");
        postCourseAdapter = new PostCourseAdapter(courseList, this);
        recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setAdapter(postCourseAdapter);
    }

    @Override
    protected void initData() {
        userId = DemoApplication.getInstance().iSharedPreferences.getInt("userId");
        String realname = DemoApplication.getInstance().iSharedPreferences.getString("realname");
        // TextUtils.isEmpty covers both null and "", so a missing real name falls back to the
        // stored nickname.
        name.setText(TextUtils.isEmpty(realname) ? DemoApplication.getInstance().iSharedPreferences.getString("nickname") : realname);
        // The first load shows no progress dialog; only reload does.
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
        params.put("status", String.valueOf(course_type));
        params.put("courseType", String.valueOf(typeId));
        params.put("page.currentPage", String.valueOf(currentPage));
        // Worked case: a request leaves with refreshCount 3, then the user taps 必修, so reload
        // makes it 4 and sends again. When the first reply lands, 3 != 4, so it is ignored instead
        // of appending rows of the old filter to the cleared list.
        final int refreshNumber = refreshCount;
        OkHttpUtils.post().params(params).url(Address.POST_COURSE).build().execute(new PublicEntityCallback() {
            @Override
            public void onResponse(PublicEntity publicEntity, int id) {
                // An ignored reply also leaves the dialog alone; the newer request's reply
                // dismisses it.
                if (refreshNumber != refreshCount) {
                    return;
                }
                cancelLoading();
                if (!publicEntity.isSuccess()) {
                    // The request may have come from either refresh or load-more, which this class
                    // does not track, so both are ended.
                    refreshLayout.finishRefresh(false);
                    refreshLayout.finishLoadmore(false);
                    // Page 1 is never lowered. Example: a failed page 3 goes back to 2, so the
                    // next load-more asks for 3 again.
                    if (currentPage > 1) {
                        currentPage--;
                    }
                    return;
                }
                refreshLayout.finishRefresh(true);
                refreshLayout.finishLoadmore(true);
                EntityPublic entity = publicEntity.getEntity();
                // Load-more stays on only while pages remain: page 2 of 3 keeps it on, while page
                // 3 of 3 turns it off, and so does a total of 0.
                refreshLayout.setEnableLoadmore(currentPage < entity.getPage().getTotalPageSize());
                entityPublic = entity;
                post.setText("岗位：" + entity.getName());
                allCourse.setText(String.valueOf(entity.getAllCourseNum()));
                overRequiredCourse.setText(String.valueOf(entity.getRequiredOverNum()));
                allRequiredCourse.setText(String.valueOf(entity.getRequiredNum()));
                overChoosedCourse.setText(String.valueOf(entity.getElectiveOverNum()));
                allChoosedCourse.setText(String.valueOf(entity.getElectiveNum()));
                // zero uses the server's total for the post, while empty below uses the rows
                // loaded so far under the current filters. So a filter with no courses can show
                // the none views while the counts stay visible.
                boolean zero = entity.getAllCourseNum() == 0;
                zeroCourse.setVisibility(zero ? View.VISIBLE : View.GONE);
                course_count_linear.setVisibility(zero ? View.GONE : View.VISIBLE);
                haveCourse.setVisibility(zero ? View.GONE : View.VISIBLE);
                if (entity.getCourseList() != null) {
                    // Pages pile up here; only reload and onRefresh clear the list, and they do so
                    // before sending their request.
                    courseList.addAll(entity.getCourseList());
                }
                postCourseAdapter.notifyDataSetChanged();
                boolean empty = courseList.size() == 0;
                recyclerview.setVisibility(empty ? View.GONE : View.VISIBLE);
                none.setVisibility(empty ? View.VISIBLE : View.GONE);
                noneCourse.setVisibility(empty ? View.VISIBLE : View.GONE);
                EntityPublic last = entity.getLastStudyCourse();
                // The bar shows the course name and kpoint name only when a last-studied course
                // with a name came back. Each successful reply sets the bar again, so a bar hidden
                // by cancel_go_on returns on the next reply that has one.
                if (last != null && last.getName() != null) {
                    stuiedCourse.setText(last.getName() + " " + last.getKpointName());
                    goOnLinear.setVisibility(View.VISIBLE);
                } else {
                    goOnLinear.setVisibility(View.GONE);
                }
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

    private void reload() {
        // Clearing first removes the old rows at once. Raising refreshCount before sending makes
        // every reply to an earlier request be ignored.
        courseList.clear();
        postCourseAdapter.notifyDataSetChanged();
        refreshCount++;
        currentPage = 1;
        showLoading(this);
        getCourseList();
    }

    private void setStatus(int status) {
        // Tapping the tab already chosen does nothing, so it never reloads.
        if (course_type == status) {
            return;
        }
        course_type = status;
        // Array positions match status values 0, 1 and 2, so i == status picks the tab that turns
        // blue and shows its tag; the others turn grey and lose theirs.
        TextView[] texts = {all, required, choosed};
        ImageView[] tags = {tag1, tag2, tag3};
        for (int i = 0; i < 3; i++) {
            texts[i].setTextColor(Color.parseColor(i == status ? "#3BA6F6" : "#444444"));
            tags[i].setVisibility(i == status ? View.VISIBLE : View.GONE);
        }
        reload();
    }

    private void showTypeMenu() {
        PopupMenu popupMenu = new PopupMenu(this, chooseType);
        // Item id 0 means all categories, matching typeId 0. The other ids are category ids from
        // the last reply's typeList, so before any reply the menu holds only this item.
        popupMenu.getMenu().add(0, 0, 0, "全部");
        if (entityPublic != null && entityPublic.getTypeList() != null) {
            for (EntityPublic courseType : entityPublic.getTypeList()) {
                popupMenu.getMenu().add(0, courseType.getId(), 0, courseType.getName());
            }
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                type.setText(item.getTitle());
                // The label is set from the item every time, but the list reloads only when the
                // category changes.
                if (typeId != item.getItemId()) {
                    typeId = item.getItemId();
                    reload();
                }
                return true;
            }
        });
        popupMenu.show();
    }

    @OnClick({R.id.back_layout, R.id.all_relat, R.id.required_relat, R.id.choosed_relat, R.id.stuied_course, R.id.go_on, R.id.cancel_go_on, R.id.choose_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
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
                Intent intent = new Intent(this, CourseDetailsActivity.class);
                // The extras come from the last-studied course in the latest successful reply,
                // with "from" set to "go_on".
                intent.putExtra("courseId", entityPublic.getLastStudyCourse().getId());
                intent.putExtra("kpointId", entityPublic.getLastStudyCourse().getKpointId());
                intent.putExtra("from", "go_on");
                startActivity(intent);
                break;
            case R.id.cancel_go_on:
                // Hidden with the animation from OpenCourseActivityFragment.moveToViewBottom; a
                // later successful reply may show it again.
                goOnLinear.setAnimation(OpenCourseActivityFragment.moveToViewBottom());
                goOnLinear.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // After 2000 ms it clears the list and restarts at page 1 like reload, but shows no
        // progress dialog.
        refreshLayout.getLayout().postDelayed(new Runnable() {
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
    public void onLoadmore(RefreshLayout refreshlayout) {
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The page rises before the request; both failure paths in getCourseList lower it
                // again.
                currentPage++;
                getCourseList();
            }
        }, 2000);
    }
}
