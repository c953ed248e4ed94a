package lib.core.util;

/**
 * Lenient number parsing.
 */
public class ConvertUtil {

    private static final ConvertUtil INSTANCE = new ConvertUtil();

    private ConvertUtil() {
    }

    public static ConvertUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Parses the trimmed text as an int, or returns defaultValue when it is null or not a number.
     */
    public int parseInt(String text, int defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
