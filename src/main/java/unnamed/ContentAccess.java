package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.net.Uri;
import android.provider.DocumentsContract;

/**
 * The download folder chosen in the settings (a document tree), kept in the settings' preferences
 * under the download folder key; none means the device's Downloads folder.
 */
public final class ContentAccess {
    private ContentAccess() {
    }

    public static Uri getDownloadTree(Context context) {
        String value = AppSettings.Companion.get(context).prefs.getString(SettingKey.DOWNLOAD_FOLDER.name(), null);
        return value == null ? null : Uri.parse(value);
    }

    public static void setDownloadTree(Context context, Uri tree) {
        AppSettings.Companion.get(context).prefs.edit()
                .putString(SettingKey.DOWNLOAD_FOLDER.name(), tree == null ? null : tree.toString()).apply();
    }

    /** Whether the app still holds a write grant on tree. */
    public static boolean hasPermission(Context context, Uri tree) {
        for (UriPermission permission : context.getContentResolver().getPersistedUriPermissions()) {
            if (permission.getUri().equals(tree) && permission.isWritePermission()) {
                return true;
            }
        }
        return false;
    }

    public static void releasePermission(Context context, Uri tree) {
        try {
            context.getContentResolver().releasePersistableUriPermission(tree,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } catch (SecurityException ignored) {
            // The grant is gone already.
        }
    }

    /** Whether the tree's root document can be written. */
    public static boolean canWrite(Context context, Uri tree) {
        Uri root = DocumentsContract.buildDocumentUriUsingTree(tree, DocumentsContract.getTreeDocumentId(tree));
        try (android.database.Cursor cursor = context.getContentResolver().query(root,
                new String[]{DocumentsContract.Document.COLUMN_FLAGS}, null, null, null)) {
            return cursor != null && cursor.moveToFirst()
                    && (cursor.getInt(0) & DocumentsContract.Document.FLAG_DIR_SUPPORTS_CREATE) != 0;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
