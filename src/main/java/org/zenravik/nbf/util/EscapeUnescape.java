/*
 * Decodes strings produced by JavaScript escape(), copying other characters unchanged.
 */
package org.zenravik.nbf.util;

/**
 * 与javascript的escape()对应的解码
 */
public class EscapeUnescape {

	/**
	 * 还原escape()编码的字符串（%XX与%uXXXX）
	 */
	public static String unescape(String src) {
		StringBuilder sb = new StringBuilder(src.length());
		int i = 0;
		while (i < src.length()) {
			char c = src.charAt(i);
			// All four hex digits must follow: "%u4E2D" at i=0 in a 6-char string passes because 5
			// < 6.
			if (c == '%' && i + 5 < src.length() && src.charAt(i + 1) == 'u') {
				sb.append((char) Integer.parseInt(src.substring(i + 2, i + 6), 16));
				i += 6;
			} else if (c == '%' && i + 2 < src.length()) {
				sb.append((char) Integer.parseInt(src.substring(i + 1, i + 3), 16));
				i += 3;
			} else {
				sb.append(c);
				i++;
			}
		}
		return sb.toString();
	}
}
