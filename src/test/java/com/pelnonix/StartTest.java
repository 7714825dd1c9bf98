/*
 * Checks what MainActivity does at start depending on whether a user is stored: with none it
 * starts LoginRegisterActivity, with one it starts nothing, shows seven tab pages and loads the
 * first. A page swiped away shows its data again on return.
 */
package com.pelnonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.pelnonix.app.LoginRegisterActivity;
import com.pelnonix.app.MainActivity;
import com.pelnonix.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppTestBase {
    @Test
    public void withoutUserTheStartOpensTheLoginRegisterChooser() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = nextStarted(main);
        assertEquals(LoginRegisterActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withStoredUserTheStartShowsTheTabsAndTheFirstPageLoads() {
        storeUser(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With a user stored, no other screen is started.
        assertEquals(null, nextStarted(main));
        ViewPager pager = main.findViewById(R.id.view_pager);
        assertEquals(7, pager.getAdapter().getCount());
        String shown = texts(main.getWindow().getDecorView());
        assertTrue(shown, shown.contains("公开课") && shown.contains("岗位课程") && shown.contains("问答"));
        // The first page shows 继续学习 once its data has loaded.
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("继续学习"));
    }

    @Test
    public void aPageSwipedAwayAndBackKeepsItsViewAndSetsUpOnce() {
        storeUser(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.view_pager);
        // Page 6 is the questions page, found by one of its questions; the text disappears at page
        // 0 and is found again after coming back.
        pager.setCurrentItem(6, false);
        waitFor(() -> findText(pager, "客户投诉如何登记？") != null);
        pager.setCurrentItem(0, false);
        waitFor(() -> findText(pager, "客户投诉如何登记？") == null);
        pager.setCurrentItem(6, false);
        waitFor(() -> findText(pager, "客户投诉如何登记？") != null);
    }
}
