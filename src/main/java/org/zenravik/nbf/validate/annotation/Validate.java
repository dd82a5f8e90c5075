/*
 * Method annotation pairing a display name with a validation expression string; both default to
 * empty.
 */
package org.zenravik.nbf.validate.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * RUNTIME retention keeps the annotation readable through reflection while the program runs.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Validate {
	/**fname 验证指标名称*/
	String fname() default "";
	/**java验证域属性验证表达式
	 * {@link org.zenravik.nbf.validate.xvds.Expression}
	 * */
	String exp() default "";
}
