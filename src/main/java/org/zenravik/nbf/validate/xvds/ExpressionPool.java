/*
 * Caches parsed expressions keyed by the exact description string, with lookup and parsing
 * synchronized on the class.
 */
package org.zenravik.nbf.validate.xvds;

import java.util.HashMap;

import org.zenravik.nbf.validate.ValidateCore;

public class ExpressionPool {
	static HashMap<String,Expression> pool = new HashMap<>();
	public static synchronized Expression getExpression(String xvd)
	{
		// Different spellings of the same description are parsed and stored separately.
		if(pool.containsKey(xvd))
		{
			return pool.get(xvd);
		}
		Expression temp = Expression.parseExpression(xvd);
		pool.put(xvd, temp);
		return temp;
	}
	//清空表达式缓存并重新初始化验证核心
	public static synchronized void clear()
	{
		pool.clear();
		ValidateCore.init();
	}
}
