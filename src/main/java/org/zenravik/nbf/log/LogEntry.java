/*
 * Plain holder for one log record: a numeric session id plus type, time and content strings,
 * filled through the full constructor or the setters.
 */
package org.zenravik.nbf.log;

/**
 * 日志实体
 */
public class LogEntry {
	private long session_id;
	private String log_type;
	private String log_time;
	private String log_content;

	/**
	 * Leaves session_id at 0 and every string null until the setters run.
	 */
	public LogEntry() {
	}

	public LogEntry(long session_id, String log_type, String log_time, String log_content) {
		this.session_id = session_id;
		this.log_type = log_type;
		this.log_time = log_time;
		this.log_content = log_content;
	}

	public long getSession_id() {
		return session_id;
	}

	public void setSession_id(long session_id) {
		this.session_id = session_id;
	}

	public String getLog_type() {
		return log_type;
	}

	public void setLog_type(String log_type) {
		this.log_type = log_type;
	}

	public String getLog_time() {
		return log_time;
	}

	public void setLog_time(String log_time) {
		this.log_time = log_time;
	}

	public String getLog_content() {
		return log_content;
	}

	public void setLog_content(String log_content) {
		this.log_content = log_content;
	}
}
