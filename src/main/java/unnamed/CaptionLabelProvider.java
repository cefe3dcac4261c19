package unnamed;

import android.content.Context;

import kotlin.jvm.functions.Function1;

/** Kind 0 names a track that has no language by its number: 2 gives "Track 2". */
public final class CaptionLabelProvider implements Function1<Object, Object> {
    public final Context context;
    public final byte kind;

    public CaptionLabelProvider(Context context, byte kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object number) {
        return this.context.getString(StringResources.player_track, number);
    }
}
