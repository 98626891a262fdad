/*
 * Round-trips 200 bytes through RsaUtils. A fresh 1024-bit key pair is generated, the public key
 * is passed in as Base64 text, and the ciphertext is decrypted with the platform Cipher using the
 * private key. The assertions pin the block layout and require Base64Utils output without line
 * breaks.
 */
package com.common.basecomponent.crypto.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

@RunWith(RobolectricTestRunner.class)
public class RsaUtilsTest {

    @Test
    public void encryptsWithBase64PublicKeyAndDecryptsWithPrivateKey() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        KeyPair pair = generator.generateKeyPair();
        String publicKey = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.DEFAULT);
        // 200 bytes: longer than one 1024-bit block (117 bytes), so it is encrypted in two blocks.
        byte[] plain = new byte[200];
        for (int i = 0; i < plain.length; i++) {
            plain[i] = (byte) i;
        }

        byte[] encrypted = RsaUtils.encryptByPublicKey(RsaUtils.getPublicKey(publicKey), plain);
        // Each 1024-bit block of ciphertext is 128 bytes, and two blocks make 2 * 128 = 256.
        assertEquals(256, encrypted.length);
        String encoded = Base64Utils.encode(encrypted);
        // Base64.DEFAULT wraps its output with newlines, so this shows Base64Utils produces one
        // unbroken line.
        assertEquals(-1, encoded.indexOf('\n'));

        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        byte[] decoded = Base64.decode(encoded, Base64.DEFAULT);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each 128-byte block decrypts on its own with PKCS#1 padding: the first gives back 117
        // plain bytes and the second the remaining 83.
        out.write(cipher.doFinal(decoded, 0, 128));
        out.write(cipher.doFinal(decoded, 128, 128));
        assertArrayEquals(plain, out.toByteArray());
    }
}
