/*
 * Lazily builds and caches ServiceMethod objects keyed by class and case-insensitive method name,
 * scanning a list under a class-wide lock.
 */
package org.zenravik.nbf.validate;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述所有参与验证的 ServiceMethod对象。
 * 
 * <br>
 * 使用ServiceMethod时请通过如下方法来获取
 * <code>
 * 	 ServiceMethod sm=ServiceMethodPool.get(
 * 		clazz,method.getName());
 * </code>
 * 
 * @see ServiceMethod
 * 
 */
public class ServiceMethodPool {
	static List<ServiceMethod> methods = new ArrayList<ServiceMethod>();

	public synchronized static ServiceMethod get(Class<?> clazz,
			String methodName) {
		// Lower-casing matches the name form stored by ServiceMethod, so "Save" and "save" share
		// one entry.
		methodName = methodName.toLowerCase();

		for (ServiceMethod sm : methods) {
			if (clazz == sm.getClazz()
					&& methodName.equals(sm.getMethodName())) {
				return sm;
			}
		}

		ServiceMethod temp = new ServiceMethod(clazz, methodName);
		methods.add(temp);
		return temp;
	}
}
