/*
 * Stand-in for the pinyin library the app calls as PinyinUtil (TinyPinyin's Pinyin API, which no
 * registry serves). It hands each character on to pinyin4j: upper case, without tones.
 */
package lib.text.pinyin.core;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public final class PinyinUtil {

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private PinyinUtil() {
    }

    /** True when pinyin4j knows a reading for the character. */
    public static boolean isChinese(char c) {
        return readings(c) != null;
    }

    /** The first reading of a Chinese character; any other character is returned as it is. */
    public static String toPinyin(char c) {
        String[] all = readings(c);
        return all != null ? all[0] : String.valueOf(c);
    }

    private static String[] readings(char c) {
        try {
            String[] all = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            return all != null && all.length > 0 ? all : null;
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return null;
        }
    }
}
