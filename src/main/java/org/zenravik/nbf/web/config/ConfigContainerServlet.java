/*
 * At servlet initialization, copies every init-param configured for this servlet into a static
 * table that other classes in the package can read.
 */
package org.zenravik.nbf.web.config;

import java.util.Enumeration;
import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

/**
 * 启动时载入web.xml中为本servlet配置的init-param，供WebConfig读取
 * @see WebConfig
 */
public class ConfigContainerServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;

	/**
	 * Static, so all instances share it; a repeated init overwrites entries with the same name.
	 */
	static Hashtable<String, String> webconfig = new Hashtable<String, String>();

	@Override
	public void init() throws ServletException {
		Enumeration<String> names = getInitParameterNames();
		while (names.hasMoreElements()) {
			String name = names.nextElement();
			webconfig.put(name, getInitParameter(name));
		}
	}
}
