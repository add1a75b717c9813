/*
 * encrypt and decrypt undo each other for the same key text. Each call derives the AES key by
 * hashing that text, and decrypt reads the first 16 decoded bytes back as the IV. A fresh random
 * IV on every encrypt makes the same text encrypt differently each time.
 */
package com.pellenex.android.ofwwatch.util;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES encryption of the cached texts: the key is the SHA-256 of the key text, and the result is
 * Base64 of a random IV followed by the cipher text.
 */
public class Encryption {

  private static final Charset UTF8 = Charset.forName("UTF-8");
  private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
  private static final int IV_LENGTH = 16;

  public String encrypt(String key, String text) throws Exception {
    byte[] iv = new byte[IV_LENGTH];
    new SecureRandom().nextBytes(iv);
    Cipher cipher = Cipher.getInstance(TRANSFORMATION);
    cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
    byte[] encrypted = cipher.doFinal(text.getBytes(UTF8));
    // The output is the 16 IV bytes followed by the cipher text; decrypt depends on this order and
    // length.
    byte[] out = new byte[iv.length + encrypted.length];
    System.arraycopy(iv, 0, out, 0, iv.length);
    System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
    return Base64.encodeToString(out, Base64.NO_WRAP);
  }

  public String decrypt(String key, String encryptedText) throws Exception {
    byte[] in = Base64.decode(encryptedText, Base64.NO_WRAP);
    Cipher cipher = Cipher.getInstance(TRANSFORMATION);
    cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(in, 0, IV_LENGTH));
    // The cipher text starts right after the IV; an input shorter than 16 bytes already fails when
    // the IV spec is built.
    return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), UTF8);
  }

  private static SecretKeySpec secretKey(String key) throws Exception {
    // SHA-256 gives 32 bytes, so the key is AES-256 whatever the length of the key text.
    byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(UTF8));
    return new SecretKeySpec(hash, "AES");
  }
}
