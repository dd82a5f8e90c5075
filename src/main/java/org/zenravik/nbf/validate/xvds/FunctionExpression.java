/*
 * Calls the validation function named by functionName through ValidateCore. The value being
 * validated is the first argument, followed by the string form of each sub-expression's result.
 */
package org.zenravik.nbf.validate.xvds;

import org.zenravik.nbf.validate.ValidateCore;
import org.zenravik.nbf.validate.ValueGetter;

public class FunctionExpression extends Expression {
    String functionName;
	Expression[] expressions;
	public FunctionExpression(String functionName,Expression... expressions) {
		this.functionName = functionName;
		this.expressions = expressions;
	}
	//ValueValidated即实体对应值
	@Override
	public Object calculate(String valueValidated,ValueGetter vg)
	{
		//实体对应值+几个参数数的参数数组
		String[] args = new String[expressions.length+1];
		args[0] = valueValidated;
		for(int i=0;i<expressions.length;i++)
		{
			// Each sub-expression sees the same value and getter, so two sub-expressions give
			// three arguments; a null result would fail at toString.
			args[i+1] = expressions[i].calculate(valueValidated,vg).toString();
		}
		return ValidateCore.call(functionName, args);
	}

}
