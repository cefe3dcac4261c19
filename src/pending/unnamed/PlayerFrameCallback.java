/*
 * Serves as the handler behind a dynamic proxy for a player view. Only onImageAvailable acts, by
 * taking a bitmap from its arguments and posting a RunnableTask of kind 29 through the view's v.
 * Every method, including that one, returns null to the proxy.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.media3.ui.PlayerView;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public final class PlayerFrameCallback implements InvocationHandler {
    public final PlayerView playerView;

    public PlayerFrameCallback(PlayerView playerView) {
        this.playerView = playerView;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) {
        int constant = PlayerView.N;
        if (method.getName().equals("onImageAvailable")) {
            // args[1] must be a Bitmap, or the cast throws. The work is posted instead of being
            // run inside the callback.
            Bitmap bitmap = (Bitmap) args[1];
            PlayerView view = this.playerView;
            view.v.post(new RunnableTask(view, bitmap, (byte) 29));
        }
        return null;
    }
}
