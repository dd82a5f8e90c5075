/*
 * Writes small JavaScript blocks into a servlet response: each method wraps text in a script
 * element, prints it through the response writer and flushes. With the change flag set, straight
 * quotes become typographic quotes first. Alert and GoBack put the text inside a single-quoted
 * alert literal. The PostJs overloads print it as script code, joining list or array entries in
 * order and printing null entries as nothing.
 */
package org.zenravik.nbf.web;

import java.io.IOException;
import java.util.ArrayList;

import javax.servlet.http.HttpServletResponse;

public class RiverJS {

	public static void Alert(HttpServletResponse response, String msg, boolean change) {
		try {
			// With change true, "it's" becomes "it’s", so the apostrophe no longer ends the
			// alert('...') literal.
			if (change)
				msg = msg.replaceAll("'", "’").replaceAll("\"", "“");
			response.getWriter().println("<script language='javascript'>");
			response.getWriter().print("alert('" + msg + "');");
			response.getWriter().print("</script>");
			response.getWriter().flush();
		} catch (IOException e) {
		}
	}

	public static void GoBack(HttpServletResponse response, String msg, boolean change) {
		try {
			if (change)
				msg = msg.replaceAll("'", "’").replaceAll("\"", "“");
			response.getWriter().println("<script language='javascript'>");
			// history.back() runs once the alert is dismissed, sending the browser to the previous
			// page.
			response.getWriter().print("alert('" + msg + "');history.back()");
			response.getWriter().print("</script>");
			response.getWriter().flush();
		} catch (IOException e) {
		}
	}

	public static void PostJs(HttpServletResponse response, String str, boolean change) {
		try {
			if (change)
				str = str.replaceAll("'", "’").replaceAll("\"", "“");
			response.getWriter().print("<script language='javascript'>");
			response.getWriter().print(str);
			response.getWriter().print("</script>");
			response.getWriter().flush();
		} catch (IOException e) {
		}
	}

	public static void PostJs(HttpServletResponse response, ArrayList<String> list, boolean change) {
		try {
			response.getWriter().print("<script language='javascript'>");
			// Entries are printed back to back with no separator, so each must carry its own
			// semicolon or line break.
			for (int i = 0; i < list.size(); i++)
				if (change)
					response.getWriter().print(
							list.get(i) == null ? "" : list.get(i).replaceAll("'", "‘")
									.replaceAll("\"", "”"));
				else
					response.getWriter().print(list.get(i) == null ? "" : list.get(i));
			response.getWriter().print("</script>");
			response.getWriter().flush();
		} catch (IOException e) {
		}
	}

	public static void PostJs(HttpServletResponse response, String[] args, boolean change) {
		try {
			response.getWriter().print("<script language='javascript'>");
			for (int i = 0; i < args.length; i++)
				if (change)
					response.getWriter().print(
							args[i] == null ? "" : args[i].replaceAll("'", "‘").replaceAll("\"", "”"));
				else
					response.getWriter().print(args[i] == null ? "" : args[i]);
			response.getWriter().print("</script>");
			response.getWriter().flush();
		} catch (IOException e) {
		}
	}
}
