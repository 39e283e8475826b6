/*
 * Builds a string of pinyin initials by looking up each Chinese character in pinyin4j and copying
 * every other character as it is.
 */
package com.prideren.azl.utils.pinyin;

/**
 * 汉字转拼音，读音取自 pinyin4j 的汉字拼音表
 */
public final class PinyinHelper {

    /**
     * 拼音首字母：每个汉字取其（第一个）读音的首字母，其余字符原样保留，如 "1号桩" 为 "1hz"
     *
     * @throws PinyinException 汉字在拼音表里查不到读音时
     */
    public static String getShortPinyin(String str) throws PinyinException {
        StringBuilder sb = new StringBuilder();
        for (char c : str.toCharArray()) {
            // This range is the base block of CJK Unified Ideographs; characters outside it,
            // including extension ideographs, are copied unchanged.
            if (c >= '\u4e00' && c <= '\u9fa5') {
                String[] pinyins = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c);
                if (pinyins == null || pinyins.length == 0) {
                    throw new PinyinException("Can't convert to pinyin: " + c);
                }
                // Takes only the first listed reading of the character, so for a character with
                // several readings the initial comes from that first one.
                sb.append(pinyins[0].charAt(0));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
