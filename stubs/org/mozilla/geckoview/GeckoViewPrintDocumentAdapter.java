/* Stand-in for GeckoView's print adapter, which no registry serves: it opens a saved PDF. */
package org.mozilla.geckoview;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

public final class GeckoViewPrintDocumentAdapter {
    private GeckoViewPrintDocumentAdapter() {
    }

    /** The file's content, or the error when it cannot be opened. */
    public static GeckoResult<InputStream> d(File pdf) {
        try {
            return GeckoResult.fromValue(new FileInputStream(pdf));
        } catch (FileNotFoundException e) {
            return GeckoResult.fromException(e);
        }
    }
}
