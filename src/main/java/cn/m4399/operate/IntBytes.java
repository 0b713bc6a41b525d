/*
 * Encodes an int as four bytes, most significant byte first, by taking each low byte in turn and
 * shifting right eight bits; negative values keep their two's-complement bytes.
 */
package cn.m4399.operate;

public class IntBytes {
    public static byte[] toBytes(int value) {
        byte[] bytes = new byte[4];
        bytes[3] = ((byte) (value % 256));
        int i = value >> 8;
        bytes[2] = ((byte) (i % 256));
        int j = i >> 8;
        bytes[1] = ((byte) (j % 256));
        bytes[0] = ((byte) ((j >> 8) % 256));
        return bytes;
    }
}
