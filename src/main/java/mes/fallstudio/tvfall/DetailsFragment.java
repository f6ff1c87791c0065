/*
 * Shows one channel's programme schedule as a list. The channel key comes from the constructor or
 * the restored arguments and is read in onCreate. onCreate then calls executeService, which
 * requests that channel's schedule through a Retrofit service with this fragment as the callback.
 * success() picks the matching list from the ListOfChannels answer, asks Helper which row is live,
 * builds a DetailsAdapter that marks that row, and scrolls the list to it; failure() shows the
 * error as a toast. Both callbacks return early once the fragment is no longer added.
 */
package mes.fallstudio.tvfall;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import mes.fallstudio.tvfall.adapters.DetailsAdapter;
import mes.fallstudio.tvfall.models.ListOfChannels;
import mes.fallstudio.tvfall.services.TvProgramService;
import mes.fallstudio.tvfall.utils.Helper;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DetailsFragment extends ListFragment implements Callback<ListOfChannels> {
    /**
     * Endpoint handed to the RestAdapter; the channel name for each request goes through
     * TvProgramService.channels.
     */
    private static final String API_URL = "http://tvschedule.example/TV/poland";
    public static final String ARG_ITEM_ID = "item_id";
    private static final String TAG = DetailsFragment.class.getSimpleName().toUpperCase();
    /**
     * Channel key, 0 to 7 in both switches; any other value requests nothing and shows nothing.
     */
    private int mKey;
    /**
     * Row index of the live programme, set in success() and passed to DetailsAdapter, which shows
     * the live marker only on the row at that position.
     */
    private int mIdOfHour = 0;
    /**
     * Built while mIdOfHour is still 0, so Helper receives 0; later changes to mIdOfHour, an int
     * copied at construction, don't reach it.
     */
    public Helper helper = new Helper(mIdOfHour);


    /**
     * Empty constructor the framework uses when it recreates the fragment; mKey then comes back
     * from the arguments in onCreate.
     */
    public DetailsFragment() {

    }

    /**
     * The key selects the channel, using the same numbering as the switches in success() and
     * executeService(). It is kept in the arguments, which a fragment recreated through the
     * no-argument constructor gets back.
     */
    @SuppressLint("ValidFragment")
    public DetailsFragment(int key) {
        this.mKey = key;
        Bundle arguments = new Bundle();
        arguments.putInt(ARG_ITEM_ID, key);
        setArguments(arguments);
        Log.i(TAG, "MPHKE 1");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the key from the arguments rather than the field makes a recreated fragment
        // request the same channel as the first one.
        mKey = getArguments().getInt(ARG_ITEM_ID);
        Log.i(TAG, "MPHKE 2");
        // The request is sent once per onCreate; its answer comes back later through success() or
        // failure().
        executeService();
        Log.i(TAG, "MPHKE 3");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getListView() in success() finds its list in this layout; a ListFragment with a custom
        // layout needs a ListView with the id android:id/list.
        return inflater.inflate(R.layout.fragment_details, container, false);
    }

    @Override
    public void success(ListOfChannels listOfItems, Response response) {
        Log.i("SUCCESS", "on Success");
        // An answer that comes after the fragment has left the screen is dropped.
        if (!isAdded()) {
            return;
        }
        // Each case takes the same three steps for one channel list: time strings from Helper, the
        // live row index from those strings, then an adapter and a scroll to that row. For
        // example, key 3 reads listOfItems.polsatnews, the list requested by case 3 of
        // executeService. A key without a case leaves the list without an adapter.
        switch (mKey) {
            case 0:
                String[] hoursInStringFormat0 = helper.returnHoursInStringFormat(listOfItems.tvn);
                mIdOfHour = helper.returnIdOfLive(hoursInStringFormat0);
                setListAdapter(new DetailsAdapter(listOfItems.tvn, getActivity(), mIdOfHour));
                ListView l = getListView();
                smoothScrollToPosition(l, mIdOfHour);
                break;
            case 1:
                String[] hoursInStringFormat1 = helper.returnHoursInStringFormat(listOfItems.tvn7);
                mIdOfHour = helper.returnIdOfLive(hoursInStringFormat1);
                setListAdapter(new DetailsAdapter(listOfItems.tvn7, getActivity(), mIdOfHour));
                ListView l1 = getListView();
                smoothScrollToPosition(l1, mIdOfHour);
                break;
            case 2:
                String[] hoursInStringFormat2 = helper.returnHoursInStringFormat(listOfItems.polsat2);
                mIdOfHour = helper.returnIdOfLive(hoursInStringFormat2);
                setListAdapter(new DetailsAdapter(listOfItems.polsat2, getActivity(), mIdOfHour));
                ListView l2 = getListView();
                smoothScrollToPosition(l2, mIdOfHour);
                break;
            case 3:
                String[] hoursInStringFormat3 = helper.returnHoursInStringFormat(listOfItems.polsatnews);
                mIdOfHour = helper.returnIdOfLive(hoursInStringFormat3);
                setListAdapter(new DetailsAdapter(listOfItems.polsatnews, getActivity(), mIdOfHour));
                ListView l3 = getListView();
                smoothScrollToPosition(l3, mIdOfHour);
                break;
            case 4:
                String[] hoursInStringFormat4 = helper.returnHoursInStringFormat(listOfItems.tvp2);
                mIdOfHour = helper.returnIdOfLive(hoursInStringFormat4);
                setListAdapter(new DetailsAdapter(listOfItems.tvp2, getActivity(), mIdOfHour));
                ListView l4 = getListView();
                smoothScrollToPosition(l4, mIdOfHour);
                break;
            case 5:
                String[] hoursInStringFormat5 = helper.returnHoursInStringFormat(listOfItems.tvp1);
                mIdOfHour = helper.returnIdOfLive(hoursInStringFormat5);
                setListAdapter(new DetailsAdapter(listOfItems.tvp1, getActivity(), mIdOfHour));
                ListView l5 = getListView();
                smoothScrollToPosition(l5, mIdOfHour);
                break;
            case 6:
                String[] hoursInStringFormat6 = helper.returnHoursInStringFormat(listOfItems.tv4);
                mIdOfHour = helper.returnIdOfLive(hoursInStringFormat6);
                setListAdapter(new DetailsAdapter(listOfItems.tv4, getActivity(), mIdOfHour));
                ListView l6 = getListView();
                smoothScrollToPosition(l6, mIdOfHour);
                break;
            case 7:
                String[] hoursInStringFormat7 = helper.returnHoursInStringFormat(listOfItems.polsat);
                mIdOfHour = helper.returnIdOfLive(hoursInStringFormat7);
                setListAdapter(new DetailsAdapter(listOfItems.polsat, getActivity(), mIdOfHour));
                ListView l7 = getListView();
                smoothScrollToPosition(l7, mIdOfHour);
                break;
        }

    }

    @Override
    public void failure(RetrofitError error) {
        // Without this check getActivity() could be null for the toast once the fragment has gone.
        if (!isAdded()) {
            return;
        }
        Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
        Log.e(TAG, "Exception from Retrofit :  " + error.getMessage());
    }

    /**
     * Posting waits until the ListView has handled the new adapter, so the scroll runs on laid-out
     * rows.
     */
    private void smoothScrollToPosition(final ListView l, final int position) {
        l.post(new Runnable() {
            @Override
            public void run() {
                l.smoothScrollToPosition(position);
            }
        });
    }

    public void executeService() {
        // A new RestAdapter is built on each call; LogLevel.FULL logs the headers and bodies of
        // each request and response.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .setEndpoint(API_URL).build();
        TvProgramService service = restAdapter.create(TvProgramService.class);
        // Names sent as the channel value; this numbering must match the cases in success(), or
        // the fragment would read a different list than the one it asked for.
        switch (mKey) {
            case 0:
                Log.i(TAG, "executeService ERROR-------------------------- ");
                service.channels("tvn", this);
                break;
            case 1:
                service.channels("tvn7", this);
                break;
            case 2:
                service.channels("polsat2", this);
                break;
            case 3:
                service.channels("polsatnews", this);
                break;
            case 4:
                service.channels("tvp2", this);
                break;
            case 5:
                service.channels("tvp1", this);
                break;
            case 6:
                service.channels("tv4", this);
                break;
            case 7:
                service.channels("polsat", this);

                break;

        }
    }

}
