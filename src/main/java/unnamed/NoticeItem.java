package unnamed;

/** A third-party licence notice; chosen, it shows the notice in full. */
public final class NoticeItem extends SettingItem {
    public final LicenseNotice notice;

    public NoticeItem(LicenseNotice notice) {
        this.notice = notice;
    }

    @Override
    public final SettingKey getKey() { return SettingKey.NOTICE; }

    @Override
    public final String getTitle() { return this.notice.name; }

    @Override
    public final String getSummary() { return this.notice.license; }

    @Override
    public final String getKeyName() { return "NOTICE_" + this.notice.id; }
}
