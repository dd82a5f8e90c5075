/*
 * Adds a message with a percent sign, quotes and CRLF to MessageHelper.props. It checks that get
 * returns the message unchanged and that MessageJsServlet writes it as a JavaScript string with
 * the quotes and line breaks escaped, then removes it.
 */
package org.zenravik.nbf.message;

import static org.junit.Assert.*;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

import javax.servlet.http.HttpServletResponse;

import org.junit.Test;
import org.zenravik.nbf.Fakes;

public class MessageTest {

	@Test
	public void messagesWithPercentQuotesAndLineBreaks() throws Exception {
		MessageHelper.getKeys();
		MessageHelper.props.setProperty("test.sale", "50% \"off\"\r\nnow");
		try {
			assertEquals("50% \"off\"\r\nnow", MessageHelper.get("test.sale"));
			StringWriter js = new StringWriter();
			new MessageJsServlet().doGet(null, Fakes.of(HttpServletResponse.class, Map.of("getWriter", new PrintWriter(js))));
			assertTrue(js.toString(), js.toString().contains("var _test_sale=\"50% \\\"off\\\"\\r\\nnow\";\r\n"));
		} finally {
			MessageHelper.props.remove("test.sale");
		}
	}
}
