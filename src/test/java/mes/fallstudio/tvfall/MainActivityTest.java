/*
 * Robolectric tests of MainActivity: the channel list, fetching a picked channel's schedule from
 * ScheduleServer, live marking, back presses, recreation and a failed request. Each test gets its
 * own server, which the app reaches as an HTTP proxy. The helpers idle the main looper so fragment
 * transactions and posted results run before asserting.
 */
package mes.fallstudio.tvfall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import mes.fallstudio.tvfall.models.Channel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubs.ScheduleServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Relative to the working directory; its files also give the expected schedules.
     */
    private static final Path SCHEDULES = Paths.get("stubs", "schedule");
    private HttpServer server;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws IOException {
        serve(SCHEDULES);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** Points the app's requests at the stand-in through the JVM's proxy setting. */
    private void serve(Path schedules) throws IOException {
        server = ScheduleServer.start(0, schedules);
        // Java's default proxy selection sends plain http requests here; the server routes by path
        // alone, so the app's host name doesn't matter.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    private Fragment shown() {
        // Runs queued main-thread work first, so a pick's fragment transaction has committed
        // before R.id.main is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.main);
    }

    private ListView channels() {
        return ((ListFragment) shown()).getListView();
    }

    private void pick(int key) {
        // Key goes in as position and id; MainFragment passes on the position, so key 3 is Polsat
        // News.
        channels().performItemClick(null, key, key);
    }

    /** Idles the main looper until the request's answer has been handled, for up to 10 s. */
    private ListAdapter schedule() throws InterruptedException {
        DetailsFragment details = (DetailsFragment) shown();
        // Also stops on a toast, so a failed request ends the wait; timeout or error returns null.
        for (int i = 0; i < 200 && details.getListAdapter() == null
                && ShadowToast.getLatestToast() == null; i++) {
            // The sleep gives the request time; idle then runs whatever it has posted to the main
            // looper.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return details.getListAdapter();
    }

    @Test
    public void startsOnTheChannelList() {
        assertEquals(activity.getString(R.string.app_name), activity.tvToolbarTitle.getText().toString());
        ListView channels = channels();
        // Order must match R.array.channels, since a row's position is the key passed on.
        String[] names = {"TVN", "TVN 7", "Polsat 2", "Polsat News", "TVP 2", "TVP 1", "TV4", "Polsat"};
        assertEquals(names.length, channels.getCount());
        for (int key = 0; key < names.length; key++) {
            assertEquals(names[key], channels.getItemAtPosition(key));
        }
    }

    @Test
    public void pickingAChannelListsItsSchedule() throws Exception {
        pick(3);
        ListAdapter schedule = schedule();
        Channel[] expected = new Gson().fromJson(
                Files.readString(SCHEDULES.resolve("polsatnews.json")), Channel[].class);
        assertEquals(expected.length, schedule.getCount());
        for (int i = 0; i < expected.length; i++) {
            Channel shown = (Channel) schedule.getItem(i);
            assertEquals(expected[i].getTime(), shown.getTime());
            assertEquals(expected[i].getName(), shown.getName());
        }
    }

    @Test
    public void aRecreatedActivityKeepsOneListAndThePickedChannel() throws Exception {
        pick(3);
        schedule();
        // recreate destroys and rebuilds the activity, so the old reference is stale and is
        // fetched again.
        controller.recreate();
        activity = controller.get();
        Channel[] expected = new Gson().fromJson(
                Files.readString(SCHEDULES.resolve("polsatnews.json")), Channel[].class);
        assertEquals(expected[0].getName(), ((Channel) schedule().getItem(0)).getName());
        // A single child shows recreation did not stack a second fragment view in the container.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.main)).getChildCount());
        // The back stack survives recreation: one press returns to the eight channels, a second
        // finishes the activity.
        activity.onBackPressed();
        assertEquals(8, channels().getCount());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theProgrammeOnAirIsMarkedLive() throws Exception {
        // Set before the pick since the clock can't go back; row 1 live depends on key 0's
        // schedule times.
        DetailsRulesTest.setClock(1, 13, 30);
        pick(0);
        ListAdapter schedule = schedule();
        ViewGroup list = ((DetailsFragment) shown()).getListView();
        for (int i = 0; i < schedule.getCount(); i++) {
            View live = schedule.getView(i, null, list).findViewById(R.id.liveViewId);
            assertEquals("row " + i, i == 1 ? View.VISIBLE : View.GONE, live.getVisibility());
        }
    }

    @Test
    public void aFailedRequestShowsItsErrorAndNoSchedule() throws Exception {
        server.stop(0);
        // Serving an empty directory gives every channel a 404; serve also points the proxy at the
        // new port.
        serve(Files.createTempDirectory("no-schedules"));
        pick(0);
        assertNull(schedule());
        assertEquals("404 Not Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backGoesFromAScheduleToTheChannelsAndThenLeaves() throws Exception {
        pick(1);
        schedule();
        activity.onBackPressed();
        assertTrue(shown() instanceof MainFragment);
        assertEquals(8, channels().getCount());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backBeforeTheScheduleArrivesIsSafe() throws Exception {
        pick(1);
        // Commits the pick now, so the back press pops the schedule before its answer has been
        // handled.
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.onBackPressed();
        activity.getSupportFragmentManager().executePendingTransactions();
        // Waits up to 10 s, until something is logged under tag SUCCESS, then checks the channel
        // list is still shown.
        for (int i = 0; i < 200 && ShadowLog.getLogsForTag("SUCCESS").isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shown() instanceof MainFragment);
    }
}
