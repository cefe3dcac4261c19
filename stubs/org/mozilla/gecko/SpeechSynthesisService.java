/*
 * Stand-in for Gecko's speech synthesis service, which no registry serves: it keeps the voices
 * the app registers for the text-to-speech engine it holds.
 */
package org.mozilla.gecko;

import android.speech.tts.TextToSpeech;

import java.util.ArrayList;

public final class SpeechSynthesisService {
    public static TextToSpeech sTTS;
    public static final ArrayList<String> voices = new ArrayList<>();
    public static boolean voicesDone;

    private SpeechSynthesisService() {
    }

    /** Registers a voice under uri for the language tag lang. */
    public static void registerVoice(String uri, String name, String lang, boolean network, boolean isDefault) {
        voices.add(uri);
    }

    /** Every voice is registered. */
    public static void doneRegisteringVoices() {
        voicesDone = true;
    }
}
