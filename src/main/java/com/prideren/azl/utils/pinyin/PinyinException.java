/*
 * Checked exception carrying only a message and no cause.
 */
package com.prideren.azl.utils.pinyin;

public class PinyinException extends Exception {
	private static final long serialVersionUID = 1L;

	public PinyinException(String message) {
		super(message);
	}
}
