package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Wraps an upstream source and decrypts its bytes with AES in CBC mode and PKCS7 padding, using
 * the given key and IV.
 */
public final class DecryptingDataSource implements Closeable2 {
    public CipherInputStream cipherStream;
    public final byte[] iv;
    public final byte[] key;
    public final Closeable2 upstream;

    public DecryptingDataSource(Closeable2 upstream, byte[] key, byte[] iv) {
        this.upstream = upstream;
        this.key = key;
        this.iv = iv;
    }

    @Override
    public final void attach(StateSnapshot snapshot) {
        // getClass() throws NullPointerException on a null snapshot before upstream receives it.
        snapshot.getClass();
        this.upstream.attach(snapshot);
    }

    @Override
    public final void close() throws SourceCloseException, ConnectionCloseException, ReleaseException, TransferException, StorageException {
        // Upstream is closed only if open created a cipher stream, and a second close does
        // nothing.
        if (this.cipherStream != null) {
            this.cipherStream = null;
            this.upstream.close();
        }
    }

    @Override
    public final Map getResponseHeaders() {
        return this.upstream.getResponseHeaders();
    }

    @Override
    public final Uri getUri() {
        return this.upstream.getUri();
    }

    @Override
    public final long open(DataSpec dataSpec) throws UnsupportedEncodingException, DataSourceException, ParserException {
        Cipher cipher;
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            AppLog.log(e);
            // The upstream is not opened on this path, so a later close leaves it untouched.
            return 0L;
        }
        SecretKeySpec secSpec = new SecretKeySpec(this.key, "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(this.iv);
        try {
            // Mode 2 is Cipher.DECRYPT_MODE.
            cipher.init(2, secSpec, ivSpec);
        } catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
            AppLog.log(e);
            return 0L;
        }
        SpecOpener specOpener = new SpecOpener(this.upstream, dataSpec);
        // The cipher stream pulls ciphertext through specOpener as it is read.
        this.cipherStream = new CipherInputStream(specOpener, cipher);
        // Open the upstream source once, before any data is read.
        if (!specOpener.opened) {
            specOpener.source.open(specOpener.dataSpec);
            specOpener.opened = true;
        }
        // No length is reported, because PKCS7 padding makes the plaintext shorter than the
        // ciphertext by 1 to 16 bytes.
        return -1L;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        // Throws NullPointerException if read is called before open or after close.
        this.cipherStream.getClass();
        int read = this.cipherStream.read(buffer, offset, length);
        // Any negative result is reported as -1, end of stream.
        if (read < 0) {
            return -1;
        }
        return read;
    }
}
