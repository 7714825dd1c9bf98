/*
 * Drives the course details screen against the test server. The screen is opened from the main
 * grid or from an intent, and the tests cover joining, playing media of a fixed length, stepping
 * from lesson to lesson, opening the PDF and picture-text screens, asking a logged-out user to log
 * in, resuming at a breakpoint, playback speed and losing the network. Playback time passes by
 * advancing the main looper's clock. Each test reads results three ways: from the views, from
 * course info fetched with api(), and from the study-time requests found in the app's log. open()
 * must come before any helper that reads details.
 */
package com.pelnonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.pelnonix.app.ImageAndTxtActivity;
import com.pelnonix.app.LoadPDFActivity;
import com.pelnonix.app.MainActivity;
import com.pelnonix.app.R;
import com.pelnonix.course.CourseDetailsActivity;
import com.pelnonix.login.LoginActivity;
import com.pelnonix.utils.Address;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class CourseDetailsTest extends AppTestBase {
    /**
     * The text colour that the assertions expect on the directory row of the lesson now being
     * played or opened.
     */
    private static final int BLUE = Color.parseColor("#3BA6F6");
    private ActivityController<CourseDetailsActivity> controller;
    private CourseDetailsActivity details;

    @Before
    public void registerMedia() {
        // Gives each media file a 100000 ms duration with no preparation delay, so a file ends
        // after 100 s of advanced clock.
        for (String file : new String[]{"course4_intro.mp4", "v412.mp4", "v112.mp4", "a121.mp3", "course1_summary.mp4", "course2_intro.mp4", "v212.mp4"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Address.IMAGE_NET + "/media/" + file), new ShadowMediaPlayer.MediaInfo(100000, 0));
        }
    }

    private void open(Intent intent) {
        // Keeps the controller so that a test can later pause, stop and destroy the activity.
        controller = Robolectric.buildActivity(CourseDetailsActivity.class, intent).setup();
        details = controller.get();
        // Waits for the first chapter row, which shows that the directory has arrived from the
        // server.
        waitFor(() -> findText(screen(), "第一章 课程导入") != null);
    }

    private static Intent intent(int course, String from) {
        return new Intent(RuntimeEnvironment.getApplication(), CourseDetailsActivity.class).putExtra("courseId", course).putExtra("from", from);
    }

    /** Taps the directory row of the lesson. */
    private void tapLesson(String name) {
        // Taps the text's parent, the row, rather than the text itself.
        tap((View) findText(details.findViewById(R.id.view_pager), name).getParent());
    }

    private int mark(String lesson) {
        return findText(details.findViewById(R.id.view_pager), lesson).getCurrentTextColor();
    }

    /** The screen this one opens, once it has. */
    private Intent started() {
        // A one-element array carries the intent out of the lambda, because a lambda cannot assign
        // to a local variable.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = nextStarted(details)) != null);
        return next[0];
    }

    private View screen() {
        return details.getWindow().getDecorView();
    }

    private IjkVideoView player() {
        return details.findViewById(R.id.detail_player);
    }

    /** The breakpoint (s) the server keeps for the user's last lesson of the course. */
    private static int breakpoint(int user, int course) {
        // Reads entity.lastKpoint.breakpoint from the server's course info.
        return api("/app/course/info", "userId", "" + user, "courseId", "" + course).getAsJsonObject("entity")
                .getAsJsonObject("lastKpoint").get("breakpoint").getAsInt();
    }

    /** The share (%) of the lesson (chapter and section, counted from 0) that the server counts as studied. */
    private static int studied(int user, int course, int chapter, int section) {
        // Reads entity.courseKpoints[chapter].childKpoints[section].studyPercent. For example, (1,
        // 1) is the second section of the second chapter.
        return api("/app/course/info", "userId", "" + user, "courseId", "" + course).getAsJsonObject("entity").getAsJsonArray("courseKpoints")
                .get(chapter).getAsJsonObject().getAsJsonArray("childKpoints").get(section).getAsJsonObject().get("studyPercent").getAsInt();
    }

    /** The study times (s) the screen has sent for the lesson, in order. */
    private static List<Integer> reportedTimes(int kpointId) {
        List<Integer> times = new ArrayList<>();
        // The delimiter after the id lets kpointId=121 match without also matching 1210. The time
        // pattern takes the number after "time=" in a studyTime line.
        Pattern time = Pattern.compile("studyTime\\?.*[{ ]time=(\\d+)"), lesson = Pattern.compile("[{ ]kpointId=" + kpointId + "[,}]");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("pelnonix")) {
            Matcher m = time.matcher(item.msg);
            if (lesson.matcher(item.msg).find() && m.find()) {
                times.add(Integer.parseInt(m.group(1)));
            }
        }
        return times;
    }

    @Test
    public void aCourseFromTheGridLoadsJoinsPlaysReportsStepsOnAndTakesAComment() {
        storeUser(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.recyclerview);
        // Waits until the grid holds at least four children, so that the fourth can be tapped.
        waitFor(() -> grid.getChildCount() > 3);
        tap(grid.getChildAt(3));
        // Opens the details screen from the intent the main screen started.
        open(nextStarted(main));
        assertSame(details, CourseDetailsActivity.getInstence());
        String shown = texts(screen());
        assertTrue(shown, shown.contains("目录\n简介\n评论\n第一章 课程导入\n已学0%\n1.1 导入视频"));
        tap(findText(screen(), "简介"));
        assertTrue(texts(screen()).contains("销售流程管理\n《销售流程管理》介绍"));
        tap(findText(screen(), "目录"));
        // Playing before joining is refused with a toast. After joining, the join button is
        // hidden.
        tap(details.findViewById(R.id.img));
        waitForToast("请先加入学习");
        tap(details.findViewById(R.id.add_course));
        waitForToast("添加成功");
        assertEquals(View.GONE, details.findViewById(R.id.add_course).getVisibility());
        tap(details.findViewById(R.id.img));
        waitFor(() -> player().getCurrentPlayState() == 3);
        // At 59 s the server still keeps breakpoint 0. The report comes when 60 s have passed, and
        // the breakpoint becomes 60.
        advance(59000);
        assertEquals(0, breakpoint(1, 4));
        advance(1000);
        waitFor(() -> breakpoint(1, 4) == 60);
        // Another 40 s makes 100 s in total, so the file ends and the screen moves on to 1.2.
        advance(40000);
        waitFor(() -> player().getCurrentPlayState() == 3 && findText(player(), "1.2 要点讲解") != null);
        assertEquals(BLUE, mark("1.2 要点讲解"));
        tap(findText(screen(), "评论"));
        ((EditText) details.findViewById(R.id.comment_edit)).setText("很有帮助");
        tap(details.findViewById(R.id.send));
        waitForToast("评论成功");
        // The new comment heads the list, under the name the server holds for user 1.
        waitFor(() -> texts(details.findViewById(R.id.comment_list)).startsWith("张三\n"));
    }

    @Test
    public void endedFilesStepThroughChaptersToPdfPicturePagesAndStopAtTheEnd() {
        storeUser(1);
        open(intent(1, "list"));
        assertEquals(View.GONE, details.findViewById(R.id.add_course).getVisibility());
        assertEquals(BLUE, mark("1.2 要点讲解"));
        tap(details.findViewById(R.id.img));
        waitFor(() -> player().getCurrentPlayState() == 3);
        // Course 1 resumes lesson 1.2 at the 40 s breakpoint the server keeps.
        assertEquals(40, player().getCurrentPosition() / 1000);
        // 40 s + 60 s = 100 s, so the video ends and the audio lesson 2.1 starts.
        advance(60000);
        waitFor(() -> player().getCurrentPlayState() == 3 && findText(player(), "2.1 音频精讲") != null);
        assertEquals(BLUE, mark("2.1 音频精讲"));
        // The 100 s audio file ends, and the PDF lesson 2.2 becomes the current one.
        advance(100000);
        waitFor(() -> mark("2.2 课程讲义") == BLUE);
        // The 100 s file reports 60 s after a minute and the rest when it ends.
        assertEquals(Arrays.asList(60, 39), reportedTimes(121));
        Intent pdf = started();
        assertEquals("2.2 课程讲义 /files/course1.pdf", pdf.getStringExtra("name") + " " + pdf.getStringExtra("url"));
        LoadPDFActivity pages = Robolectric.buildActivity(LoadPDFActivity.class, pdf).setup().get();
        // The PDF screen, built from the intent the details screen started, shows two pages.
        waitFor(() -> ((ViewGroup) pages.findViewById(R.id.pdf_pages)).getChildCount() == 2);
        // Once the PDF has been opened, the server counts lesson 2.2 as fully studied.
        waitFor(() -> studied(1, 1, 1, 1) == 100);
        tapLesson("2.3 图文课");
        waitFor(() -> mark("2.3 图文课") == BLUE);
        ImageAndTxtActivity page = Robolectric.buildActivity(ImageAndTxtActivity.class, started()).setup().get();
        assertTrue(texts(page.getWindow().getDecorView()).contains("2.3 图文课"));
        assertEquals(Address.IMAGE_NET + "/static/lesson.html", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        waitFor(() -> studied(1, 1, 1, 2) == 100);
        // The last lesson plays to its end. It reaches play state 5, stays marked, and no further
        // screen is started.
        tapLesson("第三章 课程小结");
        waitFor(() -> player().getCurrentPlayState() == 3);
        advance(100000);
        assertEquals(5, player().getCurrentPlayState());
        assertEquals(BLUE, mark("第三章 课程小结"));
        assertEquals(null, nextStarted(details));
    }

    @Test
    public void loggedOutPlayAndJoinAskForLoginAndAPlayedCourseHidesJoin() {
        // No user is stored, so both play and join show a toast and start the login screen.
        open(intent(1, "list"));
        assertEquals(View.VISIBLE, details.findViewById(R.id.add_course).getVisibility());
        tap(details.findViewById(R.id.img));
        waitForToast("登录后才能观看");
        assertEquals(LoginActivity.class.getName(), nextStarted(details).getComponent().getClassName());
        tap(details.findViewById(R.id.add_course));
        waitForToast("请先登录");
        assertEquals(LoginActivity.class.getName(), nextStarted(details).getComponent().getClassName());
        // Studied but never joined: no join button, and the lesson is refused.
        api("/app/course/studyTime", "userId", "2", "courseId", "2", "kpointId", "211", "time", "60", "breakpoint", "5");
        // Course 2 now has study time for user 2 but no join, so the screen hides the join button
        // and still refuses to play.
        storeUser(2);
        open(intent(2, "list"));
        assertEquals(View.GONE, details.findViewById(R.id.add_course).getVisibility());
        tap(details.findViewById(R.id.img));
        waitForToast("请加入学习");
    }

    @Test
    public void continueStartsAtTheBreakpointFastSpeedCountsDoubleNoNetworkPausesLeavingReportsTheRest() {
        storeUser(1);
        // The "go_on" source starts playback at once, at the 45 s breakpoint of 1.1.
        open(intent(2, "go_on"));
        waitFor(() -> player().getCurrentPlayState() == 3);
        assertEquals(45, player().getCurrentPosition() / 1000);
        assertEquals(BLUE, mark("1.1 导入视频"));
        // The speed is stored before the lesson switch, so lesson 1.2 starts with it.
        kept().putFloat("speed", 1.5f);
        tapLesson("1.2 要点讲解");
        waitFor(() -> player().getCurrentPlayState() == 3 && findText(player(), "1.2 要点讲解") != null);
        // The report comes 30 s of clock into 1.2 and sets the breakpoint to 30. Until then the
        // server keeps the 45 from lesson 1.1.
        advance(29000);
        assertEquals(45, breakpoint(1, 2));
        advance(1000);
        waitFor(() -> breakpoint(1, 2) == 30);
        advance(10000);
        ConnectivityManager connectivity = (ConnectivityManager) details.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the broadcast makes the screen show its toast and go to play
        // state 4.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        details.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitForToast("当前没有网络，请检查");
        assertEquals(4, player().getCurrentPlayState());
        // Paused, the study time stops counting.
        advance(60000);
        // Waits for every request in flight to be answered, so the unchanged breakpoint is not
        // just a report still on its way.
        settle();
        assertEquals(30, breakpoint(1, 2));
        tap(details.findViewById(R.id.detail_back));
        // Leaving and destroying the screen sends the remaining study time, which moves the
        // breakpoint from 30 to 40.
        controller.pause().stop().destroy();
        waitFor(() -> breakpoint(1, 2) == 40);
    }
}
