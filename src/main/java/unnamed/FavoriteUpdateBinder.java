/*
 * Supplies Room with the UPDATE statement for a favorites row and binds a BookmarkItem's fields to
 * its twelve placeholders. Absent text and number fields bind SQL NULL, booleans bind as 1 or 0,
 * and the expiry date goes through the owning DAO's converters. The id is bound twice, as the new
 * ID and in the WHERE clause, so the row is matched by that same id.
 */
package unnamed;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import java.util.Date;

public final class FavoriteUpdateBinder extends EntityDeleteOrUpdateAdapter<BookmarkItem> {
	public final FavoritesDao dao;

	public FavoriteUpdateBinder(FavoritesDao dao) {
		this.dao = dao;
	}

	@Override
	protected final String createQuery() {
		// OR ABORT makes a constraint violation fail this statement. The placeholder order here
		// must match the bind indexes below.
		return "UPDATE OR ABORT `favorites` SET `ID` = ?,`TITLE` = ?,`URL` = ?,`PARENT` = ?,`favicon` = ?,`HOME_PAGE_BOOKMARK` = ?,`I_ORDER` = ?,`DEST_URL` = ?,`DESCRIPTION` = ?,`VALID_UNTIL` = ?,`USEFUL` = ? WHERE `ID` = ?";
	}

	@Override
	protected void bind(SQLiteStatement statement, BookmarkItem entity) {
		// The getClass calls throw NullPointerException for a null argument before anything is
		// bound.
		statement.getClass();
		entity.getClass();
		statement.bindLong(1, entity.getId());
		String tmpTitle = entity.getTitle();
		if (tmpTitle == null) {
			statement.bindNull(2);
		} else {
			statement.bindText(2, tmpTitle);
		}
		String tmpUrl = entity.getUrl();
		if (tmpUrl == null) {
			statement.bindNull(3);
		} else {
			statement.bindText(3, tmpUrl);
		}
		Long tmpParent = entity.getParent();
		if (tmpParent == null) {
			statement.bindNull(4);
		} else {
			statement.bindLong(4, tmpParent);
		}
		String tmpFavicon = entity.getFavicon();
		if (tmpFavicon == null) {
			statement.bindNull(5);
		} else {
			statement.bindText(5, tmpFavicon);
		}
		// Booleans are stored as integers, 1 for true and 0 for false.
		int tmp = entity.getHomePageBookmark() ? 1 : 0;
		statement.bindLong(6, tmp);
		statement.bindLong(7, entity.getOrder());
		String tmpDestUrl = entity.getDestUrl();
		if (tmpDestUrl == null) {
			statement.bindNull(8);
		} else {
			statement.bindText(8, tmpDestUrl);
		}
		String tmpDescription = entity.getDescription();
		if (tmpDescription == null) {
			statement.bindNull(9);
		} else {
			statement.bindText(9, tmpDescription);
		}
		Date tmpValidUntil = entity.getValidUntil();
		// When the converter returns null, VALID_UNTIL is set to NULL.
		Long timestamp = dao.converters.dateToTimestamp(tmpValidUntil);
		if (timestamp == null) {
			statement.bindNull(10);
		} else {
			statement.bindLong(10, timestamp);
		}
		int tmp_1 = entity.getUseful() ? 1 : 0;
		statement.bindLong(11, tmp_1);
		// Index 12 is the id in the WHERE clause.
		statement.bindLong(12, entity.getId());
	}
}
