package com.pelnonix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelnonix.app.R;
import com.pelnonix.base.DemoApplication;
import com.pelnonix.utils.Address;
import com.pelnonix.utils.ClickUtil;
import com.pelnonix.utils.ISharedPreferences;
import com.pelnonix.utils.SignUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import stub.server.StubServer;

/**
 * Runs the app's screens under Robolectric against the server stand-in, started once in this
 * process and reset to its seed before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    private static StubServer server;
    private static boolean offline;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = StubServer.start(java.net.URI.create(Address.HOST).getPort());
        }
    }

    /**
     * Robolectric's clock starts again in each test while ClickUtil keeps the last tap's time:
     * forget it, so that a test's first tap is not taken for a second one.
     */
    @Before
    public void resetServerAndTaps() throws ReflectiveOperationException, IOException {
        if (offline) {
            online();
        }
        server.reset();
        Field lastClick = ClickUtil.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.setLong(null, -1000);
    }

    /**
     * A click re-enables ButterKnife's clicks by a posted task: run it before the next test. The
     * screens of a test stay subscribed to the bus: give the next test a bus of its own.
     */
    @After
    public void endTest() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** What the app keeps (the user's settings). */
    protected static ISharedPreferences kept() {
        return DemoApplication.getInstance().iSharedPreferences;
    }

    /** Stores a user as a login does. */
    protected static void storeUser(int userId) {
        kept().putInt("userId", userId);
    }

    /** Calls the server stand-in directly, signed as the app signs, for setup the screens under test do not do. */
    protected static JsonObject api(String path, String... keyValues) {
        Map<String, String> params = SignUtil.getInstance().addSign(new HashMap<String, String>());
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        FormBody.Builder form = new FormBody.Builder();
        params.forEach(form::add);
        Request request = new Request.Builder().url(Address.HOST + path).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Takes the server off the network: requests fail as on a lost connection until online(). */
    protected static void offline() {
        settle();
        server.stop();
        offline = true;
    }

    /** Puts the server, with its state, back on the network. */
    protected static void online() throws IOException {
        server.listen(java.net.URI.create(Address.HOST).getPort());
        offline = false;
    }

    /** Taps the view, then lets the main looper run (ButterKnife takes taps again only after that). */
    protected static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (server answers arrive on it), or fails. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets delayed main-thread work (a refresh's 2 s wait, a timer's tick) run. */
    protected static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits until every request sent has been answered and its answer handled. */
    protected static void settle() {
        try {
            Field client = OkHttpUtils.class.getDeclaredField("CLIENT");
            client.setAccessible(true);
            Dispatcher requests = ((OkHttpClient) client.get(null)).dispatcher();
            waitFor(() -> requests.runningCallsCount() + requests.queuedCallsCount() == 0);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A finger pull over the refresh layout in the view, dy pixels down (dy > 0) or up, after the
     * main looper has run (a scroll's layout), then the layout's 2 s wait.
     */
    protected static void pull(View view, int dy) {
        shadowOf(Looper.getMainLooper()).idle();
        View layout = view.findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        int y = layout.getHeight() / 2;
        for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, dy / 2}, {MotionEvent.ACTION_MOVE, dy}, {MotionEvent.ACTION_UP, dy}}) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, y + e[1], 0));
        }
        advance(2000);
    }

    /** The text of the activity's TextView with the id. */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The activity's fragment of the type, or null. */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Every text shown in a view tree, in order, one per line. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    /** The first shown TextView in the tree whose text is the given one, or null. */
    protected static TextView findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
