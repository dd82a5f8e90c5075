/*
 * Checks web helpers through fakes of the servlet types: RiverJS script output, the capped
 * FifoQueue and ConsoleServlet buffer, and RiverActionSupport's rewriting of upload size errors.
 * Each test asserts only on output it produced itself.
 */
package org.zenravik.nbf.web;

import static org.junit.Assert.*;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;
import org.zenravik.nbf.Fakes;

public class WebHelpersTest {

	@Test
	public void riverJsWritesScripts() {
		StringWriter sw = new StringWriter();
		// All three RiverJS calls write through this one writer, so the assertion checks their
		// scripts concatenated in call order.
		HttpServletResponse resp = Fakes.of(HttpServletResponse.class, Map.of("getWriter", new PrintWriter(sw)));
		RiverJS.Alert(resp, "it's \"done\"", true);
		RiverJS.GoBack(resp, "back", false);
		// The null entry is expected to be skipped. Line separators are normalised before
		// comparing, so the test holds on any platform.
		RiverJS.PostJs(resp, new String[] { "a();", null, "b('x');" }, false);
		assertEquals("<script language='javascript'>\nalert('it’s “done“');</script>"
				+ "<script language='javascript'>\nalert('back');history.back()</script>"
				+ "<script language='javascript'>a();b('x');</script>", sw.toString().replace(System.lineSeparator(), "\n"));
	}

	@Test
	public void fifoQueueAndConsoleKeepTheNewest() {
		// With capacity 2, adding "c" evicts the oldest entry "a".
		FifoQueue<String> q = new FifoQueue<String>(2);
		q.add("a");
		q.add("b");
		q.add("c");
		assertEquals("[b, c]", q.toString());

		ConsoleServlet.println("console line");
		ConsoleServlet.print(new IllegalStateException("boom"));
		// The out buffer is static and shared, so the test reads the last two entries instead of
		// counting from zero.
		int n = ConsoleServlet.out.size();
		assertEquals("console line", ConsoleServlet.out.get(n - 2));
		assertTrue(ConsoleServlet.out.get(n - 1).startsWith("java.lang.IllegalStateException: boom"));
	}

	@Test
	public void uploadSizeErrorIsRewritten() {
		// A mutable map is used so the later put changes what the fake request reports.
		Map<String, Object> req = new HashMap<>(Map.of("getMethod", "POST", "getContentType", "multipart/form-data; boundary=x"));
		RiverActionSupport action = new RiverActionSupport();
		action.setServletRequest(Fakes.of(HttpServletRequest.class, req));
		// Struts' FileUploadInterceptor: the project's bundle, {0} the permitted and {1} the actual size, as longs
		String sizeError = new MessageFormat(ResourceBundle.getBundle("river-struts")
				.getString("struts.messages.upload.error.SizeLimitExceededException"), Locale.getDefault())
				.format(new Object[] { 1000L, 2000L });
		action.addActionError(sizeError);
		action.addActionError("other error");
		// Once the request is GET, the same size error is expected verbatim. The rewrite into the
		// 2000/1000-byte message happens only for a multipart POST.
		req.put("getMethod", "GET");
		action.addActionError(sizeError);
		assertArrayEquals(new String[] { "您上传的文件2000字节,超过允许的最大1000字节", "other error", sizeError },
				action.getActionErrors().toArray());
	}
}
