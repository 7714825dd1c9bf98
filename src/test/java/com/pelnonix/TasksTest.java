/*
 * Exercises the 任务 tab through TaskFragment, the exam screen ExamStartActivity with its timer
 * service, and SignUpDetailActivity with its PDF reader. openTask builds MainActivity for a user,
 * opens the tab, taps a task row and returns the intent that tap started; openExam builds the exam
 * from it. main and tasks hold the activity and tab view from the latest openTask or tasksTab
 * call, so later checks of the task list, such as a score after submitting, read that same view.
 * Answers are given through click, write and go, and confirm dialogs are read and answered by
 * dialogAnswer.
 */
package com.pelnonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.pelnonix.app.LoadPDFActivity;
import com.pelnonix.app.MainActivity;
import com.pelnonix.app.R;
import com.pelnonix.app.SignUpDetailActivity;
import com.pelnonix.exam.ExamStartActivity;
import com.pelnonix.exam.TimeIntentService;
import com.pelnonix.fragment.TaskFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Issue 6: the tasks tab, taking an exam and a sign-up's details, against the server stand-in. */
public class TasksTest extends AppTestBase {
    /**
     * Set by openTask or a test, and read by openTask and tasksTab for the started intent and the
     * tab.
     */
    private MainActivity main;
    /**
     * The task tab's view, read again after an exam closes to see its score.
     */
    private View tasks;

    @Test
    public void tasksTabListsTheUsersTasksAndOpensThem() {
        Intent exam = openTask(1, "销售岗位综合考试");
        // Each row shows name, type and state in that order.
        assertTrue(texts(tasks), texts(tasks).startsWith("销售岗位综合考试\n考试\n未完成\n新员工入职培训报名\n报名\n未完成\n安全规范测验\n"));
        assertEquals(ExamStartActivity.class.getName(), exam.getComponent().getClassName());
        // The exam intent carries paperId and planId, both 1 for this task.
        assertEquals(1, exam.getIntExtra("paperId", 0));
        assertEquals(1, exam.getIntExtra("planId", 0));
        row("新员工入职培训报名").performClick();
        Intent signUp = nextStarted(main);
        assertEquals(SignUpDetailActivity.class.getName(), signUp.getComponent().getClassName());
        assertEquals(2, signUp.getIntExtra("id", 0));
    }

    @Test
    public void taskListPagesRefreshesAndShowsNoneWhenEmpty() {
        openTask(2, "技术岗技能提升报名");
        RecyclerView list = tasks.findViewById(R.id.list_view);
        // User 2's first page holds 10 tasks; load-more adds 1, and a refresh returns to 10.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals(View.GONE, tasks.findViewById(R.id.none).getVisibility());
        list.scrollToPosition(9);
        pull(tasks, -200);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        list.scrollToPosition(0);
        pull(tasks, 200);
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        // Every seeded user has tasks; the server sends none for an unknown one.
        storeUser(99);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tasksTab();
        waitFor(() -> tasks.findViewById(R.id.none).getVisibility() == View.VISIBLE);
    }

    @Test
    public void anExamIsAnsweredAndSubmittedAndTheTasksShowItsScore() throws Exception {
        ExamStartActivity ex = openExam("销售岗位综合考试");
        assertEquals("销售岗位综合考试", text(ex, R.id.title_text));
        assertEquals("30:00", text(ex, R.id.right_text));
        // The header reads type (number in type / count of that type), then number of all 7;
        // question 1 is the first of 2 single-choice questions.
        assertEquals("单选题 (\n1\n/2)\n1\n/7\n", header(ex));
        click(ex, "B. 了解客户需求");
        // go(ex, 2) jumps to question 3, skipping question 2, which is why the later submit dialog
        // names 第2题.
        go(ex, 2);
        assertEquals("多选题 (\n1\n/1)\n3\n/7\n", header(ex));
        click(ex, "A. 认真倾听", "C. 复述确认", "D. 开放式提问");
        go(ex, 3);
        click(ex, "A. 正确");
        go(ex, 4);
        click(ex, "A. 持证上岗", "B. 佩戴防护用品", "D. 定期检查设备");
        go(ex, 5);
        write(ex, "请简述你对客户满意度的理解。", "客户的感受");
        go(ex, 6);
        assertEquals("填空题 (\n1\n/1)\n7\n/7\n", header(ex));
        write(ex, "我国的火警电话是____。", " 119 ");
        offline();
        ex.findViewById(R.id.submit_button).performClick();
        dialogAnswer("确定");
        // Offline, the confirmed submit shows 提交失败 and the exam stays open.
        waitForToast("提交失败");
        assertFalse(ex.isFinishing());
        online();
        ex.findViewById(R.id.submit_button).performClick();
        assertEquals("第2题未作答，是否交卷", dialogAnswer("确定"));
        waitForToast("提交成功");
        assertTrue(ex.isFinishing());
        advance(2000);
        // After the 2000 ms advance the task row shows the state 已完成 70分.
        waitFor(() -> texts(tasks).contains("销售岗位综合考试\n考试\n已完成 70分"));
    }

    @Test
    public void answerSheetAndDialogsFollowTheAnswers() {
        ExamStartActivity ex = openExam("销售岗位综合考试");
        ex.findViewById(R.id.submit_button).performClick();
        // With nothing answered every question is listed; cancelling leaves the submit box
        // unchecked and the exam open.
        assertEquals("第1题，第2题，第3题，第4题，第5题，第6题，第7题未作答，是否交卷", dialogAnswer("取消"));
        assertFalse(((CheckBox) ex.findViewById(R.id.submit_button)).isChecked() || ex.isFinishing());
        click(ex, "B. 了解客户需求");
        tap(ex.findViewById(R.id.sheet_button));
        GridView sheet = ex.findViewById(R.id.sheet_grid_view);
        assertEquals(7, sheet.getChildCount());
        // Sheet cells use answer_done for answered questions and answer_undone for the rest.
        assertEquals(R.drawable.answer_done, shadowOf(sheet.getChildAt(0).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.answer_undone, shadowOf(sheet.getChildAt(1).getBackground()).getCreatedFromResId());
        // Tapping cell 4 jumps to question 5 and hides the sheet.
        sheet.performItemClick(sheet.getChildAt(4), 4, 4);
        assertEquals("不定项选择题 (\n1\n/1)\n5\n/7\n", header(ex));
        assertEquals(View.GONE, ex.findViewById(R.id.sheet_layout).getVisibility());
        // A choice checked and then cleared leaves the question unanswered.
        click(ex, "A. 持证上岗", "A. 持证上岗", "D. 定期检查设备");
        ex.onBackPressed();
        // Question 1 and question 5 (answered with D) are left out of the list.
        assertEquals("第2题，第3题，第4题，第6题，第7题未作答，是否退出", dialogAnswer("取消"));
        assertFalse(ex.isFinishing());
        click(ex, "D. 定期检查设备");
        ex.onBackPressed();
        // Unticking D leaves question 5 unanswered again, and confirming exits.
        assertEquals("第2题，第3题，第4题，第5题，第6题，第7题未作答，是否退出", dialogAnswer("确定"));
        assertTrue(ex.isFinishing());
    }

    @Test
    public void theTimerCountsDownAndSubmitsWhenTimeIsUp() {
        ExamStartActivity ex = openExam("安全规范测验");
        Intent clock = shadowOf(ex).getNextStartedService();
        // totalTime 10 is shown as ten minutes: 600 s minus 1 gives 09:59, minus 598 more gives
        // 00:01, and the last second gives 00:00 and an automatic submit.
        assertEquals(10, clock.getIntExtra("totalTime", 0));
        click(ex, "A. 报警并疏散");
        // Robolectric only records started services, so the timer service is built and started by
        // hand from the recorded intent.
        Robolectric.buildService(TimeIntentService.class, clock).create().startCommand(0, 1);
        advance(1000);
        assertEquals("09:59", text(ex, R.id.right_text));
        advance(598000);
        assertEquals("00:01", text(ex, R.id.right_text));
        assertFalse(ex.isFinishing());
        advance(1000);
        assertEquals("00:00", text(ex, R.id.right_text));
        waitForToast("提交成功");
        assertTrue(ex.isFinishing());
        advance(2000);
        waitFor(() -> texts(tasks).contains("安全规范测验\n考试\n已完成 50分"));

        // Below 3600 s the format is mm:ss; from 3600 up it is hh:mm:ss, so 3661 gives 01:01:01
        // and 36000 gives 10:00:00.
        String[] shown = {"00:00", "00:59", "10:00", "59:59", "01:00:00", "01:01:01", "10:00:00"};
        int[] seconds = {0, 59, 600, 3599, 3600, 3661, 36000};
        for (int i = 0; i < seconds.length; i++) {
            assertEquals(shown[i], ex.secondsToStr(seconds[i]));
        }
    }

    @Test
    public void aSignUpShowsItsMaterialsAndOpensOne() {
        // The sign-up screen is built from the intent the task tap started.
        SignUpDetailActivity detail = Robolectric.buildActivity(SignUpDetailActivity.class, openTask(1, "新员工入职培训报名")).setup().get();
        View root = detail.getWindow().getDecorView();
        waitFor(() -> texts(root).contains("培训日程安排"));
        // The description is followed by the two material names in order.
        assertTrue(texts(root), texts(root).matches("(?s).*新员工入职培训报名\n入职培训为期三天，请在截止日期前报名并阅读以下资料。\\s+培训须知\n培训日程安排\n"));
        findText(root, "培训须知").performClick();
        Intent pdf = nextStarted(detail);
        // Tapping a material starts the reader with its url extra, and the reader shows the
        // material's name as title.
        assertEquals("/files/notice.pdf", pdf.getStringExtra("url"));
        LoadPDFActivity reader = Robolectric.buildActivity(LoadPDFActivity.class, pdf).setup().get();
        assertEquals("培训须知", text(reader, R.id.title_text));
        // The reader has rendered once pdf_pages holds a child.
        waitFor(() -> ((android.view.ViewGroup) reader.findViewById(R.id.pdf_pages)).getChildCount() > 0);
    }

    @Test
    public void aSignUpWithoutMaterialsShowsNone() {
        SignUpDetailActivity detail = Robolectric.buildActivity(SignUpDetailActivity.class, openTask(2, "消防演练报名")).setup().get();
        // User 2's 消防演练报名 has no materials, so none shows and the list is hidden.
        waitFor(() -> detail.findViewById(R.id.none).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.recyclerview).getVisibility());
        assertTrue(texts(detail.getWindow().getDecorView()).contains("暂无资料"));
    }

    /** Starts the app for the user, opens the tasks tab and taps the task: the screen it asks for. */
    private Intent openTask(int user, String name) {
        storeUser(user);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tasksTab();
        // Waits for the name so row() can find it before the tap.
        waitFor(() -> texts(tasks).contains(name));
        row(name).performClick();
        return nextStarted(main);
    }

    private void tasksTab() {
        tap(findText(main.getWindow().getDecorView(), "任务"));
        // The fragment must already be attached right after the tap, since its view is read at
        // once.
        tasks = fragment(main, TaskFragment.class).getView();
    }

    private View row(String name) {
        // The row is the parent of the text showing the name, and clicking it fires the row's
        // click.
        return (View) findText(tasks, name).getParent();
    }

    private ExamStartActivity openExam(String task) {
        ExamStartActivity ex = Robolectric.buildActivity(ExamStartActivity.class, openTask(1, task)).setup().get();
        // The exam has loaded once its header shows any text.
        waitFor(() -> !header(ex).isEmpty());
        return ex;
    }

    /** Opens the answer sheet and taps question i + 1. */
    private static void go(ExamStartActivity ex, int i) {
        tap(ex.findViewById(R.id.sheet_button));
        GridView sheet = ex.findViewById(R.id.sheet_grid_view);
        sheet.performItemClick(sheet.getChildAt(i), i, i);
        // Idling the main looper finishes the page switch before the header is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void click(ExamStartActivity ex, String... options) {
        for (String option : options) {
            findText(ex.getWindow().getDecorView(), option).performClick();
            // Answering is a toggle: clicking the same option twice clears it, as
            // answerSheetAndDialogsFollowTheAnswers shows.
            settle(); // each answer is sent at once; a user's next tap comes after its answer
        }
    }

    private static void write(ExamStartActivity ex, String question, String answer) {
        // The question text's parent holds that question's answer_edit and answer_confirm.
        View page = (View) findText(ex.getWindow().getDecorView(), question).getParent();
        ((EditText) page.findViewById(R.id.answer_edit)).setText(answer);
        page.findViewById(R.id.answer_confirm).performClick();
        settle();
    }

    /** The open dialog's question; then taps 确定 or 取消. */
    private static String dialogAnswer(String button) {
        // The latest dialog must still be showing; its title is read before the button closes it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String title = ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString();
        findText(dialog.getWindow().getDecorView(), button).performClick();
        return title;
    }

    private static String header(ExamStartActivity ex) {
        // All texts under the parent of question_type, e.g. "单选题 (\n1\n/2)\n1\n/7\n".
        return texts((View) ex.findViewById(R.id.question_type).getParent());
    }
}
