package unnamed;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

/**
 * The kids profile's PIN: four digits, kept only as a salted PBKDF2 hash (Base64 in the settings),
 * and the lock-out that five or more wrong PINs in a row bring.
 */
public final class PinCrypto {
    /** Wrong PINs allowed before the lock-out starts. */
    public static final int MAX_TRIES = 5;

    private PinCrypto() {
    }

    public static boolean isValidPin(String pin) {
        return pin != null && pin.matches("[0-9]{4}");
    }

    public static byte[] newSalt() {
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        return salt;
    }

    public static byte[] hash(String pin, byte[] salt) {
        try {
            PBEKeySpec spec = new PBEKeySpec(pin.toCharArray(), salt, 10000, 256);
            return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.NO_WRAP);
    }

    /**
     * How long the PIN stays locked after fails wrong PINs in a row: 30 s at the fifth, doubling
     * with each further one, at most an hour.
     */
    public static long lockoutDuration(int fails) {
        return Math.min(30000L << Math.min(fails - MAX_TRIES, 7), 3600000L);
    }

    /** The lock-out that the attempts-th wrong PIN in a row starts; 0 below the fifth. */
    public static long lockoutFor(int attempts) {
        return attempts < MAX_TRIES ? 0L : lockoutDuration(attempts);
    }
}
