/*
 * Exercises playback helpers under Robolectric, one area per test: AES-128 decryption of a stream
 * read in small chunks, a time-stretch helper's sample buffers and period search, metadata entries
 * compared with Media3's own classes, audio timestamp polling intervals and network-type updates,
 * and an int consumer that forwards values to audio renderers until its core is flagged released.
 * Each test builds its inputs by hand and checks results through fields it reads directly, so
 * those field names are part of what the tests rely on.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.net.Uri;
import android.telephony.TelephonyDisplayInfo;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.util.Clock;
import androidx.media3.datasource.ByteArrayDataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.BaseRenderer;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.Renderer;
import androidx.media3.exoplayer.RendererCapabilities;
import androidx.media3.extractor.metadata.dvbsi.AppInfoTable;
import androidx.media3.extractor.metadata.mp4.SmtaMetadataEntry;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaPlaybackPartsTest {
    @Test
    public void aes128StreamIsDecrypted() throws Exception {
        // Key and IV are 16 bytes each, the sizes AES-128 in CBC mode needs.
        byte[] key = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
        byte[] iv = "fedcba9876543210".getBytes(StandardCharsets.US_ASCII);
        // The payload is longer than one 16-byte block, so the ciphertext spans several blocks and
        // PKCS5 padding rounds it up to a multiple of 16.
        byte[] plain = "segment payload that spans more than one block".getBytes(StandardCharsets.US_ASCII);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        ByteArrayDataSource upstream = new ByteArrayDataSource(cipher.doFinal(plain));

        DecryptingDataSource source = new DecryptingDataSource(upstream, key, iv);
        // The decrypted length is not known before reading, so open must report LENGTH_UNSET
        // rather than the ciphertext length.
        assertEquals(C.LENGTH_UNSET, source.open(new DataSpec(Uri.parse("http://media.example/seg.ts"))));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 7-byte chunk does not divide the 16-byte block size, so reads straddle block
        // boundaries and the last read is a short one.
        byte[] chunk = new byte[7];
        for (int n; (n = source.read(chunk, 0, chunk.length)) != C.RESULT_END_OF_INPUT; ) {
            out.write(chunk, 0, n);
        }
        assertArrayEquals(plain, out.toByteArray());
        source.close();
        // A 3-byte key is not a valid AES key length; either construction or open must fail with a
        // RuntimeException.
        assertThrows(RuntimeException.class, () -> new DecryptingDataSource(upstream, new byte[3], iv).open(new DataSpec(Uri.EMPTY)));
    }

    @Test
    public void stretchOpsFindThePeriodAndGrowTheirBuffers() {
        StretchState state = new StretchState(1, 100);
        PeriodTracker ops = new PeriodTracker(state);
        ByteBuffer input = ByteBuffer.allocate(400).order(ByteOrder.nativeOrder());
        // Writes a sawtooth that repeats every 10 samples (0.0, 0.1 … 0.9), 100 floats filling the
        // 400 bytes.
        for (int i = 0; i < 100; i++) {
            input.putFloat((i % 10) / 10f);
        }
        input.flip();
        // readInput must consume all 400 bytes, leaving the buffer's position at its limit.
        ops.readInput(400, input);
        assertEquals(400, input.position());
        // Searching lags 5 to 20 must find 10, the sawtooth's repeat length.
        assertEquals(10, ops.findPeriod(0, 5, 20));
        assertEquals(4, ops.getBytesPerSample());

        // Marks 100 frames as already held, so the next readInput appends at index 100 and not at
        // 0.
        state.inputFrames = 100;
        ops.growInput(50);
        ByteBuffer more = ByteBuffer.allocate(200).order(ByteOrder.nativeOrder());
        // Only two floats are set: index 100 gets 0.5 and index 101 gets 0.25; the rest of the 200
        // bytes stay zero.
        more.asFloatBuffer().put(new float[] {0.5f, 0.25f});
        ops.readInput(200, more);
        assertEquals(0.25f, ((float[]) ops.getInput())[101], 0f);
        state.outputFrames = 100;
        // With 100 output frames held, growing by 10 must leave room for at least 110.
        ops.growOutput(10);
        assertTrue(((float[]) ops.getOutput()).length >= 110);

        ops.blendFrames(4, 1, 0, 1, 2);
        float[] output = (float[]) ops.getOutput();
        // The expected value weights input samples 0.2 and 0.3 by 3 to 1 over 4: (0.6 + 0.3) / 4 =
        // 0.225.
        assertEquals((0.2f * 3 + 0.3f) / 4, output[1], 1e-6f);
    }

    @Test
    public void metadataEntriesMatchMedia3() {
        // The entry must print exactly as Media3's AppInfoTable does for the same id and URL.
        assertEquals(new AppInfoTable(1, "http://app.example/").toString(), new AitApplication(1, "http://app.example/").toString());
        byte[] data = {1, 2, 3};
        PrivFrame frame = new PrivFrame("owner", data);
        assertEquals(new androidx.media3.extractor.metadata.id3.PrivFrame("owner", data).hashCode(), frame.hashCode());
        // Equality goes by byte content, not array identity: a separate array with the same bytes
        // is equal, a shorter one is not.
        assertEquals(frame, new PrivFrame("owner", new byte[] {1, 2, 3}));
        assertNotEquals(frame, new PrivFrame("owner", new byte[] {1}));
        CaptureFrameRateConfig smta = new CaptureFrameRateConfig(120f, 4);
        assertEquals(new SmtaMetadataEntry(120f, 4).hashCode(), smta.hashCode());
        assertEquals(new SmtaMetadataEntry(120f, 4).toString(), smta.toString());
        assertEquals(smta, new CaptureFrameRateConfig(120f, 4));
    }

    @Test
    public void audioAndNetworkStateFollowTheirInputs() {
        // A 48 kHz, 16-bit stereo track gives the tracker a known sample rate.
        AudioTrack track = new AudioTrack.Builder().setAudioFormat(new AudioFormat.Builder().setSampleRate(48000)
                .setEncoding(AudioFormat.ENCODING_PCM_16BIT).setChannelMask(AudioFormat.CHANNEL_OUT_STEREO).build())
                .setBufferSizeInBytes(4096).build();
        AudioTimestampTracker tracker = new AudioTimestampTracker(track, Clock.DEFAULT);
        assertEquals(48000, tracker.sampleRate);
        assertEquals(10_000, tracker.intervalUs);
        tracker.setState(2);
        assertEquals(10_000_000, tracker.intervalUs);
        tracker.setState(4);
        assertEquals(500_000, tracker.intervalUs);
        // A state outside those the tracker handles is rejected with IllegalStateException.
        assertThrows(IllegalStateException.class, () -> tracker.setState(7));

        // Runnable::run runs updates on the calling thread, so networkType is already set when
        // each assert runs.
        NetworkMonitor monitor = new NetworkMonitor(Runnable::run);
        DisplayInfoListener listener = new DisplayInfoListener(monitor);
        listener.onDisplayInfoChanged(new TelephonyDisplayInfo(13, TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NR_NSA));
        assertEquals(C.NETWORK_TYPE_5G_NSA, monitor.networkType);
        // The same base type without the override must fall back to 4G.
        listener.onDisplayInfoChanged(new TelephonyDisplayInfo(13, TelephonyDisplayInfo.OVERRIDE_NETWORK_TYPE_NONE));
        assertEquals(C.NETWORK_TYPE_4G, monitor.networkType);

        // Only a non-null result is checked here.
        assertNotNull(LoudnessCodecFactory.create(1, new android.media.LoudnessCodecController.OnLoudnessCodecUpdateListener() {}));
    }

    @Test
    public void playerValuesReachAudioRenderersUntilRelease() {
        List<Object> received = new ArrayList<>();
        // The factory hands the player a single audio renderer that supports no format, so it
        // never plays and serves only to record messages.
        ExoPlayer player = new ExoPlayer.Builder(RuntimeEnvironment.getApplication(), (handler, video, audio, text, metadata) -> new Renderer[] {
                new BaseRenderer(C.TRACK_TYPE_AUDIO) {
                    @Override public String getName() { return "recording"; }
                    @Override public int supportsFormat(Format format) { return RendererCapabilities.create(C.FORMAT_UNSUPPORTED_TYPE); }
                    @Override public void render(long positionUs, long elapsedRealtimeUs) {}
                    @Override public boolean isReady() { return false; }
                    @Override public boolean isEnded() { return false; }

                    @Override
                    public void handleMessage(int messageType, Object message) {
                        // Only messages of type 19 are recorded; every other type the player sends
                        // is ignored.
                        if (messageType == 19) {
                            // Media3 calls handleMessage on its playback thread, so the list is
                            // locked both here and where the test reads it.
                            synchronized (received) {
                                received.add(message);
                            }
                        }
                    }
                }}).build();
        PlayerCore core = new PlayerCore(player);
        PlayerIntConsumer consumer = new PlayerIntConsumer(core);
        consumer.accept(3);
        // Delivery to the renderer is asynchronous; waiting for the first value makes sure 3
        // arrived before the flag is set.
        Wait.until(() -> {
            synchronized (received) {
                return !received.isEmpty();
            }
        });
        // Once released is set, consumer values must no longer reach the renderer, which is why
        // the list holds only 3 at the end.
        core.released = true;
        consumer.accept(4);
        player.release();
        assertEquals(List.of(3), received);
    }
}
