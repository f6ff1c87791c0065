/*
 * Robolectric tests of Helper's choice of the programme on air, including schedules that run past
 * midnight, and of DetailsAdapter undoing the news red when a row view is reused. The on-air cases
 * move the device clock with setClock before each question.
 */
package mes.fallstudio.tvfall;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import mes.fallstudio.tvfall.adapters.DetailsAdapter;
import mes.fallstudio.tvfall.models.Channel;
import mes.fallstudio.tvfall.utils.Helper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DetailsRulesTest {

    /** Sets the local clock, which only moves forward, to the given day of January 2026. */
    static void setClock(int day, int hour, int minute) {
        // set keeps the current milliseconds, so the clock lands up to 999 ms past the minute.
        Calendar now = Calendar.getInstance();
        now.set(2026, Calendar.JANUARY, day, hour, minute, 0);
        // Since the clock can't go back, each call in a test must name a later time.
        SystemClock.setCurrentTimeMillis(now.getTimeInMillis());
    }

    private static List<Channel> channels(String json) {
        return Arrays.asList(new Gson().fromJson(json, Channel[].class));
    }

    @Test
    public void helperFindsTheProgrammeOnAir() {
        Helper helper = new Helper(7);
        // Airing order wraps past midnight after 20:00, so the last two entries have the smallest
        // clock times.
        String[] times = helper.returnHoursInStringFormat(channels("[{'time': '06:00'}, {'time': '12:00'},"
                + " {'time': '14:30'}, {'time': '20:00'}, {'time': '01:00'}, {'time': '02:00'}]"));
        assertArrayEquals(new String[] {"0600", "1200", "1430", "2000", "0100", "0200"}, times);
        // At 03:00 the 02:00 start is the latest one not after now, giving index 5.
        setClock(1, 3, 0);
        assertEquals("the last programme", 5, helper.returnIdOfLive(times));
        setClock(1, 13, 30);
        assertEquals(1, helper.returnIdOfLive(times));
        setClock(1, 21, 0);
        assertEquals("the last one before midnight", 3, helper.returnIdOfLive(times));
        // At 00:30 next day no after-midnight programme has begun, so 20:00 is still on air.
        setClock(2, 0, 30);
        assertEquals("still the last one before midnight", 3, helper.returnIdOfLive(times));
        // A start equal to the clock counts as begun.
        setClock(2, 1, 0);
        assertEquals("at its start", 4, helper.returnIdOfLive(times));
        setClock(2, 1, 30);
        assertEquals(4, helper.returnIdOfLive(times));
    }

    @Test
    public void aReusedRowLosesTheNewsRed() {
        Context context = RuntimeEnvironment.getApplication();
        DetailsAdapter adapter = new DetailsAdapter(channels("[{'time': '12:00', 'name': 'News', 'category': 1},"
                + " {'time': '13:00', 'name': 'Film', 'category': 2}]"), context, 0);
        ViewGroup parent = new FrameLayout(context);
        View row = adapter.getView(0, null, parent);
        TextView name = (TextView) row.findViewById(R.id.nameTitle);
        assertEquals(Color.RED, name.getCurrentTextColor());
        // A never-reused film row sets the expected colour; rebinding the news row to the film
        // must clear its red.
        View fresh = adapter.getView(1, null, parent);
        adapter.getView(1, row, parent);
        assertEquals(((TextView) fresh.findViewById(R.id.nameTitle)).getCurrentTextColor(), name.getCurrentTextColor());
    }
}
