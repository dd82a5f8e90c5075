/*
 * Parses length limits such as "5", "60b" or "120w" and checks whether a string meets them,
 * counted in chars, bytes or 16-bit words. The static longThan and shortThan parse the expression
 * on every call and pass when it is empty.
 */
package org.zenravik.nbf.validate;

/**
 * 长度表达，比如在5以内60b,120w之间
 * <p>
 * 支持unit=[b,w]，b为byte计数，w为word计数，无单位时为char计数。
 */
public class Length {
	public Length() {
	}

	public int length;
	public String unit;

	static public Length parseLength(String s) {
		// Only the empty string means no limit; a non-numeric prefix such as "xb" throws
		// NumberFormatException.
		if ("".equals(s)) {
			return null;
		}
		Length l = new Length();
		s = s.toLowerCase();
		if (s.endsWith("b")) {
			l.length = Integer.parseInt(s.substring(0, s.length() - 1));
			// getLength compares unit with == against the same literals, which match because
			// string literals are interned.
			l.unit = "b";
		} else if (s.endsWith("w")) {
			l.length = Integer.parseInt(s.substring(0, s.length() - 1));
			l.unit = "w";
		} else
			l.length = Integer.parseInt(s);
		return l;
	}

	/**
	 * 值v的长度是否不小于表达式s指定的长度
	 * 
	 * @param s
	 *            长度表达式
	 * @param v
	 *            具体值
	 * @return
	 */
	static public boolean longThan(String s, String v) {
		Length temp = parseLength(s);
		if (temp != null && !temp.longThan(v))
			return false;
		return true;
	}

	static public boolean shortThan(String s, String v) {
		Length temp = parseLength(s);
		if (temp != null && !temp.shortThan(v))
			return false;
		return true;
	}

	public boolean longThan(String s) {
		// Both bounds are inclusive: for "abc" with length 3, longThan and shortThan both return
		// true.
		if (getLength(s) >= this.length) {
			return true;
		}
		return false;
	}

	public boolean shortThan(String s) {
		if (getLength(s) <= this.length) {
			return true;
		}
		return false;
	}

	int getLength(String s) {
		int l = 0;
		if (unit == "b") {
			l = stringLengthB(s);
		} else if (unit == "w") {
			l = stringLengthW(s);
		} else {
			l = s.length();
		}
		return l;
	}

	/**
	 * 计算一个字符串占多少字节
	 * @param s
	 * @return
	 */
	static int stringLengthB(String s){
		int r=0;
		for(char c:s.toCharArray()){
			// Chars from 0x00 to 0xFF count as one byte and all others as two, so "a中" counts 3
			// bytes.
			if(c>=0x0000&&c<=0x00FF){
				r++;
			}else{
				r+=2;
			}
		}
		return r;
	}
	
	/**
	 * 计算一个字符串占多少word(16位，即2个byte)
	 * @param s
	 * @return
	 */
	static int stringLengthW(String s){
		// Rounds the byte count up, so 3 bytes give 2 words and 4 bytes give 2 words.
		int r=stringLengthB(s);
		if(r%2==0)
			return r/2;
				else
			return r/2+1;
	}

}
