package org.zenravik.nbf;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.function.Function;

/**
 * Test helper: an implementation of an interface whose methods answer from a map by method name;
 * an answer that is a Function is applied to the call's arguments.
 */
public class Fakes {
	/**
	 * A method with no entry in the map answers null. If that method returns a primitive, the
	 * proxy then throws NullPointerException.
	 */
	@SuppressWarnings("unchecked")
	public static <T> T of(Class<T> type, Map<String, ?> answers) {
		return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type },
				(proxy, method, args) -> {
					// Answers are looked up by method name only, so all overloads of a method
					// share one answer.
					Object answer = answers.get(method.getName());
					return answer instanceof Function ? ((Function<Object[], ?>) answer).apply(args) : answer;
				});
	}
}
