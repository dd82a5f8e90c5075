/*
 * Log listener that prints each message to standard output with a timestamp, its type and its
 * session id. Configuration can switch each of the four levels on or off.
 */
package org.zenravik.nbf.log.listener;

import java.util.Calendar;
import java.util.Map;

import org.zenravik.nbf.log.LogListener;
import org.zenravik.nbf.log.LogType;

public class ConsoleListener implements LogListener {
	private boolean info = true;
	private boolean debug = true;
	private boolean error = true;
	private boolean severe = true;

	public void destroy() {

	}

	public void init(Map<String, String> configs) {
		if (configs != null) {
			// Only the exact string "false" turns a level off. A missing key, any other value or a
			// null map leaves the level on.
			info = "false".equals(configs.get("info")) ? false : true;
			debug = "false".equals(configs.get("debug")) ? false : true;
			error = "false".equals(configs.get("error")) ? false : true;
			severe = "false".equals(configs.get("severe")) ? false : true;
		}
	}

	public void put(long sessionID, LogType type, String msg) {
		String consoleLog = "";
		// The four blocks test different types, so a call prints at most one line. A type outside
		// these four prints nothing. The formats differ only in the spacing after the type.
		if (type == LogType.Info && info) {
			consoleLog = String.format("[%1$s]%2$s  [SID:%3$s] %4$s",
					getCurrTime(), type, String.valueOf(sessionID), msg);
			System.out.println(consoleLog);
		}
		if (type == LogType.Debug && debug) {
			consoleLog = String.format("[%1$s]%2$s [SID:%3$s] %4$s",
					getCurrTime(), type, String.valueOf(sessionID), msg);
			System.out.println(consoleLog);
		}
		if (type == LogType.Error && error) {
			consoleLog = String.format("[%1$s]%2$s [SID:%3$s] %4$s",
					getCurrTime(), type, String.valueOf(sessionID), msg);
			System.out.println(consoleLog);
		}
		if (type == LogType.Severe && severe) {
			consoleLog = String.format("[%1$s]%2$s[SID:%3$s] %4$s",
					getCurrTime(), type, String.valueOf(sessionID), msg);
			System.out.println(consoleLog);
		}
	}

	private String getCurrTime() {
		Calendar calendar = Calendar.getInstance();
		// The date comes out as year, month and day of month without padding (%te), then HH:MM:SS.
		// The unindexed %tT takes the first argument, which is the same calendar.
		return String.format("%1$tY-%1$tm-%1$te %tT", calendar);
	}

}
