/*
 * Drives the three course tabs of MainActivity (公开课, 岗位课程, and the 全部/学习中/已完成 pages of the user's
 * own courses) and checks row counts after filters, pull-to-refresh and load-more. Each test
 * reaches a page through page(), which builds MainActivity once per test and taps the tab, and
 * reads counts straight from the list's adapter. opens() turns a tap into one string of screen
 * name, courseId, kpointId and from, so a whole navigation is checked by a single assertEquals.
 * Server state is changed with api() calls before pages are read, and offline() checks what a
 * failed request leaves on screen.
 */
package com.pelnonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnonix.adapter.ViewPagerAdapter;
import com.pelnonix.app.MainActivity;
import com.pelnonix.app.R;
import com.pelnonix.course.PostCourseActivity;
import com.pelnonix.course.ToChooseCourseActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPopupMenu;

import stub.server.StubServer;

public class CourseListsTest extends AppTestBase {
    /**
     * Compared against the name opens() builds from the started intent's component, followed by
     * the course, the lesson and the from extra.
     */
    private static final String DETAILS = "com.pelnonix.course.CourseDetailsActivity";
    /**
     * Kept across page() calls so several tabs in one test share one activity; it must be reset to
     * null before switching to another user.
     */
    private MainActivity main;

    /** Starts the app for a user, taps the tab and returns its page once it has loaded. */
    private View page(int user, String tab, int index) {
        // Only the first call stores the user and builds the activity, so later calls ignore their
        // user argument until main is cleared, as in emptyStatesShowAsTheDataSays.
        if (main == null) {
            storeUser(user);
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        // The index must match the tab's position in the ViewPagerAdapter: 公开课 is 0, 岗位课程 1, 全部 2,
        // 学习中 3, 已完成 4.
        tap(findText(main.findViewById(R.id.magic_indicator), tab));
        ViewPager pager = main.findViewById(R.id.view_pager);
        View view = ((ViewPagerAdapter) pager.getAdapter()).getItem(index).getView();
        // A page counts as loaded when its list has a row or it shows a 暂无 text, so a page with no
        // data does not hang the wait.
        waitFor(() -> count(view) > 0 || texts(view).contains("暂无"));
        return view;
    }

    /**
     * Pages name their RecyclerView either recyclerview or list_view; the second is looked up only
     * when the first is absent.
     */
    private static RecyclerView list(View page) {
        View list = page.findViewById(R.id.recyclerview);
        return (RecyclerView) (list != null ? list : page.findViewById(R.id.list_view));
    }

    private static int count(View page) {
        // Counts the adapter's items, including rows not laid out, unlike getChildCount used for
        // the offline checks.
        return list(page).getAdapter().getItemCount();
    }

    /** Scrolls the page's list to its end (dy < 0) or top, then pulls there. */
    private static void pullAtEdge(View page, int dy) {
        ((ViewGroup) page.findViewById(R.id.refreshLayout)).getChildAt(0).scrollBy(0, -50 * dy);
        // With dy = -200 the content scrolls by 10000 px, past its end, so the pull that follows
        // is a load-more; with dy = 200 it scrolls by -10000 back to the top and the pull is a
        // refresh.
        pull(page, dy);
    }

    private static void pickType(String title) {
        // Reads the latest popup shown, so choose_type must be tapped first; a title not in the
        // menu triggers nothing and fails only at the next wait.
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).getTitle().toString().equals(title)) {
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
            }
        }
    }

    /** Taps the view and returns what it opened: the course, the lesson and where from. */
    private static String opens(Activity activity, View view) {
        tap(view);
        // A missing kpointId extra prints as 0 and a missing from as null; for example a list row
        // gives "... 6 0 list".
        Intent next = nextStarted(activity);
        return next.getComponent().getShortClassName() + " " + next.getIntExtra("courseId", 0) + " "
                + next.getIntExtra("kpointId", 0) + " " + next.getStringExtra("from");
    }

    @Test
    public void openCoursesFilterPageRefreshContinueAndChoose() {
        View page = page(1, "公开课", 0);
        TextView all = page.findViewById(R.id.all), required = page.findViewById(R.id.required);
        // The first page of open courses has 6 rows.
        assertEquals(6, count(page));
        tap(page.findViewById(R.id.required_relat));
        waitFor(() -> count(page) == 5);
        // The active filter's label turns #3BA6F6 while the other goes back to #444444.
        assertEquals(Color.parseColor("#3BA6F6"), required.getCurrentTextColor());
        assertEquals(Color.parseColor("#444444"), all.getCurrentTextColor());
        tap(page.findViewById(R.id.all_relat));
        waitFor(() -> count(page) == 6);
        // Load-more to 10, refresh back to 6, then load-more again, so later steps run on a
        // two-page list.
        pullAtEdge(page, -200);
        waitFor(() -> count(page) == 10);
        pullAtEdge(page, 200);
        waitFor(() -> count(page) == 6);
        pullAtEdge(page, -200);
        waitFor(() -> count(page) == 10);
        // The continue-studying bar: the user's last lesson, three ways into it, and a close.
        assertTrue(texts(page), texts(page).contains("客户沟通技巧 1.1 导入视频"));
        for (int id : new int[]{R.id.stuied_course, R.id.go_on, R.id.go_on_click_linear}) {
            // All three views of the bar open course 2 at lesson 211 with from=go_on.
            assertEquals(DETAILS + " 2 211 go_on", opens(main, page.findViewById(id)));
        }
        tap(page.findViewById(R.id.cancel_go_on));
        assertEquals(View.GONE, page.findViewById(R.id.go_on_linear).getVisibility());
        // Tapping the active filter again, or pulling up on the last page, loads nothing: no answer
        // comes to show the bar again.
        tap(page.findViewById(R.id.all_relat));
        // Still 10 rows: re-tapping the active filter does not reload the first page.
        assertEquals(10, count(page));
        pullAtEdge(page, -200);
        tap(page.findViewById(R.id.to_choose_course));
        // The choose screen is built from the intent main started, and its list holds 4 courses.
        ToChooseCourseActivity choose = Robolectric.buildActivity(ToChooseCourseActivity.class, nextStarted(main)).setup().get();
        waitFor(() -> count(choose.getWindow().getDecorView()) == 4);
        assertEquals(View.GONE, page.findViewById(R.id.go_on_linear).getVisibility());
        // A chosen course opens with no lesson (kpointId 0) and from=list.
        assertEquals(DETAILS + " 6 0 list", opens(choose, list(choose.getWindow().getDecorView()).getChildAt(0)));
        // A filter after load-more starts at its first page; a failed refresh shows no stale rows.
        tap(page.findViewById(R.id.required_relat));
        // 5 rows, not the 10 loaded before, so the filter started from its first page.
        waitFor(() -> count(page) == 5);
        offline();
        pullAtEdge(page, 200);
        settle();
        // getChildCount counts laid-out rows, so 0 means the old rows were cleared rather than
        // kept after the failed refresh.
        assertEquals(0, list(page).getChildCount());
    }

    @Test
    public void postCoursesShowPostCountsFiltersTypesPagesAndContinue() {
        // The stored realname is the name shown at the top of the post header.
        kept().putString("realname", "张三");
        View page = page(1, "岗位课程", 1);
        assertEquals(6, count(page));
        String shown = texts(page);
        // Each number block such as 1 / 5 is made of separate text views, which is why texts()
        // joins them with newlines.
        assertTrue(shown, shown.startsWith("张三\n岗位：销售岗\n8\n") && shown.contains("1\n/\n5\n") && shown.contains("0\n/\n3\n"));
        pullAtEdge(page, -200);
        // Load-more brings 8 rows, and the refresh that follows goes back to the first 6.
        waitFor(() -> count(page) == 8);
        pullAtEdge(page, 200);
        waitFor(() -> count(page) == 6);
        tap(page.findViewById(R.id.choosed_relat));
        // The choosed filter narrows the list to 3 rows, and picking the type 销售技巧 narrows it to
        // 1.
        waitFor(() -> count(page) == 3);
        tap(page.findViewById(R.id.choose_type));
        pickType("销售技巧");
        waitFor(() -> count(page) == 1);
        assertEquals("销售技巧", ((TextView) page.findViewById(R.id.type)).getText().toString());
        tap(page.findViewById(R.id.all_relat));
        // After the all filter the list has 3 rows, not the 6 of the first load.
        waitFor(() -> count(page) == 3);
        for (int id : new int[]{R.id.stuied_course, R.id.go_on, R.id.go_on_click_linear}) {
            assertEquals(DETAILS + " 2 211 go_on", opens(main, page.findViewById(id)));
        }
        tap(page.findViewById(R.id.cancel_go_on));
        pullAtEdge(page, -200);
        // The same body as a screen of its own.
        PostCourseActivity post = Robolectric.buildActivity(PostCourseActivity.class).setup().get();
        View screen = post.getWindow().getDecorView();
        waitFor(() -> count(screen) == 6);
        // The tab page's cancelled bar stays hidden while the new screen loads.
        assertEquals(View.GONE, page.findViewById(R.id.go_on_linear).getVisibility());
        // The standalone screen shows the title 岗位课程 before the same header.
        assertTrue(texts(screen).contains("岗位课程\n张三\n岗位：销售岗\n8\n"));
        tap(screen.findViewById(R.id.required_relat));
        waitFor(() -> count(screen) == 5);
        // The standalone screen's own bar opens the same lesson as the tab's bar.
        assertEquals(DETAILS + " 2 211 go_on", opens(post, screen.findViewById(R.id.go_on)));
    }

    @Test
    public void myCoursesByStatePageRefreshAndReloadOnTheRefreshEvent() throws Exception {
        for (String course : new String[]{"4", "6", "7"}) {
            // The user joins three courses before the tab is first built, so the 全部 page starts
            // with them.
            api("/app/course/join", "userId", "1", "courseId", course);
        }
        View all = page(1, "全部", 2);
        assertEquals(6, count(all));
        // A failed load-more asks for the same page again.
        offline();
        // An offline load-more followed by an online one gives 7 rows; had the failed attempt
        // moved past its page, a page would be skipped.
        pullAtEdge(all, -200);
        settle();
        online();
        pullAtEdge(all, -200);
        waitFor(() -> count(all) == 7);
        // Joining course 8 changes nothing until refresh (6 rows) and load-more (8 rows) fetch
        // again.
        api("/app/course/join", "userId", "1", "courseId", "8");
        pullAtEdge(all, 200);
        waitFor(() -> count(all) == 6);
        pullAtEdge(all, -200);
        waitFor(() -> count(all) == 8);
        View done = page(1, "已完成", 4);
        assertEquals(1, count(done));
        assertTrue(texts(done).contains("安全生产规范\n已学100%"));
        for (String kpoint : new String[]{"121", "122", "123", "103"}) {
            // Four 60-second study records on course 1's lessons lead 已完成 to show 2 courses after
            // the event.
            api("/app/course/studyTime", "userId", "1", "courseId", "1", "kpointId", kpoint, "time", "60", "breakpoint", "0");
        }
        // The string event is sent on the default EventBus, and the 2000 ms advance lets the page
        // run its reload.
        EventBus.getDefault().post("刷新");
        advance(2000);
        waitFor(() -> count(done) == 2);
        View studying = page(1, "学习中", 3);
        waitFor(() -> count(studying) == 6);
        offline();
        pullAtEdge(studying, 200);
        settle();
        // The failed refresh leaves no laid-out rows on the 学习中 page.
        assertEquals(0, list(studying).getChildCount());
    }

    @Test
    public void emptyStatesShowAsTheDataSays() {
        View post = page(2, "岗位课程", 1);
        tap(post.findViewById(R.id.required_relat));
        // User 2's required posts give 3 rows before the type is picked.
        waitFor(() -> count(post) == 3);
        tap(post.findViewById(R.id.choose_type));
        pickType("销售技巧");
        // With no course of that type the none_course view shows and the list is hidden.
        waitFor(() -> post.findViewById(R.id.none_course).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list(post).getVisibility());
        assertEquals(View.VISIBLE, page(2, "已完成", 4).findViewById(R.id.null_text).getVisibility());
        // A new user's post has no course at all, nor has the user joined any.
        String mobile = "13900000009";
        api("/app/sendCode", "mobile", mobile, "sendType", "0");
        // Registration needs the code sent just before, read back from StubServer; the new id
        // comes from the entity object of the reply.
        int user = api("/app/register", "mobile", mobile, "userPassword", "111111", "confirmPwd", "111111",
                "checkCode", StubServer.lastCode(mobile)).getAsJsonObject("entity").get("id").getAsInt();
        // Clearing main makes page() store the new user and build a fresh activity.
        main = null;
        View zero = page(user, "岗位课程", 1);
        assertEquals(View.VISIBLE, zero.findViewById(R.id.zero_course).getVisibility());
        // With no course at all the page shows zero_course and hides have_course.
        assertEquals(View.GONE, zero.findViewById(R.id.have_course).getVisibility());
        assertEquals(View.VISIBLE, page(user, "全部", 2).findViewById(R.id.null_text).getVisibility());
    }
}
