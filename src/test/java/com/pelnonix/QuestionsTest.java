/*
 * Checks the 问答 tab and the question screen QAADetailActivity: paging and refresh of the user's
 * question list, how question text is shown, posting answers and replies, and the like toggle.
 * openQuestions builds MainActivity for a stored user and waits for MyQuestionFragment; openRow
 * and detail(int) open the question screen from a row tap or from a bare id intent, each waiting
 * until no shown dialog is still showing. Texts are read through shown(), which first advances the
 * clock by 20 ms. Changes that one question screen sends to the server are checked by building a
 * second screen for the same question.
 */
package com.pelnonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.pelnonix.app.MainActivity;
import com.pelnonix.app.QAADetailActivity;
import com.pelnonix.app.R;
import com.pelnonix.fragment.MyQuestionFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class QuestionsTest extends AppTestBase {
    /**
     * Set by openQuestions and used by openRow to read the started intent; tests that call
     * detail(int) directly never set it.
     */
    private MainActivity main;

    /** Starts the app as the user, taps the 问答 tab and waits until every page has its answer. */
    private View openQuestions(int user) {
        storeUser(user);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        findText(main.getWindow().getDecorView(), "问答").performClick();
        // The wait ends only when the fragment exists and none of the dialogs shown so far is
        // still showing.
        waitFor(() -> fragment(main, MyQuestionFragment.class) != null && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        return fragment(main, MyQuestionFragment.class).getView();
    }

    private QAADetailActivity openRow(View page, int row) {
        ListView list = page.findViewById(R.id.list_view);
        // Position and id are both the row number; the question id comes from the intent the tap
        // starts, so row 9 opens question 3.
        list.performItemClick(list.getChildAt(row), row, row);
        return detail(nextStarted(main));
    }

    private static QAADetailActivity detail(Intent intent) {
        QAADetailActivity d = Robolectric.buildActivity(QAADetailActivity.class, intent).setup().get();
        waitFor(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        return d;
    }

    private static QAADetailActivity detail(int id) {
        // The intent carries only the id extra, with no component, which buildActivity does not
        // need.
        return detail(new Intent().putExtra("id", id));
    }

    private static String shown(View page) {
        // Advancing 20 ms runs posted UI work before the texts are read.
        advance(20);
        return texts(page);
    }

    private static void send(QAADetailActivity d, String text) {
        EditText edit = d.findViewById(R.id.comment_edit);
        edit.setText(text);
        // Sends through the edit's editor action, as the keyboard's send key does.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }

    @Test
    public void myQuestionsPageByPageRefreshAndReloadAfterAnAnswer() {
        View page = openQuestions(1);
        ListView list = page.findViewById(R.id.list_view);
        String shown = shown(page);
        assertTrue(shown, shown.startsWith("发票开具需要多久？\n") && shown.contains("客户投诉如何登记？\n投诉需要填写哪些信息？\n2024-06-03 09:00:00\n0个回答"));
        // The first page holds 10 questions and no empty text.
        assertEquals(10, list.getCount());
        assertFalse(shown.contains("暂无问答"));

        // The page's first child is a ScrollView; scrolling it to the bottom makes the pull a
        // load-more, which brings 12 rows.
        ScrollView scroll = (ScrollView) ((ViewGroup) page).getChildAt(0);
        scroll.scrollTo(0, 100000);
        pull(page, -200);
        waitFor(() -> list.getCount() == 12);
        shown = shown(page);
        // Content written in HTML is shown as text with its <p> tags removed.
        assertTrue(shown, shown.contains("新产品的保修期是多久？\n客户问到新款设备的保修期，手册里没找到。\n") && !shown.contains("<p>"));

        scroll.scrollTo(0, 0);
        pull(page, 200);
        waitFor(() -> list.getCount() == 10);

        // Answering the last row's question moves it to the top of the list with its count raised
        // from 0个回答 to 1个回答 once the page reloads.
        QAADetailActivity d = openRow(page, 9);
        assertEquals(3, d.getIntent().getIntExtra("id", 0));
        send(d, "在客服系统里登记。");
        waitForToast("评论成功");
        advance(2000);
        waitFor(() -> shown(page).startsWith("客户投诉如何登记？\n投诉需要填写哪些信息？\n"));
        assertTrue(shown(page).contains("1个回答"));
    }

    @Test
    public void withoutQuestionsTheTabShowsNullText() {
        View page = openQuestions(3);
        // User 3 has no questions, so null_text shows its empty message.
        assertEquals(View.VISIBLE, page.findViewById(R.id.null_text).getVisibility());
        assertTrue(shown(page).contains("暂无问答"));
    }

    @Test
    public void detailShowsTheQuestionAndStoresAnAnswer() {
        QAADetailActivity d = openRow(openQuestions(2), 1);
        String shown = shown(d.getWindow().getDecorView());
        assertTrue(shown, shown.contains("测试环境的账号怎么申请？\n李四 提问\n2024-06-13 09:00:00\n新人如何申请测试环境账号？\n"
                + "1\n回答\n1\n张三\n2024-06-13 10:00:00\n找运维同事开通。\n"));
        // The asker's head image has loaded only when it is a RoundedBitmapDrawable.
        waitFor(() -> ((ImageView) d.findViewById(R.id.qusetioner_head)).getDrawable() instanceof RoundedBitmapDrawable);

        // Input of only spaces is refused with 请输入内容.
        send(d, "  ");
        waitForToast("请输入内容");
        send(d, "已经申请到了。");
        waitForToast("评论成功");
        // The count goes from 1 to 2, the new answer is listed first under the user's name with
        // any time, and the edit is cleared.
        waitFor(() -> text(d, R.id.compent_count).equals("2"));
        assertTrue(shown(d.findViewById(R.id.comment_listview)).matches("(?s)李四\n[^\n]+\n已经申请到了。\n.*"));
        assertEquals("", text(d, R.id.comment_edit));
    }

    @Test
    public void questionContentIsHtmlOnlyWhenItStartsWithP() {
        // Question 1's content starts with <p> and is shown as HTML, whose trailing whitespace
        // trim() drops; question 2 is plain text and compared as is.
        assertEquals("客户问到新款设备的保修期，手册里没找到。", text(detail(1), R.id.question).trim());
        assertEquals("报价单模板放在哪个系统里？", text(detail(2), R.id.question));
    }

    @Test
    public void tappingAReplierRepliesToThatReplyThenTheModeResets() {
        // No openQuestions here, so the user is stored directly; user 1 shows as 张三 in the reply.
        storeUser(1);
        QAADetailActivity d = detail(1);
        View list = d.findViewById(R.id.comment_listview);
        advance(20);
        // Tapping a replier's name switches the edit to reply mode, shown in its hint.
        findText(list, "李四").performClick();
        assertEquals("回复李四", ((EditText) d.findViewById(R.id.comment_edit)).getHint().toString());
        send(d, "配件也是一年吗？");
        waitForToast("评论成功");
        // The reply appears under 李四's answer as 张三：text, and afterwards the hint is back to the
        // default.
        waitFor(() -> shown(list).startsWith("李四\n2024-06-01 11:00:00\n配件保修一年。\n张三：配件也是一年吗？\n"));
        assertEquals("给问题个答案吧...", ((EditText) d.findViewById(R.id.comment_edit)).getHint().toString());

        send(d, "明白了。");
        waitFor(() -> text(d, R.id.compent_count).equals("3"));
        // The next send is a new top-level answer: count 3, listed first.
        assertTrue(shown(list), shown(list).startsWith("张三\n"));
    }

    @Test
    public void theLikeIconLikesAndUnlikesAndTheServerKeepsIt() {
        storeUser(1);
        QAADetailActivity d = detail(2);
        // Icons are compared by the resource id the drawable was created from.
        assertEquals(R.drawable.zan_nor, icon(d));
        d.findViewById(R.id.zan).performClick();
        waitForToast("点赞成功");
        waitFor(() -> text(d, R.id.look_count).equals("1"));
        assertEquals(R.drawable.zan_pre, icon(d));

        // A new screen for the same question starts liked, so the like is kept on the server; its
        // second tap unlikes.
        QAADetailActivity again = detail(2);
        assertEquals(R.drawable.zan_pre, icon(again));
        again.findViewById(R.id.zan).performClick();
        waitForToast("取消赞成功");
        waitFor(() -> text(again, R.id.look_count).equals("0"));
        assertEquals(R.drawable.zan_nor, icon(again));
    }

    private static int icon(QAADetailActivity d) {
        return shadowOf(((ImageView) d.findViewById(R.id.zan)).getDrawable()).getCreatedFromResId();
    }
}
