/*
 * JSP tag that, at its end tag, prints the request's OpResult as HTML, or prints nothing when
 * isSuccess is true. It uses the same priority as alertJs: friendly message, then exception with
 * its stack trace, then a table of multi errors, then a table of validation errors. All text is
 * HTML-escaped.
 */
package org.zenravik.nbf.oputil.taglib;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.zenravik.nbf.oputil.OpResult;

/**
 * 标签：打印操作结果的综述信息。
 * 
 * @see OpResult
 * 
 */
public class OpResultSummaryTag extends BodyTagSupport {
	private static final long serialVersionUID = -8012164848192934938L;

	@Override
	public int doEndTag() throws JspException {
		// getInstance stores a new result if none exists, so rendering the tag also leaves an
		// OpResult in the request.
		OpResult or = OpResult.getInstance((HttpServletRequest) pageContext
				.getRequest());

		if (or.isSuccess)
			return super.doEndTag();

		JspWriter out = pageContext.getOut();
		try {
			if (or.friendlyResultMsg != null) {
				out.println(escapeHtml(or.friendlyResultMsg));
			} else if (or.exception != null) {
				out.println(escapeHtml(or.exception.getMessage()) + "<br>");
				ByteArrayOutputStream bo = new ByteArrayOutputStream();
				// The trace is captured in memory. The writer must be flushed before toString, or
				// buffered text would be missing, and the bytes are decoded with the platform
				// charset.
				PrintWriter pw = new PrintWriter(bo);
				or.exception.printStackTrace(pw);
				pw.flush();
				out.println(escapeHtml(bo.toString()));
				bo.close();
			} else if (or.multiErrors.size() > 0) {
				out.println("<table><tr><th>编号</th><th>消息</th></tr>");
				for (Map.Entry<String, String> e : or.multiErrors.entrySet()) {
					out.println(String.format("<tr><td>%1$s</td><td>%2$s</td></tr>", escapeHtml(e.getKey()), escapeHtml(e.getValue())));
				}
				out.println("</table>");
			} else if (or.validateErrors.size() > 0) {
				out.println("<table><tr><th>编号</th><th>验证错误</th></tr>");
				for (Map.Entry<String, String> e : or.validateErrors.entrySet()) {
					out.println(String.format("<tr><td>%1$s</td><td>%2$s</td></tr>", escapeHtml(e.getKey()), escapeHtml(e.getValue())));
				}
				out.println("</table>");
			} 
		} catch (final IOException e) {
			// Write failures are only logged, and the tag still ends normally.
			e.printStackTrace();
		}
		return super.doEndTag();
	}

	/**
	 * Null gives the text null. For example, a<b becomes a&lt;b, and quotes are escaped so the
	 * value also fits in attributes.
	 */
	private static String escapeHtml(String s) {
		if (s == null)
			return "null";
		StringBuilder sb = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
