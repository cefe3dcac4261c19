package unnamed;

import java.util.Date;

/**
 * Type converters of the database: dates are stored as milliseconds.
 */
public final class Converters {
    public final Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }

    public final Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }
}
