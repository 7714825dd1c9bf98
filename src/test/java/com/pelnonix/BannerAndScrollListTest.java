/*
 * Checks two screens under Robolectric. The first test opens the banner detail screen with a url
 * and a title, checks that both are shown, and checks that its back control closes it. The second
 * test puts a horizontal ScrollRecyclerView at the top of a vertical ScrollView and feeds it
 * touches through drag(). A mostly sideways drag must scroll only the list, a vertical drag only
 * the parent, and a press without movement must reach the item under the finger.
 */
package com.pelnonix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelnonix.app.BannerDetailActivity;
import com.pelnonix.app.R;
import com.pelnonix.fragment.ScrollRecyclerView;
import com.pelnonix.utils.Address;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

public class BannerAndScrollListTest extends AppTestBase {
    @Test
    public void bannerDetailShowsItsPageAndBackCloses() {
        String url = Address.IMAGE_NET + "/static/banner.html";
        Intent intent = new Intent().setClassName("com.pelnonix.app", BannerDetailActivity.class.getName())
                .putExtra("url", url).putExtra("title", "年度培训计划");
        // setup() runs the activity up to resumed, so the title and the WebView load are in place
        // before the assertions.
        BannerDetailActivity a = Robolectric.buildActivity(BannerDetailActivity.class, intent).setup().get();
        assertTrue(texts(a.getWindow().getDecorView()).contains("年度培训计划"));
        // The shadow WebView records the last url handed to it, so this shows the screen loads the
        // "url" extra unchanged.
        assertEquals(url, shadowOf((android.webkit.WebView) a.findViewById(R.id.web_view)).getLastLoadedUrl());
        a.findViewById(R.id.back_layout).performClick();
        waitFor(a::isFinishing); // also runs ButterKnife's re-enable of clicks
    }

    @Test
    public void horizontalDragStaysInTheListVerticalReachesTheParentTapReachesTheItem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> clicked = new ArrayList<>();
        ScrollRecyclerView list = new ScrollRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                TextView item = new TextView(activity);
                item.setLayoutParams(new ViewGroup.LayoutParams(150, 100));
                // Records the text of each tapped item, so the tap at the end can be counted and
                // tied to a single item.
                item.setOnClickListener(v -> clicked.add(((TextView) v).getText().toString()));
                return new RecyclerView.ViewHolder(item) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("item" + position);
            }

            @Override
            public int getItemCount() {
                return 10;
            }
        });
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        // The list is 100 px high at the top of the column, so the drag start at y = 50 lands
        // inside it.
        column.addView(list, new LinearLayout.LayoutParams(-1, 100));
        // A 3000 px spacer makes the column taller than the ScrollView, so the parent has room to
        // scroll vertically.
        column.addView(new View(activity), new LinearLayout.LayoutParams(-1, 3000));
        ScrollView parent = new ScrollView(activity);
        parent.addView(column);
        activity.setContentView(parent);
        // Lets the layout pass run, so the views have sizes before any touch arrives.
        advance(20);

        // Mostly sideways, a little down: the list scrolls, the parent does not.
        drag(parent, -4, 2, -60, 30, -120, 60);
        advance(1000);
        assertTrue(list.computeHorizontalScrollOffset() > 0);
        assertEquals(0, parent.getScrollY());

        // Saves the list's position, so the vertical drag can be shown not to move it.
        int offset = list.computeHorizontalScrollOffset();
        // The finger moves up 120 px, which scrolls the ScrollView's content down and makes
        // getScrollY() positive.
        drag(parent, 0, -4, 0, -40, 0, -120);
        advance(1000);
        assertTrue(parent.getScrollY() > 0);
        assertEquals(offset, list.computeHorizontalScrollOffset());

        // Brings the list back under (200, 50), so that the tap falls on an item.
        parent.scrollTo(0, 0);
        // With no steps, drag() sends only DOWN and UP at the same point, which is a plain tap.
        drag(parent);
        advance(20);
        assertEquals(1, clicked.size());
    }

    /** A touch at (200, 50) of the parent, moved by the given (dx, dy) steps, then lifted. */
    private static void drag(View view, int... steps) {
        // Each step is an offset from the start point, not from the previous step. For example,
        // the steps (-60, 30) and (-120, 60) put the finger at (140, 80) and then at (80, 110).
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 50, 0));
        int x = 200, y = 50;
        for (int i = 0; i < steps.length; i += 2) {
            x = 200 + steps[i];
            y = 50 + steps[i + 1];
            // Event times grow by 20 ms per (dx, dy) pair (10, 30, 50 …) and all share down time
            // 0, so the events form one gesture.
            view.dispatchTouchEvent(MotionEvent.obtain(0, 10 * i + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // UP is sent at the last moved point, or at (200, 50) when there are no steps.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 200, MotionEvent.ACTION_UP, x, y, 0));
    }
}
