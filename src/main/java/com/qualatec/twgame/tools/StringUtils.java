package com.qualatec.twgame.tools;

/**
 * 字符串操作的工具类
 */
public class StringUtils {
	/**
	 * 判断字符串去掉首尾空白后是否非空
	 *
	 * @param s 待校验的字符串
	 * @return {@code true}: 不为空字符串<br>{@code false}: null或空字符串
	 */
	public static boolean isStrValid(String s) {
		// Whitespace-only counts as invalid: "  " gives false, " a " gives true.
		return s != null && s.trim().length() > 0;
	}
}
