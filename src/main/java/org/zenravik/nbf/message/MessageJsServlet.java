package org.zenravik.nbf.message;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Set;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.zenravik.nbf.oputil.OpResult;

public class MessageJsServlet extends HttpServlet {

	/**
	 * Destruction of the servlet. <br>
	 */
	@Override
	public void destroy() {
		super.destroy();
	}

	/**
	 * The doGet method of the servlet. <br>
	 * 
	 * 将所有消息项输出为js变量。
	 * 
	 * @param request
	 *            the request send by the client to the server
	 * @param response
	 *            the response send by the server to the client
	 * @throws ServletException
	 *             if an error occurred
	 * @throws IOException
	 *             if an error occurred
	 */
	public void doGet(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		Set<Object> keys = MessageHelper.getKeys();
		response.setContentType("text/javascript;charset=UTF-8");
		PrintWriter out = response.getWriter();
		for (Object e : keys) {
			// The keys come from a loaded properties file, so each one is a String.
			String key = (String) e;
			// Called without args, so placeholders like {0} stay in the emitted text. escapeJs
			// stops the value from ending the double-quoted literal or the enclosing script
			// element.
			String value = OpResult.escapeJs(MessageHelper.get(key));
			// A key "a.b" is emitted as "var _a_b", because dots are not valid in JavaScript
			// identifiers.
			key = key.replace('.', '_');
			out.printf("var _%1$s=\"%2$s\";\r\n", key, value);
		}

		out.flush();
		out.close();
	}

	/**
	 * The doPost method of the servlet. <br>
	 * 
	 * This method is called when a form has its tag value method equals to
	 * post.
	 * 
	 * @param request
	 *            the request send by the client to the server
	 * @param response
	 *            the response send by the server to the client
	 * @throws ServletException
	 *             if an error occurred
	 * @throws IOException
	 *             if an error occurred
	 */
	public void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {

	}

	/**
	 * Initialization of the servlet. <br>
	 * 
	 * @throws ServletException
	 *             if an error occurs
	 */
	public void init() throws ServletException {
	}

	@Override
	protected void doHead(HttpServletRequest req, HttpServletResponse resp)
			throws ServletException, IOException {
		super.doHead(req, resp);
	}

	// 以首次请求的时间作为最后修改时间。这里假设消息永远不会更改，
	// 所以部署时应该注意。
	Date lastModified = null;

	@Override
	protected long getLastModified(HttpServletRequest req) {
		// Set once per servlet instance on the first request and never updated. HttpServlet
		// compares this millisecond value with If-Modified-Since, so clients keep cached output
		// until a restart.
		if (lastModified == null)
			lastModified = new Date();
		return lastModified.getTime();
	}

}
