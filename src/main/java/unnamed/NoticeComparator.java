package unnamed;

import java.util.Comparator;

/** Orders licence notices; every kind orders them by name, ignoring case, then by id. */
public final class NoticeComparator implements Comparator<LicenseNotice> {
    public final byte kind;

    public NoticeComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(LicenseNotice a, LicenseNotice b) {
        int byName = a.name.compareToIgnoreCase(b.name);
        return byName != 0 ? byName : a.id.compareTo(b.id);
    }
}
