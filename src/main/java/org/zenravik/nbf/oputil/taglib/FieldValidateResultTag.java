/*
 * For the field named by the property attribute, looks up the validation error stored in the
 * request's OpResult and prints it HTML-escaped, or prints the success text when no error exists
 * for that field. The success text defaults to a check mark.
 */
package org.zenravik.nbf.oputil.taglib;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyTagSupport;

import org.zenravik.nbf.oputil.OpResult;

/**
 * 标签：验证单项字段的结果 (验证失败时显示错误信息，否则显示success文本，默认为√)。
 * 
 * @see OpResult
 * <p>
 * 用法：<br>
 * 在jsp中声明前缀为river-opr的taglib后使用 <br>
 * <river-opr:fieldValidateResult property="age" /> <br>
 * <river-opr:fieldValidateResult property="name" success="successed"/>
 * 
 */
public class FieldValidateResultTag extends BodyTagSupport {
	public static final String SUCCESS_TEXT = "√";
	private static final long serialVersionUID = 3567299365239305110L;
	private String property;
	private String success = SUCCESS_TEXT;

	public void setProperty(String property) {
		this.property = property;
	}

	public String getProperty() {
		return this.property;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public String getSuccess() {
		return this.success;
	}

	@Override
	public int doEndTag() throws JspException {
		OpResult or = OpResult.getInstance((HttpServletRequest) pageContext
				.getRequest());

		JspWriter out = pageContext.getOut();
		// A field with no recorded error gives null here, which selects the success text.
		String error = or.validateErrors.get(property);
		try {
			if (error != null)
				out.println(escapeHtml(error));
			else
				out.println(success);
		} catch (final IOException e) {
			e.printStackTrace();
		}
		// The container can reuse a tag handler, so success is reset after each use; a later use
		// that omits the success attribute then prints the default instead of the earlier value.
		success = SUCCESS_TEXT;
		return super.doEndTag();
	}

	/**
	 * Replaces each of the five characters &, <, >, " and ' with its entity, so error text is
	 * shown as text rather than markup; for example "a<b" becomes "a&lt;b".
	 */
	private static String escapeHtml(String s) {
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
