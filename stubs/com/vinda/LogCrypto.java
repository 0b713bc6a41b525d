// Stand-in for the closed log cipher library: AES-128-CBC with a random IV under a fixed key.
// encrypt gives {"iv":..,"data":..} (Base64); decrypt takes that map as JSON and gives the text.
package com.vinda;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class LogCrypto {
    private static final byte[] KEY = "ckcs-game-log-16".getBytes(StandardCharsets.UTF_8);

    public static Map<String, String> encrypt(String text) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Map<String, String> map = new LinkedHashMap<>();
            map.put("iv", Base64.getEncoder().encodeToString(iv));
            map.put("data", Base64.getEncoder().encodeToString(
                    cipher(Cipher.ENCRYPT_MODE, iv).doFinal(text.getBytes(StandardCharsets.UTF_8))));
            return map;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public static String decrypt(String json) {
        try {
            Map<String, String> map = new Gson().fromJson(json, Map.class);
            byte[] iv = Base64.getDecoder().decode(map.get("iv"));
            byte[] data = Base64.getDecoder().decode(map.get("data"));
            return new String(cipher(Cipher.DECRYPT_MODE, iv).doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException("not a log cipher text", e);
        }
    }

    private static Cipher cipher(int mode, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
