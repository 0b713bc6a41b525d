package common.core.util.text;

public class ParseUtils {

    /** The default for null or non-numeric text. */
    public static float parseFloat(String text, float defaultValue) {
        try {
            return Float.parseFloat(text.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
