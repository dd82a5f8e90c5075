/*
 * Calls the HelloWorld service through both client wrappers. GetService_v1 is used in its static
 * and instance forms, with "11" and "12" as last argument, and GetService_v2 with namespace NS and
 * the expected return types. AccTest.main then runs against ws/ClientService with its printed
 * answer captured.
 */
package org.zenravik.nbf.it;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.zenravik.nbf.ws.client.GetService_v1;
import org.zenravik.nbf.ws.client.GetService_v2;

import com.demo.AccTest;

public class WebServiceIT {
	static final String HELLO = Http.BASE + "ws/HelloWorld";
	static final String NS = "http://demo.ws.nbf.zenravik.org/";

	@Test
	public void axis1OverSoap11AndSoap12() throws Exception {
		assertEquals("Hello whh lina", GetService_v1.getResultS(HELLO, "sayHi", new Object[] { "lina", "2009" }, "11"));
		GetService_v1 v1 = new GetService_v1(HELLO, "12");
		assertEquals("Hello whh tom", v1.getResult("sayHi", new Object[] { "tom", "1" }));
		assertEquals("OOKK", v1.getResult("sayHiA", new Object[] { "tom", 1234L }));
	}

	@Test
	public void axis2Rpc() throws Exception {
		assertEquals("OOKK", GetService_v2.getResultS(HELLO, NS, "sayHiA", new Object[] { "lina", 1234 }, new Class<?>[] { String.class })[0]);
		Object[] sum = new GetService_v2(HELLO).getResult(NS, "sayHiC", new Object[] { 1L, "a", 20L, 22L, "b" }, new Class<?>[] { Long.class });
		assertEquals(42L, sum[0]);
	}

	@Test
	public void accTestIsAnsweredByTheStandIn() throws Exception {
		// Standard output goes to a buffer and is put back in finally, so what main prints can be
		// compared with "false" and later tests print normally.
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out, true));
		try {
			AccTest.main(new String[] { Http.BASE + "ws/ClientService" });
		} finally {
			System.setOut(old);
		}
		assertEquals("false", out.toString().trim());
	}
}
