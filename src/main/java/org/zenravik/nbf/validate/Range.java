/*
 * Checks that a numeric string lies within optional inclusive bounds, compared as doubles; null or
 * empty bounds are skipped.
 */
package org.zenravik.nbf.validate;

/**
 * 数字的范围控制（暂时只写双精度的可自动转型）。
 *
 */
public class Range {

	static public boolean inRange(String v,String min,String max){
		double _v=Double.parseDouble(v);
		boolean r=true;
		if(min!=null&&min.length()>0)
			r&=(_v>=Double.parseDouble(min));
		if(max!=null&&max.length()>0)
			r&=(_v<=Double.parseDouble(max));
		return r;
	}
}
