package common.base.util.text;

public class TextParser {

    /** 0 for null or non-numeric text. */
    public static int toInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
