/*
 * Holds one literal argument word, storing null as empty; a word starting with * is replaced by
 * vg's value for the rest of the word, and a null value gives empty.
 */
package org.zenravik.nbf.validate.xvds;

import org.zenravik.nbf.validate.ValueGetter;

public class SimpleExpression extends Expression {
	String word;
	public SimpleExpression(String word) {
		if(word==null) word = "";
		this.word = word;
	}
	@Override
	public Object calculate(String valueValidated,ValueGetter vg) {
		//字段替换
		if(word.startsWith("*"))
		{
			String r = vg.get(word.substring(1));
			return r==null?"":r;
		}
		else return word;
	}

}
