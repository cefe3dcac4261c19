package unnamed;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.io.File;

/** The downloaded files: a path in a folder, or a document in the chosen download folder. */
public final class FileStore {
    public final Context context;

    public FileStore(Context context) {
        this.context = context;
    }

    /** Deletes item's file; false when it could not be. */
    public final boolean delete(DownloadSnapshot item) {
        if (item.filepath.startsWith("content:")) {
            try {
                return DocumentsContract.deleteDocument(this.context.getContentResolver(), Uri.parse(item.filepath));
            } catch (Exception e) {
                return false;
            }
        }
        return !item.filepath.isEmpty() && new File(item.filepath).delete();
    }
}
