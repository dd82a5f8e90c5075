/*
 * Exercises the running application over HTTP and, for the log session, its MariaDB directly. It
 * covers the login actions and their validation messages, the upload limit, the log demo and
 * console, messages.js, the validate servlet and the login page's script. validate builds the
 * three Base64 lists that servlet reads, and escape imitates JavaScript's escape() for the values.
 */
package org.zenravik.nbf.it;

import static org.junit.Assert.*;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpRequest;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class WebAppIT {

	@Test
	public void loginWithGoodAndBadPassword() throws Exception {
		assertTrue(Http.post("login.action", "username=ab&password=secret").contains("登录成功: ab"));
		String page = Http.post("login.action", "username=tom&password=x");
		// A failed check appears three times: as a heading, as a table row, and inside an alert
		// whose line break is written \r\n.
		assertTrue(page, page.contains("<h3>字段 password 未通过验证</h3>"));
		assertTrue(page.contains("<tr><td>password</td><td>参数【password】的值未通过验证！</td></tr>"));
		assertTrue(page.contains("alert('验证未通过：\\r\\npassword:参数【password】的值未通过验证！')"));
	}

	@Test
	public void oversizedUploadReturnsToTheLoginPageWithTheMessage() throws Exception {
		String part = "--b\r\nContent-Disposition: form-data; name=\"f\"; filename=\"f.bin\"\r\n\r\n";
		// A 3000000-byte file is over the 2097152-byte limit. The page must be the login page
		// again and name the length of the whole body, boundary lines included.
		String body = part + "x".repeat(3000000) + "\r\n--b--\r\n";
		String page = Http.send(HttpRequest.newBuilder(URI.create(Http.BASE + "login.action"))
				.header("Content-Type", "multipart/form-data; boundary=b").POST(HttpRequest.BodyPublishers.ofString(body)).build());
		assertTrue(page, page.matches("(?s).*<h3>登录</h3>.*您上传的文件" + body.length() + "字节,超过允许的最大2097152字节.*"));
	}

	@Test
	public void loginCheckValidatesTheUsername() throws Exception {
		// Here "ab" fails the username check, although login.action above accepts it.
		assertTrue(Http.get("loginCheck.action?username=ab&password=secret").contains("字段 username 未通过验证"));
		assertTrue(Http.get("loginCheck.action?username=tom_cat&password=secret").contains("登录成功: tom_cat"));
	}

	@Test
	public void logDemoThenLogCheckAndConsole() throws Exception {
		Http.get("logDemo.action");
		Matcher m = Pattern.compile("最大会话ID：(\\d+)").matcher(Http.get("console?sid=1"));
		assertTrue(m.find());
		String sid = m.group(1);
		String entries = Http.get("logChkDemo.action?sid=" + sid);
		assertTrue(entries, entries.matches("(?s)<pre>\\[Info\\]\\[[-0-9: ]+\\]  info</pre>\\R<pre>\\[Debug\\].*"));
		assertTrue(entries.contains("java.lang.Exception: severe"));
		String console = Http.get("console?sid=" + sid);
		assertTrue(console.contains("<tr class='Severe' valign='top'><td align='center'>" + sid + "</td>"));
		try (Connection c = DriverManager.getConnection("jdbc:mariadb://localhost:3306/river", "river", "river");
				ResultSet rs = c.createStatement().executeQuery("select count(*) from logentry where session_id=" + sid)) {
			assertTrue(rs.next());
			assertEquals("logentry holds the session", 10, rs.getInt(1));
		}
	}

	@Test
	public void messagesAsJavaScript() throws Exception {
		String js = Http.get("messages.js");
		// Each message becomes a var named after its key with a leading underscore, and each line
		// ends in \r\n.
		assertTrue(js, js.contains("var _validate_failed=\"字段 {0} 未通过验证\";\r\n"));
		assertTrue(js.contains("var _login_title=\"登录\";\r\n"));
	}

	@Test
	public void validateServletAnswersAsTheScriptEncodes() throws Exception {
		// All three pass, so the answer is only ok. password2 is compared through *password with
		// the value sent for password, and "a b+c" checks that the space and the plus survive the
		// encoding.
		assertEquals("ok\r\n", validate(new String[] { "username", "ename(6,32)", "tom_cat" },
				new String[] { "password2", "se(*password)", "a b+c" }, new String[] { "password", "_null", "a b+c" }));
		// age 300 and the five-character name fail while nick passes. The answer gives the first
		// failing name and then a *{name}* marker for each failing field.
		assertEquals("error\r\nage\r\n*{age}**{name}*\r\n", validate(new String[] { "age", "i(1,200)", "300" },
				new String[] { "name", "name(2,4)", "张三丰之后" }, new String[] { "nick", "name(2,4)", "张三" }));
	}

	@Test
	public void loginPageCarriesTheValidationScript() throws Exception {
		String page = Http.get("");
		assertTrue(page.contains("<script src=\"js/river-validate.js\"></script>"));
		assertTrue(page.contains("<span id='_vr_username'></span>"));
		assertTrue(page.contains("ar[1][1] = \"ename(3,32)\";"));
		assertTrue(page.contains("return RiverDoCheckArray(ar,true);"));
		assertTrue(Http.get("js/river-validate.js").contains("function RiverDoCheckArray(ar, alertFirst)"));
	}

	/** rows of name, expression, value, encoded as river-validate.js does */
	static String validate(String[]... rows) throws Exception {
		// There is one list each for names, expressions and values. Every entry is the Base64 of
		// its encoded text, entries are joined by commas, and each whole list is URL-encoded again
		// as a form field, so "age" enters the name list as YWdl.
		String[] lists = { "", "", "" };
		for (String[] row : rows) {
			for (int i = 0; i < 3; i++) {
				String v = i < 2 ? URLEncoder.encode(row[i], "UTF-8") : escape(row[i]);
				lists[i] += (lists[i].isEmpty() ? "" : ",") + Base64.getEncoder().encodeToString(v.getBytes(StandardCharsets.US_ASCII));
			}
		}
		return Http.post("validate", "name=" + URLEncoder.encode(lists[0], "UTF-8") + "&exp="
				+ URLEncoder.encode(lists[1], "UTF-8") + "&value=" + URLEncoder.encode(lists[2], "UTF-8"));
	}

	/** JavaScript's escape() */
	static String escape(String s) {
		StringBuilder sb = new StringBuilder();
		for (char c : s.toCharArray()) {
			// Letters, digits and @*_+-./ stay as they are. Other characters below 256 become %XX
			// and the rest %uXXXX, so a space gives %20 and é gives %E9.
			if (c < 128 && (Character.isLetterOrDigit(c) || "@*_+-./".indexOf(c) >= 0))
				sb.append(c);
			else
				sb.append(c < 256 ? String.format("%%%02X", (int) c) : String.format("%%u%04X", (int) c));
		}
		return sb.toString();
	}
}
