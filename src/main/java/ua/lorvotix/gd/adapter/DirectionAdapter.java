/*
 * Shows a list of stations, starting empty until updateResults supplies the stations and a count
 * of leading letters to highlight. getView reuses rows through a tagged ViewHolder, colours the
 * first markCount characters of each name, tints the first row and records the bound position in
 * the holder. The adapter itself is every row's click listener: onClick reads that position from
 * the tag and passes the matching Station to OnItemClickListener.
 */
package ua.lorvotix.gd.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvotix.railway.api.model.rail.station.Station;

import ua.lorvotix.gd.R;

public class DirectionAdapter extends BaseAdapter implements View.OnClickListener {

    private Station[] stations;
    private OnItemClickListener onItemClickListener;
    private Context context;
    /**
     * Number of leading characters of each name drawn in the primary colour; 0 highlights nothing.
     */
    private int markCount = 0;

    public DirectionAdapter(Context context, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;

        // Starts as an empty array, so getCount and getFirstStation work before the first
        // updateResults.
        stations = new Station[]{};
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (rowView == null) {
            rowView = LayoutInflater.from(context).inflate(R.layout.list_item_directions, parent, false);
            ViewHolder viewHolder = new ViewHolder();
            viewHolder.stationTextView = rowView.findViewById(R.id.stationTextView);
            viewHolder.directionItemRelativeLayout = rowView.findViewById(R.id.directionItemRelativeLayout);

            // The listener is attached only when a row is inflated. Recycled rows keep it, and the
            // stored position tells their clicks apart.
            rowView.setOnClickListener(this);
            rowView.setTag(viewHolder);
        }

        Station station = stations[position];

        ViewHolder holder = (ViewHolder) rowView.getTag();

        holder.stationTextView.setText(getMarkLetters(station.getName()));

        // Both branches set a colour because rows are reused; position 0 is the only tinted row.
        if (position == 0) {
            holder.directionItemRelativeLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_black_tr03));
        } else {
            holder.directionItemRelativeLayout.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        }

        // Stored on each bind so that onClick resolves the station the row currently shows.
        holder.position = position;

        return rowView;
    }

    @Override
    public void onClick(View view) {
        if (onItemClickListener != null) {
            ViewHolder holder = (ViewHolder) view.getTag();
            // Skips a position left over from before updateResults replaced the array with a
            // shorter one.
            if (holder.position < stations.length) {
                Station station = stations[holder.position];
                onItemClickListener.onItemClick(station);
            }
        }
    }

    public void updateResults(Station[] directions, int count) {
        this.stations = directions;
        this.markCount = count;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return stations.length;
    }

    @Override
    public Object getItem(int i) {
        return stations[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Returns null when there are no stations.
     */
    public Station getFirstStation() {
        return stations.length > 0 ? stations[0] : null;
    }

    static class ViewHolder {
        public TextView stationTextView;
        public RelativeLayout directionItemRelativeLayout;
        public int position;
    }

    public interface OnItemClickListener {
        void onItemClick(Station station);
    }

    /**
     * Wraps the name in a SpannableString with a foreground span starting at index 0. The span is
     * exclusive at both ends, so text inserted at its edges is not coloured.
     */
    public Spanned getMarkLetters(String str) {
        int colorMain = ContextCompat.getColor(context, R.color.color_primary);
        SpannableString word = new SpannableString(str);
        // The span end is clamped to the name length. For example, markCount 6 on a 4-letter name
        // colours all 4 characters.
        word.setSpan(new ForegroundColorSpan(colorMain), 0, markCount > str.length() ? str.length() : markCount,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return word;
    }
}
