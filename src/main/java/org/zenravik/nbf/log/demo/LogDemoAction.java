/*
 * Web action that writes sample messages at each log level through the shared LogX instance. It
 * then reads back the entries stored for a session id taken from a request parameter and prints
 * each one as an HTML-escaped pre block.
 */
package org.zenravik.nbf.log.demo;

import java.io.PrintWriter;
import java.util.List;

import org.zenravik.nbf.log.LogEntry;
import org.zenravik.nbf.log.LogX;
import org.zenravik.nbf.web.ConsoleServlet;
import org.zenravik.nbf.web.RiverActionSupport;

public class LogDemoAction extends RiverActionSupport {
private LogX logx = LogX.getInstance();

	public String logDemo() {
		System.out.println("---->sessionID=" + sessionID);
		logx.info(this, "info");
		logx.debug(this, "debug");
		logx.error(this, "error");
		logx.severe(this, "severe");

		logx.info(this, "");
		logx.debug(this, "");
		logx.error(this, "");
		logx.severe(this, "");

		// Exceptions go through the Throwable overloads rather than the String ones, so these two
		// lines test how stack traces are logged.
		logx.error(this, new Exception("error"));
		logx.severe(this, new Exception("severe"));
		return null;
	}

	public String logChkDemo() {
		PrintWriter pw = null;
		try {
			pw = response.getWriter();
			String sid = request.getParameter("sid");
			// A missing or non-numeric "sid" makes parseLong throw. The catch below prints that
			// error, and the response ends with no entries written.
			List<LogEntry> lList=logx.getStorage().get(Long.parseLong(sid));
			LogEntry temp=null;
			String tempStr=null;
			for (int i = 0; i < lList.size(); i++) {
				temp=lList.get(i);
				// Only the content is escaped, and String.valueOf turns a null content into the
				// text "null" before escaping.
				tempStr="<pre>["+temp.getLog_type()+"]["+temp.getLog_time()+"] "+ConsoleServlet.escapeHtml(String.valueOf(temp.getLog_content()))+"</pre>";
				pw.println(tempStr);
				pw.flush();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			pw.close();
		}
		return null;
	}
}
