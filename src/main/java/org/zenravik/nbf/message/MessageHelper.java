/*
 * Loads messages.properties from the classpath as UTF-8 once, on first use, into one shared
 * Properties. get turns {n} placeholders into positional format specifiers before formatting, and
 * getKeys exposes the keys of that same table.
 */
package org.zenravik.nbf.message;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;
import java.util.Set;

public class MessageHelper {

	/**
	 * 根据指定的key获取资源。
	 * 
	 * <p>
	 * 当调用时使用了有format类似占位符时，资源文件中可以不必出现1$，2$之类的用作占位符
	 * 
	 * @param key
	 * @param args
	 * @return
	 */
	public static String get(String key, String... args) {
		init();
		String r = props.getProperty(key);
		for (int i = 0; r != null && i < args.length; i++) {
			// Format indices start at 1, so {0} becomes %1$s. For example, "Hi {0}" with the
			// argument "Bob" becomes "Hi %1$s" and then "Hi Bob".
			r = r.replace("{" + i + "}", "%" + (i + 1) + "$s");
		}

		// A missing key yields null. With no arguments the text is returned unformatted, so a
		// literal % is not parsed.
		return r == null || args.length == 0 ? r : String.format(r, args);
	}

	/**
	 * 获取所有key，可配合get对所有消息项作处理
	 * @see MessageJsServlet
	 * @return
	 */
	public static Set<Object> getKeys() {
		init();
		return props.keySet();
	}

	static Properties props;

	/**
	 * Synchronized so only one thread loads the file. Because props is set before loading, a
	 * failed load leaves it empty or partly filled and it is never retried.
	 */
	private static synchronized void init() {
		if (props == null) {
			InputStream inStream = MessageHelper.class.getClassLoader()
					.getResourceAsStream("messages.properties");
			props = new Properties();
			try {
				props.load(new InputStreamReader(inStream, "utf-8"));
				inStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
