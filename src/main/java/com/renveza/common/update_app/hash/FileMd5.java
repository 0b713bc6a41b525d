/*
 * Computes a file's MD5 digest as an uppercase hex string. It memory-maps the whole file read-only
 * and feeds the mapping to MessageDigest. toHex then turns the 16 digest bytes into 32 characters.
 */
package com.renveza.common.update_app.hash;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileMd5 {

    public static String fileMd5(File file) {
        // An empty string stands for both a missing file and a read or digest failure, so callers
        // cannot tell these cases apart from the result.
        if (!file.exists()) {
            return "";
        }
        FileInputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            FileChannel channel = inputStream.getChannel();
            MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(buffer);
            return toHex(digest.digest());
        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                // ignore
            }
        }
        return "";
    }

    public static String toHex(byte[] bytes) {
        final char[] chars = new char[bytes.length << 1];
        final char[] HEX_DIGITS = {
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                'A', 'B', 'C', 'D', 'E', 'F'
        };
        int index = 0;
        for (byte b : bytes) {
            // The byte is sign-extended before the shift, so the mask is what keeps only the high
            // nibble. For example, 0xAB gives 'A' and then 'B'.
            chars[index++] = HEX_DIGITS[b >>> 4 & 0x0f];
            chars[index++] = HEX_DIGITS[b & 0x0f];
        }
        return new String(chars);
    }

}
