/*
 * Carries one validation from the validate tag to the bean tag: input name, property name,
 * expression and message, read directly within the package.
 */
package org.zenravik.nbf.validate.taglib;

/**
 * validate标签交给bean标签的一项验证
 */
public class ValidateElement {
	String inputName;
	String propertyName;
	String exp;
	String message;

	public ValidateElement(String inputName, String propertyName, String exp, String message) {
		this.inputName = inputName;
		this.propertyName = propertyName;
		this.exp = exp;
		this.message = message;
	}
}
