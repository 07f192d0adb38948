/*
 * Lays an optional header and footer around a data list. getItemCount adds one position for each,
 * getItemViewType makes position 0 the header and the last position the footer, and
 * onCreateViewHolder sends each type to its abstract factory. Binding is left to subclasses, which
 * must subtract 1 from the position to index data when there is a header. Three items with both
 * header and footer give a count of 5: 0 is the header, 1 to 3 are items, 4 is the footer.
 */
package ua.lorvotix.gd.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * Adapter base for a list with an optional header row before the items and an optional footer row
 * after them. Adapter positions count the header, so item i sits at position i + 1 when there is
 * a header.
 */
public abstract class HFRecyclerView<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    /**
     * Read for its size on every getItemCount call.
     */
    private List<T> data;
    private boolean withHeader;
    private boolean withFooter;

    public HFRecyclerView(List<T> data, boolean withHeader, boolean withFooter) {
        this.data = data;
        this.withHeader = withHeader;
        this.withFooter = withFooter;
    }

    protected abstract RecyclerView.ViewHolder getItemView(LayoutInflater inflater, ViewGroup parent);

    protected abstract RecyclerView.ViewHolder getHeaderView(LayoutInflater inflater, ViewGroup parent);

    protected abstract RecyclerView.ViewHolder getFooterView(LayoutInflater inflater, ViewGroup parent);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_HEADER:
                return getHeaderView(inflater, parent);
            case TYPE_FOOTER:
                return getFooterView(inflater, parent);
            // TYPE_ITEM and any other type get an item holder.
            default:
                return getItemView(inflater, parent);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The header is tested first. With both rows and no data the count is 2, so position 0 is
        // the header and position 1 the footer.
        if (withHeader && position == 0) {
            return TYPE_HEADER;
        }
        // Relies on getItemCount, so the footer always follows the current end of the data.
        if (withFooter && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        return data.size() + (withHeader ? 1 : 0) + (withFooter ? 1 : 0);
    }
}
