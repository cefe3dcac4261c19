/*
 * Serves several separate jobs, chosen by how an instance is built and used: building an icon
 * tile, checking a data accessor type, creating a media codec session, queuing and draining
 * completion listeners, and taking a snapshot. createCodec opens a MediaCodec by name, wraps it in
 * an async or sync adapter and a CodecSession, and then configures it, releasing whatever it
 * created if any step throws. Listener dispatch shares the lock monitor with addCallback and uses
 * the boolean as a busy flag, so only one thread drains the queue at a time.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.MediaCodec;
import android.os.Build;
import android.os.HandlerThread;
import android.os.Trace;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter;

import com.google.android.gms.tasks.Task;
import com.google.common.base.Supplier;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayDeque;

/**
 * The three fields change meaning with the role: createCodec reads lock and pendingCallbacks as
 * suppliers of handler threads, the callback methods use lock as a monitor and pendingCallbacks as an
 * ArrayDeque, and snapshot reads them as NodeRunner and String.
 */
public final class CodecCreator implements MediaCodecFactory, Snapshotable {
    public static String sDefaultName;

    public Object lock;
    public Object pendingCallbacks;
    public boolean dataAccessorIsArray;

    /**
     * Kind 8 gives a plain monitor object for the callback queue; any other kind stores a
     * NodeRunner, which is what snapshot casts lock to.
     */
    public CodecCreator(byte kind) {
        switch (kind) {
            case 8:
                lock = new Object();
                return;
            default:
                lock = new NodeRunner((byte) 7);
                return;
        }
    }

    /**
     * Builds a two-line centred text tile with the icon above the label and adds it to container
     * with the fixed tile width and iconMargin on both sides; the click listener receives
     * profileEntry, clearLaunchFlag and choice.
     */
    public static final TextView createTile(Context context, Resources res, int iconMargin, int verticalPadding, CodecCreator profileEntry, SocketRef choice, LinearLayout container, int iconRes, String label, boolean clearLaunchFlag) {
        TextView tileView = new TextView(context, null, 0, R.style.Widget_TVBro_TextButton_Ds);
        tileView.setText(label);
        tileView.setMaxLines(2);
        tileView.setGravity(Gravity.CENTER);

        int tileIconSize = res.getDimensionPixelSize(R.dimen.ds_profile_tile_icon);
        Drawable drawable = context.getDrawable(iconRes);
        if (drawable != null) {
            drawable = drawable.mutate();
        }
        if (drawable != null) {
            // Bounds must be set by hand because setCompoundDrawablesRelative uses the drawable's
            // current bounds; a null drawable leaves the top slot empty.
            drawable.setBounds(0, 0, tileIconSize, tileIconSize);
        }
        tileView.setCompoundDrawablesRelative(null, drawable, null, null);

        tileView.setCompoundDrawablePadding(iconMargin);
        tileView.setPadding(tileView.getPaddingLeft(), verticalPadding, tileView.getPaddingRight(), verticalPadding);
        tileView.setOnClickListener(new TileClickListener(profileEntry, clearLaunchFlag, choice));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(res.getDimensionPixelSize(R.dimen.ds_profile_tile_width), ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(iconMargin, 0, iconMargin, 0);
        container.addView(tileView, params);
        return tileView;
    }

    /**
     * The flag maps to type 1 (ArrayBuffer) when true and to 0 (String) when false. A mismatch
     * throws with both names, and a type other than 0 or 1 is shown as Unknown; for example, flag
     * false and actual 2 gives "String expected, but got Unknown".
     */
    public final void checkDataAccessorType(int actualType) {
        int expectedType = dataAccessorIsArray ? 1 : 0;
        if (actualType != expectedType) {
            throw new IllegalStateException("Wrong data accessor type detected. " + (expectedType == 0 ? "String" : expectedType == 1 ? "ArrayBuffer" : "Unknown") + " expected, but got " + (actualType == 0 ? "String" : actualType == 1 ? "ArrayBuffer" : "Unknown"));
        }
    }

    @Override
    public final CodecSession createCodec(MediaCodecAdapter.Configuration configuration) throws IOException {
        String name = configuration.codecInfo.name;
        CodecSession codec = null;
        MediaCodec mediaCodec = null;
        try {
            Trace.beginSection("createCodec:" + name);
            mediaCodec = MediaCodec.createByCodecName(name);
            PlaybackSink adapter;
            int adapterFlags = 0x0;
            // The async adapter is used only when the flag is set on API 36 or later, and it adds
            // bit 0x4; otherwise the sync adapter gets a handler thread from pendingCallbacks read
            // as a Supplier.
            if (dataAccessorIsArray && Build.VERSION.SDK_INT >= 36) {
                adapter = new AsyncCodecAdapter(mediaCodec);
                adapterFlags |= 0x4;
            } else {
                adapter = new SyncCodecAdapter(mediaCodec, (HandlerThread) ((Supplier) pendingCallbacks).get());
            }

            codec = new CodecSession(mediaCodec, (HandlerThread) ((Supplier) lock).get(), adapter);
            Trace.endSection();
            int codecFlags = adapterFlags;
            // Bit 0x8 is added only for a secure codec with no output surface on API 35 or later;
            // for example, async on API 36 with a secure codec and no surface gives 0x4 | 0x8 =
            // 0xC.
            if (configuration.surface == null && configuration.codecInfo.secure && Build.VERSION.SDK_INT >= 35) {
                codecFlags |= 0x8;
            }

            codec.configure(configuration.mediaFormat, configuration.surface, configuration.crypto, codecFlags);
            return codec;
        } catch (Exception e) {
            // The session is released if it exists, since it holds the MediaCodec; otherwise the
            // bare codec is released if it was created. The original exception is then rethrown.
            if (codec == null) {
                if (mediaCodec != null) {
                    mediaCodec.release();
                }
            } else {
                codec.release();
            }
            throw e;
        }
    }

    public CodecCreator(String name) {
        this.lock = name;
        this.pendingCallbacks = null;
        this.dataAccessorIsArray = false;
    }

    public final void addCallback(CompletionListener listener) {
        synchronized (lock) {
            ArrayDeque callbacks = (ArrayDeque) pendingCallbacks;
            if (callbacks == null) {
                callbacks = new ArrayDeque();
                pendingCallbacks = callbacks;
            }
            callbacks.add(listener);
        }
    }

    @Override
    public final Closeable snapshot() {
        return new CodecSnapshot((String) pendingCallbacks, dataAccessorIsArray, (NodeRunner) lock);
    }

    // Drains the queued listeners; the flag keeps a second caller from dispatching concurrently.
    public final void dispatchCallbacks(Task state) {
        synchronized (lock) {
            if (((ArrayDeque) pendingCallbacks) == null || dataAccessorIsArray) {
                return;
            }
            dataAccessorIsArray = true;
        }
        while (true) {
            CompletionListener listener;
            synchronized (lock) {
                listener = (CompletionListener) ((ArrayDeque) pendingCallbacks).poll();
                if (listener == null) {
                    dataAccessorIsArray = false;
                    return;
                }
            }
            // Each listener runs outside the lock, so other threads can add listeners meanwhile.
            // Later polls of this same loop pick those up, and the flag is cleared only when a
            // poll under the lock finds the queue empty.
            listener.onComplete(state);
        }
    }

    public CodecCreator() {}
}
