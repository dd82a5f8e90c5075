/*
 * Declares string key lookup, with or without a default, plus writing and a write-support flag.
 */
package org.zenravik.nbf.web.config;

public interface Config {
	public boolean supportWrite();

	public String get(String key, String defaultValue);

	public String get(String key);

	public void set(String key, String value);
}
