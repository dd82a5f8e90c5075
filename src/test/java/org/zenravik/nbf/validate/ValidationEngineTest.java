/*
 * Tests the validation engine. ValidateCore.call runs one rule function by name and argument
 * count. ValidateUtil.validate evaluates expressions of such rules joined by & and |, grouped by
 * parentheses and negated by !, with @ and _ marks governing the default checks and *name
 * references read through a ValueGetter. validateObject walks @Validate getters, list elements and
 * nested beans under action policies and white lists. ValidateServlet, BeanTag and ValidateTag run
 * against fakes.
 */
package org.zenravik.nbf.validate;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.PageContext;

import org.junit.Test;
import org.springframework.mock.web.MockPageContext;
import org.zenravik.nbf.Fakes;
import org.zenravik.nbf.validate.annotation.Validate;
import org.zenravik.nbf.validate.demo.DemoAction;
import org.zenravik.nbf.validate.taglib.BeanTag;
import org.zenravik.nbf.validate.taglib.ValidateTag;

import com.demo.Login;

public class ValidationEngineTest {

	public static class Order {
		List<String> codes;
		Order child;

		@Validate(fname = "codes", exp = "i(1,9)")
		public List<String> getCodes() {
			return codes;
		}

		@Validate()
		public Order getChild() {
			return child;
		}
	}

	/**
	 * getTo returns an Integer rather than a String, and validateObject still reports no error.
	 */
	public static class Span {
		@Validate(exp = "i(0,100)&le(*to)")
		public String getFrom() {
			return "5";
		}

		public Integer getTo() {
			return 9;
		}
	}

	@Test
	public void ruleFunctionsByNameAndArgumentCount() {
		// The arguments after the value belong to the rule: 5 lies in 1..10 and 50 does not.
		assertTrue(ValidateCore.call("i", "5", "1", "10"));
		assertFalse(ValidateCore.call("i", "50", "1", "10"));
		assertTrue(ValidateCore.call("ename", "tom_1", "6"));
		assertFalse(ValidateCore.call("ename", "tom_1", "2", "4"));
		assertTrue(ValidateCore.call("filetype", "a.swf", "gif", "swf"));
		assertTrue(ValidateCore.call("date", "2009-02-28"));
		// February 2009 has no 30th day.
		assertFalse(ValidateCore.call("date", "2009-02-30"));
		assertTrue(ValidateCore.call("s", "汉字", "4b", "4b"));
		assertFalse(ValidateCore.call("s", "汉字x", "", "4b"));
		// Neither an unknown name nor a wrong argument count throws; both simply fail.
		assertFalse("unknown function", ValidateCore.call("nosuch", "x"));
		assertFalse("no overload with that many arguments", ValidateCore.call("pc", "710053", "1"));
		assertTrue(ValidateCore.call("email", "tom@mail-host.example", "50"));
	}

	@Test
	public void operatorsAndGrouping() {
		assertTrue(ValidateUtil.validate("@(s(1,2))|(i(1,3))", "ab", null));
		assertTrue(ValidateUtil.validate("@(s(1,2))|(i(1,3))", "5", null));
		assertTrue(ValidateUtil.validate("(s(1,2))|(i(1,3))", "2", null));
		assertFalse(ValidateUtil.validate("(s(1,2))|(i(1,3))", "abc", null));
		// Since 2 lies in 1..20, the false result for "2" comes from s(2,2).
		assertTrue(ValidateUtil.validate("@i(1,20)&s(2,2)", "12", null));
		assertFalse(ValidateUtil.validate("@i(1,20)&s(2,2)", "2", null));
		assertTrue(ValidateUtil.validate("!filetype(swf)", "a.gif", null));
		assertFalse(ValidateUtil.validate("!filetype(swf)", "a.swf", null));
		// 33669 is above 10000, so only the vin group can pass it, and 33670 is not in that
		// group's list.
		assertTrue(ValidateUtil.validate("_sql&i(1,10000)|(i(,)&vin(33669,78589))", "33669", null));
		assertFalse(ValidateUtil.validate("_sql&i(1,10000)|(i(,)&vin(33669,78589))", "33670", null));
	}

	@Test
	public void fieldReferencesReadOtherValues() {
		// The getter answers only for birthday: 1995-07-12 passes sgt against 1970-12-24 and
		// 1960-07-12 fails.
		ValueGetter birthday = name -> "birthday".equals(name) ? "1970-12-24" : null;
		assertTrue(ValidateUtil.validate("date&sgt(*birthday)", "1995-07-12", birthday));
		assertFalse(ValidateUtil.validate("date&sgt(*birthday)", "1960-07-12", birthday));
		assertTrue("a missing field reads as empty", ValidateUtil.validate("sgt(*nothing)", "a", name -> null));
		assertNull("a field that is no String", ValidateUtil.validateObject(new Span()));
	}

	@Test
	public void defaultFunctionsAndExclusions() {
		// Without @, default checks apply on top of the written rules. An empty value fails even
		// an empty expression, and a quote fails s(1,10). _null and _sql each lift one of these,
		// and @ lifts both.
		assertFalse("null is a default", ValidateUtil.validate("", "", null));
		assertTrue(ValidateUtil.validate("_null", "", null));
		assertFalse("sql is a default", ValidateUtil.validate("s(1,10)", "a' or 1", null));
		assertTrue(ValidateUtil.validate("_sql&s(1,10)", "a' or 1", null));
		assertTrue("@ adds no defaults", ValidateUtil.validate("@s(0,10)", "", null));
		assertTrue(ValidateUtil.validate("@s(0,10)", "a' or 1", null));
	}

	@Test
	public void validateServletAnswersPlainTextAndLogsNoValue() throws Exception {
		// The servlet reads name, exp and value as Base64, and the eight-character value is longer
		// than s(1,4) allows. The answer therefore lists error, the name and its marker. The
		// content type is set once to text/plain, and the console never shows the encoded value.
		String value = Base64.getEncoder().encodeToString("secret99".getBytes());
		Map<String, String> params = Map.of("name", Base64.getEncoder().encodeToString("password".getBytes()),
				"exp", Base64.getEncoder().encodeToString("s(1,4)".getBytes()), "value", value);
		StringWriter body = new StringWriter();
		List<Object> types = new ArrayList<>();
		HttpServletResponse resp = Fakes.of(HttpServletResponse.class, Map.of("getWriter", new PrintWriter(body),
				"setContentType", (Function<Object[], Object>) a -> types.add(a[0])));
		PrintStream old = System.out;
		ByteArrayOutputStream console = new ByteArrayOutputStream();
		System.setOut(new PrintStream(console, true));
		try {
			new ValidateServlet().doPost(Fakes.of(HttpServletRequest.class,
					Map.of("getParameter", (Function<Object[], Object>) a -> params.get(a[0]))), resp);
		} finally {
			System.setOut(old);
		}
		assertEquals("error\r\npassword\r\n*{password}*\r\n", body.toString());
		assertEquals(List.of("text/plain"), types);
		assertFalse(console.toString(), console.toString().contains(value));
	}

	@Test
	public void validateTagWithItsOwnExpressionGetsAMessage() throws Exception {
		StringWriter page = new StringWriter();
		PageContext pc = new MockPageContext(Fakes.of(ServletContext.class, Map.of()), Fakes.of(HttpServletRequest.class, Map.of()),
				Fakes.of(HttpServletResponse.class, Map.of("getWriter", new PrintWriter(page))), Fakes.of(ServletConfig.class, Map.of()));
		BeanTag bean = new BeanTag();
		bean.setPageContext(pc);
		bean.setClazz("com.demo.Login");
		bean.setForm("loginForm");
		// The tag's own exp for nick gets the default message as entry 0 of the script array,
		// after the span written for the field.
		bean.doStartTag();
		ValidateTag nick = new ValidateTag();
		nick.setPageContext(pc);
		nick.setParent(bean);
		nick.setInput("nick");
		nick.setExp("s(1,8)");
		nick.doEndTag();
		bean.doEndTag();
		assertTrue(page.toString(), page.toString().startsWith("<span id='_vr_nick'></span><script"));
		assertTrue(page.toString(), page.toString().contains("ar[0][3] = \"【nick】的值未通过验证！\";\r\n"));
	}

	@Test
	public void policyWhiteAndBlackLists() {
		Login login = new Login();
		login.setUsername("ab");
		login.setPassword("secret");
		// Under execute the username "ab" is not checked, while under check it fails. The password
		// "x" then fails under execute.
		assertNull("execute skips username", ValidateUtil.validateObject(login, "execute"));
		String r = ValidateUtil.validateObject(login, "check");
		assertTrue(r, r.startsWith("username\r\n"));
		login.setPassword("x");
		assertTrue(ValidateUtil.validateObject(login, "execute").startsWith("password\r\n"));

		DemoAction da = new DemoAction();
		da.setAddress("xianshi");
		// addressUpdate checks only the address, so it passes with an address set while update,
		// which checks the other fields too, fails. An empty address then fails addressUpdate.
		assertNull("+address validates only the address", ValidateUtil.validateObject(da, "addressUpdate"));
		assertNotNull(ValidateUtil.validateObject(da, "update"));
		da.setAddress("");
		assertTrue(ValidateUtil.validateObject(da, "addressUpdate").startsWith("address\r\n"));
	}

	@Test
	public void nestedBeansAndLists() {
		Order o = new Order();
		o.codes = Arrays.asList("1", "7");
		assertNull(ValidateUtil.validateObject(o));
		o.codes = Arrays.asList("1", "70");
		// "70" is the second element and the message calls it element 1, so elements count from
		// zero.
		assertEquals("codes\r\n参数【codes】的第1个元素未通过验证！", ValidateUtil.validateObject(o));

		o.codes = null;
		o.child = new Order();
		o.child.codes = Arrays.asList("x");
		String r = ValidateUtil.validateObject(o);
		assertTrue(r, r.startsWith("child\r\n") && r.contains("codes"));
		// Nested fields are named with a dot: listing child alone skips child.codes, and listing
		// both brings back the failure of "x".
		assertNull("white list without child.codes", ValidateUtil.validateObject(o, true, "child"));
		assertNotNull(ValidateUtil.validateObject(o, true, "child", "child.codes"));
	}
}
