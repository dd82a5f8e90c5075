package org.zenravik.nbf.validate;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.zenravik.nbf.validate.annotation.Validate;
import org.zenravik.nbf.validate.demo.DemoAction;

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

	@Test
	public void ruleFunctionsByNameAndArgumentCount() {
		assertTrue(ValidateCore.call("i", "5", "1", "10"));
		assertFalse(ValidateCore.call("i", "50", "1", "10"));
		assertTrue(ValidateCore.call("ename", "tom_1", "6"));
		assertFalse(ValidateCore.call("ename", "tom_1", "2", "4"));
		assertTrue(ValidateCore.call("filetype", "a.swf", "gif", "swf"));
		assertTrue(ValidateCore.call("date", "2009-02-28"));
		assertFalse(ValidateCore.call("date", "2009-02-30"));
		assertTrue(ValidateCore.call("s", "汉字", "4b", "4b"));
		assertFalse(ValidateCore.call("s", "汉字x", "", "4b"));
		assertFalse("unknown function", ValidateCore.call("nosuch", "x"));
		assertFalse("no overload with that many arguments", ValidateCore.call("pc", "710053", "1"));
	}

	@Test
	public void operatorsAndGrouping() {
		assertTrue(ValidateUtil.validate("@(s(1,2))|(i(1,3))", "ab", null));
		assertTrue(ValidateUtil.validate("@(s(1,2))|(i(1,3))", "5", null));
		assertTrue(ValidateUtil.validate("(s(1,2))|(i(1,3))", "2", null));
		assertFalse(ValidateUtil.validate("(s(1,2))|(i(1,3))", "abc", null));
		assertTrue(ValidateUtil.validate("@i(1,20)&s(2,2)", "12", null));
		assertFalse(ValidateUtil.validate("@i(1,20)&s(2,2)", "2", null));
		assertTrue(ValidateUtil.validate("!filetype(swf)", "a.gif", null));
		assertFalse(ValidateUtil.validate("!filetype(swf)", "a.swf", null));
		assertTrue(ValidateUtil.validate("_sql&i(1,10000)|(i(,)&vin(33669,78589))", "33669", null));
		assertFalse(ValidateUtil.validate("_sql&i(1,10000)|(i(,)&vin(33669,78589))", "33670", null));
	}

	@Test
	public void fieldReferencesReadOtherValues() {
		ValueGetter birthday = name -> "birthday".equals(name) ? "1970-12-24" : null;
		assertTrue(ValidateUtil.validate("date&sgt(*birthday)", "1995-07-12", birthday));
		assertFalse(ValidateUtil.validate("date&sgt(*birthday)", "1960-07-12", birthday));
		assertTrue("a missing field reads as empty", ValidateUtil.validate("sgt(*nothing)", "a", name -> null));
	}

	@Test
	public void defaultFunctionsAndExclusions() {
		assertFalse("null is a default", ValidateUtil.validate("", "", null));
		assertTrue(ValidateUtil.validate("_null", "", null));
		assertFalse("sql is a default", ValidateUtil.validate("s(1,10)", "a' or 1", null));
		assertTrue(ValidateUtil.validate("_sql&s(1,10)", "a' or 1", null));
		assertTrue("@ adds no defaults", ValidateUtil.validate("@s(0,10)", "", null));
		assertTrue(ValidateUtil.validate("@s(0,10)", "a' or 1", null));
	}

	@Test
	public void policyWhiteAndBlackLists() {
		Login login = new Login();
		login.setUsername("ab");
		login.setPassword("secret");
		assertNull("execute skips username", ValidateUtil.validateObject(login, "execute"));
		String r = ValidateUtil.validateObject(login, "check");
		assertTrue(r, r.startsWith("username\r\n"));
		login.setPassword("x");
		assertTrue(ValidateUtil.validateObject(login, "execute").startsWith("password\r\n"));

		DemoAction da = new DemoAction();
		da.setAddress("xianshi");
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
		assertEquals("codes\r\n参数【codes】的第1个元素未通过验证！", ValidateUtil.validateObject(o));

		o.codes = null;
		o.child = new Order();
		o.child.codes = Arrays.asList("x");
		String r = ValidateUtil.validateObject(o);
		assertTrue(r, r.startsWith("child\r\n") && r.contains("codes"));
		assertNull("white list without child.codes", ValidateUtil.validateObject(o, true, "child"));
		assertNotNull(ValidateUtil.validateObject(o, true, "child", "child.codes"));
	}
}
