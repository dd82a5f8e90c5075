/*
 * Static access point to one web config and one database config, each created lazily. Plain get
 * reads the web config, while getFromDb and setToDb read and write the database config.
 */
package org.zenravik.nbf.web.config;

public class ConfigHelper {

	static WebConfig webConfig;
	static DbConfig dbConfig;

	public static Config getWebConfig() {
		// The instance is made on the first call and reused by every later call.
		if (webConfig == null)
			webConfig = new WebConfig();
		return webConfig;
	}

	public static Config getDbConfig() {
		if (dbConfig == null)
			dbConfig = new DbConfig();
		return dbConfig;
	}

	public static String get(String name) {
		return ConfigHelper.getWebConfig().get(name);
	}

	public static String getFromDb(String name) {
		return ConfigHelper.getDbConfig().get(name);
	}

	public static String getFromDb(String name, String defaultValue) {
		return ConfigHelper.getDbConfig().get(name, defaultValue);
	}

	public static void setToDb(String name, String value) {
		ConfigHelper.getDbConfig().set(name, value);
	}
}
