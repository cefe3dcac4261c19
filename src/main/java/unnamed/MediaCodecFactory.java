package unnamed;

import androidx.media3.exoplayer.mediacodec.MediaCodecAdapter;

import java.io.IOException;

/** Makes a running codec for a media3 codec configuration. */
public interface MediaCodecFactory {
    CodecSession createCodec(MediaCodecAdapter.Configuration configuration) throws IOException;
}
