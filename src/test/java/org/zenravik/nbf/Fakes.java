package org.zenravik.nbf;

import java.lang.reflect.Proxy;
import java.util.Map;

/** Test helper: an implementation of an interface whose methods answer from a map by method name. */
public class Fakes {
	@SuppressWarnings("unchecked")
	public static <T> T of(Class<T> type, Map<String, ?> answers) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
				(proxy, method, args) -> answers.get(method.getName()));
	}
}
