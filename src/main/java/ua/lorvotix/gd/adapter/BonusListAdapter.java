/*
 * Shows a read-only list of bonus operations, one row per BonusItem in the array passed at
 * construction. getView inflates or reuses a bonus_row view and keeps its four text views in a
 * ViewHolder stored as the view tag. It fills each row with a reformatted time, the amount, an
 * operation label from BonusStatus and a booking reference. The constructor stores the context in
 * a static field that BonusStatus reads, so an adapter must be built before any row is drawn.
 */
package ua.lorvotix.gd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvotix.railway.api.model.user.bonus.BonusItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import ua.lorvotix.gd.R;

public class BonusListAdapter extends BaseAdapter {

    /**
     * Output pattern for row dates: two-digit day, abbreviated month name in the Russian locale,
     * and four-digit year.
     */
    private static final SimpleDateFormat VIEW_DATE_FORMAT = new SimpleDateFormat("dd MMM yyyy", new Locale("ru"));
    /**
     * Input pattern that each item's time string must match. Both formats are static, so every
     * adapter instance shares them.
     */
    private static final SimpleDateFormat DATE_PARSE = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final String REDEEM_CODE = "RedeemCode";

    /**
     * Static, so it holds the context of the most recently constructed adapter; BonusStatus
     * resolves its labels from it.
     */
    private static Context mContext;

    private LayoutInflater mInflater;
    private ViewHolder mHolder;

    private BonusItem[] bonusItems;

    public BonusListAdapter(Context context, BonusItem[] bonusItems) {
        mContext = context;
        this.bonusItems = bonusItems;

        this.mInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return bonusItems.length;
    }

    @Override
    public BonusItem getItem(int pos) {
        return bonusItems[pos];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every row reports itself disabled, so the list treats no row as clickable or selectable.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.bonus_row, parent, false);
            mHolder = new ViewHolder(convertView);
            convertView.setTag(mHolder);
        }
        // The tag is read back for both new and recycled rows; mHolder only keeps the holder of
        // the row drawn last.
        mHolder = (ViewHolder) convertView.getTag();

        BonusItem bonusItem = getItem(position);

        mHolder.tvTime.setText(reformatStringDate(bonusItem.getTime()));
        mHolder.tvBonus.setText(bonusItem.getAmount());
        mHolder.tvOperation.setText(BonusStatus.getStatus(bonusItem.getOperation()));

        // Service names are compared ignoring case. Redeem-code rows show the booking number
        // inside the label_bonus_type string, and all other rows show the bare booking id.
        if (bonusItem.getService().equalsIgnoreCase(REDEEM_CODE)) {
            mHolder.tvBooking.setText(mContext.getString(R.string.label_bonus_type, bonusItem.getBookingNumber()));
        } else {
            mHolder.tvBooking.setText(bonusItem.getBookingId());
        }

        return convertView;
    }

    private class ViewHolder {

        public TextView tvTime;
        public TextView tvBonus;
        public TextView tvOperation;
        public TextView tvBooking;

        private ViewHolder(View v) {
            tvTime = v.findViewById(R.id.tv_b_time);
            tvBonus = v.findViewById(R.id.tv_b_bonus);
            tvOperation = v.findViewById(R.id.tv_b_operation);
            tvBooking = v.findViewById(R.id.tv_b_booking);
        }
    }

    /**
     * Maps operation codes to labels. Its constants are read from mContext once, when the class is
     * first used, so they keep the strings of whichever context was stored at that moment.
     */
    private static class BonusStatus {

        public static final String CANCEL = mContext.getString(R.string.bonus_status_cancel);
        public static final String ADD = mContext.getString(R.string.bonus_status_add);
        public static final String USE = mContext.getString(R.string.bonus_status_use);
        public static final String FROZEN = mContext.getString(R.string.bonus_status_frozen);

        /**
         * Each check runs on its own: codes "0" to "3" map to add, use, cancel and frozen, and any
         * other code returns null.
         */
        public static String getStatus(String status) {
            String res = null;
            if (status.equalsIgnoreCase("0"))
                res = ADD;
            if (status.equalsIgnoreCase("1"))
                res = USE;
            if (status.equalsIgnoreCase("2"))
                res = CANCEL;
            if (status.equalsIgnoreCase("3"))
                res = FROZEN;
            return res;
        }

    }

    /**
     * Parses the item time with DATE_PARSE and renders it with VIEW_DATE_FORMAT. A string that
     * fails to parse is shown unchanged after its stack trace is printed.
     */
    private String reformatStringDate(String dateFrom) {
        Date date = null;
        try {
            date = DATE_PARSE.parse(dateFrom);
        } catch (ParseException p) {
            p.printStackTrace();
            return dateFrom;
        }
        return VIEW_DATE_FORMAT.format(date);
    }

}
