/*
 * Lists the operators that LogicExpression applies to Boolean sub-expressions.
 */
package org.zenravik.nbf.validate.xvds;

public enum Operator {
	Not,And,Or
}
