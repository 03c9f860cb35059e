/*
 * Shows the call history of one chosen phone number. loadCallLogs picks the number and queries its
 * entries, newest first, from the database session held by the application, and the caller then
 * refreshes the adapter. Each row shows the chosen number (or a blank when hidden), a call-type
 * icon, the date and time split by TimeFormatter, and the call length in minutes and seconds.
 * Until loadCallLogs runs, the log list is null and no rows are shown.
 */
package co.renvanix.android.DetailPackage;

import android.content.Context;
import android.provider.CallLog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.renvanix.android.RenvaNixApplication;
import co.renvanix.android.R;
import co.renvanix.android.UtilPackage.TextFormatter;
import co.renvanix.android.UtilPackage.TimeFormatter;
import co.renvanix.android.db.CallLogEntry;
import co.renvanix.android.db.RenvaNixLogDao;
import co.renvanix.android.db.PhoneNumber;

import java.util.HashMap;
import java.util.List;

public class RecordRecyclerAdapter extends RecyclerView.Adapter {
    private Context context;
    private TimeFormatter dateTimeSplitter;
    private TextFormatter phoneNumberFormatter;

    private String className = getClass().getName();

    private List<CallLogEntry> callLogs;

    /**
     * Set by loadCallLogs and shown on every row unless hideNumber is true, so loadCallLogs must
     * run before rows are bound.
     */
    private PhoneNumber selectedNumber;
    /**
     * When true, rows leave the number blank; the change takes effect on the next bind.
     */
    private boolean hideNumber = false;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindListItemViewHolder((ListItemViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createListItemViewHolder(parent, viewType);
    }

    public RecordRecyclerAdapter(Context context) {
        this.context = context;
        dateTimeSplitter = new TimeFormatter();
        phoneNumberFormatter = new TextFormatter();

    }

    public ListItemViewHolder createListItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.detail_log_layout, parent, false);
        return new ListItemViewHolder(v);
    }

    public void bindListItemViewHolder(ListItemViewHolder vh, final int position) {

        if(hideNumber){
            vh.detail_log_number.setText("");
        }else{
            vh.detail_log_number.setText(phoneNumberFormatter.formatPhoneNumber(context, selectedNumber.getNumber()));
        }

        // call type: missed, outgoing, incoming, rejected
        if (callLogs.get(position).getType() == CallLog.Calls.MISSED_TYPE) {
            vh.detail_log_checkbox.setBackgroundResource(R.drawable.ic_call_missed_f44336_18dp);
        } else if (callLogs.get(position).getType() == CallLog.Calls.OUTGOING_TYPE) {
            vh.detail_log_checkbox.setBackgroundResource(R.drawable.ic_call_made_02c19b_36dp);
        } else if (callLogs.get(position).getType() == CallLog.Calls.INCOMING_TYPE) {
            vh.detail_log_checkbox.setBackgroundResource(R.drawable.ic_call_received_009ef6_36dp);
        } else if (callLogs.get(position).getType() == CallLog.Calls.REJECTED_TYPE) {
            vh.detail_log_checkbox.setBackgroundResource(R.drawable.ic_do_not_disturb_alt_bluegrey200_18dp);
        } else {
            // Any other CallLog type code reuses the missed-call icon.
            vh.detail_log_checkbox.setBackgroundResource(R.drawable.ic_call_missed_f44336_18dp);
        }
        // The map is read by the keys "date" and "time"; a missing key gives null, which leaves
        // that text view empty.
        HashMap<String, String> dateTime = dateTimeSplitter.getDateTimeLabels(callLogs.get(position).getDate());

        vh.detail_log_made_call_date.setText(dateTime.get("date"));
        vh.made_call_time.setText(dateTime.get("time"));
        // Treated as seconds. For example, 125 gives min "2" and second "5", shown as 2, the
        // minute label, a space, 5 and the second label; 45 gives min "0", so only 45 and the
        // second label appear.
        long duration = callLogs.get(position).getDuration();
        String min = String.valueOf(duration / 60);
        String second = String.valueOf(duration % 60);


        // This is true for any duration from -59 to 59, since integer division truncates toward
        // zero.
        if (min.equals("0")) {
            vh.detail_log_call_time.setText(second + context.getString(R.string.detail_second));
        } else {
            vh.detail_log_call_time.setText(min + context.getString(R.string.detail_minute) + " " + second + context.getString(R.string.detail_second));
        }
    }

    @Override
    public int getItemCount() {
        return callLogs != null ? callLogs.size() : 0;
    }

    /**
     * Takes numbers[position] as the shown number and loads its logs, latest date first. It
     * does not notify the adapter, so the caller must refresh the list afterward.
     */
    public void loadCallLogs(List<PhoneNumber> numbers, int position) {
        // position must be a valid index into numbers; the query matches log rows whose NumberId
        // equals this number's id.
        selectedNumber = numbers.get(position);
        callLogs = RenvaNixApplication.getInstance().getDaoSession().getRenvaNixLogDao().queryBuilder().where(RenvaNixLogDao.Properties.NumberId.eq(numbers.get(position).getId()))
                .orderDesc(RenvaNixLogDao.Properties.Date).list();

    }
    /**
     * Only stores the flag; rows already on screen change only when they are bound again.
     */
    public void setHideNumber(boolean hideNumber){
        this.hideNumber = hideNumber;
    }


    public static final class ListItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.detail_log_call_time)
        TextView detail_log_call_time;
        @BindView(R.id.detail_log_number)
        TextView detail_log_number;
        @BindView(R.id.detail_log_checkbox)
        CheckBox detail_log_checkbox;
        @BindView(R.id.detail_log_made_call_date)
        TextView detail_log_made_call_date;
        @BindView(R.id.made_call_time)
        TextView made_call_time;

        public ListItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
