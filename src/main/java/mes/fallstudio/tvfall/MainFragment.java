/*
 * Lists the channel names from R.array.channels, one row each, and on a tap passes the row's
 * position to the hosting activity, which must implement Callbacks.
 */
package mes.fallstudio.tvfall;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The channel list. Row N is the channel of key N in DetailsFragment, and a click hands the key
 * to the hosting activity.
 */
public class MainFragment extends ListFragment {

    public interface Callbacks {
        void onItemSelected(int id);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.channels)));
    }

    /**
     * The position, not the row id, is passed on; a host activity without Callbacks makes this
     * cast throw ClassCastException.
     */
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        ((Callbacks) getActivity()).onItemSelected(position);
    }
}
