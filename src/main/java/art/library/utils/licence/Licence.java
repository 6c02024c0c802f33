package art.library.utils.licence;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Protection of the secrets stored in the configuration files (the users and passwords of the
 * listeners).
 * <p>
 * An encrypted value is Base64 of: a 12 bytes nonce followed by the AES-128/GCM ciphertext and its
 * 16 bytes authentication tag. A value that was not encrypted with the key of the system, or was
 * altered, is refused.
 */
public class Licence
{
    private static final String ALGORITHM = "AES/GCM/NoPadding";

    private static final int NONCE_LENGTH = 12;

    private static final int TAG_LENGTH_BITS = 128;

    // Key of the system for the configuration secrets: Base64 of 16 bytes, given by the installation in
    // the system property art.licence.key; none is shipped, and without it every value is refused
    private static final String KEY_PROPERTY = "art.licence.key";

    /**
     * The text of an encrypted value; null stays null
     *
     * @throws GeneralSecurityException when the value is not a valid encrypted value
     */
    public static String decrypt(String encrypted) throws GeneralSecurityException
    {
        if (encrypted == null) return null;

        byte[] data;
        try
        {
            data = Base64.getDecoder().decode(encrypted.trim());
        }
        catch (IllegalArgumentException e)
        {
            throw new GeneralSecurityException("Invalid encrypted value", e);
        }
        if (data.length < NONCE_LENGTH + TAG_LENGTH_BITS / 8) throw new GeneralSecurityException("Invalid encrypted value");

        ByteBuffer buffer = ByteBuffer.wrap(data);
        byte[] nonce = new byte[NONCE_LENGTH];
        buffer.get(nonce);
        byte[] ciphertext = new byte[buffer.remaining()];
        buffer.get(ciphertext);

        String key = System.getProperty(KEY_PROPERTY);
        if (key == null) throw new GeneralSecurityException("No key to decrypt the value");
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(key), "AES"), new GCMParameterSpec(TAG_LENGTH_BITS, nonce));
        return new String(cipher.doFinal(ciphertext), StandardCharsets.UTF_8);
    }
}
