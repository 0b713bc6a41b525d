package cn.m4399.operate;

public class SignUtils {
    public static String getPackageName() {
        return AppContext.getContext().getPackageName();
    }

    /**
     * MD5 (hex) of the values joined in order; a null value counts as empty.
     */
    public static String sign(String... values) {
        StringBuilder joined = new StringBuilder();
        for (String value : values) {
            joined.append(value == null ? "" : value);
        }
        return FileChecksum.md5(joined.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}
