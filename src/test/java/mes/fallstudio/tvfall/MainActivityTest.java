package mes.fallstudio.tvfall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    private Fragment shown() {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.main);
    }

    private ListView channels() {
        return ((ListFragment) shown()).getListView();
    }

    @Test
    public void startsOnTheChannelList() {
        assertEquals(activity.getString(R.string.app_name), activity.tvToolbarTitle.getText().toString());
        ListView channels = channels();
        String[] names = {"TVN", "TVN 7", "Polsat 2", "Polsat News", "TVP 2", "TVP 1", "TV4", "Polsat"};
        assertEquals(names.length, channels.getCount());
        for (int key = 0; key < names.length; key++) {
            assertEquals(names[key], channels.getItemAtPosition(key));
        }
        channels.performItemClick(null, 0, 0);
        assertTrue(shown() instanceof DetailsFragment);
    }
}
