/*
 * Turns history times into text for the list. dayTitle names a day relative to now, and describe
 * joins an entry's clock time to its address through a string resource.
 */
package unnamed;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The texts of history rows: each day's title (today, yesterday, or the date) and an entry's time
 * with its address.
 */
public final class HistoryFormatter {
    public final Context context;

    public HistoryFormatter(Context context) {
        this.context = context;
    }

    public final String dayTitle(long time) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        Calendar today = Calendar.getInstance();
        if (DownloadInstaller.isSameDay(day, today)) {
            return this.context.getString(StringResources.today);
        }
        // Moving today back one day lets the same check find yesterday; Calendar.add rolls across
        // month and year ends, so January 1 becomes December 31.
        today.add(Calendar.DAY_OF_YEAR, -1);
        if (DownloadInstaller.isSameDay(day, today)) {
            return this.context.getString(StringResources.yesterday);
        }
        // Older days, and future ones, fall through to the locale's long date format.
        return DateFormat.getDateInstance(DateFormat.LONG).format(new Date(time));
    }

    public final String describe(HistoryEntry entry) {
        String time = DateUtils.formatDateTime(this.context, entry.time, DateUtils.FORMAT_SHOW_TIME);
        return this.context.getString(StringResources.history_time_and_address, time, entry.url);
    }
}
