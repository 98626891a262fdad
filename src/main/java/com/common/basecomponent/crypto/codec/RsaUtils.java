/*
 * Encrypts bytes under an RSA public key. getPublicKey decodes a Base64 X.509 key, and
 * encryptByPublicKey splits the data into chunks small enough for one PKCS#1 v1.5 operation,
 * running each through the same Cipher.
 */
package com.common.basecomponent.crypto.codec;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密（PKCS#1 v1.5 填充）
 */
public class RsaUtils {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * 由 Base64 编码的 X.509 公钥得到 PublicKey
     */
    public static PublicKey getPublicKey(String base64Key) throws Exception {
        byte[] encoded = Base64.decode(base64Key, Base64.DEFAULT);
        return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
    }

    /**
     * 用公钥加密；超过一块的数据按块（密钥字节数 - 11）分段加密后依次拼接
     */
    public static byte[] encryptByPublicKey(PublicKey publicKey, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // For example, a 2048-bit modulus gives 256 − 11 = 245 bytes per chunk, so 600 bytes of
        // input split into 245, 245 and 110. Empty data skips the loop and returns an empty array.
        int blockSize = (((RSAPublicKey) publicKey).getModulus().bitLength() + 7) / 8 - 11;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += blockSize) {
            out.write(cipher.doFinal(data, offset, Math.min(blockSize, data.length - offset)));
        }
        return out.toByteArray();
    }
}
