/*
 * Encrypts a UTF-8 string with AES in ECB mode with PKCS5 padding, using the seed's UTF-8 bytes
 * directly as the key, and returns the ciphertext as single-line Base64. Encoding failures and
 * crypto failures are both rethrown wrapped in the nested exception type.
 */
package com.galnetra.analytics.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {
    public static String encrypt(String seed, String cleartext)
            throws AESUtils.SymmetricEncrpytionException {
        String result;

        try {
            // The raw bytes are the key, so the seed must encode to 16, 24 or 32 bytes; any other
            // length makes init throw, and the caller sees the wrapped exception.
            byte[] rawKey = seed.getBytes("UTF-8");

            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");

            SecretKeySpec keySpec = new SecretKeySpec(rawKey, "AES");

            cipher.init(1, keySpec);
            result = Base64.encodeToString(cipher.doFinal(cleartext.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            throw new AESUtils.SymmetricEncrpytionException(e);
        } catch (GeneralSecurityException e) {
            throw new AESUtils.SymmetricEncrpytionException(e);
        }

        return result;
    }

    public static class SymmetricEncrpytionException extends GeneralSecurityException {
        public SymmetricEncrpytionException() {
        }

        public SymmetricEncrpytionException(String message) {
            super(message);
        }

        public SymmetricEncrpytionException(String message, Throwable cause) {
            super(message, cause);
        }

        public SymmetricEncrpytionException(Throwable cause) {
            super(cause);
        }
    }
}
