/*
 * Pairs a validation function name with its reflective Method and arity; an arity of -1 marks a
 * two-parameter method whose second parameter is an array.
 */
package org.zenravik.nbf.validate;

import java.lang.reflect.Method;

public class ValidateFunction {
	public String name;
	public int args;
	public Method method;

	public ValidateFunction(String name, Method method) {
		super();
		this.name = name;
		this.method = method;

		Class[] clss = method.getParameterTypes();
		if (clss.length == 2 && clss[1].isArray()) {// String[]
			args = -1;
		} else
			args = clss.length;
	}

	/**
	 * Returns 1 when name and arity both match, and -1 when the name matches an array-taking
	 * function; otherwise it returns 0, for example when the names match but the arities are 2 and
	 * 3.
	 */
	public int match(String name, int args) {
		if ((this.name.equals(name))) {
			if (this.args == -1)
				return -1;
			else if (this.args == args)
				return 1;
			else
				return 0;
		} else
			return 0;
	}
}
