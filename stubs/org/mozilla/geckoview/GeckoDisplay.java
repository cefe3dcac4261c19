/*
 * Stand-in for GeckoView's display, which no registry serves: its screenshot draws the session's
 * view (which renders no page) into a bitmap of the view's size.
 */
package org.mozilla.geckoview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

public class GeckoDisplay {
    private final GeckoSession mSession;

    GeckoDisplay(GeckoSession session) {
        mSession = session;
    }

    public ScreenshotBuilder screenshot() {
        return new ScreenshotBuilder();
    }

    public final class ScreenshotBuilder {
        private Bitmap mBitmap;

        ScreenshotBuilder() {
        }

        public ScreenshotBuilder bitmap(Bitmap bitmap) {
            mBitmap = bitmap;
            return this;
        }

        public GeckoResult<Bitmap> capture() {
            // The size and pixels come from the text input's view here, where GeckoView captures
            // the compositor's surface at the size the display was given.
            View view = mSession.getTextInput().getView();
            if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
                return GeckoResult.fromException(new IllegalStateException("No view to capture"));
            }
            Bitmap bitmap = mBitmap;
            if (bitmap == null || bitmap.getWidth() != view.getWidth() || bitmap.getHeight() != view.getHeight()) {
                bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            }
            view.draw(new Canvas(bitmap));
            return GeckoResult.fromValue(bitmap);
        }
    }
}
