package com.prideren.azl.utils.pinyin;

/**
 * Tone style for pinyin output, with each form shown in the trailing examples.
 */
public enum PinyinFormat {
	WITH_TONE_MARK,// 声调在拼音之上         xìng
	WITHOUT_TONE,// 无声调   xing
	WITH_TONE_NUMBER// 声调在各个拼音之后，用数字 [1-4] 进行表示  xing4
}
