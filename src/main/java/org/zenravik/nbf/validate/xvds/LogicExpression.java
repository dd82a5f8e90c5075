/*
 * Combines the Boolean results of sub-expressions with the operator given at construction, casting
 * each child result to Boolean.
 */
package org.zenravik.nbf.validate.xvds;

import org.zenravik.nbf.validate.ValueGetter;

public class LogicExpression extends Expression {
	Operator op;
	Expression[] expressions;
	public LogicExpression(Operator op,Expression...expressions) {
		this.op = op;
		this.expressions = expressions;
	}
	@Override
	public Object calculate(String valueValidated,ValueGetter vg) {
		switch(op)
		{
			case Not:
				// Not reads only the first child.
				return !(Boolean)expressions[0].calculate(valueValidated,vg);
			case And:
				// The second child is evaluated only when the first is true.
				if((Boolean)expressions[0].calculate(valueValidated,vg)&&(Boolean)expressions[1].calculate(valueValidated,vg))
					return true;
				else return false;
				// Or falls here; it needs two children and skips the second when the first is
				// true.
				default:
					if((Boolean)expressions[0].calculate(valueValidated,vg)||(Boolean)expressions[1].calculate(valueValidated,vg))
						return true;
					else return false;
		}
	}

}
