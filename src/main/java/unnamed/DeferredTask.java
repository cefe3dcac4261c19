/*
 * Runnable whose kind byte selects one of several startup or background jobs. These are loading
 * emoji data, a network manager call, a shell call, a repeating UI-thread callback, registering
 * text-to-speech voices, and ending the process when it is cached. Kinds 0, 1, 7, 8 and any
 * unlisted value do nothing. Kind 5 reposts itself on UiThreadCallbacks.handler for as long as
 * GeckoThread returns a delay that is not negative.
 */
package unnamed;

import android.app.ActivityManager;
import android.os.Trace;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import androidx.emoji2.text.EmojiCompat;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;

import org.mozilla.gecko.GeckoAppShell;
import org.mozilla.gecko.GeckoNetworkManager;
import org.mozilla.gecko.GeckoThread;
import org.mozilla.gecko.SpeechSynthesisService;

public final class DeferredTask implements Runnable {
    /**
     * Shared do-nothing instances: kinds 7 and 8 return from run at once.
     */
    public static final DeferredTask NO_OP = new DeferredTask((byte) 7);
    public static final DeferredTask NO_OP_OTHER = new DeferredTask((byte) 8);
    public final byte kind;

    /**
     * Neither argument is stored. The task gets kind 0, which does nothing when run.
     */
    public DeferredTask(Object host, int i) {
        this.kind = 0;
    }

    private final void flush() {
    }

    private final void prepare() {
    }

    private final void reset() {
    }

    private final void teardown() {
    }

    private final void release() {
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
            case 1:
                return;
            case 2:
                // endSection runs in finally, so the trace section is closed even if load throws.
                try {
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    // Loading is skipped when EmojiCompat has not been configured.
                    if (EmojiCompat.isConfigured()) {
                        EmojiCompat.get().load();
                    }
                } finally {
                    Trace.endSection();
                }
                return;
            case 3:
                GeckoNetworkManager.getInstance().c(4);
                return;
            case 4:
                GeckoAppShell.s.k(GeckoAppShell.t);
                return;
            case 5:
                UiThreadCallbacks.checkUiThread();
                long delay = GeckoThread.runUiThreadCallback();
                // A delay of zero or more reposts this same task after that many milliseconds. A
                // negative value ends the cycle.
                if (delay >= 0) {
                    UiThreadCallbacks.handler.postDelayed(this, delay);
                }
                return;
            case 6:
                TextToSpeech textToSpeech = SpeechSynthesisService.sTTS;
                // Without an engine, no voice is registered and doneRegisteringVoices is not
                // called.
                if (textToSpeech == null) {
                    Log.w("GeckoSpeechSynthesis", "TextToSpeech is not initialized");
                    return;
                }
                Locale defaultLanguage = textToSpeech.getDefaultLanguage();
                Set availableLanguages = SpeechSynthesisService.sTTS.getAvailableLanguages();
                // When the engine reports no language set, every system locale without a variant
                // is probed. Only results above LANG_AVAILABLE are kept, that is, support at the
                // country or country-and-variant level.
                if (availableLanguages == null) {
                    HashSet locales = new HashSet();
                    availableLanguages = locales;
                    for (Locale locale : Locale.getAvailableLocales()) {
                        if (locale.getVariant().isEmpty() && SpeechSynthesisService.sTTS.isLanguageAvailable(locale) > TextToSpeech.LANG_AVAILABLE) {
                            locales.add(locale);
                        }
                    }
                }
                for (Locale voiceLocale : (Set<Locale>) availableLanguages) {
                    Set<String> features = textToSpeech.getFeatures(voiceLocale);
                    // The fourth argument is true when the locale lacks "embeddedTts". For en_US
                    // the URI is "moz-tts:android:en_US" and the tag is "en-US". The default is
                    // matched by equals.
                    boolean embedded = features != null && features.contains("embeddedTts");
                    String localeName = voiceLocale.toString();
                    SpeechSynthesisService.registerVoice(Intrinsics.stringPlus("moz-tts:android:", localeName), voiceLocale.getDisplayName(), localeName.replace("_", "-"), !embedded, voiceLocale.equals(defaultLanguage));
                }
                // Called once after the loop, even when no voice was registered.
                SpeechSynthesisService.doneRegisteringVoices();
                return;
            case 7:
            case 8:
                return;
            case 9:
                // Reads this process's importance. The process is ended only when the value is
                // IMPORTANCE_CACHED or higher, where a higher value means less important.
                ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
                boolean stateRead = true;
                boolean shouldKill = false;
                try {
                    ActivityManager.getMyMemoryState(processInfo);
                } catch (RuntimeException e) {
                    Log.w("PhenotypeProcessReaper", "Failed to retrieve memory state, not killing process.", e);
                    // If the memory state cannot be read, the process is kept alive.
                    stateRead = false;
                }
                if (stateRead) {
                    int importance = processInfo.importance;
                    // The capacity is the digit count plus 17, the length of the prefix. For
                    // importance 400 that gives 3 + 17 = 20.
                    StringBuilder sb = new StringBuilder(String.valueOf(importance).length() + 17);
                    sb.append("Memory state is: ");
                    sb.append(importance);
                    Log.i("PhenotypeProcessReaper", sb.toString());
                    shouldKill = processInfo.importance >= ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
                }
                if (shouldKill) {
                    Log.i("PhenotypeProcessReaper", "Killing process to refresh experiment configuration");
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
                return;
            default:
                return;
        }
    }

    /** Runs the task where the caller is. */
    public final void execute() {
        run();
    }

    /**
     * Stores the kind. host is not kept.
     */
    public DeferredTask(Object host, byte kind) {
        this.kind = kind;
    }

    public DeferredTask(byte kind) {
        this.kind = kind;
    }
}
