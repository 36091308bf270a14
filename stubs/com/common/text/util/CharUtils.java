/*
 * Stand-in for the character helper the app calls as CharUtils (a pinyin library's isChinese, not
 * served by any registry). It hands on to pinyin4j through PinyinUtil.
 */
package com.common.text.util;

import lib.text.pinyin.core.PinyinUtil;

public final class CharUtils {

    private CharUtils() {
    }

    public static boolean isChinese(char c) {
        return PinyinUtil.isChinese(c);
    }
}
