package lib.common.text.util;

/**
 * Text helpers for the receipt templates. isNotEmpty is commons-lang3's; formatName fits an item
 * name into the receipt's item row.
 */
public final class StringUtils {

    /** Print width left for the name before the count column: 8 Chinese or 16 other characters. */
    private static final int NAME_WIDTH = 16;

    private StringUtils() {
    }

    public static boolean isNotEmpty(CharSequence cs) {
        return org.apache.commons.lang3.StringUtils.isNotEmpty(cs);
    }

    /**
     * Trims the name and folds line breaks into spaces, then cuts it where it would run into the
     * count column. A Chinese (full-width) character counts two, any other character one.
     */
    public static String formatName(String name) {
        if (name == null) {
            return "";
        }
        String text = name.replaceAll("[\\r\\n]+", " ").trim();
        int width = 0;
        for (int i = 0; i < text.length(); i++) {
            width += text.charAt(i) > 0xFF ? 2 : 1;
            if (width > NAME_WIDTH) {
                return text.substring(0, i);
            }
        }
        return text;
    }
}
