/*
 * Holds a class, a lower-cased method name and the Policy annotation found on the first public
 * method of that class whose name matches ignoring case. ServiceMethodPool creates these and finds
 * them again by class and name.
 */
package org.zenravik.nbf.validate;

import java.lang.reflect.Method;

import org.zenravik.nbf.validate.annotation.Policy;

/**
 * 描述每个参与验证的方法的信息。主要使用于注释属性读取用。
 * 
 * <br>使用clazz+methodname可以在ServiceMethodPool中获取到
 * 对应的ServiceMethod对象。
 * @see ServiceMethodPool
 */
public class ServiceMethod {
	Class<?> clazz;
	String methodName;

	public Class<?> getClazz() {
		return clazz;
	}

	public void setClazz(Class<?> clazz) {
		this.clazz = clazz;
	}

	public String getMethodName() {
		return methodName;
	}

	public void setMethodName(String methodName) {
		this.methodName = methodName;
	}

	public Policy getPolicy() {
		return policy;
	}

	public void setPolicy(Policy policy) {
		this.policy = policy;
	}

	Policy policy;

	public ServiceMethod(Class<?> clazz, String methodName) {
		super();
		this.clazz = clazz;
		this.methodName = methodName.toLowerCase();

		// getMethods includes inherited public methods, and with overloads the first match in the
		// returned array wins; policy stays null if no method matches or the match has no
		// annotation.
		for (Method m : clazz.getMethods()) {
			// methodName已转为小写，比较时忽略方法名的大小写
			if (this.methodName.equals(m.getName().toLowerCase())) {
				policy = m.getAnnotation(Policy.class);
				break;
			}
		}

	}

}
