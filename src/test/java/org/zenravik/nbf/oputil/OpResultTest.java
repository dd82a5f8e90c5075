package org.zenravik.nbf.oputil;

import static org.junit.Assert.*;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;
import org.zenravik.nbf.Fakes;
import org.zenravik.nbf.interceptor.RiverInterceptor;

public class OpResultTest {

	@Test
	public void resultsFromTheRequestAndTheirAlert() {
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

		OpResult.clear(req);
		assertNotSame(r, OpResult.getInstance(req));
		assertTrue(OpResult.getInstance(req).multiErrors.isEmpty());
	}
}
