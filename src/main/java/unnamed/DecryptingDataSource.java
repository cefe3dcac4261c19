/*
 * Wraps another DataSource and decrypts its bytes with AES in CBC mode, using the key and IV fixed
 * at construction. open builds a fresh cipher, opens the upstream through a DataSourceInputStream
 * and layers a CipherInputStream on it. read pulls plaintext from that stream, and close drops the
 * stream and closes upstream. URI and header calls pass straight through to upstream.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.common.C;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSourceInputStream;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class DecryptingDataSource implements DataSource {
    /**
     * Set by open and cleared by close; non-null means upstream has been opened.
     */
    public CipherInputStream cipherStream;
    public final byte[] iv;
    public final byte[] key;
    public final DataSource upstream;

    public DecryptingDataSource(DataSource upstream, byte[] key, byte[] iv) {
        this.upstream = upstream;
        this.key = key;
        this.iv = iv;
    }

    @Override
    public final void addTransferListener(TransferListener snapshot) {
        // Fails fast with a NullPointerException on a null listener, before it reaches upstream.
        snapshot.getClass();
        this.upstream.addTransferListener(snapshot);
    }

    @Override
    public final void close() throws IOException {
        // A close without a prior open, or a second close, does nothing.
        if (this.cipherStream != null) {
            this.cipherStream = null;
            this.upstream.close();
        }
    }

    @Override
    public final Map<String, List<String>> getResponseHeaders() {
        return this.upstream.getResponseHeaders();
    }

    @Override
    public final Uri getUri() {
        return this.upstream.getUri();
    }

    @Override
    public final long open(DataSpec dataSpec) throws IOException {
        // A cipher that cannot be made or set up fails the open, so read never runs unopened.
        Cipher cipher;
        try {
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            throw new RuntimeException(e);
        }
        SecretKeySpec secSpec = new SecretKeySpec(this.key, "AES");
        IvParameterSpec ivSpec = new IvParameterSpec(this.iv);
        try {
            cipher.init(Cipher.DECRYPT_MODE, secSpec, ivSpec);
        } catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
            throw new RuntimeException(e);
        }
        DataSourceInputStream specOpener = new DataSourceInputStream(this.upstream, dataSpec);
        // Each open makes a new cipher and stream, so no decryption state from an earlier open is
        // carried over.
        this.cipherStream = new CipherInputStream(specOpener, cipher);
        // Open the upstream source once, before any data is read.
        specOpener.open();
        // The plaintext length is not reported, because PKCS7 padding makes it differ from the
        // ciphertext length.
        return C.LENGTH_UNSET;
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        // read requires a prior open; without one this throws a NullPointerException.
        this.cipherStream.getClass();
        int read = this.cipherStream.read(buffer, offset, length);
        // CipherInputStream signals end with -1, which is turned into media3's end-of-input
        // result.
        if (read < 0) {
            return C.RESULT_END_OF_INPUT;
        }
        return read;
    }
}
