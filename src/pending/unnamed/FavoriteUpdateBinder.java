package unnamed;

import java.util.Date;

public final class FavoriteUpdateBinder extends sb0 {
	public final BookmarkDao queryBinder;

	public FavoriteUpdateBinder(BookmarkDao queryBinder) {
		this.queryBinder = queryBinder;
	}

	@Override
	public final String a() {
		// Twelve placeholders: eleven SET values in column order, then ID again for the WHERE
		// clause.
		return "UPDATE OR ABORT `favorites` SET `ID` = ?,`TITLE` = ?,`URL` = ?,`PARENT` = ?,`favicon` = ?,`HOME_PAGE_BOOKMARK` = ?,`I_ORDER` = ?,`DEST_URL` = ?,`DESCRIPTION` = ?,`VALID_UNTIL` = ?,`USEFUL` = ? WHERE `ID` = ?";
	}

	@Override
	public void bind(wz1 statement, Object entity) {
		BookmarkItem tmpBookmark = (BookmarkItem) entity;
		// Dereference both first so a null statement or entity fails before anything is bound.
		statement.getClass();
		tmpBookmark.getClass();
		// ID is bound at 1 for SET and again at 12 for WHERE, so the row updates in place.
		statement.a(tmpBookmark.getId(), 1);
		String tmpTitle = tmpBookmark.getTitle();
		if (tmpTitle == null) {
			statement.b(2);
		} else {
			statement.k(2, tmpTitle);
		}
		String tmpUrl = tmpBookmark.getUrl();
		if (tmpUrl == null) {
			statement.b(3);
		} else {
			statement.k(3, tmpUrl);
		}
		Long tmpParent = tmpBookmark.getParent();
		if (tmpParent == null) {
			statement.b(4);
		} else {
			statement.a(tmpParent, 4);
		}
		String tmpFavicon = tmpBookmark.getFavicon();
		if (tmpFavicon == null) {
			statement.b(5);
		} else {
			statement.k(5, tmpFavicon);
		}
		// Booleans are stored as 1 or 0.
		int tmp = tmpBookmark.getHomePageBookmark() ? 1 : 0;
		statement.a(tmp, 6);
		statement.a(tmpBookmark.getOrder(), 7);
		String tmpDestUrl = tmpBookmark.getDestUrl();
		if (tmpDestUrl == null) {
			statement.b(8);
		} else {
			statement.k(8, tmpDestUrl);
		}
		String tmpDescription = tmpBookmark.getDescription();
		if (tmpDescription == null) {
			statement.b(9);
		} else {
			statement.k(9, tmpDescription);
		}
		Date tmpValidUntil = tmpBookmark.getValidUntil();
		// A null date, or one the converter maps to null, binds SQL NULL.
		Long timestamp = queryBinder.converters.dateToTimestamp(tmpValidUntil);
		if (timestamp == null) {
			statement.b(10);
		} else {
			statement.a(timestamp, 10);
		}
		int tmp_1 = tmpBookmark.getUseful() ? 1 : 0;
		statement.a(tmp_1, 11);
		statement.a(tmpBookmark.getId(), 12);
	}
}
