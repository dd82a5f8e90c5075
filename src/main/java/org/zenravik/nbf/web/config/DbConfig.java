/*
 * Config backed by a database table of key/value rows. The connection name comes from ConfigHelper
 * "config-db" and the table from "config-tablename", falling back to system_config. get returns
 * the stored value, or stores the given default and returns it; set inserts or updates.
 */
package org.zenravik.nbf.web.config;

import javax.naming.NamingException;

import org.zenravik.nbf.database.DBConnection;
import org.zenravik.nbf.log.Log;

public class DbConfig implements Config {
	static final String DEFAULT_CONFIG_TABLE = "system_config";
	static final String CFG_DB = "config-db";
	static final String CFG_TABLE_NAME = "config-tablename";

	DBConnection conn;

	public DbConfig() {
		try {
			conn = new DBConnection( ConfigHelper.get(CFG_DB));
		} catch (NamingException e) {
			// A lookup failure leaves conn null, after which get just returns defaults.
			Log.error(e);
		}
	}

	public String get(String key, String defaultValue) {
		if(conn==null)
			return defaultValue;
		Object r = conn.getFirstRowFirstColumn(String.format("select config_value from %1$s where config_key=?",  ConfigHelper.get(CFG_TABLE_NAME)==null?DEFAULT_CONFIG_TABLE: ConfigHelper.get(CFG_TABLE_NAME)), key);
		// A null result means no row was found.
		if (r != null)
			return r.toString();
		// Writing the default back makes later reads find it; a null default stores nothing and
		// yields null.
		if (defaultValue != null) {
			conn.executeSqlInPre(String.format("insert into %1$s(config_key,config_value) values(?,?)",  ConfigHelper.get(CFG_TABLE_NAME)==null?DEFAULT_CONFIG_TABLE: ConfigHelper.get(CFG_TABLE_NAME)), false, key, defaultValue);
			return defaultValue;
		}
		return null;
	}

	public String get(String key) {
		return get(key, null);
	}

	public void set(String key, String value) {
		Object r = conn.getFirstRowFirstColumn(String.format("select count(config_value) from %1$s where config_key=?",  ConfigHelper.get(CFG_TABLE_NAME)==null?DEFAULT_CONFIG_TABLE: ConfigHelper.get(CFG_TABLE_NAME)), key);
		// A count of 0 leads to an insert; otherwise every row with this key is updated.
		if (((Number) r).intValue() == 0) {
			conn.executeSqlInPre(String.format("insert into %1$s(config_key,config_value) values(?,?)",  ConfigHelper.get(CFG_TABLE_NAME)==null?DEFAULT_CONFIG_TABLE: ConfigHelper.get(CFG_TABLE_NAME)), false, key, value);
		} else
			conn.executeSqlInPre(String.format("update %1$s set config_value=? where config_key=?",  ConfigHelper.get(CFG_TABLE_NAME)==null?DEFAULT_CONFIG_TABLE: ConfigHelper.get(CFG_TABLE_NAME)), false, value, key);
	}

	@Override
	public boolean supportWrite() {
		return true;
	}

}
