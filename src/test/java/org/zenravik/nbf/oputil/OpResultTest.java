/*
 * Drives OpResult through a fake request whose attributes live in a map. getInstance turns
 * RiverInterceptor's validation-failure attributes into validateErrors and returns the same object
 * on the next call. alertJs prefers the friendly message, then multi errors, then validation
 * errors. RecordErrorTag prints its body followed by the error recorded for its id, and after
 * clear the next getInstance starts empty.
 */
package org.zenravik.nbf.oputil;

import static org.junit.Assert.*;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.junit.Test;
import org.springframework.mock.web.MockBodyContent;
import org.springframework.mock.web.MockPageContext;
import org.zenravik.nbf.Fakes;
import org.zenravik.nbf.interceptor.RiverInterceptor;
import org.zenravik.nbf.oputil.taglib.RecordErrorTag;

public class OpResultTest {

	@Test
	public void resultsFromTheRequestAndTheirAlert() throws Exception {
		Map<String, Object> attrs = new HashMap<>();
		HttpServletRequest req = Fakes.of(HttpServletRequest.class, Map.of(
				"getAttribute", (Function<Object[], Object>) a -> attrs.get(a[0]),
				"setAttribute", (Function<Object[], Object>) a -> attrs.put((String) a[0], a[1])));
		attrs.put(RiverInterceptor.VALIDATE_FAIL_NAME, "age");
		attrs.put(RiverInterceptor.VALIDATE_FAIL_MSG, "too old");
		OpResult r = OpResult.getInstance(req);
		assertSame(r, OpResult.getInstance(req));
		assertEquals("too old", r.validateErrors.get("age"));
		assertEquals("<script language=javascript>alert('验证未通过：\\r\\nage:too old');</script>", r.alertJs());

		OpResult.insertMultiError("7", "<busy>", req);
		assertEquals("multi errors come first", "<script language=javascript>alert('操作未完成：\\r\\n7:\\u003cbusy\\u003e');</script>", r.alertJs());
		r.friendlyResultMsg = "it's done";
		assertEquals("<script language=javascript>alert('it\\'s done');</script>", r.alertJs());

		StringWriter page = new StringWriter();
		RecordErrorTag record = new RecordErrorTag();
		record.setPageContext(new MockPageContext(Fakes.of(ServletContext.class, Map.of()), req,
				Fakes.of(HttpServletResponse.class, Map.of("getWriter", new PrintWriter(page))), Fakes.of(ServletConfig.class, Map.of())));
		record.setId("7");
		record.setBodyContent(new MockBodyContent("<a href=\"recording/7\">7</a>", new StringWriter()));
		record.doEndTag();
		// In the page the same error is escaped as HTML entities instead.
		assertEquals("<a href=\"recording/7\">7</a>&lt;busy&gt;", page.toString().trim());

		OpResult.clear(req);
		assertNotSame(r, OpResult.getInstance(req));
		assertTrue(OpResult.getInstance(req).multiErrors.isEmpty());
	}
}
