package mes.fallstudio.tvfall.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import mes.fallstudio.tvfall.R;
import mes.fallstudio.tvfall.models.Channel;

/**
 * Lists the programmes of one channel, one row per Channel, and marks the row at mIdOfHour as
 * live.
 */
public class DetailsAdapter extends ArrayAdapter<Channel> {
    private List<Channel> items;
    public Context context;
    private String name;
    private String time;
    public int mIdOfHour;


    //this is the constructor method.
    public DetailsAdapter(List<Channel> items, Context context, int idOfHour) {
        // The same list is passed to ArrayAdapter and kept in items, and getView reads rows from
        // items.
        super(context, R.layout.listview_item_row, items);
        this.items = items;
        this.context = context;
        this.mIdOfHour = idOfHour;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        //initialize our rowHolder and view


        //a view is an individual component of the application UI. they occupy a rectangular
        //area on screen and draw content (e.g. text or graphical images). A view is
        //responsible for drawing and event handling. View often organies into a heirachy
        //to form more complicated composite UI components.


        View rowView = convertView;
        rowHolder holder;

        if (rowView == null) {
            //inflate("resource to be used to create the new view",
            //        "root view the new hierachy should be attached to",
            //        "whether the inflated hierachy should be attached to the root")
            rowView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.listview_item_row, parent, false);
            holder = new rowHolder();
            holder.timeView = (TextView) rowView.findViewById(R.id.timeTitle);
            holder.nameView = (TextView) rowView.findViewById(R.id.nameTitle);
            holder.liveView = (TextView) rowView.findViewById(R.id.liveViewId);
            // set the view holder to the tag property
            rowView.setTag(holder);
        } else {
            // if we have previously used view,
            // and it isnt null,
            // get the view holder to store off the gui components,
            // so we dont need to find every one again
            holder = (rowHolder) rowView.getTag();
        }


        // position indexes items directly, so it must be below items.size().
        Channel ch = items.get(position);
        holder.timeView.setText(ch.getTime());
        holder.nameView.setText(ch.getName());

        // Both branches set visibility because rows are reused, and a reused row would otherwise
        // keep the live label from the row it showed before.
        if (position == mIdOfHour) {
            holder.liveView.setVisibility(View.VISIBLE);
        } else {
            holder.liveView.setVisibility(View.GONE);
        }

        isNews(holder, ch);
        return rowView;
    }

    class rowHolder {
        TextView timeView;
        TextView nameView;
        TextView liveView;
    }

    private void isNews(rowHolder holder, Channel ch) {
        // Programmes with category 1 get a red name. Rows are reused, so others get the usual
        // colour of listview_item_row back.
        if (ch.getCategory() == 1) {
            holder.nameView.setTextColor(Color.RED);
        } else {
            holder.nameView.setTextColor(Color.BLACK);
        }
    }
}
