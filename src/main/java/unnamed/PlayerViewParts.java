package unnamed;

import android.graphics.Bitmap;

import androidx.media3.ui.PlayerView;

import java.lang.reflect.Method;

/** The part of media3's PlayerView that it keeps private and an image output reaches. */
public final class PlayerViewParts {
    private PlayerViewParts() {
    }

    /** Shows an image output's bitmap in the view, as the view does on its main thread. */
    public static void showImage(PlayerView view, Bitmap bitmap) {
        try {
            Method show = PlayerView.class.getDeclaredMethod("lambda$onImageAvailable$1", Bitmap.class);
            show.setAccessible(true);
            show.invoke(view, bitmap);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
