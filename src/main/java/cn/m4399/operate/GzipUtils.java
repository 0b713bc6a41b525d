/*
 * Compresses and decompresses whole byte arrays in GZIP format, entirely in memory. Data is copied
 * through a 4096-byte buffer from a byte-array input stream into a byte-array output stream.
 * compress wraps the output in a GZIP writer, and decompress wraps the input in a GZIP reader. The
 * two methods share no state, and each closes its own three streams on the way out.
 */
package cn.m4399.operate;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class GzipUtils {

    public static byte[] compress(byte[] data) throws IOException {
        GZIPOutputStream gzipOut = null;
        ByteArrayOutputStream out = null;
        ByteArrayInputStream in = null;
        try {
            in = new ByteArrayInputStream(
                    data);
            out = new ByteArrayOutputStream();
            gzipOut = new GZIPOutputStream(
                    out);
            // The input is read in chunks of at most 4096 bytes. An empty array makes the loop end
            // at once, so the result holds only the GZIP header and trailer.
            byte[] buffer = new byte[4096];
            while (true) {
                int read = in.read(buffer);
                if (read == -1)
                    break;
                gzipOut.write(buffer, 0, read);
            }
            gzipOut.flush();
            // finish writes the remaining deflated data and the GZIP trailer into out without
            // closing it. Reading out before this call would give truncated output that decompress
            // cannot read.
            gzipOut.finish();
            byte[] result = out.toByteArray();
            return result;
        } finally {
            // Each close is wrapped on its own and any error is swallowed. An IOException that
            // reaches the caller therefore comes from the copying itself, not from closing.
            try {
                in.close();
            } catch (Exception ignored) {
            }
            try {
                out.close();
            } catch (Exception ignored) {
            }
            try {
                gzipOut.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static byte[] decompress(byte[] data) throws IOException {
        ByteArrayInputStream in = null;
        GZIPInputStream gzipIn = null;
        ByteArrayOutputStream out = null;
        try {
            in = new ByteArrayInputStream(
                    data);
            // The GZIPInputStream constructor reads and checks the header at once, so input that
            // is not GZIP data throws an IOException here, before the loop starts.
            gzipIn = new GZIPInputStream(
                    in);
            byte[] buffer = new byte[4096];
            out = new ByteArrayOutputStream();
            while (true) {
                // read returns -1 only at the end of the compressed stream. Input that is cut
                // short throws an EOFException instead.
                int read = gzipIn.read(buffer, 0,
                        buffer.length);
                if (read == -1)
                    break;
                out.write(buffer, 0, read);
            }
            out.flush();
            byte[] result = out.toByteArray();
            return result;
        } finally {
            try {
                out.close();
            } catch (Exception ignored) {
            }
            try {
                gzipIn.close();
            } catch (Exception ignored) {
            }
            try {
                in.close();
            } catch (Exception ignored) {
            }
        }
    }
}
