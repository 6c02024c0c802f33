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

    // Key of the system for the configuration secrets
    private static final byte[] KEY = { (byte) 0x3a, (byte) 0x91, (byte) 0x5e, (byte) 0x07, (byte) 0xc4, (byte) 0x28,
        (byte) 0xb6, (byte) 0x7f, (byte) 0x12, (byte) 0xd9, (byte) 0x60, (byte) 0xa3, (byte) 0x4b, (byte) 0xee,
        (byte) 0x85, (byte) 0x1c };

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

        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(KEY, "AES"), new GCMParameterSpec(TAG_LENGTH_BITS, nonce));
        return new String(cipher.doFinal(ciphertext), StandardCharsets.UTF_8);
    }
}
