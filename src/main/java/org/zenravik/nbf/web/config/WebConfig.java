package org.zenravik.nbf.web.config;

/**
 * Read-only Config over ConfigContainerServlet's static webconfig map; reads go straight to the
 * map, and supportWrite reports false.
 */
public class WebConfig implements Config {
	@Override
	public String get(String key, String defaultValue) {
		return ConfigContainerServlet.webconfig.getOrDefault(key, defaultValue);
	}

	@Override
	public boolean supportWrite() {
		return false;
	}

	@Override
	public String get(String key) {
		return ConfigContainerServlet.webconfig.get(key);
	}

	@Override
	public void set(String key, String value) {
	}

}
