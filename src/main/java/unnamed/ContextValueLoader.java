package unnamed;

import android.content.Context;

import java.util.Map;

import kotlin.jvm.functions.Function1;

/** Loads a context's stored values: by default the app's default preferences, by key. */
public final class ContextValueLoader {
    public static Function1<Context, Map<String, ?>> factory =
            context -> context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE).getAll();

    private ContextValueLoader() {
    }
}
